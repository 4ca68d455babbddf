/*
 * Routes events from FullscreenPlayerMenu to FullscreenPlayerView, serving as both the dismiss and
 * the item-click listener.
 */
package fm.player.ui.player;

public final class FullscreenPlayerMenuListener implements FullscreenPlayerMenu.DismissListener, FullscreenPlayerMenu.MenuClickListener {
    public final int action;
    public final FullscreenPlayerView playerView;
    public FullscreenPlayerMenuListener(FullscreenPlayerView playerView, int action) {
        this.action = action;

        this.playerView = playerView;
    }

    @Override
    public void onDismiss() {
        // action 0 runs the chapters menu action on dismiss, and any other value calls
        // forwardShowMenuDialog5.
        switch (action) {
            case 0:
                FullscreenPlayerView.invokeChaptersMenuAction(playerView);
                break;
            default:
                FullscreenPlayerView.forwardShowMenuDialog5(playerView);
        }
    }

    @Override
    public void onMenuItemSelected(int which) {
        // Passes the chosen item's index through unchanged.
        FullscreenPlayerView.invokeMenuSelection(playerView, which);
    }
}
