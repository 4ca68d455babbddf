/*
 * Wraps one call on a b instance as a Runnable, so the call can be posted and run later; the int
 * captured at construction picks which static method of b receives the instance.
 */
package unnamed;

import com.ironsource.lifecycle.b;

/**
 * Runs one of the static lifecycle actions of {@link b}, chosen by the event type.
 */
public final class LifecycleRunnable implements Runnable {
    public final int eventType;
    public final b lifecycleManager;

    public LifecycleRunnable(b lifecycleManager, int eventType) {
        this.eventType = eventType;
        this.lifecycleManager = lifecycleManager;
    }

    @Override
    public void run() {
        int eventType = this.eventType;
        b lifecycleManager = this.lifecycleManager;
        switch (eventType) {
            case 0:
                b.a(lifecycleManager);
                return;
            case 1:
                b.b(lifecycleManager);
                return;
            case 2:
                b.c(lifecycleManager);
                return;
            case 3:
                b.e(lifecycleManager);
                return;
            // Any value other than 0 to 3, negatives included, runs b.d.
            default:
                b.d(lifecycleManager);
                return;
        }
    }
}
