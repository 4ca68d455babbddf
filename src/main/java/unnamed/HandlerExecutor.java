/*
 * Executor that runs each task by posting it to an Android Handler. The int-only constructor
 * creates a Handler on the main Looper for every kind except 2, which leaves handler unassigned.
 * The two-argument constructor takes the Handler from the caller. Kinds 0 and 2 ignore a refused
 * post, while every other kind throws RejectedExecutionException.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {

    public final int kind;
    public Handler handler;

    public HandlerExecutor(int i) {
        this.kind = i;
        switch (i) {
            case 2:
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                this.handler.post(runnable);
                return;
            case 1: {
                Handler handler = this.handler;
                // getClass is called for its null check, so a null runnable throws
                // NullPointerException before anything is posted.
                runnable.getClass();
                // Handler.post returns false when its Looper is exiting, and that case is reported
                // as a rejected task.
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            }
            case 2:
                this.handler.post(runnable);
                return;
            default: {
                Handler handler = this.handler;
                runnable.getClass();
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            }
        }
    }

    public HandlerExecutor(int i, Handler handler) {
        this.kind = i;
        switch (i) {
            case 3:
                // For kind 3, getClass null-checks the handler so that a null fails at
                // construction rather than at the first execute.
                handler.getClass();
                this.handler = handler;
                return;
            default:
                this.handler = handler;
                return;
        }
    }
}
