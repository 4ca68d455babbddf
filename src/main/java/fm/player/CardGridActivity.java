package fm.player;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import c1.k_2;
import c1.l_2;
import c1.m_2;
import c1.n_2;
import c1.o_2;
import c1.s_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.wearable.internal.MessageEventParcelable;

import d1.y_2;
import d1.z_2;

import e1.c_2;

import fm.player.eventbus.Event;
import fm.player.interfaces.PlayBackCommunicator;

import java.math.BigInteger;

import p0.e_2;

public class CardGridActivity extends InsetActivity implements b_2.b_3, b_2.c_2, k_2, PlayBackCommunicator {

    /**
     * Request code for auto Google Play Services error resolution.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1000;
    private static final String TAG = "CardGridActivity";
    /**
     * The order here has to match CHANNELS_TITLES index for index, since MainAdapter reads both
     * arrays with the same page position.
     */
    public static final Uri[] CHANNELS = new Uri[]{
            ApiContract.Channels.getChannelsUri(), ApiContract.Channels.getDownloadsUri(), ApiContract.Channels.getPlayLaterUri()
    };
    public static final String[] CHANNELS_TITLES = new String[]{
            "Shows", "Downloads", "Play Later"
    };
    private b_2 mGoogleApiClient;
    /**
     * Tracks whether an error dialog is already being shown with an error.
     */
    private boolean mResolvingError;
    ViewPager mPager;
    MainAdapter mAdapter;


    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG," Connected to play services");
        mResolvingError = false;
        // Register this activity as a message listener
        mGoogleApiClient.d(new z_2.a_2(mGoogleApiClient, this));

        // Now search for connected nodes and send the wakeup command to them.
        s_2.b.a(mGoogleApiClient)
                .j(new e_2<o_2>() {
                    @Override
                    public void onResult(o_2 getConnectedNodesResult) {
                        for (n_2 node : getConnectedNodesResult.b()) {
                            CardGridActivity.this.sendMessageToHandset(node.getId());
                        }
                    }
                });
    }

    @Override
    public void onMessageReceived(m_2 messageEvent) {
        Log.d(TAG, " onMessageReceived ");
        // Only the seek acknowledgement path is handled here, and every other incoming message is
        // logged and then dropped.
        if (((MessageEventParcelable)messageEvent).c.equals("/seek_to_ack")) {
            Log.d(TAG, " onMessageReceived ACK ");
            // Double-checked lazy creation of the shared c_2 instance: the second check inside the
            // lock stops two threads from each creating one.
            if (c_2.h == null) {
                synchronized (c_2.class) {
                    if (c_2.h == null) {
                        c_2.h = new c_2();
                    }
                }
            }
            c_2.h.d(new Event.SeekToAckReceived());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // no-op
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new client is built on every start, so the listeners registered in onConnected belong
        // to this client only.
        b_2.a_2 builder = new b_2.a_2(this);
        a_2<s_2.b_2> wearableApi = s_2.d;
        builder.f.put(wearableApi, null);
        builder.a.addAll(wearableApi.a().b());
        builder.l.add(this);
        builder.m.add(this);
        mGoogleApiClient = builder
                .a();
        // While an error resolution is pending, connecting is held off so a second resolution
        // dialog cannot be started.
        if (!mResolvingError) {
            mGoogleApiClient.b();
        }
    }

    @Override
    public void onStop() {
        // Unregistering happens only when the client is connected and no resolution is pending;
        // otherwise nothing was registered to remove.
        if (!mResolvingError && mGoogleApiClient != null && mGoogleApiClient.c()) {
            mGoogleApiClient.a();
            // Unregister this activity as a message listener
            mGoogleApiClient.d(new y_2(mGoogleApiClient, this));
        }
        super.onStop();
    }

    /**
     * Sends a wake up message to the passed in node ID.
     */
    private void sendMessageToHandset(String remoteNodeId) {
        // The wakeup message carries an empty payload, so the path alone is what the handset acts
        // on.
        s_2.a.a(mGoogleApiClient, remoteNodeId, "/wakeup", new byte[]{}).j(new e_2<l_2>() {
            @Override
            public void onResult(l_2 sendMessageResult) {
                Log.d(TAG, "wakeup messages sent " + sendMessageResult.c().toString());
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (mResolvingError) {
            // Already attempting to resolve an error.
            return;
        } else if (result.a()) {
            try {
                mResolvingError = true;
                result.c(this, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
                mGoogleApiClient.b();
            }
        } else {
            // An error that cannot be resolved clears the flag, so the next onStart tries to
            // connect again.
            mResolvingError = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReadyForContent() {
        // The round-screen check runs only once, and later launches reuse the stored value.
        if (!PrefUtils.isRoundDetected(this)) {
            PrefUtils.setRound(this, isRound());
        }
        setContentView(R.layout.activity_card_grid);

        mPager = (ViewPager) findViewById(R.id.fragment_container);
        // MainAdapter builds one page per entry in CHANNELS.
        mAdapter = new MainAdapter(getFragmentManager());
        mPager.setAdapter(mAdapter);

    }

    @Override
    public void sendBackwardCommand() {
        // Send the backward command to every connected node.
        s_2.b.a(mGoogleApiClient)
                .j(new e_2<o_2>() {
                    @Override
                    public void onResult(o_2 getConnectedNodesResult) {
                        for (n_2 node : getConnectedNodesResult.b()) {
                            s_2.a.a(mGoogleApiClient, node.getId(), "/backwardclicked", new byte[]{})
                                    .j(new e_2<l_2>() {
                                        @Override
                                        public void onResult(l_2 sendMessageResult) {
                                            // This log says forward even though it is the backward
                                            // callback.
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
        s_2.b.a(mGoogleApiClient)
                .j(new e_2<o_2>() {
                    @Override
                    public void onResult(o_2 getConnectedNodesResult) {
                        for (n_2 node : getConnectedNodesResult.b()) {
                            s_2.a.a(mGoogleApiClient, node.getId(), "/forwardclicked", new byte[]{})
                                    .j(new e_2<l_2>() {
                                        @Override
                                        public void onResult(l_2 sendMessageResult) {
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
        s_2.b.a(mGoogleApiClient)
                .j(new e_2<o_2>() {
                    @Override
                    public void onResult(o_2 getConnectedNodesResult) {
                        for (n_2 node : getConnectedNodesResult.b()) {
                            s_2.a.a(mGoogleApiClient, node.getId(),
                                    "/playclicked", new byte[]{}).j(new e_2<l_2>() {
                                @Override
                                public void onResult(l_2 sendMessageResult) {
                                    // The success check treats a status code of zero or below as
                                    // success.
                                    Log.d(TAG, "Send messgage success " + (sendMessageResult.c().b <= 0));
                                    Log.d(TAG, "Send messgage status : " + sendMessageResult.c().c);
                                    Log.d(TAG, "Send messgage status " + sendMessageResult.c().toString());
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void sendSeekToOrder(final int progress) {
        // Send the seek position to every connected node.
        s_2.b.a(mGoogleApiClient)
                .j(new e_2<o_2>() {
                    @Override
                    public void onResult(o_2 getConnectedNodesResult) {
                        for (n_2 node : getConnectedNodesResult.b()) {
                            // The progress is sent as a big-endian two's-complement byte array of
                            // minimal length, so 300 becomes the two bytes 0x01 0x2C and 0 becomes
                            // the single byte 0x00. The receiver has to decode it the same way.
                            final BigInteger bigInteger = BigInteger.valueOf(progress);
                            s_2.a.a(mGoogleApiClient, node.getId(), "/sendseekto", bigInteger.toByteArray())
                                    .j(new e_2<l_2>() {
                                        @Override
                                        public void onResult(l_2 sendMessageResult) {
                                            Log.d(TAG, "Progress sent to watch " + bigInteger.toString());
                                        }
                                    });
                        }
                    }
                });
    }

    public static class MainAdapter extends androidx.legacy.app.b_2 {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return CHANNELS.length;
        }

        @Override
        public Fragment getItem(int i) {
            // The index i always stays below CHANNELS.length because getCount returns that length,
            // and CHANNELS_TITLES must be at least as long.
            return EpisodeListFragment.newInstance(CHANNELS[i], CHANNELS_TITLES[i]);
        }
    }
}
