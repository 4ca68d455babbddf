/*
 * A process-wide singleton that forwards drawable lookups to a DrawableLoader, which is created
 * with hooks installed on first access. Every entry point is synchronized: the static ones on the
 * class, and getDrawable on the instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class ResourceManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    public static ResourceManager sInstance;

    public DrawableLoader delegate;

    public static synchronized ResourceManager getInstance() {
        if (sInstance == null) {
            // initialize rechecks for null under the same class lock, so concurrent first calls
            // create only one instance.
            initialize();
        }
        return sInstance;
    }

    public static synchronized PorterDuffColorFilter createColorFilter(int color, PorterDuff.Mode mode) {
        return DrawableLoader.getPorterDuffFilter(color, mode);
    }

    public static synchronized void initialize() {
        if (sInstance == null) {
            ResourceManager resourceManager = new ResourceManager();
            sInstance = resourceManager;
            resourceManager.delegate = DrawableLoader.get();
            // Hooks are attached after sInstance is assigned, but the class lock keeps other
            // getInstance callers waiting until this block finishes.
            sInstance.delegate.setHooks(new StateHolder2());
        }
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return this.delegate.getDrawable(context, resId);
    }
}
