/*
 * Runs as the watch's Wearable listener service and reacts to incoming messages. Only the
 * start-activity path has an effect: it launches CardGridActivity in a new task unless the static
 * ACTVITY_RUNNING flag is true. Data changes, peer events and start commands are only logged.
 */
package fm.player.wearable;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import fm.player.CardGridActivity;
import fm.player.episode.WearConstants;

import java.math.BigInteger;

public class DataLayerListenerService extends WearableListenerService {

    private static final String TAG = "Wear_Data_Service";

    /**
     * When true, start-activity messages are dropped and no activity is launched.
     */
    public static boolean ACTVITY_RUNNING = false;

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d(TAG, "Service received data");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onMessageReceived: " + messageEvent);
        }

         if (messageEvent.getPath().equals(WearConstants.WatchMessage.START_ACTIVITY_PATH)) {

            if (!ACTVITY_RUNNING) {

                // The payload is read as a big-endian two's-complement integer and cut to its low
                // 32 bits; e.g. bytes {0x01, 0x02} give 258. An empty payload makes the BigInteger
                // constructor throw.
                int type = new BigInteger(messageEvent.getData()).intValue();
                Intent startIntent = new Intent(this, CardGridActivity.class);
                startIntent.putExtra(WearConstants.WeartType.WEAR_TYPE_KEY, type);
                // A service has no activity task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(startIntent);
            }
        }
    }

    @Override
    public void onPeerConnected(Node peer) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onPeerConnected: " + peer);
        }
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onPeerDisconnected: " + peer);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, "Service sttarted");

        // Returns whatever restart mode the base class picks.
        return super.onStartCommand(intent, flags, startId);
    }
}
