/*
 * Shows the discover screen as a list of sections fed by a DiscoverPresenterRecommendationsEngine,
 * which is created in onCreate and attached in onCreateView. The presenter is started in
 * onViewCreated and released in onDestroyView. Sections arrive through setData, which ends any
 * refresh indicator, adjusts the gap below the hero section and rebuilds the footer.
 * Swipe-to-refresh and the EventBus event methods both call refreshItems on the presenter.
 * mIsRefreshing and a main-looper timeout handler keep the swipe indicator from staying on for
 * more than 10 seconds.
 */
package fm.player.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import kotlin.Unit;

import de.greenrobot.event.EventBus;

import com.torverel.trumpet.ui.icon.TrumpetIconView;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.catalogue2.LoadableListImpl;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.databinding.DiscoverFragmentBinding;
import fm.player.eventsbus.Events;
import fm.player.recommendationsengine.DiscoverPresenterRecommendationsEngine;
import fm.player.trumpet.TrumpetHelper;
import fm.player.ui.customviews.ToolbarBig;
import fm.player.ui.discover.DiscoverHelper;
import fm.player.ui.discover.DiscoverPresenterBase;
import fm.player.ui.discover.DiscoverSectionsListView;
import fm.player.ui.discover.DiscoverSectionsRecyclerAdapter;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.discover.models.DiscoverSectionHero;
import fm.player.ui.network.NetworksListActivity;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

import unnamed.ActivityChecks;
import unnamed.AdsHost;

public class DiscoverFragment extends Fragment implements OnRefreshListener {

    private static final String TAG = DiscoverFragment.class.getSimpleName();

    private static final String ARG_CHANNEL = "fm.player.extra.CHANNEL";
    private static final String ARG_CHANNEL_TITLE = "fm.player.extra.CHANNEL_TITLE";

    private DiscoverPresenterBase mPresenter;

    private DiscoverScrollListener mScrollListener;

    private DiscoverSectionsRecyclerAdapter mAdapter;

    private View mHeader;
    private View mFooter;
    private View mToolbarTrumpetButton;

    private boolean mIsRefreshing;
    private boolean mIsSmallScreen;
    private TrumpetIconView mTrumpetIconView;

    private boolean currentStateOfShowScore;
    private boolean prevStateOfShowScore;

    /**
     * Compared against PrefUtils.getScreenSizeInches, so the value is in inches.
     */
    public static final float SMALL_SCREEN_SIZE_THRESHOLD = 5.4f;
    private final Handler mRefreshIndicatorTimeoutHandler = new Handler(Looper.getMainLooper());

    DiscoverSectionsListView mListView;
    ToolbarBig mToolbar;
    View mSearchView;

    /**
     * Runs from onViewCreated, after bindViews has set mToolbar; buttons are added in the order
     * they appear. The trumpet button is added only when TrumpetHelper allows it, and otherwise
     * mToolbarTrumpetButton stays null.
     */
    private void afterViews() {
        mToolbar.addButton(R.string.discover_videos_button, (view) -> {
            openVideos(view);
        }, true);
        mToolbar.addButton(R.string.networks_title, (view) -> {
            openNetworks(view);
        }, true);
        mToolbar.addButton(R.string.search_tab_title_topics, (view) -> {
            openTopics(view);
        }, true);
        mToolbar.addButton(R.string.catalogue_trending, (view) -> {
            openTrending(view);
        }, true);

        if (TrumpetHelper.showTrumpetButtonOnDiscoverScreen(getContext())) {
            mTrumpetIconView = (TrumpetIconView) getLayoutInflater().inflate(R.layout.discover_trumpet_icon, null, false);
            mTrumpetIconView.setNotificationBadgeEnabled(true);

            mTrumpetIconView.setIconDrawableResource(R.drawable.ic_trumpet);
            mTrumpetIconView.setIconColor(ActiveTheme.getToolbarTextColor(getContext()));
            mTrumpetIconView.setNotificationDotDrawable(TrumpetHelper.getNotificationDot(getContext(), ActiveTheme.getToolbarTextColor(getContext())));

            // The two static methods are passed as style callbacks that adjust the icon's views;
            // each returns null as its Unit result.
            mTrumpetIconView.setNotificationDotStyle(DiscoverFragment::resetTopMargin);
            mTrumpetIconView.setIconStyle(DiscoverFragment::applyTrumpetIconStyle);

            mTrumpetIconView.setClickable(false);
            mTrumpetIconView.setBackground(null);

            mToolbarTrumpetButton = mToolbar.addButtonWithIconView(mTrumpetIconView, R.string.main_tab_discover, (view) -> {
                openTrumpet(view);
            }, true);
        }
    }

