/*
 * Holds a partial CPU wake lock and, optionally, a full Wi-Fi lock on behalf of one named caller.
 * All changes happen under a private monitor, so acquire and release calls from different threads
 * are serialized. Both locks are non-reference-counted and guarded by "has" flags, so calling
 * acquireLocks repeatedly creates no extra locks. A single releaseLocks drops both locks.
 */
package fm.player.playback;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import fm.player.utils.Alog;

public class LockManager {
    private static final String TAG = "LockManagerT1";

    /**
     * Appended to the tag when naming the system locks, so each caller's locks can be told apart.
     */
    private String mCallerName;

    private PowerManager.WakeLock mWakeLock = null;
    private WifiManager.WifiLock mWifiLock = null;
    /**
     * These flags, not the lock objects, decide whether acquireLocks creates a new lock. They are
     * reset whenever the matching lock is released.
     */
    private boolean mHasWakeLock;
    private boolean mHasWifiLock;
    private final Object lock = new Object();

    public LockManager(String name) {
        mCallerName = name;
    }

    private void addLogMessage(String message) {
        Alog.addLogMessage(TAG, message);
    }

    /**
     * Must be called with the monitor held; both callers shown invoke it from inside synchronized
     * blocks.
     */
    private void releaseWifiLock() {
        if (mWifiLock != null) {
            mWifiLock.release();
            mWifiLock = null;
        }
        mHasWifiLock = false;
    }

    public void acquireLocks(Context context, boolean keepWifiAwake, final String extra) {
        synchronized (lock) {
            addLogMessage("Acquire locks - power lock: " + extra);
            if (!mHasWakeLock) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + mCallerName);
                if (mWakeLock != null) {
                    // Non-reference-counted, so one release() frees the lock no matter how many
                    // times acquire() was called on it.
                    mWakeLock.setReferenceCounted(false);
                    Alog.getThreadName(Thread.currentThread());
                    mWakeLock.acquire();
                    mHasWakeLock = true;
                }
            }

            // The Wi-Fi lock follows the latest call: it is taken when keepWifiAwake is true and
            // not yet held, and released when a later call passes false.
            if (keepWifiAwake && !mHasWifiLock) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG + mCallerName + "WiFi");
                if (mWifiLock != null) {
                    mWifiLock.setReferenceCounted(false);
                    mWifiLock.acquire();
                    mHasWifiLock = true;
                    addLogMessage("WakeLock: Acquire locks - wifi lock (because episode is streaming): " + extra);
                }

            } else if (!keepWifiAwake && mHasWifiLock) {
                releaseWifiLock();
            }
        }
    }

    /**
     * Drops the wake lock if present and then the Wi-Fi lock, leaving both flags false so the next
     * acquireLocks starts fresh.
     */
    public void releaseLocks(final String extra) {
        synchronized (lock) {
            addLogMessage("WakeLock: Release locks: " + extra);
            if (mWakeLock != null) {
                Alog.getThreadName(Thread.currentThread());
                mWakeLock.release();
                mWakeLock = null;
            }

            mHasWakeLock = false;

            releaseWifiLock();
        }
    }
}
