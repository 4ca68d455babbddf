/*
 * Starts a service for each enqueued intent and keeps the device awake with wake locks: a launch
 * lock from a successful start until processing begins, then a run lock while processing. running
 * and startRequested are changed only under the instance lock and decide which lock is held.
 * onProcessingStarted swaps the launch lock for the run lock, and onProcessingFinished drops the
 * run lock and re-arms the launch lock if another start is still pending. onServiceStartReceived
 * clears the pending flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public final class WakeLockedServiceWorker extends WorkDispatcher {
    public boolean running;
    public final Context appContext;
    public final PowerManager.WakeLock launchWakeLock;
    public final PowerManager.WakeLock runWakeLock;
    public boolean startRequested;

    public WakeLockedServiceWorker(Context context, ComponentName componentName) {
        super(componentName);
        this.appContext = context.getApplicationContext();
        PowerManager systemService = (PowerManager) context.getSystemService("power");
        StringBuilder sb = new StringBuilder();
        sb.append(componentName.getClassName());
        sb.append(":launch");
        // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running but not the
        // screen.
        PowerManager.WakeLock newWakeLock = systemService.newWakeLock(1, sb.toString());
        this.launchWakeLock = newWakeLock;
        // Without reference counting, one release undoes any number of acquires, and a repeated
        // acquire just resets the timeout.
        newWakeLock.setReferenceCounted(false);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(componentName.getClassName());
        sb2.append(":run");
        PowerManager.WakeLock newWakeLock2 = systemService.newWakeLock(1, sb2.toString());
        this.runWakeLock = newWakeLock2;
        newWakeLock2.setReferenceCounted(false);
    }

    @Override
    public final void enqueue(Intent intent) {
        // Copies the intent so setting the component does not change the caller's object.
        Intent newIntent = new Intent(intent);
        newIntent.setComponent(this.componentName);
        // startService returns null when no matching service is found, and then no lock is taken.
        if (this.appContext.startService(newIntent) != null) {
            synchronized (this) {
                // Only the first enqueue before the service reports a start arms the launch lock,
                // and not while the run lock is already held.
                if (!this.startRequested) {
                    this.startRequested = true;
                    if (!this.running) {
                        // The 60000 ms timeout frees the lock on its own if processing never
                        // starts.
                        this.launchWakeLock.acquire(60000L);
                    }
                }
            }
        }
    }

    @Override
    public final void onProcessingFinished() {
        synchronized (this) {
            if (this.running) {
                if (this.startRequested) {
                    // Re-arms the launch lock before the run lock is released, so a pending start
                    // keeps the device awake without a gap.
                    this.launchWakeLock.acquire(60000L);
                }
                this.running = false;
                this.runWakeLock.release();
            }
        }
    }

    @Override
    public final void onProcessingStarted() {
        synchronized (this) {
            if (!this.running) {
                this.running = true;
                // Takes the run lock before the launch lock is released, so one of the two is held
                // at every moment; the 600000 ms timeout caps a stuck run.
                this.runWakeLock.acquire(600000L);
                this.launchWakeLock.release();
            }
        }
    }

    @Override
    public final void onServiceStartReceived() {
        synchronized (this) {
            // Clearing the flag lets the next enqueue arm the launch lock again.
            this.startRequested = false;
        }
    }
}
