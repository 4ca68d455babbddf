/*
 * The threads of the in-app inbox engine: background for loading promos and refreshing, executor
 * for work started from activity callbacks, and mainThread for what must touch views; listeners
 * are told on callbacks, which is the main thread, in the order the events came.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class InboxEngineExecutors {
    public static final Executor background = Executors.newCachedThreadPool();
    public static final Executor executor = background;
    public static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    public static final Executor callbacks = mainThread;

    private InboxEngineExecutors() {
    }
}