    /**
     * Wraps the search box click in DebouncingOnClickListener so that repeated quick taps call
     * searchClicked once.
     */
    private void bindViews(DiscoverFragmentBinding b) {
        mToolbar = b.toolbarBig.getRoot();
        mSearchView = b.searchBox;
        mListView = b.discoverSectionsList.getRoot();

        b.searchBox.setOnClickListener(DebouncingOnClickListener.wrap((view) -> {
            searchClicked(view);
        }));
    }

    /**
     * The small-screen path uses getChildAt, which indexes attached children rather than adapter
     * positions: with a header the third attached child is used (index 2), without one the second,
     * and that child is mapped back to an adapter position to find its section.
     */
    private void discoverShowUpdatingRecommendationsProgressBar(boolean show) {
        // on small screens the progress is shown in the section header, otherwise it is requested through an event
        if (mIsSmallScreen) {
            if (mListView != null && mListView.getRecyclerView() != null && mAdapter != null) {
                int firstVisibleViewPosition = mHeader != null ? 2 : 1;
                View v = mListView.getRecyclerView().getChildAt(firstVisibleViewPosition);
                if (v != null) {
                    int pos = mListView.getRecyclerView().getChildAdapterPosition(v);
                    DiscoverSection section = mAdapter.getSection(pos);
                    if (section != null && section.canShowUpdateProgressInSectionHeader()) {
                        View progressView = v.findViewById(R.id.update_progress);
                        if (progressView != null) {
                            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        } else {
            EventBus.getDefault().post(new Events.DiscoverShowUpdatingRecommendationsProgressBar(show));
        }
    }

    private void openNetworks(View view) {
        startActivity(new Intent(getContext(), NetworksListActivity.class));
    }

    private void openVideos(View view) {
        FA.discoverVideosOpened(getContext());
        DiscoverHelper.openVideoChannel(getContext());
    }

    private void openTopics(View view) {
        FA.discoverTopicsOpened(getContext());
        DiscoverPresenterBase.openTopics(getContext());
    }

    private void openTrending(View view) {
        FA.discoverTrendingOpened(getContext());
        DiscoverPresenterBase.openTrendingChannel(getContext(), getString(R.string.catalogue_trending));
    }

    private void openTrumpet(View view) {
        FA.discoverTrumpetButtonClicked();
        AdsHost.getInstance();
        AdsHost.showNewsfeed(getActivity(), "home");
        AdsHost.getInstance().clearNotificationsBadge();
    }

    private void searchClicked(View view) {
        openSearch();
    }

    public static DiscoverFragment newInstance(Uri channel, String channelTitle) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHANNEL, channel);
        args.putString(ARG_CHANNEL_TITLE, channelTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public String getChannelId() {
        return "-6";
    }

    /**
     * If the activity does not implement DiscoverScrollListener, the cast fails and
     * ActivityChecks.require throws a ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mScrollListener = (DiscoverScrollListener) activity;
        } catch (ClassCastException e) {
            ActivityChecks.require(activity, " must implement EpisodesSeriesScrollListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // k(this) is called only when e(this) returns false, so repeated onCreate calls do not
        // register twice; onDestroy calls n(this).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new DiscoverPresenterRecommendationsEngine(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters on the root element of
        // discover_fragment are not applied by the inflater.
        View view = inflater.inflate(R.layout.discover_fragment, null);

        bindViews(DiscoverFragmentBinding.bind(view));

        // Small screen means 5.4 inches or less and the is_h740dp_config resource is false; this
        // decides where the update progress is shown.
        mIsSmallScreen = PrefUtils.getScreenSizeInches(getContext()) <= SMALL_SCREEN_SIZE_THRESHOLD
                         && !getResources().getBoolean(R.bool.is_h740dp_config);

        mListView.setOnScrollListener(new LoadableListImpl.OnScrollListener() {
            @Override
            public void onScrollDown() {
                mScrollListener.onScrollChanged(true);
            }

            @Override
            public void onScrollUp() {
                mScrollListener.onScrollChanged(false);
            }

            @Override
            public void onBottomReached() {
                mScrollListener.onBottomReached();
                showHideActionbar(true);
            }
        });
        mListView.setPresenter(mPresenter);
        mListView.setCanShowError(false);
        mListView.setCanShowLoading(false);

        mListView.getSwipeRefreshLayout().setOnRefreshListener(this);

        int listTopPadding = getResources().getDimensionPixelSize(R.dimen.discover_list_top_padding);
        int swipeTopOffsetExtra = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_top_offset_extra);
        // Moves the refresh spinner below the overlaid top area: for example, at a density where
        // 60 dp is 120 px and with an extra offset of 0, the spinner ends at 120 px.
        int swipeTopOffset = swipeTopOffsetExtra + UiUtils.dpToPx(getContext(), 60);
        mListView.getSwipeRefreshLayout().setProgressViewOffset(true, 0, swipeTopOffset);

        // An empty FrameLayout whose height equals the list top padding acts as the first adapter
        // row, pushing the sections down.
        mHeader = new FrameLayout(getContext());
        mHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listTopPadding));

        mFooter = new FrameLayout(getContext());
        setupFooterView();

        mAdapter = new DiscoverSectionsRecyclerAdapter(getContext());
        mAdapter.setHasStableIds(true);
        mAdapter.setRecyclerView(mListView.getRecyclerView());
        mAdapter.setHeaderView(mHeader);
        mListView.getRecyclerView().setAdapter(mAdapter);

        // Set after the adapter is attached, so the presenter's view already has a working list
        // when it starts delivering data.
        mPresenter.setView(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before afterViews; onResume compares against it and only updates it.
        prevStateOfShowScore = PrefUtils.isShowScores(getContext());

        afterViews();

        mPresenter.onViewCreated();
    }

    @Override
    public void onDestroy() {
        // onDestroyView runs before this in the fragment lifecycle, so mPresenter is still
        // non-null when onDestroyView calls it.
        mPresenter = null;
        mRefreshIndicatorTimeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        mPresenter.setView(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the indicator and cancels the pending timeout before the screen leaves.
        setIsRefreshing(false);
        mPresenter.onPause();
        EventBus.getDefault().post(new Events.DiscoverScreenPaused());
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        currentStateOfShowScore = PrefUtils.isShowScores(getContext());

        if (prevStateOfShowScore != currentStateOfShowScore) {
            prevStateOfShowScore = currentStateOfShowScore;
        }
        // The adapter is redrawn on every resume, whether or not the show-scores preference
        // changed.
        mAdapter.notifyDataSetChanged();
        if (mTrumpetIconView != null) {
            mTrumpetIconView.refresh();
        }
        EventBus.getDefault().post(new Events.DiscoverScreenResumed());
    }

    private void showHideActionbar(boolean hide) {
        EventBus.getDefault().post(new Events.ShowHideActionbarEvent(hide));
    }

    @Override
    public void onRefresh() {
        // Hero auto-scroll is paused with true here; setData sends false to resume it.
        EventBus.getDefault().post(new Events.DiscoverHeroPauseResumeAutoScroll(true));
        setIsRefreshing(true);
        if (mPresenter != null) {
            mPresenter.refreshItems(true);
        }
    }

    private static Unit resetTopMargin(View root) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        lp.topMargin = 0;
        lp.setMarginEnd(0);
        return null;
    }

    /**
     * Sizes the icon to 21 dp high at its natural width, with 1 dp top and bottom margins and a 4
     * dp end margin, centered vertically at the start.
     */
    private static Unit applyTrumpetIconStyle(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        lp.height = UiUtils.dpToPx(imageView.getContext(), 21);
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;

        lp.topMargin = UiUtils.dpToPx(imageView.getContext(), 1);
        lp.bottomMargin = UiUtils.dpToPx(imageView.getContext(), 1);

        lp.setMarginEnd(UiUtils.dpToPx(imageView.getContext(), 4));

        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return null;
    }

    /**
     * Acts only on a real change of state; each change removes any pending timeout. A start posts
     * a new one that, after 10000 ms, calls discoverShowUpdatingRecommendationsProgressBar(true)
     * and then turns refreshing off.
     */
    private void setIsRefreshing(boolean isRefreshing) {
        if (mIsRefreshing != isRefreshing) {
            mIsRefreshing = isRefreshing;

            mRefreshIndicatorTimeoutHandler.removeCallbacksAndMessages(null);
            if (isRefreshing) {
                // to make sure that there aren't just non-ending discover refresh indicators for some reason - remove them after 10s of refresh
                mRefreshIndicatorTimeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        discoverShowUpdatingRecommendationsProgressBar(true);
                        setIsRefreshing(false);
                    }
                }, 10000);
            }

            if (mListView != null && mListView.getSwipeRefreshLayout() != null) {
                mListView.getSwipeRefreshLayout().setRefreshing(isRefreshing);
            }
        }
    }

    public void setData(ArrayList<DiscoverSection> sections) {
        setIsRefreshing(false);
        discoverShowUpdatingRecommendationsProgressBar(false);
        EventBus.getDefault().post(new Events.DiscoverHeroPauseResumeAutoScroll(false));

        // Only lists with more than one section get the footer and the hero gap adjustment. For
        // example, [A, Hero, B] gives B the smaller top gap, while a hero in last place changes
        // nothing; the loop stops at the first hero either way.
        boolean smallerTopGap = false;
        if (sections != null && sections.size() > 1) {
            smallerTopGap = true;
            int size = sections.size();
            int position = 0;
            for (DiscoverSection s : sections) {
                if (s instanceof DiscoverSectionHero) {
                    if (position + 1 < size) {
                        DiscoverSection sectionBelowHero = sections.get(position + 1);
                        sectionBelowHero.setSmallerTopGap(true);

                        int smallerGapSize = getResources().getDimensionPixelSize(R.dimen.discover_section_title_container_padding_top_small);
                        sectionBelowHero.setSmallerTopGapSize(smallerGapSize);
                    }
                    break;
                }

                position++;
            }
        }

        // The footer is removed before the new data goes in and added back only when smallerTopGap
        // is set, so an empty, null or single-section list ends up without a footer.
        mAdapter.setFooterView(null);

        mAdapter.setData(sections);

        if (smallerTopGap) {
            mAdapter.setFooterView(mFooter);
        }

        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            mListView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    private void setupFooterView() {
        if (mFooter != null) {
            // Footer height is episodes_list_bottom_gap_extra plus the concise player container
            // height plus the bottom navigation height, so the last section can scroll clear of
            // both bars.
            int bottomGap = getResources().getDimensionPixelSize(R.dimen.concise_player_fake_container_height) + UiUtils.getBottomNavigationHeight(getContext()) ;
            int extraBottomSpace = getResources().getDimensionPixelSize(R.dimen.episodes_list_bottom_gap_extra) + bottomGap;
            mFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, extraBottomSpace));
        }
    }

