/*
 * Holds the process-wide Trumpet host (AdsHost): getOrCreateInstance creates it once, from the
 * application context, and publishes it as AdsHost.instance; requireInstance hands it out and fails
 * before it has been created.
 */
package unnamed;

import android.content.Context;

public final class InstanceHolder {
    public final int kind;
    private AdsHost instance;

    public InstanceHolder(int kind) {
        this.kind = kind;
    }

    public synchronized AdsHost getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new AdsHost(context.getApplicationContext());
            AdsHost.instance = instance;
        }
        return instance;
    }

    public synchronized AdsHost requireInstance() {
        if (instance == null) {
            throw new IllegalStateException("The Trumpet host has not been created: call getOrCreateInstance first");
        }
        return instance;
    }
}
