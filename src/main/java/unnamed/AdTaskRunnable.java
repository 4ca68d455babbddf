/*
 * Runs one of eleven static methods of com.applovin.impl.q4 on a stored q4 instance, picked by an
 * integer id fixed at construction, so one Runnable class can carry many different deferred calls
 * on that target.
 */
package unnamed;

public final class AdTaskRunnable implements Runnable {

    /**
     * Picks the branch in run; the field is final, so one instance always makes the same call.
     */
    public final int taskId;
    public final com.applovin.impl.q4 target;

    public AdTaskRunnable(com.applovin.impl.q4 target, int taskId) {
        super();
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        com.applovin.impl.q4 target = this.target;
        // Ids 0 to 9 each map to one method, and any other id falls through to q4.n. For example,
        // id 3 calls q4.o(target).
        switch (taskId) {
            case 0:
                com.applovin.impl.q4.t(target);
                return;
            case 1:
                com.applovin.impl.q4.j(target);
                return;
            case 2:
                com.applovin.impl.q4.l(target);
                return;
            case 3:
                com.applovin.impl.q4.o(target);
                return;
            case 4:
                com.applovin.impl.q4.r(target);
                return;
            case 5:
                com.applovin.impl.q4.p(target);
                return;
            case 6:
                com.applovin.impl.q4.s(target);
                return;
            case 7:
                com.applovin.impl.q4.u(target);
                return;
            case 8:
                com.applovin.impl.q4.m(target);
                return;
            case 9:
                com.applovin.impl.q4.q(target);
                return;
            default:
                com.applovin.impl.q4.n(target);
                return;
        }
    }
}
