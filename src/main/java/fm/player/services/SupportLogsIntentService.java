/*
 * Clears or shares support logs as background work chosen by the action in the input data. Sharing
 * shows a toast and gathers plan, device, app version, user, playback, locale, display and Android
 * Auto details into one text block. It writes that text and the remote config values to the top of
 * a copy of the log file. It then writes the same text with a settings dump and display reference
 * above that. Finally it exposes the copy through FileProvider and passes the text and file URI to
 * SupportHelper.contactSupport. Clearing delegates to LogsHandler.
 */
package fm.player.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.common.DataUtils;
import fm.player.data.settings.Settings;
import fm.player.premium.MembershipUtils;
import fm.player.receivers.NotificationsReceiver;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.LogsHandler;
import fm.player.utils.SupportHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Share or clear logs
 */
public class SupportLogsIntentService extends Worker {

    public static final int JOB_ID = 110;

    private static final String TAG = SupportLogsIntentService.class.getSimpleName();

    /**
     * Public so code outside this class can match these action strings on the intents built below.
     */
    public static final String ACTION_SHARE_LOGS = "ACTION_SHARE_LOGS";
    public static final String ACTION_CLEAR_LOGS = "ACTION_CLEAR_LOGS";

    public SupportLogsIntentService(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * The worker class is fixed here; the intent's action travels in the work data and decides
     * what doWork runs.
     */
    public static void enqueueWork(Context context, Intent intent) {
        Data data = DataUtils.dataFromIntent(intent);
        WorkManager scheduler = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SupportLogsIntentService.class);
        requestBuilder.setInputData(data);
        scheduler.enqueue(requestBuilder.build());
    }

    public static Intent clearLogsIntent(Context context) {
        Intent i = new Intent(context, SupportLogsIntentService.class);
        // setClass replaces the component set in the constructor, so this intent targets
        // NotificationsReceiver rather than this worker.
        i.setClass(context, NotificationsReceiver.class);
        i.setAction(ACTION_CLEAR_LOGS);
        return i;
    }

    public static Intent shareLogsIntent(Context context) {
        Intent i = new Intent(context, SupportLogsIntentService.class);
        i.setClass(context, NotificationsReceiver.class);
        i.setAction(ACTION_SHARE_LOGS);
        return i;
    }

    private void shareLogs() {
        App.getApp().showToast(getApplicationContext().getString(R.string.logs_notification_share_in_progress), false);

        String deviceSoftwareInfo = "#AndroidGroup\nPlan: " + MembershipUtils.getUserPlanLogsName(getApplicationContext()) + "\n";
        deviceSoftwareInfo += "Device model: " + Build.MANUFACTURER + " " + Build.MODEL + " os version: "+ android.os.Build.VERSION.RELEASE + " api level: " + Build.VERSION.SDK_INT + "\n";
        deviceSoftwareInfo += "app version: " + DeviceAndNetworkUtils.getVersionName(getApplicationContext()) + "\n";
        deviceSoftwareInfo += "code: " + DeviceAndNetworkUtils.getVersionCode(getApplicationContext()) + "\n";
        deviceSoftwareInfo += "username: " + Settings.getInstance(getApplicationContext()).getUserName() + " id: " + Settings.getInstance(getApplicationContext()).getUserId() + "\n";
        deviceSoftwareInfo += "Custom player enabled: " + Settings.getInstance(getApplicationContext()).playback().getCurrentSpeedSettingText() + "\n";
        deviceSoftwareInfo += "Locale: " + Locale.getDefault() + "\n";

        final DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
        deviceSoftwareInfo += "Display: " + dm.toString() + "\n";

        // Looks up the Android Auto package only to report its version. When it is not installed,
        // the exception is caught, the line is omitted and sharing continues.
        final String[] androidAutoApp = { "com.google.android.projection.gearhead"};
        try {
            PackageInfo pgk = getApplicationContext().getPackageManager().getPackageInfo(androidAutoApp[0], PackageManager.GET_SIGNATURES);
            deviceSoftwareInfo += "Android Auto app version: " + pgk.versionName + "\n";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ArrayList<Uri> logs = new ArrayList<>();

        // Add logs to message
        File logsFileCopy = LogsHandler.getInstance().getLogsFileCopy();
        // At the beginning of file add device software information.
        String remoteConfig = RemoteConfigManager.fetchedFirebaseExperimentsValues();
        String logsDeviceSoftwareInfo = deviceSoftwareInfo + "\nRemote config:\n" + remoteConfig;
        // Both writes insert at the start of the copy, so the later settings block ends up above
        // this one, and the device text appears twice in the file.
        FileUtils.writeToBeginningOfFile(logsFileCopy, logsDeviceSoftwareInfo);

        // Settings info
        Settings settings = Settings.getInstance(getApplicationContext());
        // These values are labelled 12dp and 12sp. They compare the code's dp conversion with two
        // dimension resources measured on this device's display.
        String _10dpUtils = "12dp Utils: " + UiUtils.dpToPx(getApplicationContext(), 12);
        String _10dpResources = "\n12dp resources: " + getApplicationContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        String _10spResources = "\n12sp resources: " + getApplicationContext().getResources().getDimensionPixelSize(R.dimen.text_size_micro);
        String display_reference = "Display reference\n===\n" +  _10dpUtils + _10dpResources + _10spResources + "\n===";
        String settingsInfo = deviceSoftwareInfo + "\nSettings:\n" + settings.toString() + "\n" + display_reference;
        FileUtils.writeToBeginningOfFile(logsFileCopy, settingsInfo);

        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws and no share happens.
        logs.add(FileProvider.getUriForFile(getApplicationContext(), "fm.player.fileprovider", logsFileCopy));

        // The device text goes into the support message itself, and the log copy travels only as
        // the attached URI.
        SupportHelper.contactSupport(getApplicationContext(), deviceSoftwareInfo, logs, null);
    }


    @Override
    public Result doWork() {
        Data data = getInputData();
        String action = data.getString("action");

        // Any other action, including none, does nothing and still returns success.
        if (ACTION_CLEAR_LOGS.equals(action)) {
            LogsHandler.getInstance().clearLogs(this.getApplicationContext());

        } else if (ACTION_SHARE_LOGS.equals(action)) {
            shareLogs();
        }

        return Result.success();
    }
}
