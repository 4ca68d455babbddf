/*
 * Pairs a ViewWrapper task with the Executor it runs on; pendingTask and listener stay null until
 * something assigns them.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final ViewWrapper task;
    public TaskCallback pendingTask;
    public final Executor executor;
    public ViewWrapper listener;

    public ExecutorHolder(ViewWrapper task, Executor executor) {
        super();
        executor.getClass();
        this.task = task;
        this.executor = executor;
    }
}
