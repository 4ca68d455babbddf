/*
 * Serves as one click listener class for two buttons of a PlaylistsFragment, chosen by action.
 * Action 0 forwards the click to the browse-files handler and any other value forwards it to the
 * stream-from-URL handler. Both handlers receive the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.ui.fragments.PlaylistsFragment;

public final class PlaylistsClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistsFragment fragment;

    public PlaylistsClickListener(PlaylistsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PlaylistsFragment fragment = this.fragment;
        switch (action) {
            case 0:
                PlaylistsFragment.onBrowseFilesClicked(fragment, view);
                return;
            default:
                PlaylistsFragment.onStreamFromUrlClicked(fragment, view);
                return;
        }
    }
}
