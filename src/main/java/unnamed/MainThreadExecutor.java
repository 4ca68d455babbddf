/*
 * Executor that posts each runnable to an Android Handler, chosen by kind: kind 0 takes the
 * handler from the value of a SynchronizedLazy built from LazyInitializers.mainHandler, and kind 1
 * uses the handler of a HandlerHolder.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Object target;


    @Override
    public final void execute(Runnable runnable) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Handler handler = (Handler) ((SynchronizedLazy) target).getValue();
                // Only kind 0 drops a null runnable; kind 1 passes it to post as it is.
                if (runnable != null) {
                    handler.post(runnable);
                }
                break;
            default:
                ((HandlerHolder) target).handler.post(runnable);
                break;
        }
    }

    public MainThreadExecutor() {
        this.kind = 0;
        LazyInitializers initializer = LazyInitializers.mainHandler;
        this.target = new SynchronizedLazy(initializer);
    }

    public MainThreadExecutor(final HandlerHolder holder) {
        this.kind = 1;
        this.target = holder;
    }
}
