/*
 * Static helpers that answer questions about the device and its current connection: whether the
 * app may go online, which kind of network is active, Wi-Fi names and scans, storage, battery,
 * location and call state, plus small soft-keyboard and screen-orientation helpers. The network
 * checks all start from the ConnectivityManager's active NetworkInfo and treat a missing manager
 * or missing info as offline. canRunNetworkOperation adds the user's force-offline setting from
 * Settings on top of isOnline, and the toast variants of isOnline tell the user when the answer is
 * no. Nothing is cached, so every call reads fresh system state.
 */
package fm.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import fm.player.App;
import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

public class DeviceAndNetworkUtils {

    private static final String TAG = DeviceAndNetworkUtils.class.getSimpleName();

    /**
     * Codes for the allowedNetwork argument of checkCanUseNetwork: NETWORK_MOBILE accepts any
     * connected network, NETWORK_WIFI only Wi-Fi or Ethernet.
     */
    public static final int NETWORK_WIFI = 0;
    public static final int NETWORK_MOBILE = 1;

    /**
     * Returns true only when force-offline is off and isOnline holds. The toast covers only the
     * force-offline case; being merely disconnected returns false silently. isOnline is queried
     * even when the setting alone already decides the answer.
     */
    public static boolean canRunNetworkOperation(Context context, boolean showToast) {
        Settings settings = Settings.getInstance(context);

        boolean force_offline = settings.isForceOffline();
        boolean is_online = isOnline(context);

        if (force_offline) {
            Alog.addLogMessage(TAG, "can't run network operation - FORCE OFFLINE is ON");

            if (showToast) {
                App.getApp().showToast(context.getResources().getString(R.string.alert_force_offline_note));
            }
        }

        return !force_offline && is_online;
    }

    public static boolean isExternalStorageWriteable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Only the Wi-Fi connection info is consulted, so the int address is read from that link and
     * formatted in dotted form; a cellular address is never returned.
     */
    public static String getIpAdress(Context c) {
        WifiManager wm = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }

    /**
     * Builds a one-line diagnostic string: NetworkInfo.toString of the active network, or a fixed
     * message naming which lookup came back null.
     */
    public static String getNetworkInfo(final String type, final Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager == null) {
            return "Network info:  connectivity manager is null";
        }

        NetworkInfo info = connManager.getActiveNetworkInfo();

        if (info == null) {
            return "Network info:  network info is null";
        }

