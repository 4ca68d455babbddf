/*
 * Part of the host (see Launch): Android always holds a sticky ACTION_BATTERY_CHANGED broadcast,
 * which the app reads (registerReceiver with no receiver) to tell whether the device charges.
 * Robolectric starts with none. This gives the host a full battery on its charger, the state the
 * app itself assumes when it cannot tell.
 */
package host;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public final class DeviceBattery {
  private DeviceBattery() {}

  public static void install(Context app) {
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
        .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
        .putExtra(BatteryManager.EXTRA_LEVEL, 100)
        .putExtra(BatteryManager.EXTRA_SCALE, 100));
  }
}
