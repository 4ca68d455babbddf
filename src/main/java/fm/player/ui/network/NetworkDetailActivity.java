/*
 * Shows one podcast network as a scrolling list of sections, with the network id and an optional
 * parent channel title read from the launch intent. onCreate builds an NetworkDetailPresenter for
 * that id and registers as its view; the presenter then pushes sections, loading, errors and
 * follow state back through the NetworkDetailView methods, which forward them to
 * NetworkSectionsAdapter and NetworkSectionsListView. Close and follow taps come back from the
 * adapter as method references. The presenter mirrors the activity lifecycle (start, resume, stop,
 * destroy) and is dropped in onDestroy, so it must not be used after that.
 */
package fm.player.ui.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.catalogue2.LoadableListImpl;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivityNetworkDetailBinding;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackService;
import fm.player.ui.CastActivity;
import fm.player.ui.network.model.NetworkSection;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;

import java.util.List;

public class NetworkDetailActivity extends CastActivity implements OnRefreshListener, NetworkDetailView {

    private static final String TAG = "NetworkDetailActivity";
    private static final String ARG_NETWORK_ID = "fm.player.extra.NETWORK_ID";

    private NetworkDetailPresenter mPresenter;
    private NetworkSectionsAdapter mAdapter;
    private String mParentChannelTitle;

    NetworkSectionsListView mListView;
    FrameLayout mListContainer;

    private boolean mAnimateTransition = false;
    private boolean mReturnTransitionStarted = false;

    @Override
    public int getEdgeToEdgeContainerId() {
        return R.id.content;
    }

    @Override
    public boolean shouldAdjustForEdgeToEdge() {
        return true;
    }

    @Override
    public boolean shouldApplyEdgeToEdgePaddingTop() {
        return false;
    }

    /**
     * Order matters here: views are bound before afterViews touches mListContainer, and the
     * presenter exists before afterViews, because setupList hands mPresenter to the list view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWindowBackground(false);
        setContentView(R.layout.activity_network_detail);
        bindViews(ActivityNetworkDetailBinding.bind(getContentRoot()));

        // The isRegistered check keeps a second registration of the same instance from happening;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // A missing extra yields network id 0, which is passed to the presenter unchanged.
        long networkId = getIntent().getLongExtra(ARG_NETWORK_ID, 0);
        mPresenter = new NetworkDetailPresenter(networkId);
        mPresenter.setView(this);
        mPresenter.onCreate(this);

        afterViews();
    }

    private void bindViews(ActivityNetworkDetailBinding binding) {
        mListView = binding.networkSectionsList.getRoot();
        mListContainer = binding.listContainer;
    }

    /**
     * Receives a height from UiUtils.getStatusBarHeight and sets it as the list container's top
     * margin, so the list starts below the status bar.
     */
    private void applyListTopMargin(int topPadding) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mListContainer.getLayoutParams();
        params.topMargin = topPadding;
        mListContainer.setLayoutParams(params);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onFollowClick(View view) {
        mPresenter.onFollowClicked();
    }

    /**
     * Scrolling down shows the player and scrolling up hides it; called from the list's scroll
     * listener set up in setupList.
     */
    private void onScrollChanged(boolean scrollingDown) {
        if (scrollingDown) {
            showPlayer();
        } else {
            hidePlayer();
        }
    }

    private void afterViews() {
        mListContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(this));

        // The status-bar margin is only applied when a banner ad container is present.
        if (mBannerAdContainer != null) {
            mBannerAdContainer.setRemoveAdsButtonColor(Color.WHITE);
            UiUtils.getStatusBarHeight(this, this::applyListTopMargin);
        }

        Bundle extras = getIntent().getExtras();

        // The title must be stored before setupList runs, because the adapter receives
        // mParentChannelTitle in its constructor.
        if (extras == null || extras.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE") == null) {
            setUpButtonText(null);
        } else {
            mParentChannelTitle = extras.getString("fm.player.EXTRAS_ARG_CHANNEL_TITLE");
            setUpButtonText(mParentChannelTitle);
        }

        setupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mPresenter = null;

        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        // Resets the temporary played-episodes preference to the saved setting and the temporary
        // sort order to -1 before the presenter stops and super.onStop runs last.
        PrefUtils.setShowPlayedEpisodesTemp(this, Settings.getInstance(this).getShowPlayedEpisodes());
        PrefUtils.setPrefNotSubscribedSeriesSortOrderTemp(this, -1);

        showWindowBackground(false);

        mPresenter.onStop();

        super.onStop();
    }

    @Override
    public boolean screenIsSameAsPlayingEpisode() {
        return true;
    }

    /**
     * Ignores the requested color and always gives the action bar a transparent color.
     */
    @Override
    public void setActionBarColor(@ColorInt int color) {
        super.setActionBarColor(Color.TRANSPARENT);
    }

    private void setUpButtonText(String title) {
        mParentChannelTitle = title;

        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    /**
     * Wires scroll callbacks, the presenter, the swipe-to-refresh listener and a new adapter into
     * the list; reaching the bottom posts an event asking for the action bar to be shown.
     */
    private void setupList() {
        mListView.setOnScrollListener(new LoadableListImpl.OnScrollListener(){

            @Override
            public void onScrollDown() {
                onScrollChanged(true);
            }

            @Override
            public void onScrollUp() {
                onScrollChanged(false);
            }

            @Override
            public void onBottomReached() {
                EventBus.getDefault().post(new Events.ShowHideActionbarEvent(true));
            }

        });
        mListView.setPresenter(mPresenter);
        mListView.setCanShowError(false);
        mListView.setCanShowLoading(true);
        mListView.getSwipeRefreshLayout().setOnRefreshListener(this);

        mAdapter = new NetworkSectionsAdapter(mListView.getRecyclerView(), mParentChannelTitle, this::onCloseClick, this::onFollowClick);

        mListView.getRecyclerView().setAdapter(mAdapter);
    }

    /**
     * Builds the launch intent; the last playback state and episode id are added only when the
     * playback service and its playback state both exist.
     */
    public static void showNetwork(Context context, long networkId, String parentChannelTitle) {
        Intent i = new Intent(context, NetworkDetailActivity.class)
                .putExtra(ARG_NETWORK_ID, networkId)
                .putExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE", parentChannelTitle);
        if (PlaybackService.getInstance() != null && PlaybackService.getInstance().getPlaybackState() != null) {
            i.putExtra("EXTRA_LAST_PLAYBACK_PLAYER_STATE", PlaybackService.getInstance().getPlaybackState().playerState);
            i.putExtra("EXTRA_LAST_PLAYBACK_PLAYER_EPISODE_ID", PlaybackService.getInstance().getPlaybackState().episodeId());
        }

        context.startActivity(i);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Only a true value reaches the swipe-refresh indicator; false leaves it as it is.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mListView.mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        mListView.setError();
    }

    @Override
    public void showNetworkDetails(List<NetworkSection> parsedData) {
        mAdapter.setData(parsedData);
        mListContainer.setVisibility(View.VISIBLE);
        mListView.onDataLoaded();
    }

    @Override
    public void updateFollowButton(boolean subscribed) {
        mAdapter.updateFollowStatus(subscribed);
    }

    /**
     * Chooses the theme background when show is true and transparent otherwise; every call in this
     * class passes false.
     */
    private void showWindowBackground(boolean show) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(show ? new ColorDrawable(ActiveTheme.getBackgroundColor(this)) : new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
