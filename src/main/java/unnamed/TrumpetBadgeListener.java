/*
 * The Trumpet debug menu's "force show notification badge" checkbox: the new state is saved in
 * the trumpet preference file, where TrumpetCarouselView reads it (index 0, the only one
 * IvoryHelper uses).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

public final class TrumpetBadgeListener implements CompoundButton.OnCheckedChangeListener {
    private final Activity activity;

    public TrumpetBadgeListener(int index, Activity activity, TrumpetDebugBinding binding) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("com.torverel.trumpet.KEY_FORCE_SHOW_NOTIFICATION_BADGE", isChecked)
                .apply();
    }
}
