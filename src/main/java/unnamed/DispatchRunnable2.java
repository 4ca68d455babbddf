/*
 * A Runnable that calls one of three static methods on the stored runner, chosen by the mode given
 * at construction. Modes 0 and 1 each pick a specific method, and any other value takes the
 * default one; nothing is returned or caught.
 */
package unnamed;

import com.ironsource.N2;

public final class DispatchRunnable2 implements Runnable {
    public final int mode;
    public final N2 readyTaskRunner;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        N2 readyTaskRunner = this.readyTaskRunner;
        switch (i) {
            case 0:
                N2.g(readyTaskRunner);
                return;
            case 1:
                N2.f(readyTaskRunner);
                return;
            default:
                N2.e(readyTaskRunner);
                return;
        }
    }

    public DispatchRunnable2(N2 runner, int i) {
        this.mode = i;
        this.readyTaskRunner = runner;
    }
}
