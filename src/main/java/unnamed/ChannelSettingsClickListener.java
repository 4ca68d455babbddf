/*
 * One click listener class serves eleven controls of the channel settings screen. Each instance
 * holds the activity and a fixed opcode, and onClick passes the activity and the clicked view to
 * the matching static handler.
 */
package unnamed;

import android.view.View;

import fm.player.ui.settings.connection.ChannelSettingsActivity;

public final class ChannelSettingsClickListener implements View.OnClickListener {
    public final ChannelSettingsActivity activity;
    public final int opcode;

    /**
     * The opcode never changes after construction, so a separate listener is built for each
     * control.
     */
    public ChannelSettingsClickListener(ChannelSettingsActivity channelSettingsActivity, int i) {
        this.opcode = i;
        this.activity = channelSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Opcodes 0 to 9 pick their handler directly. 10 and any other value, negative included,
        // run onTrackPlayPositionClick, so an unexpected opcode triggers that handler rather than
        // failing.
        switch (this.opcode) {
            case 0:
                ChannelSettingsActivity.onCategoryTitleClick(this.activity, view);
                return;
            case 1:
                ChannelSettingsActivity.onShareClick(this.activity, view);
                return;
            case 2:
                ChannelSettingsActivity.onDeleteClick(this.activity, view);
                return;
            case 3:
                ChannelSettingsActivity.onCategoryShortTitleClick(this.activity, view);
                return;
            case 4:
                ChannelSettingsActivity.onCategoryDescriptionClick(this.activity, view);
                return;
            case 5:
                ChannelSettingsActivity.onProfileVisibilityClick(this.activity, view);
                return;
            case 6:
                ChannelSettingsActivity.onExportSubscriptionsClick(this.activity, view);
                return;
            case 7:
                ChannelSettingsActivity.onAutoDownloadClick(this.activity, view);
                return;
            case 8:
                ChannelSettingsActivity.onEpisodeDownloadLimitClick(this.activity, view);
                return;
            case 9:
                ChannelSettingsActivity.onAutoRemovePlayedClick(this.activity, view);
                return;
            default:
                ChannelSettingsActivity.onTrackPlayPositionClick(this.activity, view);
                return;
        }
    }
}
