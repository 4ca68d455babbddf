/*
 * Runnable that calls h on the held t3 instance when kind is 0 and otherwise passes the instance
 * to static t3.d. The kind is fixed at construction.
 */
package unnamed;

public final class CallbackRunnable2 implements Runnable {

    public final int kind;
    public final com.applovin.impl.t3 target;

    public CallbackRunnable2(com.applovin.impl.t3 impl, int i) {
        this.kind = i;
        this.target = impl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        com.applovin.impl.t3 impl = this.target;
        switch (i) {
            case 0:
                impl.h();
                return;
            default:
                com.applovin.impl.t3.d(impl);
                return;
        }
    }
}
