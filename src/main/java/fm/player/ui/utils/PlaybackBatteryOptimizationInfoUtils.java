/*
 * Guides the user toward exempting the app from battery optimization. One path builds a themed
 * dialog that explains the setting, stores a never-ask-again choice and opens the relevant system
 * screen. Another picks a device-specific instructions dialog fragment and shows it when the
 * display preference allows. The remaining methods launch system or vendor settings screens, each
 * falling back to the generic settings screen when the targeted one cannot be opened.
 */
package fm.player.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.PlaybackBatteryOptimizationInfoDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.DeviceAppsUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

public class PlaybackBatteryOptimizationInfoUtils {

    private static final String TAG = "PlaybackBatteryUtils";

    /**
     * Writes the preference on every toggle, so unchecking the box before closing undoes the
     * choice.
     */
    private static void onNeverAskAgainChecked(Context appContext, CompoundButton buttonView, boolean isChecked) {
        PrefUtils.setRequestDisableBatteryOptimizationNeverAskAgain(appContext, isChecked);
    }

    private static void onOpenSettingsClicked(FragmentActivity activity, MaterialDialog themedDialog, DialogAction dialogAction) {
        openIgnoreBatteryOptimizationSettings(activity);
    }

    /**
     * Returns null when the app is not battery optimized or the user opted out. Otherwise it
     * returns the built dialog and leaves showing it to the caller, who must handle the null case.
     */
    public static MaterialDialog maybeRequestDisableBatteryOptimization(final FragmentActivity activity) {

        if (DeviceAndNetworkUtils.isBatteryOptimized(activity) && !PrefUtils.isRequestDisableBatteryOptimizationNeverAskAgain(activity)) {
            //noinspection ConstantConditions
            final Context appContext = activity.getApplicationContext();

            View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_request_disable_battery_optimization, null);
            TextView instructions = (TextView) dialogLayout.findViewById(R.id.instructions);
            CheckBox checkBoxNeverAskAgain = (CheckBox) dialogLayout.findViewById(R.id.dont_show_again);



            // Android 12 and later use a separate instruction string, matching the different
            // screen that openIgnoreBatteryOptimizationSettings opens there.
            final String message = activity.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? R.string.playback_disable_battery_optimization_instructions_api_31 : R.string.playback_disable_battery_optimization_instructions);
            // Fixed-space placeholders are replaced first, then newline placeholders, before the
            // text is set.
            instructions.setText(StringUtils.replaceNewLinePlaceholder(StringUtils.replaceFixedSpacePlaceholder(message)));
            checkBoxNeverAskAgain.setOnCheckedChangeListener((buttonView, isChecked) -> onNeverAskAgainChecked(appContext, buttonView, isChecked));

            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.cancelable(true);
            builder.backgroundColor(ActiveTheme.getBackgroundColor(appContext));
            builder.titleColor(ActiveTheme.getBodyText1Color(appContext));
            builder.widgetColor(ActiveTheme.getAccentColor(appContext));
            builder.contentColor(ActiveTheme.getBodyText2Color(appContext));
            builder.customView(dialogLayout, true);
            builder.title(R.string.playback_disable_battery_optimization_title);
            // Only the positive button gets a listener; the negative button just closes the
            // dialog.
            builder.positiveText(R.string.playback_battery_optimization_info_open_settings);
            builder.onPositive((themedDialog, dialogAction) -> onOpenSettingsClicked(activity, themedDialog, dialogAction));
            builder.negativeText(R.string.close);

            return builder.build();
        }
        return null;
    }

    /**
     * Tries a fixed activity in a vendor system-manager package. If it does not resolve or fails
     * to start, the generic settings screen opens instead.
     */
    public static void openHuaweiBatteryOptimizationSettings(Activity activity) {
        try {
            Intent intent = new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));

            if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                openSettings(activity);
            }
        } catch (ActivityNotFoundException e) {
            openSettings(activity);
        }
    }

    /**
     * Launches the vendor package's own launch activity rather than a fixed component. A missing
     * package gives a null intent, which leads to the generic settings fallback.
     */
    public static void openHuaweiBatteryOptimizationSettingsApi24(Activity activity) {
        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");

            if (launchIntent != null && launchIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(launchIntent);
            } else {
                openSettings(activity);
            }
        } catch (ActivityNotFoundException e) {
            openSettings(activity);
        }
    }

    /**
     * On Android 12 and later this opens the app's own details page; earlier versions open the
     * system list of battery optimization exemptions. If that fails it tries the generic settings
     * screen, and if that also fails it only logs.
     */
    private static void openIgnoreBatteryOptimizationSettings(Activity activity) {
        Intent i = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)) :
        new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);

        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // 1. Intent does not exists, open generic settings
            i = new Intent(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(i);

            } catch (ActivityNotFoundException e1) {
                Alog.addLogMessage(TAG, "OpenIgnoreBatteryOptimizationSettings - Unable to open settings");
            }
        }
    }

    /**
     * Checks resolution first, so on a device with no settings activity nothing happens.
     */
    public static void openSettings(Activity activity) {
        Intent i = new Intent(Settings.ACTION_SETTINGS);
        if (i.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(i);
        }
    }

    /**
     * The device checks run in order and the first match picks the variant, so a device matching
     * several checks gets only the first. The fragment is created even when the preference
     * suppresses display, and it is returned either way; null means no variant applied.
     */
    public static PlaybackBatteryOptimizationInfoDialogFragment showPlaybackBatteryOptimizationInstructions(FragmentActivity activity) {
        boolean showDialog = false;
        PlaybackBatteryOptimizationInfoDialogFragment dialog = null;
        if (DeviceAndNetworkUtils.isBatteryOptimized(activity)) {
            boolean displayDialog = PrefUtils.isDisplayPlaybackBatteryOptimizationDialog(activity);
            if (DeviceAndNetworkUtils.isHuaweiDevice()) {
                dialog = PlaybackBatteryOptimizationInfoDialogFragment.newInstanceHuawei();
                showDialog = displayDialog;
            } else if (DeviceAndNetworkUtils.isHonorDevice()) {
                dialog = PlaybackBatteryOptimizationInfoDialogFragment.newInstanceHonor();
                showDialog = displayDialog;
            } else if (DeviceAndNetworkUtils.isXiaomiDevice()) {
                dialog = PlaybackBatteryOptimizationInfoDialogFragment.newInstanceXiaomi();
                showDialog = displayDialog;
            } else if (DeviceAndNetworkUtils.isSamsungDevice()) {
                dialog = PlaybackBatteryOptimizationInfoDialogFragment.newInstanceSamsung();
                showDialog = displayDialog;
            } else if (DeviceAppsUtils.isBatteryOptimizationAppInstalled(activity)) {
                dialog = PlaybackBatteryOptimizationInfoDialogFragment.newInstanceBatterSaverApp();
                showDialog = displayDialog;
            }
        } else if (DeviceAppsUtils.isBatteryOptimizationAppInstalled(activity)) {
            showDialog = PrefUtils.isDisplayPlaybackBatteryOptimizationDialog(activity);
            dialog = PlaybackBatteryOptimizationInfoDialogFragment.newInstanceBatterSaverApp();
        }

        if (showDialog) {
            // Tagged with the fragment's simple class name.
            DialogFragmentUtils.showDialog(dialog, PlaybackBatteryOptimizationInfoDialogFragment.class.getSimpleName(), activity);
        }
        return dialog;
    }
}
