/*
 * Dispatches a click on a playback settings view to one of seven static handlers on
 * PlaybackSettingsActivity, chosen by the integer fixed at construction. Each handler receives the
 * activity and the clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.ui.settings.playback.PlaybackSettingsActivity;

public final class PlaybackSettingsClickListener implements View.OnClickListener {
    public final int settingId;
    public final PlaybackSettingsActivity activity;

    public PlaybackSettingsClickListener(PlaybackSettingsActivity activity, int settingId) {
        this.settingId = settingId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 through 5 each pick their own handler; any other id, such as 6 or -1, falls
        // through to t.
        switch (settingId) {
            case 0:
                PlaybackSettingsActivity.v(activity, view);
                break;
            case 1:
                PlaybackSettingsActivity.u(activity, view);
                break;
            case 2:
                PlaybackSettingsActivity.q(activity, view);
                break;
            case 3:
                PlaybackSettingsActivity.w(activity, view);
                break;
            case 4:
                PlaybackSettingsActivity.s(activity, view);
                break;
            case 5:
                PlaybackSettingsActivity.r(activity, view);
                break;
            default:
                PlaybackSettingsActivity.t(activity, view);
                break;
        }
    }
}
