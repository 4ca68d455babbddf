/*
 * Tracks whether the device has a default network. It reads the active network once on register
 * and then registers a single callback object with the ConnectivityManager. unregister removes
 * that same object, so register must have succeeded first, because the platform rejects
 * unregistering an unknown callback.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.util.Log;

public final class ConnectivityMonitor implements NetworkMonitor {
    public final ConnectivityManagerSupplier connectivityManagerProvider;
    public final ConnectivityListener listener;
    public boolean isConnected;

    public final DefaultNetworkCallback networkCallback = new DefaultNetworkCallback(this, 3);

    public ConnectivityMonitor(ConnectivityManagerSupplier connectivityManagerSupplier, ConnectivityListener connectivityListener) {
        this.connectivityManagerProvider = connectivityManagerSupplier;
        this.listener = connectivityListener;
    }

    @Override // unnamed.NetworkMonitor
    public final boolean register() {
        // isConnected is set before registration is attempted, so it keeps this snapshot even when
        // registration fails.
        boolean z = ((ConnectivityManager) this.connectivityManagerProvider.get()).getActiveNetwork() != null;
        this.isConnected = z;
        try {
            ((ConnectivityManager) this.connectivityManagerProvider.get()).registerDefaultNetworkCallback(this.networkCallback);
            return true;
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
                return false;
            }
            return false;
        }
    }

    @Override // unnamed.NetworkMonitor
    public final void unregister() {
        ((ConnectivityManager) this.connectivityManagerProvider.get()).unregisterNetworkCallback(this.networkCallback);
    }
}
