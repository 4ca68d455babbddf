/*
 * Ties a NetworkStateListener to lifecycle events: onStart adds it to the set held by the
 * TvConsentHolder singleton, and onStop removes it. The network callback is registered when the
 * set gains a member while useCached is false, and unregistered once the set empties. Several
 * instances therefore share one registration, guarded by the holder's lock.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

public final class ConnectivityLifecycleListener implements LifecycleEvents {

    public final NetworkStateListener listener;
    public final Context appContext;

    public ConnectivityLifecycleListener(Context context, NetworkStateListener connectivityListener) {
        appContext = context.getApplicationContext();
        listener = connectivityListener;
    }

    @Override
    public final void onStart() {
        TvConsentHolder tvConsentHolder = TvConsentHolder.getInstance(appContext);
        NetworkStateListener connectivityListener = listener;

        synchronized (tvConsentHolder) {
            ((HashSet) tvConsentHolder.context).add(connectivityListener);
            // useCached stores the result of register, so a registration that returned false is
            // tried again on the next onStart.
            if (!tvConsentHolder.useCached && !((HashSet) tvConsentHolder.context).isEmpty()) {
                tvConsentHolder.useCached = ((NetworkCallbackRegistrar) tvConsentHolder.payload).register();
            }

        }
    }

    @Override
    public final void onStop() {
        TvConsentHolder tvConsentHolder = TvConsentHolder.getInstance(appContext);
        NetworkStateListener connectivityListener = listener;

        synchronized (tvConsentHolder) {
            ((HashSet) tvConsentHolder.context).remove(connectivityListener);
            // Example: two starts register once; the first stop keeps the registration, and the
            // second empties the set and unregisters.
            if (tvConsentHolder.useCached && ((HashSet) tvConsentHolder.context).isEmpty()) {
                ((NetworkCallbackRegistrar) tvConsentHolder.payload).unregister();
                tvConsentHolder.useCached = false;
            }

        }
    }

    @Override
    public final void onDestroy() {
    }
}
