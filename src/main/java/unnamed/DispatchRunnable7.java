/*
 * Holds an ib target and an action code. When run, it hands the target to one of four static
 * methods of ib, chosen by the code. It returns nothing, so any effect lies in the called method.
 */
package unnamed;

import com.inmobi.media.ib;

public final class DispatchRunnable7 implements Runnable {
    public final int action;
    public final ib target;
    
    public DispatchRunnable7(final ib target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void run() {
        final int action = this.action;
        final ib target = this.target;
        // Code 0 calls a, 1 calls c and 2 calls b. Any other value, including negatives, reaches
        // the default branch and calls e.
        switch (action) {
            default: {
                ib.e(target);
                return;
            }
            case 2: {
                ib.b(target);
                return;
            }
            case 1: {
                ib.c(target);
                return;
            }
            case 0: {
                ib.a(target);
                return;
            }
        }
    }
}
