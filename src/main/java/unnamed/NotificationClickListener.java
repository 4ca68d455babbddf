/*
 * One click listener class serves many notification-setting rows: the index given at construction
 * selects which static handler of NotificationsSettingsActivity receives the activity and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.ui.settings.notifications.NotificationsSettingsActivity;

public final class NotificationClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a listener always routes to the same handler.
     */
    public final int index;
    public final NotificationsSettingsActivity activity;

    public NotificationClickListener(NotificationsSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Call the corresponding static method based on the index
        switch (index) {
            case 0: NotificationsSettingsActivity.onFirstSettingClick(activity, view); break;
            case 1: NotificationsSettingsActivity.onSecondSettingClick(activity, view); break;
            case 2: NotificationsSettingsActivity.onThirdSettingClick(activity, view); break;
            case 3: NotificationsSettingsActivity.onFourthSettingClick(activity, view); break;
            case 4: NotificationsSettingsActivity.onFifthSettingClick(activity, view); break;
            case 5: NotificationsSettingsActivity.onSixthSettingClick(activity, view); break;
            case 6: NotificationsSettingsActivity.onSeventhSettingClick(activity, view); break;
            case 7: NotificationsSettingsActivity.onEighthSettingClick(activity, view); break;
            case 8: NotificationsSettingsActivity.onNinthSettingClick(activity, view); break;
            case 9: NotificationsSettingsActivity.onTenthSettingClick(activity, view); break;
            // Every index outside 0 to 9, including 10, any larger value and negatives, reaches
            // onEleventhSettingClick, so a new handler needs its own case before this default.
            default: NotificationsSettingsActivity.onEleventhSettingClick(activity, view); break;
        }
    }
}
