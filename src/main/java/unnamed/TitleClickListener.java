/*
 * The click listener of a chapter row's title in ChaptersView: it forwards the row and its list
 * index to ChaptersView.dispatchTitleClick.
 */
package unnamed;

import android.view.View;

import fm.player.ui.chapters.ChapterItem;
import fm.player.ui.chapters.ChaptersView;

public final class TitleClickListener implements View.OnClickListener {
    private final ChaptersView chaptersView;
    private final ChapterItem chapterItem;
    private final int position;

    public TitleClickListener(ChaptersView chaptersView, ChapterItem chapterItem, int position) {
        this.chaptersView = chaptersView;
        this.chapterItem = chapterItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChaptersView.dispatchTitleClick(chaptersView, chapterItem, position, view);
    }
}
