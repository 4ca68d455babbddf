/*
 * Static helper that registers lifecycle callbacks on one given Activity rather than on the
 * Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class LifecycleUtil {

    public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
