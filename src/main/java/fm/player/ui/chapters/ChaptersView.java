/*
 * Lays out one ChapterItem per chapter in a vertical list and sends clicks on each row's title,
 * play and share controls to a ChapterListener, identified by position. setChapters rebuilds every
 * row and takes each row's expanded and active state from a ChaptersHelper. The static dispatch
 * methods let code outside this class reach the private handlers.
 */
package fm.player.ui.chapters;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.data.io.models.Chapter;

import java.util.ArrayList;

import unnamed.ChapterActionListener;
import unnamed.TitleClickListener;

public class ChaptersView extends LinearLayout {

    private ChapterListener mListener;
    /**
     * -1 means no tint has been chosen yet, and setChapters then falls back to R.color.white.
     * Changing the tint affects only rows built afterwards.
     */
    private int mTintColor = -1;

    public ChaptersView(Context context) {
        super(context);
        init();
    }

    public ChaptersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChaptersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChaptersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // A layout transition exists only if one was set on this view. Enabling CHANGING animates
        // rows whose bounds shift when another row's actions area is shown or hidden.
        if (getLayoutTransition() != null) {
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    /**
     * The row's actions area is toggled before the listener hears the position. ChaptersHelper is
     * not updated here.
     */
    private void handleTitleClick(ChapterItem chapterItem, int position, View v) {
        chapterItem.titleClicked();
        if (mListener != null) {
            mListener.onChapterSelected(position);
        }
    }

    private void handlePlay(int position, View v) {
        if (mListener != null) {
            mListener.onPlay(position);
        }
    }

    private void handleShare(int position, View v) {
        if (mListener != null) {
            mListener.onShare(position);
        }
    }

    public void setChapters(ArrayList<Chapter> chapters, ChaptersHelper chaptersHelper) {
        // All rows are removed first, so passing null or an empty list clears the view.
        this.removeAllViews();

        if (chapters == null || chapters.isEmpty()) {
            return;
        }

        if (mTintColor == -1) {
            mTintColor = getResources().getColor(R.color.white);
        }

        for (int i = 0, size = chapters.size(); i < size; i++) {
            Chapter chapter = chapters.get(i);
            // Null entries are skipped, but the index still counts. For [A, null, B], the rows
            // show "1." and "3.", and B reports position 2.
            if (chapter == null) continue;
            ChapterItem item = new ChapterItem(getContext(), mTintColor);
            item.setChapter(i + 1, chapter);
            // chaptersHelper must not be null when the list has entries.
            item.setChapterExpanded(chaptersHelper.isChapterExpanded(chapter));
            item.setIsActive(chaptersHelper.isChapterActive(chapter));
            addView(item);
        
            // Each listener is given the list index, with 0 for play and 1 for share.
            item.mTitleContainer.setOnClickListener(new TitleClickListener(this, item, i));
            item.mPlayButton.setOnClickListener(new ChapterActionListener(this, i, 0));
            item.mShareButton.setOnClickListener(new ChapterActionListener(this, i, 1));
        }
    }

    /**
     * Static entry points that forward to the private handlers of the given view.
     */
    public static void dispatchTitleClick(ChaptersView chaptersView, ChapterItem chapterItem, int position, View v) {
        chaptersView.handleTitleClick(chapterItem, position, v);
    }

    public static void dispatchPlay(ChaptersView chaptersView, int position, View v) {
        chaptersView.handlePlay(position, v);
    }

    public static void dispatchShare(ChaptersView chaptersView, int position, View v) {
        chaptersView.handleShare(position, v);
    }

    public void setListener(ChapterListener listener) {
        this.mListener = listener;
    }

    public void setTintColor(int tintColor) {
        this.mTintColor = tintColor;
    }

    public interface ChapterListener {
        void onPlay(int position);
        void onShare(int position);
        void onChapterSelected(int position);
    }

}
