/*
 * Runnable that calls one of three static methods of m on the stored manager, chosen by action: 0
 * runs b, 1 runs d, and any other value runs e.
 */
package unnamed;

public final class ManagerTask implements Runnable {

    public final int action;
    public final com.applovin.impl.sdk.m manager;

    public ManagerTask(com.applovin.impl.sdk.m manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0:
                com.applovin.impl.sdk.m.b(manager);
                break;
            case 1:
                com.applovin.impl.sdk.m.d(manager);
                break;
            default:
                com.applovin.impl.sdk.m.e(manager);
                break;
        }
    }
}
