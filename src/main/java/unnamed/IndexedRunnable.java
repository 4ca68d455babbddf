/*
 * Posts the network location provider's state after LocationNetworkProviderChangedReceiver's
 * one-second wait (index 11, the only one its caller uses).
 */
package unnamed;

import android.content.Context;

import fm.player.receivers.LocationNetworkProviderChangedReceiver;

public final class IndexedRunnable implements Runnable {
    private final Context context;

    public IndexedRunnable(Context context, int index) {
        this.context = context;
    }

    @Override
    public void run() {
        LocationNetworkProviderChangedReceiver.dispatchNetworkSettingsChanged(context);
    }
}
