/*
 * Image load target that, when a resource arrives for a completed request, posts a message to a
 * handler on the main looper. Clearing the load does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

public final class ImageLoadTarget extends BaseTarget {

    public static final Handler MAIN_HANDLER;

    public final ImageRequestManager requestManager;

    static {
        // A single handler is built once with MainHandlerCallback(0) and shared by all targets, so
        // messages posted from any thread are handled on the main thread.
        Handler handler = new Handler(Looper.getMainLooper(), new MainHandlerCallback(0));
        MAIN_HANDLER = handler;
    }

    public ImageLoadTarget(ImageRequestManager request) {
        this.requestManager = request;
    }

    @Override
    public final void onResourceReady(Object resource, Matcher transition) {
        LoadRequest request = this.request;
        // Sends message 1 for this target only when a request exists and has completed.
        if (request != null && request.isComplete()) {
            // obtainMessage sets what to 1 and obj to this target, then sends the message.
            MAIN_HANDLER.obtainMessage(1, this).sendToTarget();
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
