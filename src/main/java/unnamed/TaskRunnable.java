/*
 * Runs one of six static methods of com.ironsource.g6 on a stored instance, chosen by an id set
 * when the runnable is made.
 */
package unnamed;

public final class TaskRunnable implements Runnable {

    public final int taskId;
    public final com.ironsource.g6 target;

    public TaskRunnable(com.ironsource.g6 target, int taskId) {
        super();
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        com.ironsource.g6 target = this.target;
        // Ids 0 to 4 call N, M, O, K and L in that order, and any other id calls P.
        switch (taskId) {
            case 0:
                com.ironsource.g6.N(target);
                return;
            case 1:
                com.ironsource.g6.M(target);
                return;
            case 2:
                com.ironsource.g6.O(target);
                return;
            case 3:
                com.ironsource.g6.K(target);
                return;
            case 4:
                com.ironsource.g6.L(target);
                return;
            default:
                com.ironsource.g6.P(target);
                return;
        }
    }
}
