/*
 * Routes a long click to one of two static LinksDialogFragment handlers, chosen by the int given
 * at construction, and returns that handler's boolean as the consumed flag.
 */
package unnamed;

import android.view.View;

import fm.player.ui.fragments.dialog.LinksDialogFragment;

public final class LinksDialogLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final LinksDialogFragment fragment;

    public LinksDialogLongClickListener(LinksDialogFragment linksDialogFragment, int i) {
        this.fragment = linksDialogFragment;
        this.type = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Only type 0 reaches the share handler; every other value, including negatives, goes to
        // the download handler.
        switch (this.type) {
            case 0:
                return LinksDialogFragment.onLongShareSeriesImageButton(this.fragment, view);
            default:
                return LinksDialogFragment.onLongDownloadSeriesImageButton(this.fragment, view);
        }
    }
}
