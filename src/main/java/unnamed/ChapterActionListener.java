/*
 * The click listener of a chapter row's play (action 0) and share (action 1) buttons in
 * ChaptersView: it forwards the row's list index to ChaptersView.dispatchPlay or dispatchShare.
 */
package unnamed;

import android.view.View;

import fm.player.ui.chapters.ChaptersView;

public final class ChapterActionListener implements View.OnClickListener {
    private final ChaptersView chaptersView;
    private final int position;
    private final int action;

    public ChapterActionListener(ChaptersView chaptersView, int position, int action) {
        this.chaptersView = chaptersView;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            ChaptersView.dispatchPlay(chaptersView, position, view);
        } else {
            ChaptersView.dispatchShare(chaptersView, position, view);
        }
    }
}
