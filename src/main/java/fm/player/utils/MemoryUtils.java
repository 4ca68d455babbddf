package fm.player.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    /** True when the system reports low memory or the device is a low-RAM one. */
    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.lowMemory || activityManager.isLowRamDevice();
    }
}
