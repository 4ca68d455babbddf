/*
 * Runnable that defers one of two ScrollPercentageListener calls, chosen by kind, passing the flag
 * and Bundle captured at construction.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final ScrollPercentageListener callback;
    public final boolean flag;
    public final Bundle bundle;

    public CallbackRunnable(ScrollPercentageListener callback, boolean flag, Bundle bundle, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.flag = flag;
        this.bundle = bundle;
    }

    public final void run() {
        // Kind 0 calls onSessionEnded; every other value, negatives included, falls to default and
        // calls onVerticalScrollEvent with the same arguments.
        switch (this.kind) {
            case 0: {
                boolean flag = this.flag;
                Bundle bundle = this.bundle;
                this.callback.onSessionEnded(flag, bundle);
                return;
            }
            default: {
                boolean flag = this.flag;
                Bundle bundle = this.bundle;
                this.callback.onVerticalScrollEvent(flag, bundle);
                return;
            }
        }
    }
}
