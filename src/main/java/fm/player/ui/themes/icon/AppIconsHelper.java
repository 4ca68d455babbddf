/*
 * The app icons the user can pick for the home screen (DisplaySettings.AppIcon), each with its
 * name and preview colour, and the switch between them. Each icon other than the classic one is a
 * launcher alias of the main screen named "<package>.ui.MainActivity.<icon id>"; picking one
 * enables its alias and disables the others. Without such aliases the launcher keeps the classic
 * icon.
 */
package fm.player.ui.themes.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import fm.player.R;
import fm.player.data.settings.DisplaySettings;

public class AppIconsHelper {

    public static class AppIconItem {
        public final String id;
        public final int nameRes;
        public final int color;

        AppIconItem(String id, int nameRes, int color) {
            this.id = id;
            this.nameRes = nameRes;
            this.color = color;
        }
    }

    public static ArrayList<AppIconItem> getAppIcons() {
        ArrayList<AppIconItem> icons = new ArrayList<>();
        icons.add(new AppIconItem(DisplaySettings.AppIcon.CLASSIC, R.string.app_icon_classic, 0xFFD32F2F));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.ELECTRIC_BLUE, R.string.app_icon_electric_blue, 0xFF2979FF));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.GAZY_DAZY, R.string.app_icon_gazy_dazy, 0xFFFFB300));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.RED_HEAD_RULES, R.string.app_icon_red_head_rules, 0xFFFF5722));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.DARK_PURPLE_RAIN, R.string.app_icon_dark_purple_rain, 0xFF4A148C));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.LEMON_SQUEEZY, R.string.app_icon_lemon_squeezy, 0xFFFFEB3B));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.BLUE_STEEL, R.string.app_icon_blue_steel, 0xFF455A64));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.DARK_MODE_DUDE, R.string.app_icon_dark_mode_dude, 0xFF212121));
        icons.add(new AppIconItem(DisplaySettings.AppIcon.NEON_NIGHTS, R.string.app_icon_neon_nights, 0xFF00E676));
        return icons;
    }

    public static AppIconItem getAppIcon(String id) {
        for (AppIconItem item : getAppIcons()) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return getAppIcons().get(0);
    }

    /** Makes the launcher show the given icon, where the app declares an alias for it. */
    public static void updateAppIcon(Context context, String appIconId) {
        PackageManager pm = context.getPackageManager();
        String base = context.getPackageName() + ".ui.MainActivity.";
        for (AppIconItem item : getAppIcons()) {
            if (DisplaySettings.AppIcon.CLASSIC.equals(item.id)) {
                continue;
            }
            ComponentName alias = new ComponentName(context, base + item.id);
            try {
                pm.getActivityInfo(alias, PackageManager.MATCH_DISABLED_COMPONENTS);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            int state = item.id.equals(appIconId) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            pm.setComponentEnabledSetting(alias, state, PackageManager.DONT_KILL_APP);
        }
    }
}
