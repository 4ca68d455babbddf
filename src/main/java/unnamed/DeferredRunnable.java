/*
 * Runnable that passes the held o4 instance to static o4.a when kind is 0 and to static o4.b for
 * any other kind. This lets either call be queued and run later.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {

    public final int kind;
    public final com.applovin.impl.o4 target;

    public DeferredRunnable(com.applovin.impl.o4 impl, int i) {
        this.kind = i;
        this.target = impl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        com.applovin.impl.o4 impl = this.target;
        switch (i) {
            case 0:
                com.applovin.impl.o4.a(impl);
                return;
            default:
                com.applovin.impl.o4.b(impl);
                return;
        }
    }
}
