/*
 * Adapts one View.OnClickListener to several click handlers of DownloadSettingsActivity: the mode
 * fixed at construction picks the static handler, and each click passes the stored activity and
 * the clicked view to it.
 */
package unnamed;

import android.view.View;

import fm.player.ui.settings.downloads.DownloadSettingsActivity;

public final class DownloadSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final DownloadSettingsActivity activity;

    public DownloadSettingsClickListener(DownloadSettingsActivity downloadSettingsActivity, int i) {
        this.mode = i;
        this.activity = downloadSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        DownloadSettingsActivity downloadSettingsActivity = this.activity;
        switch (i) {
            case 0:
                DownloadSettingsActivity.onFirstViewClick(downloadSettingsActivity, view);
                return;
            case 1:
                DownloadSettingsActivity.onSecondViewClick(downloadSettingsActivity, view);
                return;
            // Any mode other than 0 or 1, including negatives, goes to onOtherViewClick.
            default:
                DownloadSettingsActivity.onOtherViewClick(downloadSettingsActivity, view);
                return;
        }
    }
}
