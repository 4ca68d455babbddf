/*
 * Builds a vertical list of BookmarkItemView rows, each preceded by a divider, and forwards taps
 * to a BookmarkListener by index. The setters only record options or change the divider layout
 * params. setBookmarks reads all of them when it rebuilds the children, so options must be set
 * before calling it. n bookmarks give 2n children, plus one trailing divider when
 * mDividerAfterLast is on.
 */
package fm.player.channels.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.data.io.models.Segment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;

public class BookmarksView extends LinearLayout {

    private boolean mSimplePlayButton;
    private int mSeriesColor;
    private BookmarkListener mListener;

    /**
     * One instance shared by every divider except a full-width first one, so changing its margins
     * changes all of them.
     */
    private LinearLayout.LayoutParams mDividerLayoutParams;
    private LinearLayout.LayoutParams mDividerLayoutParamsFirstItem;

    /**
     * -1 means unset. Padding is applied to items only when both sides have been set.
     */
    private int mItemHorizontalPaddingLeft = -1;
    private int mItemHorizontalPaddingRight = -1;

    public interface BookmarkListener {
        void onSelected(int position);
        void onPlay(int position);
    }

    private boolean mInDialog;
    /**
     * Null leaves the item's play button margin as inflated.
     */
    private Integer mPlayButtonMarginRight = null;
    private boolean mDividerAfterLast = true;

    private boolean mFullWidthDividerFirstItem;

    public BookmarksView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // -1 tells BookmarkItemView to fall back to the theme accent color.
        this.mSeriesColor = -1;

        setOrientation(LinearLayout.VERTICAL);

        mDividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 1));

        mDividerLayoutParamsFirstItem = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 1));
    }

    public void setBookmarks(ArrayList<Segment> bookmarks) {
        // Each call discards the old rows and listeners and rebuilds from the list. An empty list
        // leaves only the optional trailing divider.
        removeAllViews();

        int count = bookmarks.size();

        for (int pos = 0; pos < count; pos++) {

            BookmarkItemView bookmarkItemView;

            if(mSimplePlayButton) {
                bookmarkItemView = new BookmarkItemView(getContext(), mSeriesColor, true);
            } else {
                bookmarkItemView = new BookmarkItemView(getContext(), mSeriesColor);
            }
            if(mPlayButtonMarginRight != null) {
                bookmarkItemView.setPlayButtonMarginRight(mPlayButtonMarginRight);
            }
            Segment bookmark = bookmarks.get(pos);
            bookmarkItemView.setBookmark(bookmark);

            if(mItemHorizontalPaddingLeft != -1 && mItemHorizontalPaddingRight != -1) {
                bookmarkItemView.setPadding(mItemHorizontalPaddingLeft, 0, mItemHorizontalPaddingRight, 0);
                // Both forms are set. The relative call maps left to start, so in RTL the left
                // value lands on the right side.
                bookmarkItemView.setPaddingRelative(mItemHorizontalPaddingLeft, 0, mItemHorizontalPaddingRight, 0);
            }

            // Inflated without a parent, so the layout params assigned below decide its height and
            // margins.
            View divider = LayoutInflater.from(getContext()).inflate(R.layout.view_divider, null);

            // In a dialog the divider keeps the background from view_divider instead of the theme
            // divider color.
            if(!mInDialog) {
                divider.setBackgroundColor(ActiveTheme.getDividerColor(getContext()));
            }

            // Only the first divider can use the first-item params.
            if(mFullWidthDividerFirstItem && pos == 0) {
                divider.setLayoutParams(mDividerLayoutParamsFirstItem);
            } else {
                divider.setLayoutParams(mDividerLayoutParams);
            }

            addView(divider);
            addView(bookmarkItemView);

            // Captured per row so callbacks report the index into the list given to this call. If
            // the data changes, setBookmarks must be called again.
            final int position = pos;
            bookmarkItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelected(position);
                    }
                }
            });
            bookmarkItemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.onSelected(position);
                    }
                    // Consuming the long press stops a click from also firing, so onSelected runs
                    // once.
                    return true;
                }
            });
            // Both buttons report onPlay. Only the one the item made visible can receive taps.
            bookmarkItemView.mPlayPauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPlay(position);
                    }
                }
            });
            bookmarkItemView.mPlayButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPlay(position);
                    }
                }
            });
        }

        // The trailing divider always uses the shared params, never the first-item ones.
        if(mDividerAfterLast) {
            View divider = LayoutInflater.from(getContext()).inflate(R.layout.view_divider, null);

            if(!mInDialog) {
                divider.setBackgroundColor(ActiveTheme.getDividerColor(getContext()));
            }

            divider.setLayoutParams(mDividerLayoutParams);
            addView(divider);
        }

    }

    public void setDividerLeftRightMargin(int leftMargin, int rightMargin) {
        // setMargins covers left and right, and the start and end calls cover RTL layouts.
        mDividerLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        mDividerLayoutParams.setMarginStart(leftMargin);
        mDividerLayoutParams.setMarginEnd(rightMargin);
    }

    public void setInDialog(boolean inDialog) {
        this.mInDialog = inDialog;
    }

    /**
     * This single-value form sets only left and right margins on the dividers, not start and end.
     */
    public void setItemsHorizontalPadding(int leftAndRight) {
        mItemHorizontalPaddingLeft = leftAndRight;
        mItemHorizontalPaddingRight = leftAndRight;
        mDividerLayoutParams.setMargins(leftAndRight, 0, leftAndRight, 0);
    }

    public void setItemsHorizontalPadding(int left, int right) {
        mItemHorizontalPaddingLeft = left;
        mItemHorizontalPaddingRight = right;
        mDividerLayoutParams.setMargins(left, 0, right, 0);
        mDividerLayoutParams.setMarginStart(left);
        mDividerLayoutParams.setMarginEnd(right);
    }

    public void setListener(BookmarkListener listener) {
        this.mListener = listener;
    }

    public void setPlayButtonMarginRight(int marginRightInPx) {
        mPlayButtonMarginRight = marginRightInPx;
    }

    public void setSeriesColor(int mSeriesColor) {
        this.mSeriesColor = mSeriesColor;
    }

    public void setShowDividerAfterLastItem(boolean divider) {
        this.mDividerAfterLast = divider;
    }

    public void setShowFullWidthDividerOnFirstItem(boolean full) {
        this.mFullWidthDividerFirstItem = full;
        // Reads the current left padding, so setItemsHorizontalPadding must be called first;
        // otherwise the first divider gets a start margin of -1 px. The end margin is 0, so this
        // divider reaches the end edge.
        mDividerLayoutParamsFirstItem.setMargins(mItemHorizontalPaddingLeft, 0, 0, 0);
        mDividerLayoutParamsFirstItem.setMarginStart(mItemHorizontalPaddingLeft);
        mDividerLayoutParamsFirstItem.setMarginEnd(0);
    }

    public void setShowSimplePlayButton(boolean simplePlayButton) {
        this.mSimplePlayButton = simplePlayButton;
    }

    public BookmarksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookmarksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BookmarksView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
