/*
 * Adapts ComponentCallbacks to a DispatchLambda: each configuration change goes to the stored
 * callback, and low-memory notifications are ignored.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class ConfigChangeListener implements ComponentCallbacks {
    public final DispatchLambda callback;

    public ConfigChangeListener(DispatchLambda dispatchLambda) {
        this.callback = dispatchLambda;
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        // A null configuration fails here with a NullPointerException before the callback sees it.
        configuration.getClass();
        this.callback.invoke(configuration);
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }
}
