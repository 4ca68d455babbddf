/*
 * Wear activity that links a watch UI to connected nodes through the Play Services Wearable API.
 * onStart builds and connects a client, and onConnected registers this activity as a message
 * listener and sends "/wakeup" to every connected node. Each playback command first asks for the
 * connected nodes and then messages each one; only seek carries a payload. An incoming
 * "/seek_to_ack" is reposted on the default EventBus. mResolvingError is shared by onStart, onStop
 * and onConnectionFailed, so that connect and disconnect are skipped while a Play Services error
 * resolution is in progress.
 */
package fm.player;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import androidx.legacy.app.FragmentPagerAdapter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import de.greenrobot.event.EventBus;

import fm.player.eventbus.Event;
import fm.player.interfaces.PlayBackCommunicator;

import java.math.BigInteger;

public class CardGridActivity extends InsetActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener, PlayBackCommunicator {

    /**
     * Request code for auto Google Play Services error resolution.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1000;
    private static final String TAG = "CardGridActivity";
    /**
     * MainAdapter reads this array by the same index as CHANNELS_TITLES, so the pager page for
     * channels is index 0, downloads is 1 and play later is 2.
     */
    public static final Uri[] CHANNELS = new Uri[]{
            ApiContract.Channels.getChannelsUri(), ApiContract.Channels.getDownloadsUri(), ApiContract.Channels.getPlayLaterUri()
    };
    public static final String[] CHANNELS_TITLES = new String[]{
            "Shows", "Downloads", "Play Later"
    };
    /**
     * A new client is built on every onStart, and the listener registered in onConnected belongs
     * to that instance.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Tracks whether an error dialog is already being shown with an error.
     */
    private boolean mResolvingError;
    /**
     * Both of these stay null until onReadyForContent runs.
     */
    ViewPager mPager;
    MainAdapter mAdapter;


    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG," Connected to play services");
        // Clearing the flag here lets onStop disconnect this client later.
        mResolvingError = false;
        // Register this activity as a message listener
        Wearable.MessageApi.addListener(mGoogleApiClient, this);

        // Now search for connected nodes and send the wakeup command to them.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                .setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                        // If no nodes are connected, the list is empty and no wakeup is sent.
                        for (Node node : getConnectedNodesResult.getNodes()) {
                            CardGridActivity.this.sendMessageToHandset(node.getId());
                        }
                    }
                });
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, " onMessageReceived ");
        // Only this exact path is handled; any other path is logged and dropped.
        if (messageEvent.getPath().equals("/seek_to_ack")) {
            Log.d(TAG, " onMessageReceived ACK ");
            EventBus.getDefault().post(new Event.SeekToAckReceived());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // no-op
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // While a resolution started in onConnectionFailed is still pending, no second connect is
        // started.
        if (!mResolvingError) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        // The client is left alone when it never connected or when a resolution is pending.
        if (!mResolvingError && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            // Unregister this activity as a message listener
            Wearable.MessageApi.removeListener(mGoogleApiClient, this);
        }
        super.onStop();
    }

    /**
     * Sends a wake up message to the passed in node ID.
     */
    private void sendMessageToHandset(String remoteNodeId) {
        // The payload is empty, so the path alone carries the request.
        Wearable.MessageApi.sendMessage(mGoogleApiClient, remoteNodeId, "/wakeup", new byte[]{}).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                Log.d(TAG, "wakeup messages sent " + sendMessageResult.getStatus().toString());
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Further failures that arrive while a resolution is running are ignored.
        if (mResolvingError) {
            // Already attempting to resolve an error.
            return;
        } else if (result.hasResolution()) {
            try {
                // The flag is set before the resolution starts, so any failure callback during it
                // returns early.
                mResolvingError = true;
                result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
                mGoogleApiClient.connect();
            }
        } else {
            // With no resolution available, nothing retries here; the client stays disconnected
            // until the next onStart builds a new one.
            mResolvingError = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReadyForContent() {
        // Roundness is detected and stored only once; later launches reuse the stored value.
        if (!PrefUtils.isRoundDetected(this)) {
            PrefUtils.setRound(this, isRound());
        }
        setContentView(R.layout.activity_card_grid);

        mPager = (ViewPager) findViewById(R.id.fragment_container);
        // The platform FragmentManager is used because MainAdapter returns android.app.Fragment
        // pages.
        mAdapter = new MainAdapter(getFragmentManager());
        mPager.setAdapter(mAdapter);

    }

    @Override
    public void sendBackwardCommand() {
        // Send the backward command to every connected node.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                .setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                        for (Node node : getConnectedNodesResult.getNodes()) {
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "/backwardclicked", new byte[]{})
                                    .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                        @Override
                                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                            Log.d(TAG, "Forward order sent to watch");
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void sendForwardCommand() {
        // Send the forward command to every connected node.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                .setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                        for (Node node : getConnectedNodesResult.getNodes()) {
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "/forwardclicked", new byte[]{})
                                    .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                        @Override
                                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                            Log.d(TAG, "Forward order sent to watch");
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void sendPlayPauseOrder() {
        // Send the play/pause command to every connected node.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                .setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                        for (Node node : getConnectedNodesResult.getNodes()) {
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(),
                                    "/playclicked", new byte[]{}).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                @Override
                                public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                    // This logs true when the status code is zero or negative, for
                                    // example 0 gives "success true".
                                    Log.d(TAG, "Send messgage success " + (sendMessageResult.getStatus().getStatusCode() <= 0));
                                    Log.d(TAG, "Send messgage status : " + sendMessageResult.getStatus().getStatusMessage());
                                    Log.d(TAG, "Send messgage status " + sendMessageResult.getStatus().toString());
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void sendSeekToOrder(final int progress) {
        // Send the seek position to every connected node.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                .setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                        for (Node node : getConnectedNodesResult.getNodes()) {
                            // toByteArray gives a minimal big-endian two's-complement encoding of
                            // variable length: 300 becomes {0x01, 0x2C}, 128 becomes {0x00, 0x80}
                            // and 0 becomes {0x00}.
                            final BigInteger bigInteger = BigInteger.valueOf(progress);
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "/sendseekto", bigInteger.toByteArray())
                                    .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                        @Override
                                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                            Log.d(TAG, "Progress sent to watch " + bigInteger.toString());
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Each page is an EpisodeListFragment for one entry of CHANNELS, titled from CHANNELS_TITLES.
     */
    public static class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from CHANNELS alone, so CHANNELS_TITLES must have at least as
            // many entries, or getItem throws ArrayIndexOutOfBoundsException.
            return CHANNELS.length;
        }

        @Override
        public Fragment getItem(int i) {
            // The index runs from 0 to 2, and the same index picks the URI and its title.
            return EpisodeListFragment.newInstance(CHANNELS[i], CHANNELS_TITLES[i]);
        }
    }
}
