/*
 * Draws bookmarks as filled marks along a horizontal bar scaled to a duration in seconds.
 * setBookmakrs stores the list and duration and requests a redraw. onDraw turns each start, and
 * the finish when present, into an x position through a percentage of the view width, and mirrors
 * positions in right-to-left layouts. setColor sets the mark and background colors.
 */
package fm.player.channels.bookmarks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import fm.player.data.io.models.Segment;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.ProgressUtils;

import java.util.ArrayList;

public class BookmarksAxisView extends View {


    private static final String TAG = "BookmarksAxisView";

    private ArrayList<Segment> mBookmarks;

    private final Paint mPaint = new Paint();

    private int mDurationSeconds;

    /**
     * Width of a mark for bookmarks without a finish.
     */
    private int mBookmarkWidth;

    private boolean mIsRtl;

    public BookmarksAxisView(Context context) {
        super(context);
        init();
    }
    private void init() {
        mPaint.setStyle(Paint.Style.FILL);
        mBookmarkWidth = UiUtils.dpToPx(getContext(), 2);
        // Direction is read again in onDraw, once the layout direction has been resolved.
        mIsRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIsRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        if (mBookmarks != null) {
            for (Segment bookmark : mBookmarks) {
                // Bookmarks without a start are not drawn.
                if (bookmark.start != null) {
                    int percentage = ProgressUtils.getPercentage(bookmark.start, mDurationSeconds);

                    // A negative percentage from getPercentage skips the bookmark.
                    if (percentage > -1) {

                        // The multiply runs before the integer division. Width 350 at 40 percent
                        // gives 350*40 = 14000, divided by 100 = 140.
                        int startX = getWidth() * percentage / 100;

                        int left = startX;
                        int right = startX + mBookmarkWidth;

                        if(mIsRtl) {
                            // Mirrors the mark: width 1000 and startX 100 give a mark ending at
                            // 900 and starting one mark width before it.
                            left = getWidth() - startX - mBookmarkWidth;
                            right = getWidth() - startX;
                        }

                        // bookmark has end -> draw range
                        if (bookmark.finish != null) {
                            int endPercentage = ProgressUtils.getPercentage(bookmark.finish, mDurationSeconds);

                            int endX = getWidth() * endPercentage / 100;

                            if(mIsRtl) {
                                left = getWidth() - endX;
                            } else {
                                right = endX;
                            }
                        }

                        canvas.drawRect(left, 0, right, getHeight(), mPaint);
                    }
                }
            }
        }
    }

    public void setBookmakrs(ArrayList<Segment> bookmakrs, int durationSeconds) {
        mBookmarks = bookmakrs;
        mDurationSeconds = durationSeconds;

        invalidate();
    }

    /**
     * color fills the marks; bgColor is the view background behind them.
     */
    public void setColor(int color, int bgColor) {
        mPaint.setColor(color);
        setBackgroundColor(bgColor);
    }

    public BookmarksAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookmarksAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BookmarksAxisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
