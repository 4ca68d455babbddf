/*
 * Executor that hands each runnable unchanged to the wrapped ExecutorService, so tasks run on that
 * service's threads with no extra queuing or handling here.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorWrapper implements Executor {

    public final Executor delegate;
    public final AppCallbacks errorHandler;

    public ExecutorWrapper(final ExecutorService delegate, final AppCallbacks errorHandler) {
        this.delegate = delegate;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void execute(final Runnable runnable) {
        delegate.execute(runnable);
    }
}