        return "Network info: " + info.toString();
    }

    /**
     * Connected means an active NetworkInfo exists and reports isConnected. A null manager or null
     * info yields false, and a NullPointerException from the system calls is logged and also
     * yields false.
     */
    public static boolean isOnline(Context c) {
        try {
            ConnectivityManager cm = getConnectivityManager(c);
            return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        } catch (NullPointerException e) {
            Alog.e(TAG, "unexpected null", e);
        }

        return false;
    }

    /**
     * True for any connected network that is not Wi-Fi or Ethernet, since isOnWIFI accepts both of
     * those.
     */
    public static boolean isOnMobile(Context c) {
        return isOnline(c) && !isOnWIFI(c);
    }

    public static boolean isOnWIFI(Context c) {
        try {
            return checkCanUseNetwork(c, NETWORK_WIFI);
        } catch (NullPointerException e) {
            Alog.e(TAG, "unexpected null", e);
        }

        return false;
    }

    /**
     * A BLOCKED detailed state always denies. NETWORK_MOBILE permits any connected network, while
     * NETWORK_WIFI permits only TYPE_WIFI or TYPE_ETHERNET. Example: NETWORK_WIFI while on
     * cellular logs "Current network: 3G, allowed network: WIFI" with the url and returns false.
     * Any other allowedNetwork value also ends in false.
     */
    public static boolean checkCanUseNetwork(Context c, int allowedNetwork, String url) {
        ConnectivityManager cm = getConnectivityManager(c);
        if (cm == null) {
            Alog.addLogMessage(TAG, "connectivity manager is null");
            return false;
        }

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (NetworkInfo.DetailedState.BLOCKED.equals(info.getDetailedState())) {
                return false;
            }

            if (allowedNetwork == NETWORK_MOBILE) {
                return true;
            }

            int type = info.getType();
            if (allowedNetwork == NETWORK_WIFI && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET)) {
                return true;
            }

            Alog.addLogMessage(TAG,
                    "Can NOT use network for url: " + url
                            + " Current network: "
                            + (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? "WIFI" : "3G")
                            + ", allowed network: " + allowedNetworkToString(allowedNetwork));
        }
        return false;
    }

    /**
     * Same decision as the public overload, but without the url and without logging the mismatch;
     * isOnWIFI uses it with NETWORK_WIFI.
     */
    private static boolean checkCanUseNetwork(Context c, int allowedNetwork) {
        ConnectivityManager cm = getConnectivityManager(c);
        if (cm == null) {
            Alog.addLogMessage(TAG, "connectivity manager is null");
            return false;
        }

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (NetworkInfo.DetailedState.BLOCKED.equals(info.getDetailedState())) {
                return false;
            }

            if (allowedNetwork == NETWORK_MOBILE) {
                return true;
            }

            int type = info.getType();
            if (allowedNetwork == NETWORK_WIFI && (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any value other than NETWORK_MOBILE, including unknown codes, prints as "WIFI".
     */
    public static String allowedNetworkToString(int allowedNetwork) {
        return allowedNetwork == DeviceAndNetworkUtils.NETWORK_MOBILE ? "3G" : "WIFI";
    }

    /**
     * Returns false before the posted toast has shown. The Runnable keeps the given context until
     * the main thread runs it.
     */
    public static boolean isOnlineShowClassicPopupToast(final Context context) {
        if (isOnline(context)) {
            return true;
        }

        // need to run it on main thread
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.alert_no_network_connection), Toast.LENGTH_SHORT).show();
            }
        });
        return false;
    }

    /**
     * Same online test, but the no-connection message goes through App.showToast rather than a
     * directly posted Toast.
     */
    public static boolean isOnlineShowToast(Context context) {
        if (isOnline(context)) {
            return true;
        }

        App.getApp().showToast(context.getResources().getString(R.string.alert_no_network_connection));
        return false;
    }

    /**
     * Same as above with a caller-supplied message instead of the no-connection string.
     */
    public static boolean isOnlineShowToast(Context context, String toastMessageText) {
        if (isOnline(context)) {
            return true;
        }

        App.getApp().showToast(toastMessageText);
        return false;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            return false;
        }

        return true;
    }

    /**
     * Returns null, after a no-connection toast, when Wi-Fi is off. Otherwise it returns the
     * distinct non-empty SSIDs from the last scan results, in scan order. Example: results "Home",
     * "Home", "" and "Cafe" give [Home, Cafe]. Duplicates from several access points collapse
     * because contains is checked before each add.
     */
    public static ArrayList<String> getAvailableWifiNetworks(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            UiUtils.showToast(context, R.string.alert_no_network_connection, 0);
            return null;
        } else {
            ArrayList<String> ssids = new ArrayList<>();
            List<ScanResult> networks = wifi.getScanResults();
            for (ScanResult result : networks) {
                if (!result.SSID.isEmpty() && !ssids.contains(result.SSID)) {
                    ssids.add(result.SSID);
                }
            }

            return ssids;
        }
    }

    /**
     * Returns null unless Wi-Fi is on and the supplicant state maps to CONNECTED or
     * OBTAINING_IPADDR, so a network that is still associating or authenticating yields null.
     */
    public static String getWifiName(Context context) {
        String ssid = null;
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi.isWifiEnabled()) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    ssid = info.getSSID();
                    // strip the surrounding quotes
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        // An SSID reported wrapped in double quotes loses one character at each
                        // end; one lacking either quote is returned unchanged.
                        ssid = LogUtils.removeEnds(1, 1, ssid);
                    }
                }
            }
        }

        return ssid;
    }

    /**
     * Focus is requested first so the soft input is shown for this view; flag 0 asks for no
     * special behaviour.
     */
    public static void showKeyboard(Context context, View view) {
        view.requestFocusFromTouch();
        InputMethodManager lInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        lInputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Acts through the window's soft-input mode instead of the InputMethodManager, so it changes
     * the window's input state rather than targeting one view.
     */
    public static void showKeyboard(Window inputWindow) {
        inputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Does nothing when the activity is null or no view has focus, because the window token comes
     * from the focused view.
     */
    public static void hideKeyboard(Activity dialog) {
        if (dialog != null && dialog.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) dialog.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, IBinder dialogWindowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialogWindowToken, 0);
    }

    public static void hideKeyboard(Window inputWindow) {
        inputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Pins the current axis while still letting the sensor flip it 180 degrees. Any orientation
     * other than landscape, including undefined, locks to portrait. unlockOrientation undoes it.
     */
    public static void lockOrientation(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public static boolean isLandscapeOrientation(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hands rotation back to the user's preference; a null activity is ignored.
     */
    public static void unlockOrientation(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Returns "" when the package lookup fails. Substrings are then shortened, so
     * "5.1-master-candidate" becomes "5.1-c" and "5.1-master-internal" becomes "5.1-i". replaceAll
     * treats these as regular expressions, but neither contains a special character.
     */
    public static String getVersionName(Context context) {
        String result = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            result = info.versionName;
        } catch (Exception e) {

        }

        result = result.replaceAll("master-candidate", "c");
        result = result.replaceAll("master-internal", "i");

        return result;
    }

    /**
     * -1 signals that the package lookup failed.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            // ignore
        }
        return versionCode;
    }

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
     * subscribing. FULL counts as charging. If registration throws IllegalArgumentException, it is
     * reported and the default true is returned.
     */
    public static boolean isCharging(Context context) {
        boolean charging = true;
        try {
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.getApplicationContext().registerReceiver(null, batteryFilter);
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        } catch (IllegalArgumentException e) {
            ReportExceptionHandler.reportHandledException("Unable to detect if device is charging: " + e.getMessage(), e);
        }
        return charging;
    }

    /**
     * Plain cast of the system service; callers check the result for null themselves.
     */
    private static android.net.ConnectivityManager getConnectivityManager(Context context) {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((android.net.ConnectivityManager) systemService);
    }

    public static String getExternalStorageState(File extDir) {
        return Environment.getExternalStorageState(extDir);
    }

    /**
     * Storage state is looked up per path. Any exception leaves state null, which matches neither
     * constant and gives false. Read-only mounts count as readable.
     */
    public static boolean isExternalStorageAvailableForRead(String uriExt) {
        String state = null;
        try {
            state = DeviceAndNetworkUtils.getExternalStorageState(new File(uriExt));
        } catch (Exception e) {
            Alog.addLogMessage(TAG, "isExternalStorageAvailableForRead exception: " + e.getMessage());
        }

        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /**
     * Stricter than the read check: only a fully mounted volume counts, so a read-only mount gives
     * false.
     */
    public static boolean isExternalStorageAvailableForWrite(String uriExt) {
        String state = null;
        try {
            state = DeviceAndNetworkUtils.getExternalStorageState(new File(uriExt));
        } catch (Exception e) {
            Alog.addLogMessage(TAG, "isExternalStorageAvailableForRead exception: " + e.getMessage());
        }

        return (Environment.MEDIA_MOUNTED.equals(state));
    }

    /**
     * On S and later without the phone-state permission, this reports false without asking the
     * TelephonyManager. Otherwise any call state other than IDLE, that is ringing or off-hook,
     * counts as in a call.
     */
    public static boolean isInCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtil.hasReadPhoneStatePermission(context)) {
            return false;
        }
        TelephonyManager manager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        Byte result = (byte) (manager.getCallState() == TelephonyManager.CALL_STATE_IDLE ? 0 : 1);
        return result == 1;
    }

    public static boolean isHonorDevice() {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The manufacturer match is case-insensitive. Devices with brand "google", or with a model
     * name containing "nexus", are excluded even when the manufacturer matches.
     */
    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) && !"google".equalsIgnoreCase(Build.BRAND) && (Build.MODEL == null || !Build.MODEL.toLowerCase().contains("nexus"));
    }

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizuDevice() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isZteDevice() {
        return "zte".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Reflects the system-wide battery saver, not this app's own optimization status, which
     * isBatteryOptimized reports.
     */
    public static boolean isPowerSaveMode(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
    }

    /**
     * True when the app is not on the system's battery-optimization exemption list; a missing
     * PowerManager gives false.
     */
    public static boolean isBatteryOptimized(Context context) {
        final String packageName = context.getPackageName();
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Roaming is reported only for a connected active network. No manager, no network or a
     * disconnected one gives false.
     */
    public static boolean isRoaming(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null) {
            Alog.addLogMessage(TAG, "connectivity manager is null");
            return false;
        }

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.isRoaming();
        }

        return false;
    }

    /**
     * If LOCATION_MODE is missing, locationProviders stays 0, which is LOCATION_MODE_OFF, so the
     * answer is false. Any mode other than off counts as enabled.
     */
    public static boolean deviceLocationServicesEnabled(Context context) {
        boolean locationMode;
        int locationProviders = 0;
        try {
            locationProviders = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        locationMode = locationProviders != android.provider.Settings.Secure.LOCATION_MODE_OFF;
        return locationMode;
    }

    /**
     * Location must be on and the app must hold fine-location permission; a missing setting again
     * counts as off.
     */
    public static boolean deviceLocationFineEnabled(Context context) {
        boolean locationMode;
        int locationProviders = 0;
        try {
            locationProviders = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        locationMode = (locationProviders != android.provider.Settings.Secure.LOCATION_MODE_OFF) && PermissionUtil.hasGetFineLocationPermission(context);
        return locationMode;
    }

    /**
     * Same as the fine check, but it requires coarse-location permission instead.
     */
    public static boolean deviceLocationCoarseEnabled(Context context) {
        boolean locationMode;
        int locationProviders = 0;
        try {
            locationProviders = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        locationMode = (locationProviders != android.provider.Settings.Secure.LOCATION_MODE_OFF) && PermissionUtil.hasGetCoarseLocationPermission(context);
        return locationMode;
    }

    /**
     * Any query that returns without throwing counts as proof of access, even one returning a null
     * cursor. The cursor is closed without being read.
     */
    public static boolean hasContentUriPermission(Context context, Uri uri) {
        boolean hasPermission = false;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, null, null, null);
            hasPermission = true;
        } catch (Exception e) {
            Alog.e(TAG, "Can not query uri: " + uri + " " + e.getMessage());
        }

        if (c != null) {
            c.close();
        }

        return hasPermission;
    }
}
