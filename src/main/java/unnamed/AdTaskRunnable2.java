/*
 * Runnable that defers one of four static j0 calls on the held instance. Kind 0 calls l, 1 calls j
 * and 2 calls m; every other value, negatives included, calls k.
 */
package unnamed;

public final class AdTaskRunnable2 implements Runnable {

    public final int kind;
    public final com.applovin.impl.j0 target;

    public AdTaskRunnable2(com.applovin.impl.j0 impl, int i) {
        this.kind = i;
        this.target = impl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        com.applovin.impl.j0 impl = this.target;
        switch (i) {
            case 0:
                com.applovin.impl.j0.l(impl);
                return;
            case 1:
                com.applovin.impl.j0.j(impl);
                return;
            case 2:
                com.applovin.impl.j0.m(impl);
                return;
            default:
                com.applovin.impl.j0.k(impl);
                return;
        }
    }
}
