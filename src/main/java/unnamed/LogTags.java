/*
 * Holds the prefixed WorkManager log tag used for BatteryNotLowTracker messages.
 */
package unnamed;

import androidx.work.Logger;

public abstract class LogTags {
    public static final String TAG = Logger.tagWithPrefix("BatteryNotLowTracker");
}
