/*
 * Turns location provider change broadcasts into a LocationNetworkSettingsChanged event on the
 * event bus. The event carries whether the network location provider is enabled.
 */
package fm.player.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;

import de.greenrobot.event.EventBus;

import fm.player.eventsbus.Events;

import unnamed.IndexedRunnable;

public class LocationNetworkProviderChangedReceiver extends BroadcastReceiver {

    private static final String TAG = LocationNetworkProviderChangedReceiver.class.getSimpleName();

    private Handler mDelayedReceiverHandler = new Handler();

    /**
     * Lets other code post the current network-provider state at once, without the one-second wait
     * that onReceive uses.
     */
    public static void dispatchNetworkSettingsChanged(Context context) {
       postNetworkSettingsChanged(context);
    }

    private static void postNetworkSettingsChanged(Context context) {
        boolean locationEnabled = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        EventBus.getDefault().post(new Events.LocationNetworkSettingsChanged(locationEnabled));
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        /**
         * Repeated events are debounced: only the last one within a second is posted
         */
        if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            // Because every pending callback on this handler is cleared first, a burst of
            // broadcasts to this receiver instance leaves only the last delayed runnable.
            mDelayedReceiverHandler.removeCallbacksAndMessages(null);
            mDelayedReceiverHandler.postDelayed(new IndexedRunnable(context, 11), 1000);
        }
    }
}
