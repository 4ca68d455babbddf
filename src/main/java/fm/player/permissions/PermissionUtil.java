/*
 * Wraps Android runtime-permission work for location, storage and media, phone state, Bluetooth
 * connect, notifications and exact alarms. Request methods pass a fixed request code to
 * Activity.requestPermissions. The matching result methods compare that code, inspect
 * grantResults, and then call back into the given activity or presenter, post an event, or record
 * a "never ask again" flag in PrefUtils. Those flags shape later requests: once one is set, the
 * phone-state and Bluetooth dialogs open the app's system settings screen instead of prompting
 * again. SDK-level constants gate each check, and the dialog flows build a themed
 * MaterialDialog.Builder whose buttons run the private helpers.
 */
package fm.player.permissions;

import androidx.core.app.ActivityCompat;
import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.eventsbus.Events;
import fm.player.importing.ImportPresenter;
import fm.player.ui.BaseActivity;
import fm.player.ui.settings.downloads.PowerDownloadingWifiListActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;


public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /**
     * Request codes must stay distinct, because every result handler below decides what it is
     * looking at by the code alone. The public ones can also be matched by callers in other
     * classes.
     */
    private static final int GET_ACCOUNTS_REQUEST = 0;
    private static final int READ_EXTERNAL_STORAGE_REQUEST = 1;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST = 2;
    private static final int ACCESS_COARSE_LOCATION = 3;
    private static final int ACCESS_FINE_LOCATION = 4;
    private static final int ACCESS_BACKGROUND_LOCATION = 5;
    private static final int ACCESS_FINE_AND_BACKGROUND_LOCATION = 6;
    public static final int READ_PHONE_STATE_REQUEST = 7;
    private static final int BLUETOOTH_CONNECT_REQUEST = 8;
    public static final int PLAYBACK_BLUETOOTH_CONNECT_REQUEST = 9;
    public static final int POST_NOTIFICATIONS_REQUEST = 10;
    public static final int READ_MEDIA_REQUEST = 11;
    public static final boolean API_23 = true;
    /**
     * Evaluated once, when the class loads, from the running device's SDK_INT. Q, S and TIRAMISU
     * (29, 31 and 33) are Android 10, 12 and 13.
     */
    public static final boolean API_29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean API_31 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    public static final boolean API_33 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * Every entry must be PERMISSION_GRANTED. An empty array counts as not granted, so {} gives
     * false and {GRANTED, DENIED} gives false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for the coarse, fine and background codes whether or not the permission was
     * granted, so the caller knows the result was consumed. The activity callback fires only for a
     * single granted entry. The combined fine-and-background code is not handled here and yields
     * false.
     */
    public static boolean onLocationRequestPermissionsResult(BaseActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == ACCESS_COARSE_LOCATION || requestCode == ACCESS_FINE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity.onGetLocationPermissionGranted();
            }
            return true;
        } else if (requestCode == ACCESS_BACKGROUND_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity.onGetBackgroundLocationPermissionGranted();
            }
            return true;
        }
        return false;
    }

    public static boolean hasGetFineLocationPermission(final Context context) {
        if (!API_23) return true;
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasGetCoarseLocationPermission(final Context context) {
        if (!API_23) return true;
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteExternalStoragePermission(final Context context) {
        if (!API_23) return true;
        // From API 33 this reports true without querying WRITE_EXTERNAL_STORAGE at all.
        if (API_33) return true;
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasGetBackgroundLocationPermission(final Context context) {
        if (!API_23) return true;
        return context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestGetFineLocationPermission(final Activity activity) {
        // ACCESS_BACKGROUND_LOCATION exists only from API 29, hence the SDK check. When background
        // access is still missing, fine and background are asked for together under the combined
        // code, so the result comes back with two entries. The PowerDownloadingWifiListActivity
        // handler unpacks those entries.
        if (!hasGetBackgroundLocationPermission(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    ACCESS_FINE_AND_BACKGROUND_LOCATION);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
        }
    }

    public static boolean shouldShowFineLocationRequestPermissionRationale(final Activity activity) {
        if (!API_23) return true;
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestGetCoarseLocationPermission(final Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION);
    }

    public static boolean shouldShowLocationRequestPermissionRationale(final Activity activity) {
        if (!API_23) return true;
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestGetBackgroundLocationPermission(final Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean shouldShowBackgroundLocationRequestPermissionRationale(final Activity activity) {
        if (!API_23) return true;
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean hasReadPhoneStatePermission(final Context context) {
        if (!API_23) return true;
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadExternalStoragePermission(final Context context) {
        if (!API_23) return true;
        // A null context yields false instead of throwing.
        if (context == null) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The return value says whether a system prompt was started. From API 33 nothing is requested
     * and the method returns false. Below that it asks for READ_EXTERNAL_STORAGE, and the answer
     * arrives under READ_EXTERNAL_STORAGE_REQUEST.
     */
    public static boolean requestReadMediaPermission(Activity activity) {
        if (API_33) return false;

        requestReadExternalStoragePermission(activity);
        return true;
    }

    /**
     * The null check runs before the API test, so a null context gives false even on API 33, where
     * a non-null context gives true without any query.
     */
    public static boolean hasReadMediaPermission(Context context) {
        if (context == null) {
            return false;
        }

        if (API_33) {
            return true;
        }

        return hasReadExternalStoragePermission(context);
    }

    public static void requestReadExternalStoragePermission(final Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST);
    }

    /**
     * Unlike the location handler, this returns true only for a single granted entry. A denial and
     * a foreign request code both give false, so the caller cannot tell them apart.
     */
    public static boolean onReadExternalStorageActivityRequestPermissionsResult(final ImportPresenter importPresenter, int requestCode, int[] grantResults) {
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importPresenter.onReadExternalStoragePermissionGranted();
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as the overload above, for callers that have no ImportPresenter to notify.
     */
    public static boolean onReadExternalStorageActivityRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each location code returns true, and each runs exactly one granted or denied callback,
     * except the combined code. There a partial grant starts a follow-up request whose result
     * later re-enters this method under a single code.
     */
    public static boolean onPowerDownloadingWifiListActivityRequestPermissionsResult(final PowerDownloadingWifiListActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == ACCESS_COARSE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity.onGetCoarseLocationPermissionGranted();
                return true;
            }
            activity.onGetCoarseLocationPermissionDenied();
            return true;
        } else if (requestCode == ACCESS_FINE_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity.onGetFineLocationPermissionGranted();
                return true;
            }
            activity.onGetFineLocationPermissionDenied();
            return true;
        } else if (requestCode == ACCESS_BACKGROUND_LOCATION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activity.onGetBackgroundLocationPermissionGranted();
                return true;
            } else {
                activity.onGetBackgroundLocationPermissionDenied();
                return true;
            }
        } else if (requestCode == ACCESS_FINE_AND_BACKGROUND_LOCATION) {
            // A result that is not two entries long, empty for example, is treated as a
            // fine-location denial.
            if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // When both are granted, only the fine-location callback runs;
                    // onGetBackgroundLocationPermissionGranted is not called.
                    activity.onGetFineLocationPermissionGranted();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Take {GRANTED, DENIED}: fine is held, so only background is requested again.
                    // Its answer returns here through the ACCESS_BACKGROUND_LOCATION branch.
                    requestGetBackgroundLocationPermission(activity);
                } else if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Take {DENIED, GRANTED}: background is now held, so
                    // requestGetFineLocationPermission takes its else branch and asks for fine
                    // alone under ACCESS_FINE_LOCATION.
                    requestGetFineLocationPermission(activity);
                } else {
                    activity.onGetFineLocationPermissionDenied();
                }
            } else {
                activity.onGetFineLocationPermissionDenied();
            }
            return true;
        }
        return false;
    }

    /**
     * Opens this app's system details page, where the user can toggle permissions the app can no
     * longer prompt for.
     */
    public static void openPermissionsSettingsScreen(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void requestWriteExternalStoragePermission(final Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST);
    }


    /**
     * BLUETOOTH_CONNECT exists only from API 31, so older devices are reported as granted.
     */
    public static boolean hasBluetoothConnectPermission(@NonNull Context context) {
        if (!API_31) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Taking the code as a parameter lets checkBluetoothConnectPermissionResult, and callers
     * matching the public code, tell the playback-initiated request from the other one.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private static void requestBluetoothConnectPermission(@NonNull Activity activity,
                                                          int permissionResultCode) {
        if (!API_31) {
            return;
        }

        activity.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                permissionResultCode);
    }

    /**
     * canScheduleExactAlarms is available from API 31. A missing AlarmManager service yields
     * false.
     */
    public static boolean hasScheduleExactAlarmPermission(@NonNull Context context) {
        if (!API_31) {
            return true;
        }

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    /**
     * userInitiated picks the request code: true gives PLAYBACK_BLUETOOTH_CONNECT_REQUEST (9),
     * false gives BLUETOOTH_CONNECT_REQUEST (8). Once checkBluetoothConnectPermissionResult has
     * set the never-ask-again flag, the settings screen is opened instead of a request.
     */
    private static void runBluetoothConnectPermissionRequest(final Context context,
                                                             final Activity activity,
                                                             boolean userInitiated,
                                                             MaterialDialog dialog,
                                                             DialogAction action) {
        if (!PrefUtils.isBluetoothConnectPermissionNeverAskAgain(context)) {
            requestBluetoothConnectPermission(activity,
                    userInitiated ? PLAYBACK_BLUETOOTH_CONNECT_REQUEST : BLUETOOTH_CONNECT_REQUEST);
        } else {
            openPermissionsSettingsScreen(activity);
        }
    }

    /**
     * Tries the exact-alarm screen scoped to this package first. If no activity handles that, it
     * retries the same action without data. If that fails too, the error is only logged and the
     * user sees nothing.
     */
    private static void openScheduleExactAlarmSettings(Activity activity,
                                                       MaterialDialog dialog,
                                                       DialogAction action) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException expected) {
            try {
                final Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException inexplicable) {
                Alog.addLogMessageError(TAG, "Unable to trigger SCHEDULE_EXACT_ALARM permission request");
            }
        }
    }

    /**
     * Below API 31 no dialog is shown. The one-button dialog shows the caller's message, and only
     * OK opens the exact-alarm settings. The method does not check hasScheduleExactAlarmPermission
     * itself, so it still shows the dialog when the permission is already held.
     */
    public static void requestScheduleExactAlarmPermission(Activity activity, int messageResId) {
        if (!API_31) {
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);

        builder.backgroundColor(ActiveTheme.getBackgroundColor(activity));
        builder.titleColor(ActiveTheme.getBodyText1Color(activity));
        builder.widgetColor(ActiveTheme.getAccentColor(activity));

        builder.content(messageResId);

        builder.positiveText(R.string.ok);
        builder.onPositive((dialog, action) -> openScheduleExactAlarmSettings(activity, dialog, action));

        builder.show();
    }

    /**
     * Handles both Bluetooth codes. For any result that is not a single grant, including an empty
     * one, where the system no longer wants a rationale shown, it stores the never-ask-again flag.
     * Nothing here ever clears that flag, and a grant leaves it unchanged.
     */
    public static void checkBluetoothConnectPermissionResult(@NonNull Activity activity,
                                                              int requestCode,
                                                              int[] grantResults) {
        if (BLUETOOTH_CONNECT_REQUEST == requestCode
                || PLAYBACK_BLUETOOTH_CONNECT_REQUEST == requestCode) {
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
                    PrefUtils.setBluetoothConnectPermissionNeverAskAgain(activity, true);
                }
            }
        }
    }

    public static boolean hasPostNotificationsPermission(@NonNull Context context) {
        if (!API_33) {
            return true;
        }

        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Prompts at most once every five app launches. With a stored next session of 12, a launch
     * count of 10 returns early. A count of 12 goes on, and if a prompt follows, the next session
     * becomes 17.
     */
    public static void checkPostNotificationsPermission(Activity activity) {
        if (hasPostNotificationsPermission(activity)) {
            return;
        }

        long sessionCount = Ivory_Java.Instance.Metrics.GetValueLong(Ivory_Java.SystemMetrics.APPLICATION_LaunchCount);
        if (sessionCount < PrefUtils.getNextNotificationPermissionRequestAppSession(activity)) {
            return;
        }

        // While the system still wants a rationale shown, it can still prompt, so the stored flag
        // is ignored. Otherwise the stored flag decides.
        boolean isNeverAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
                ? false : PrefUtils.isPostNotificationsPermissionNeverAskAgain(activity);
        if (isNeverAskAgain) {
            return;
        }

        // The next allowed session is written before the request, so whatever the user answers, or
        // if the prompt is dismissed, the next attempt waits five launches.
        PrefUtils.setNextNotificationPermissionRequestAppSession(activity, sessionCount + 5);
        FA.notificationsPermissionPromptDisplayed();
        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, POST_NOTIFICATIONS_REQUEST);
    }

    /**
     * Logs the analytics outcome for the notification prompt. A denial where no rationale would be
     * shown sets the flag that checkPostNotificationsPermission later reads.
     */
    public static void checkPostNotificationsPermissionResult(Activity activity,
                                                              int requestCode,
                                                              int[] grantResults) {
        if (POST_NOTIFICATIONS_REQUEST == requestCode) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FA.notificationsPermissionAllowed();
            } else {
                boolean neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
                if (neverAskAgain) {
                    PrefUtils.setPostNotificationsPermissionNeverAskAgain(activity, true);
                }
                FA.notificationsPermissionNotAllowed();
            }
        }
    }

    /**
     * A grant is broadcast on the event bus so that any subscriber can react. A denial where no
     * rationale would be shown sets the flag that makes runReadPhoneStatePermissionRequest open
     * the settings screen next time.
     */
    public static void checkReadPhoneStatePermissionResult(Activity activity,
                                                              int requestCode,
                                                              int[] grantResults) {
        if (READ_PHONE_STATE_REQUEST == requestCode) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new Events.ReadPhoneStatePermissionGranted());
            } else {
                boolean wontAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
                if (wontAskAgain) {
                    PrefUtils.setReadPhoneStatePermissionNeverAskAgain(activity, true);
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so only its two buttons
     * close it. Theme colours and the lambdas use the application context, while the request
     * itself needs the Activity. The shown dialog is returned so the caller can keep or dismiss
     * it.
     */
    public static MaterialDialog requestPlaybackReadPhoneStatePermission(Activity activity) {
        if (!API_23) {
            return null;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);

        Context context = activity.getApplicationContext();
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(context));
        builder.titleColor(ActiveTheme.getBodyText1Color(context));
        builder.widgetColor(ActiveTheme.getAccentColor(context));
        builder.contentColor(ActiveTheme.getBodyText2Color(context));

        builder.content(R.string.read_phone_state_permission_explanation_playback);

        builder.positiveText(R.string.action_grant_permission);
        // The positive button either prompts again or opens settings, depending on the stored
        // never-ask-again flag.
        builder.onPositive((dialog, action) -> runReadPhoneStatePermissionRequest(context, activity, dialog, action));

        builder.negativeText(R.string.dialog_action_no_thanks);
        builder.onNegative((dialog, action) -> runMarkReadPhoneStatePermissionNeverAskAgain(context, dialog, action));

        return builder.show();
    }

    /**
     * Below API 31 it returns null without showing anything. userInitiated selects both the
     * message and, through runBluetoothConnectPermissionRequest, the request code. The negative
     * button disables Bluetooth actions rather than setting a flag.
     */
    public static MaterialDialog requestPlaybackBluetoothConnectPermission(Activity activity, boolean userInitiated) {
        if (!API_31) {
            return null;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);

        Context context = activity.getApplicationContext();
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(context));
        builder.titleColor(ActiveTheme.getBodyText1Color(context));
        builder.widgetColor(ActiveTheme.getAccentColor(context));
        builder.contentColor(ActiveTheme.getBodyText2Color(context));

        builder.content(userInitiated ? R.string.bluetooth_connect_permission_explanation_playback
                : R.string.bluetooth_connect_permission_explanation);

        builder.positiveText(R.string.action_grant_permission);
        builder.onPositive((dialog, action) -> runBluetoothConnectPermissionRequest(context, activity, userInitiated, dialog, action));

        builder.negativeText(R.string.dialog_action_no_thanks);
        builder.onNegative((dialog, action) -> runResetBluetoothActions(context, dialog, action));

        return builder.show();
    }

    /**
     * Sets the Bluetooth actions setting to 0 and saves it before uploading. The uploaded value is
     * read back from Settings, so it is the 0 just stored, under the key KEY_BLUETOOTH_ACTIONS.
     */
    private static void runResetBluetoothActions(Context context, MaterialDialog dialog, DialogAction action) {
        Settings.getInstance(context).playback().setBluetoothActions(0);
        Settings.getInstance(context).save();

        SettingsSyncHelper.getInstance(context).uploadSetting("KEY_BLUETOOTH_ACTIONS",
                new Setting("KEY_BLUETOOTH_ACTIONS", Settings.getInstance(context).playback().getBluetoothActions()));
    }

    /**
     * The flag is set either by a denial handled in checkReadPhoneStatePermissionResult or by the
     * dialog's "No thanks" button. Once set, the system screen is opened instead of a prompt.
     */
    private static void runReadPhoneStatePermissionRequest(final Context context, final Activity activity, MaterialDialog dialog, DialogAction action) {
        if (!PrefUtils.isReadPhoneStatePermissionNeverAskAgain(context)) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    READ_PHONE_STATE_REQUEST);
        } else {
            openPermissionsSettingsScreen(activity);
        }
    }

    /**
     * Declining in the dialog counts as never ask again, so a later tap on the positive button
     * goes to the settings screen.
     */
    private static void runMarkReadPhoneStatePermissionNeverAskAgain(Context context, MaterialDialog dialog, DialogAction action) {
        PrefUtils.setReadPhoneStatePermissionNeverAskAgain(context, true);
    }
}
