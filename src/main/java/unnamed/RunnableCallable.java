/*
 * Lets a Runnable be used where a Callable is needed: call() runs the task and returns null, and
 * both variant branches do exactly the same.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final int variant;
    public final Runnable task;

    public RunnableCallable(Runnable runnable, int i) {
        this.variant = i;
        this.task = runnable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.variant) {
            case 0:
                this.task.run();
                return null;
            default:
                this.task.run();
                return null;
        }
    }
}
