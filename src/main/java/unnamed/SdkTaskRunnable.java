/*
 * Defers one of seven static calls that take a com.applovin.impl.sdk.l instance, picked by an
 * integer id set at construction.
 */
package unnamed;

public final class SdkTaskRunnable implements Runnable {

    public final int taskId;
    public final com.applovin.impl.sdk.l sdk;

    public SdkTaskRunnable(int taskId, com.applovin.impl.sdk.l sdk) {
        super();
        this.taskId = taskId;
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        com.applovin.impl.sdk.l sdk = this.sdk;
        // Ids 0 to 3 call l's own j, l, k and i. Id 4 calls o2.c, id 5 calls r8.f, and any other
        // id calls r8.g.
        switch (taskId) {
            case 0:
                com.applovin.impl.sdk.l.j(sdk);
                return;
            case 1:
                com.applovin.impl.sdk.l.l(sdk);
                return;
            case 2:
                com.applovin.impl.sdk.l.k(sdk);
                return;
            case 3:
                com.applovin.impl.sdk.l.i(sdk);
                return;
            case 4:
                com.applovin.impl.o2.c(sdk);
                return;
            case 5:
                com.applovin.impl.r8.f(sdk);
                return;
            default:
                com.applovin.impl.r8.g(sdk);
                return;
        }
    }
}
