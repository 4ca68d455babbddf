/*
 * Shows on the watch a list of one channel's episodes, which the handset sends over the Wearable
 * Data Layer, and lets a tap ask the handset to play one. onStart builds and connects a
 * GoogleApiClient. onConnected registers the data and message listeners and calls getEpisodes,
 * which messages each connected node to request the list. Episodes arrive as data items whose path
 * ends in add_to_list and are gathered into mEpisodes, the list the adapter built in afterViews
 * reads, while a matching /noepisodes/ message switches to the empty state. onPause drops work
 * queued on mHandler, and onStop removes the listeners and disconnects.
 */
package fm.player;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import de.greenrobot.event.EventBus;

import fm.player.episode.EpisodeCardAdapter;
import fm.player.episode.WearEpisode;
import fm.player.eventbus.Event;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpisodeListFragment extends Fragment implements AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener,
        MessageApi.MessageListener {

    private static final String TAG = "EpisodeListFragment";

    private ListView mListViewEpisodes;
    private EpisodeCardAdapter episodesAdapter;
    private View mEmptyText;
    private View mLoading;
    private SwipeRefreshLayout mSwipeEmpty;
    private SwipeRefreshLayout mSwipeList;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Bound to the looper of the thread that creates the fragment. Spinner resets, delayed list
     * requests and episode view updates are all queued here, so clearing it in onPause cancels
     * every one of them together.
     */
    private Handler mHandler = new Handler();
    private View mRoot;
    private View mEmpty;
    /**
     * Backing list shared with episodesAdapter. It is changed only inside runnables posted to the
     * main looper from onDataChanged, and it is kept sorted by WearEpisode's natural order after
     * each add.
     */
    private ArrayList<WearEpisode> mEpisodes = new ArrayList<WearEpisode>();
    /**
     * Read from the arguments in onCreate. Incoming data items and messages are compared with its
     * string form so that other channels' episodes are ignored, and it forms the suffix of the
     * list request path.
     */
    private Uri mChannelUri;
    private String mChannelTitle;

    /**
     * Shared by both swipe containers. When the adapter has no rows it first switches to the empty
     * container with the loading indicator. It then requests the list again and shows both
     * spinners, which are turned off after 4000 ms whether or not any episode has arrived.
     */
    SwipeRefreshLayout.OnRefreshListener mSwipeListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (episodesAdapter == null || episodesAdapter.getCount() <= 0) {
                boolean reload = (episodesAdapter.getCount() <= 0);
                mEmpty.setVisibility(reload ? View.VISIBLE : View.GONE);
                mSwipeEmpty.setVisibility(reload ? View.VISIBLE : View.GONE);
                mListViewEpisodes.setVisibility(reload ? View.GONE : View.VISIBLE);
                mSwipeList.setVisibility(reload ? View.GONE : View.VISIBLE);
                mEmptyText.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
            }

            getEpisodes();
            mSwipeList.setRefreshing(true);
            mSwipeEmpty.setRefreshing(true);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeList.setRefreshing(false);
                    mSwipeEmpty.setRefreshing(false);
                }
            }, 4000);
        }
    };
    /**
     * Transaction id of the batch now shown, starting at 0. An episode carrying a different id
     * empties mEpisodes before it is added, so a new batch from the handset replaces the old list
     * instead of merging with it.
     */
    private long mTransactionId = 0;


    @Override
    public void onConnected(Bundle bundle) {
        // listen for data and message events from the handset
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        Wearable.MessageApi.addListener(mGoogleApiClient, this);
        // The listeners are registered before the list is requested, so replies that arrive after
        // the request reach onDataChanged and onMessageReceived.
        getEpisodes();
    }

    /**
     * Runs off the main thread. Episodes are added to the list on the main thread, and view
     * changes are posted to mHandler.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        printThreadInfo("onDataChanged");
        // Frozen copies are collected first because the buffer's items are valid only during this
        // callback, while the episode handling below runs later on the main looper.
        ArrayList events = new ArrayList();
        for (DataEvent dataEvent : dataEvents) {
            events.add(dataEvent.freeze()); // freeze the events
        }

        for (DataEvent event : (ArrayList<DataEvent>) events) {

            Log.v(TAG, "onDataChanged " + event.getDataItem().getUri().getPath());

            int eventType = event.getType();
            // 1: data item changed
            if (eventType == 1) {
                // The last path segment selects the action: add_to_list carries one list episode
                // and now_playing carries the handset's current episode. Other paths, and events
                // of any other type, are only logged.
                List segments = event.getDataItem().getUri().getPathSegments();
                Log.d(TAG, " mUri Segment  : " + (String) segments.get(segments.size() - 1));

                if (((String) segments.get(segments.size() - 1)).equals("add_to_list")) {

                    DataItem dataItem = event.getDataItem();
                    if (dataItem == null) {
                        throw new IllegalStateException("provided dataItem is null");
                    }
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    final WearEpisode episode = new WearEpisode();
                    episode.setFromDataMap(dataMapItem.getDataMap());
                    Log.v(TAG, "received episode: " + episode.episodeTitle);

                    String channelUri = dataMapItem.getDataMap().getString("channel_uri");
                    // Only episodes whose channel_uri equals this fragment's channel URI are
                    // added; all others are logged and dropped.
                    if (mChannelUri.toString().equals(channelUri)) {
                        // The list is changed on the main looper, the same thread from which the
                        // adapter reads it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                        // Example: while batch 5 is shown, an episode with transactionId 6 empties
                        // the list, and then it and the later batch-6 episodes fill the list
                        // again.
                        if (mTransactionId != episode.transactionId) {
                            mTransactionId = episode.transactionId;
                            mEpisodes.clear();
                            Log.v(TAG, "received episode clear ");
                        }

                        // contains relies on WearEpisode.equals, so a repeated delivery of an
                        // equal episode is not added a second time. Sorting after each add keeps
                        // the list in compareTo order while items arrive one by one.
                        if (!mEpisodes.contains(episode)) {
                            Log.v(TAG, "received episode add position: " + episode.position +" "+ episode.episodeTitle);

                            mEpisodes.add(episode);
                            Collections.sort(mEpisodes);


                            // Posted to mHandler so that onPause cancels it along with the other
                            // pending work. The null check covers an episode that arrives before
                            // onCreateView has built the adapter.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (episodesAdapter != null) {

                                        // Loading stops once an episode arrives, and the empty
                                        // view, if it is shown, now displays its text instead.
                                        mEmptyText.setVisibility(View.VISIBLE);
                                        mLoading.setVisibility(View.GONE);

                                        episodesAdapter.notifyDataSetChanged();
                                        mListViewEpisodes.invalidate();

                                        // reload is true only when the adapter has no rows. In
                                        // that case the empty container is shown and the list
                                        // container hidden, and otherwise the reverse, the same
                                        // rule afterViews applies.
                                        boolean reload = episodesAdapter.getCount() <= 0;
                                        mEmpty.setVisibility(reload ? View.VISIBLE : View.GONE);
                                        mSwipeEmpty.setVisibility(reload ? View.VISIBLE : View.GONE);

                                        mListViewEpisodes.setVisibility(reload ? View.GONE : View.VISIBLE);
                                        mSwipeList.setVisibility(reload ? View.GONE : View.VISIBLE);
                                    }
                                }
                            });
                        }
                            }
                        });
                    }

                    Log.d(TAG, " need to add episode to the list  channel uri " + channelUri + " title " + episode.episodeTitle);

                } else if (((String) segments.get(segments.size() - 1)).equals("now_playing")) {
                    Log.d(TAG, "Need to send playing now episode");

                    DataItem dataItem = event.getDataItem();
                    if (dataItem == null) {
                        throw new IllegalStateException("provided dataItem is null");
                    }
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    WearEpisode episode = new WearEpisode();
                    episode.setFromDataMap(dataMapItem.getDataMap());
                    // The now-playing episode is not shown in this list. It is handed to EventBus
                    // subscribers as a PlayingNowEpisodeReceived event, posted from this
                    // callback's thread.
                    EventBus.getDefault().post(new Event.PlayingNowEpisodeReceived(episode));
                }


            } else {
                event.getType();
            }
        }

    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        printThreadInfo("onMessageReceived");

        Log.v(TAG, "onMessageReceived " + messageEvent.getPath());


        String path = messageEvent.getPath();
        // A path of /noepisodes/ followed by this fragment's channel URI switches to the empty
        // state, with its text shown and loading hidden. For example, /noepisodes/X acts only when
        // X equals mChannelUri.toString().
        if (path.startsWith("/noepisodes/")) {

            String channelUri = path.replace("/noepisodes/", "");
            if (mChannelUri.toString().equals(channelUri)) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEmpty.setVisibility(View.VISIBLE);
                        mSwipeEmpty.setVisibility(View.VISIBLE);

                        mEmptyText.setVisibility(View.VISIBLE);
                        mLoading.setVisibility(View.GONE);

                        mListViewEpisodes.setVisibility(View.GONE);
                        mSwipeList.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // register the Wearable API and this fragment's connection callbacks
        GoogleApiClient client = new GoogleApiClient.Builder(getActivity())
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Stored before connect so that onConnected, the message senders and onStop all use the
        // same client. A new client is built on every start.
        mGoogleApiClient = client;
        client.connect();


        printThreadInfo("onStart");

    }

    /**
     * Listeners are removed only while the client is connected. The client is disconnected
     * even if it is still connecting.
     */
    @Override
    public void onStop() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                Wearable.DataApi.removeListener(mGoogleApiClient, this);
                Wearable.MessageApi.removeListener(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 40 dp at density
     * 1.34 gives 53.6 + 0.5 = 54.1, which becomes 54.
     */
    private static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Use this instead of the constructor. The channel URI and title travel in the arguments
     * Bundle, which onCreate reads back under the same keys, so they are kept when the fragment is
     * recreated.
     */
    public static EpisodeListFragment newInstance(Uri uri, String channelTitle) {
        EpisodeListFragment fragment = new EpisodeListFragment();
        Bundle args = new Bundle();
        args.putParcelable("channelUri", uri);
        args.putString("channelTitle", channelTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has no body, so the thread-tracing calls throughout this class do nothing.
     */
    private void printThreadInfo(String prefix) {
    }

    /**
     * noteId receives a node id from getEpisodes. After 2000 ms on mHandler it asks that node for
     * this channel's list, using an empty payload and the path /getepisodelist/ plus the channel
     * URI. The result is only logged, and the send never happens if onPause clears mHandler first.
     */
    private void sendMessageToHandset(final String noteId) {
        printThreadInfo("sendMessageToHandset");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Wearable.MessageApi.sendMessage(mGoogleApiClient, noteId, "/getepisodelist/" + mChannelUri.toString(), new byte[0]).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {

                    @Override
                    public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                        Log.d(TAG, "Get List messages sent " + sendMessageResult.getStatus().toString());
                    }
                });

            }
        }, 2000);

    }

    /**
     * Binds mEpisodes to a new adapter and sets the starting empty-or-list visibility. It must run
     * after onCreateView has looked up the views, because every view field it touches is assigned
     * there.
     */
    public void afterViews() {
        episodesAdapter = new EpisodeCardAdapter(getActivity(), mEpisodes);
        mListViewEpisodes.setAdapter(episodesAdapter);
        mListViewEpisodes.setOnItemClickListener(this);

        episodesAdapter.notifyDataSetChanged();
        boolean reload = episodesAdapter.getCount() <= 0;
        mEmpty.setVisibility(reload ? View.VISIBLE : View.GONE);
        mSwipeEmpty.setVisibility(reload ? View.VISIBLE : View.GONE);

        mListViewEpisodes.setVisibility(reload ? View.GONE : View.VISIBLE);
        mSwipeList.setVisibility(reload ? View.GONE : View.VISIBLE);
        mSwipeList.setOnRefreshListener(mSwipeListener);
        mSwipeEmpty.setOnRefreshListener(mSwipeListener);

        printThreadInfo("afterViews");
    }

    /**
     * Queries the connected nodes asynchronously and queues a delayed list request for each node.
     * When no node is connected, nothing is sent.
     */
    public void getEpisodes() {

        printThreadInfo("getEpisodes");
        Wearable.NodeApi.getConnectedNodes(this.mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult result) {

                for (Node node : result.getNodes()) {
                    EpisodeListFragment.this.sendMessageToHandset(node.getId());
                }
            }
        });

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to come from newInstance, and these keys must match the ones
        // written there.
        mChannelUri = getArguments().getParcelable("channelUri");
        mChannelTitle = getArguments().getString("channelTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.card_list_episode, container, false);
        mEmpty = mRoot.findViewById(R.id.empty);

        // The loading indicator and the empty text both live inside the empty container, so they
        // are seen only while that container is visible.
        mLoading = mEmpty.findViewById(R.id.loading);
        mEmptyText = mEmpty.findViewById(R.id.empty_text);
        mSwipeEmpty = (SwipeRefreshLayout) mRoot.findViewById(R.id.swipe_empty_container);
        mSwipeList = (SwipeRefreshLayout) mRoot.findViewById(R.id.swipe_list_container);

        // colors for the progress bar
        mSwipeEmpty.setColorSchemeResources(R.color.primary_color_1,
                R.color.primary_color_2,
                R.color.complementary_1,
                R.color.complementary_2);
        mSwipeList.setColorSchemeResources(R.color.primary_color_1,
                R.color.primary_color_2,
                R.color.complementary_1,
                R.color.complementary_2);

        // set the distance to trigger the refresh higher
        mSwipeEmpty.setDistanceToTriggerSync(dpToPx(getActivity(), 40));
        mSwipeList.setDistanceToTriggerSync(dpToPx(getActivity(), 40));

        // Starts in the loading state. The first episode or a matching /noepisodes/ message
        // switches it to the text.
        mEmptyText.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        TextView emptyTitle = (TextView) mEmpty.findViewById(R.id.empty_title);
        emptyTitle.setText(mChannelTitle);


        // Uses the round flag stored by PrefUtils rather than the window insets, so the value is
        // false until setRound has been called somewhere.
        boolean round = PrefUtils.isRound(getActivity());
        int padding = getResources().getDimensionPixelSize(round ? R.dimen.list_header_round_ver_padding : R.dimen.list_header_square_ver_padding);
        emptyTitle.setPadding(0, padding, 0, padding);

        mListViewEpisodes = (ListView) mRoot.findViewById(R.id.lv_card_episode_list);

        ViewGroup headerLayout = (ViewGroup) inflater.inflate(R.layout.list_header, null, false);
        TextView listTitle = (TextView) headerLayout.findViewById(R.id.list_title);
        listTitle.setText(mChannelTitle);
        listTitle.setPadding(0, padding, 0, padding);

        // The header cannot be selected and takes position 0, so adapter row n appears at list
        // position n + 1, which onItemClick relies on.
        mListViewEpisodes.addHeaderView(headerLayout, null, false);

        if (round) {// Add footer to fit the page properly while scrolling if round
            View footerView = new View(getActivity());
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.list_round_footer_height)));
            mListViewEpisodes.addFooterView(footerView, null, false);
        }

        afterViews();
        return mRoot;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the channel-title header. getItemAtPosition accounts for that header, so
        // position 1 yields the first episode.
        if (position == 0) {
            return;
        }

        WearEpisode episode = (WearEpisode) parent.getItemAtPosition(position);

        Log.d(TAG, "Sending episode play oreder" + episode.episodeTitle + " " + episode.id);

        sendPlayEpisodeOrder(episode.id, episode.channelUri);

    }

    @Override
    public void onPause() {
        // Removes everything pending on mHandler: spinner resets, delayed list requests and queued
        // view updates. Runnables posted to the main looper through a separate Handler in
        // onDataChanged are not affected.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    public void onPeerConnected(Node node) {
        Log.v(TAG, "Google api client onPeerConnected: " + node.getId());
    }

    public void onPeerDisconnected(Node node) {
        Log.v(TAG, "Google api client onPeerDisconnected: " + node.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Sends each connected node a message whose path is /playepisode followed directly by the
     * channel URL. The payload is the episode id as BigInteger's minimal big-endian
     * two's-complement bytes; for example, id 300 becomes the two bytes 0x01 0x2C.
     */
    public void sendPlayEpisodeOrder(final long episodeId, final String episodeChannelUrl) {


        Wearable.NodeApi.getConnectedNodes(this.mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult result) {

                for (Node node : result.getNodes()) {
                    BigInteger bigInteger = BigInteger.valueOf(episodeId);

                    Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "/playepisode" + episodeChannelUrl, bigInteger.toByteArray()).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {

                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                            Log.d(TAG, "Play episode sent  for id " + episodeId);
                        }

                    });
                }
            }
        });

    }



}
