/*
 * Defers one of seven static calls on a d2 target until the runnable runs, picking the call by the
 * action code. Codes 0 to 5 each map to one method; any other code, negatives included, runs the
 * default call.
 */
package unnamed;

import com.applovin.impl.d2;

public final class DispatchRunnable3 implements Runnable {
    public final int action;
    public final d2 target;

    public DispatchRunnable3(d2 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        d2 target = this.target;
        switch (action) {
            case 0:
                d2.I(target);
                return;
            case 1:
                d2.G(target);
                return;
            case 2:
                d2.H(target);
                return;
            case 3:
                d2.C(target);
                return;
            case 4:
                d2.D(target);
                return;
            case 5:
                d2.J(target);
                return;
            default:
                d2.E(target);
                return;
        }
    }
}
