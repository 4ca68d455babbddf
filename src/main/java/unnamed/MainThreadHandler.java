package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Bound to the main looper. The int constructor uses the caller's looper instead.
 */
public final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    // Uses the looper of the calling thread.
    public MainThreadHandler(int ignored) {}
}