    public void openSearch() {
        Intent intent = SearchActivity.newInstance(getContext(), true);
        // NEW_TASK is added because the activity is started from getContext() rather than through
        // the fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Refreshes without setIsRefreshing, so no swipe indicator or timeout is started on this path.
     */
    public void onEvent(Events.RefreshDiscoverView event) {
        if (mPresenter != null) {
            mPresenter.refreshItems(true);
        }
    }

    /**
     * Recomputes the footer height, hides the trumpet button when it is no longer allowed, and
     * calls refreshItems(false) when the carousel is no longer allowed.
     */
    public void onEventMainThread(Events.PremiumPlanPurchased event) {
        setupFooterView();

        if (!TrumpetHelper.showTrumpetButtonOnDiscoverScreen(getContext()) && mToolbarTrumpetButton != null) {
            mToolbarTrumpetButton.setVisibility(View.GONE);
        }

        if (!TrumpetHelper.showTrumpetCarouselOnDiscoverScreen(getContext()) && mPresenter != null) {
            mPresenter.refreshItems(false);
        }
    }

    public void onEventMainThread(Events.EpisodeStateChanged event) {
        if (mAdapter != null) {
            mAdapter.updateEpisodeDownloadState(event.episodeId, event.state);
        }
    }

    public void onEventMainThread(Events.HideAds event) {
        setupFooterView();
    }

    /**
     * Must be implemented by the host activity, as checked in onAttach; onScrollChanged receives
     * true for a downward scroll and false for an upward one.
     */
    public interface DiscoverScrollListener {

        void onScrollChanged(boolean down);

        void onBottomReached();
    }
}
