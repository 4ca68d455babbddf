/*
 * Reads the current device conditions a download checks: the active network, whether that network
 * is a roaming mobile one, and whether power is connected. Each call queries the system again, and
 * nothing is cached.
 */
package fm.player.downloads.downloadmanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

/** The device state a download depends on: the active network, roaming and charging. */
public class RealSystemFacade {

    private final Context mContext;

    public RealSystemFacade(Context context) {
        // Keeps the application context, so the facade does not hold on to an Activity that was
        // passed in.
        mContext = context.getApplicationContext();
    }

    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active or the connectivity service is unavailable.
        return connectivity != null ? connectivity.getActiveNetworkInfo() : null;
    }

    public boolean isNetworkRoaming() {
        NetworkInfo info = getActiveNetworkInfo();
        boolean isMobile = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Roaming counts only when the active network is mobile; Wi-Fi use while the phone is
        // roaming gives false.
        return isMobile && telephony != null && telephony.isNetworkRoaming();
    }

    public boolean isCharging() {
        // A null receiver registers nothing and returns the last sticky battery broadcast.
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Being plugged in counts even when the status is neither charging nor full. A full
        // battery also counts even when it is unplugged.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                || battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
