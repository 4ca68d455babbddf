/*
 * Shows one channel's episode list and keeps it in step with settings, network state and data
 * caches. It serves several modes: ordinary channels, playlists (optionally drag-reorderable),
 * downloads, subscription categories with a series carousel header, and a ZenDen sound playlist.
 * setupAdapter picks the adapter and starts either a content loader or the ZenDen presenter.
 * Event-bus handlers then rebuild the adapter, refresh it or restart loaders. In subscription
 * categories the adapter's content updates stay paused until both the episode and series caches
 * for the current channel are ready. The series are then ordered on a worker thread and applied on
 * the main thread, and only then does notifyAllContentLoaded unpause the list and allow the
 * spinner to hide.
 */
package fm.player.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import fm.player.R;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.SubscriptionsEpisodesCache;
import fm.player.data.providers.SubscriptionsSeriesCache;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.adapters.EpisodesMultiSelectionAdapter;
import fm.player.ui.settings.display.DisplaySettingsActivity;
import fm.player.ui.subscriptions.OrderHybridMode;
import fm.player.ui.subscriptions.SubscriptionsHybridModeSeriesCarouselView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.zenden.ZenDenPresenter;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.views.ZenDenListAdapter;

import java.util.Objects;

import java.util.ArrayList;


/**
 * Also registered as a list scroll listener; the adapter type is left as BaseAdapter because the
 * concrete adapter is either EpisodesAdapter or ZenDenListAdapter depending on the channel.
 */
public class EpisodesFragment extends EpisodesSeriesFragment<BaseAdapter> implements
        AbsListView.OnScrollListener {

    private static final String TAG = "EpisodesFragment";
    /**
     * Empty-state view that setEmptyView moves out of the empty view into the list header; it is
     * cached because once moved, mEmptyView.findViewById can no longer find it.
     */
    private View mEmptyContent;
    /**
     * Cached result of isReorderAllowed, compared with a fresh call to detect that a sort-order
     * change requires a full adapter rebuild.
     */
    protected boolean mIsReorderAllowed;
    /**
     * Last seen swipe setting; a difference from the current setting triggers setupAdapter in
     * onResume and the swipe event handler.
     */
    private boolean mEpisodeSwipingEnabled;
    /**
     * 1 while reordering is allowed, otherwise the episodes_columns resource value; updateAdapter
     * rebuilds the adapter when this changes.
     */
    private int mColumnsCount;
    /**
     * Recreated on every setupAdapter call and handed to the EpisodesAdapter, so it always belongs
     * to the current adapter.
     */
    private EpisodesMultiSelectionAdapter multiSelectionAdapter;
    /**
     * Carousel header; non-null only for subscription channels, and its presence is what switches
     * on the wait-for-series logic.
     */
    private SubscriptionsHybridModeSeriesCarouselView mSubscriptionsHybridModeSeriesCarouselView;
    /**
     * Created lazily on the first ZenDen load and released in onDestroyView.
     */
    private ZenDenPresenter mZenDenPresenter;
    /**
     * Set when the subscription category changes so the next finished load rebuilds the adapter
     * before the new cursor is delivered.
     */
    protected boolean mPlaylistOrCategoryChanged;
    /**
     * Copy of the last unsorted series list sent for ordering; an equal incoming list skips
     * reordering and just shows the carousel again.
     */
    private ArrayList<Series> mHybridModeSeriesCarouselData;

    /**
     * Arguments go into a Bundle so they survive the framework re-creating the fragment;
     * isHomeScreen and tabsVisible are stored as padding flags.
     */
    public static EpisodesFragment newInstance(Uri channelUri, String channelTitle,
                                               boolean isCustomSubscriptionChannel,
                                               boolean isHomeScreen,
                                               boolean tabsVisible) {
        EpisodesFragment fragment = new EpisodesFragment();
        Bundle args = new Bundle();
        args.putParcelable("fm.player.extra.CHANNEL", channelUri);
        args.putString("fm.player.extra.CHANNEL_TITLE", channelTitle);
        args.putBoolean("fm.player.extra.ARG_IS_CUSTOM_SUBSCRIPTION_CHANNEL", isCustomSubscriptionChannel);
        args.putBoolean("ARG_ACTIONBAR_PADDING", isHomeScreen);
        args.putBoolean("ARG_TABS_PADDING", tabsVisible);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called on the main thread once background ordering finishes. The channel id check drops
     * stale results, for example ordering begun for category A that completes after the user
     * switched to category B. Showing the data also unpauses the adapter through
     * notifyAllContentLoaded.
     */
    public static void applySeriesCarouselData(EpisodesFragment fragment, String channelId, ArrayList resultSeries) {
        if (channelId.equals(fragment.getChannelId())) {
            if (fragment.mSubscriptionsHybridModeSeriesCarouselView != null) {
                fragment.mSubscriptionsHybridModeSeriesCarouselView.setVisibility(View.VISIBLE);
                fragment.mSubscriptionsHybridModeSeriesCarouselView.setData(resultSeries);
                fragment.notifyAllContentLoaded();
            }
        }
    }

    /**
     * Static entry used by the ZenDen presenter callback so the lambda only forwards the result to
     * zenDenListLoaded.
     */
    public static void applyZenDenSounds(EpisodesFragment fragment, ArrayList resultSounds) {
        fragment.zenDenListLoaded(resultSounds);
    }

    @Override
    public void addHeaderViews(LinearLayout headerContainer) {
        super.addHeaderViews(headerContainer);

        // Only subscription channels get the carousel. It is inflated without attaching and then
        // added, so it belongs to the header container.
        if (mIsCustomSubscriptionChannel) {
            mSubscriptionsHybridModeSeriesCarouselView = (SubscriptionsHybridModeSeriesCarouselView) LayoutInflater.from(getContext())
                    .inflate(R.layout.subscriptions_series_carousel, headerContainer, false);

            headerContainer.addView(mSubscriptionsHybridModeSeriesCarouselView);

            mSubscriptionsHybridModeSeriesCarouselView.setListView(getListView());
            // Kept hidden until setSeriesCarouselData has series to show, so an empty carousel
            // never flashes.
            mSubscriptionsHybridModeSeriesCarouselView.setVisibility(View.GONE);

            // Episodes and series may already be cached before the header exists, so the carousel
            // is filled right away instead of waiting for the next event.
            channelContentLoaded("addHeaderViews");
        }
    }

    @Override
    public void setListShown(boolean shown, boolean animate) {
        super.setListShown(shown, animate);

        // An instant show means real content is displayed, so any empty-state text placed in the
        // header is hidden again.
        if (shown && !animate) {
            if (mEmptyContent != null) {
                mEmptyContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setEmptyView() {
        super.setEmptyView();

        boolean showDownloadedOnlyWarning = false;

        // Example: the "downloaded only on mobile data" setting is on and the device is on a
        // mobile network, so the warning variant is shown even if the plain downloaded-only
        // preference is off.
        if (Settings.getInstance(getActivity()).isShowDownloadedOnlyWhileOn3G4G() &&
                DeviceAndNetworkUtils.isOnMobile(getContext())) {
            showDownloadedOnlyWarning = true;
        }

        // Only subscription channels get the downloaded-only empty screen; if both conditions
        // hold, the mobile-data warning text wins.
        if ((mIsCustomSubscriptionChannel) &&
                (PrefUtils.isShowDownloadedOnly(getActivity()) || showDownloadedOnlyWarning)) {

            TextView title = (TextView) mEmptyView.findViewById(R.id.empty_screen_title);
            TextView subtitle = (TextView) mEmptyView.findViewById(R.id.empty_screen_subtitle);
            ImageView image = (ImageView) mEmptyView.findViewById(R.id.empty_screen_image);

            if (mEmptyView.findViewById(R.id.empty_content) != null)
                mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
            mEmptyView.findViewById(R.id.empty_content_with_image).setVisibility(View.VISIBLE);

            image.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_downlaoded_only));

            title.setText(
                    showDownloadedOnlyWarning ?
                            R.string.showing_downloaded_only_episodes_on_3g_warning
                            :
                            R.string.showing_downloaded_only_episodes);

            subtitle.setText(R.string.showing_downloaded_only_episodes_subtitle_v2);
            Button actionButton = (Button) mEmptyView.findViewById(R.id.empty_screen_action_button);
            actionButton.setVisibility(View.VISIBLE);

            // Only the warning case offers a button, which opens display settings where the
            // mobile-data option can be changed; the plain downloaded-only case hides it.
            if (showDownloadedOnlyWarning) {
                actionButton.setText(R.string.menu_display_title);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), DisplaySettingsActivity.class));
                    }
                });
            } else {
                actionButton.setVisibility(View.GONE);
            }
        } else if (mIsCustomSubscriptionChannel && mDisplayHeader) {
            // Keep the list (with its header) shown.
            setListShown(true, false);

            // Move the empty content into the header container.
            if (mEmptyContent == null) {
                mEmptyContent = mEmptyView.findViewById(R.id.empty_content);
            }
            ((FrameLayout) mEmptyView.findViewById(R.id.empty_content_container)).removeView(mEmptyContent);
            getHeaderContainer().removeView(mEmptyContent);
            getHeaderContainer().addView(mEmptyContent);
            mEmptyContent.setVisibility(View.VISIBLE);

            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true (back consumed) while multi-selection mode is active; nothing here leaves that
     * mode.
     */
    public boolean handleBackPress() {
        if (multiSelectionAdapter != null && multiSelectionAdapter.isMultiSelectMode) {
            return true;
        }
        return false;
    }

    public boolean isPlaylist() {
        return mIsPlaylist;
    }

    /**
     * Rebuilds everything tied to the adapter and can be called repeatedly, from view creation,
     * sort changes, swipe-setting changes, category changes and column changes. Fields such as
     * mDisplayHeader and mChannelUri must be set before the call.
     */
    public void setupAdapter() {

        multiSelectionAdapter = new EpisodesMultiSelectionAdapter(getActivity());
        multiSelectionAdapter.setIsDownloads(false);
        multiSelectionAdapter.setChannelUri(mChannelUri);
        multiSelectionAdapter.setIsPlayList(isPlaylist());

        mEpisodeSwipingEnabled = Settings.getInstance(getActivity()).getSwipeEpisodeEnabled();
        mIsReorderAllowed = isReorderAllowed();

        if (isZenDenPlaylist()) {
            // ZenDen playlists use their own adapter and never reach the EpisodesAdapter-only
            // configuration below.
            mAdapter = new ZenDenListAdapter(getActivity(), mDisplayHeader);
        } else {
            mAdapter = new EpisodesAdapter(
                    getActivity(),
                    mDisplayHeader,
                    mChannelUri, false, multiSelectionAdapter, true,
                    ApiContract.Channels.getDownloadsUri().equals(mChannelUri));
        }

        // Computed here so the updateAdapter call below sees an unchanged count and does not call
        // setupAdapter again.
        mColumnsCount = (mIsReorderAllowed)
                ? 1
                : getResources().getInteger(R.integer.episodes_columns);

        // Reordering and downloads flags are reset first, then turned on only for the matching
        // mode; a playlist never also gets the downloads flags.
        if (mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).setReorderingAllowed(false);
            ((EpisodesAdapter) mAdapter).setIsDownloads(false);
            ((EpisodesAdapter) mAdapter).setIsSubscriptions(mIsCustomSubscriptionChannel);
            if (mIsPlaylist) {
                ((EpisodesAdapter) mAdapter).setReorderingAllowed(mIsReorderAllowed);
            } else if (mIsDownloads) {
                ((EpisodesAdapter) mAdapter).setIsDownloads(mIsDownloads);
                ((EpisodesAdapter) mAdapter).setShowQueued(PrefUtils.isDownloadsShowQueued(getActivity()));
                ((EpisodesAdapter) mAdapter).setShowErrors(PrefUtils.isDownloadsShowErrors(getActivity()));
            }
        }

        // Subscription channels start paused so episodes stay hidden until the series carousel is
        // ready; notifyAllContentLoaded lifts the pause.
        if (mIsCustomSubscriptionChannel) {
            if (mAdapter instanceof EpisodesAdapter) {
                ((EpisodesAdapter) mAdapter).setPauseContentUpdates(true);
            }
        }

        setListAdapter(mAdapter);

        mList.setDividerHeight(0);

        updateAdapter();

        Objects.toString(mChannelUri);

        // Loader choice: ordinary channels, downloads and file-system playlists use id 1; other
        // subscription categories and playlists use the helper's content id plus preloading of
        // neighbouring content. initLoader reuses an existing loader with the same id.
        if (isZenDenPlaylist()) {
            loadZenDenContent("setupAdapter");
        } else if (!(mIsCustomSubscriptionChannel || mIsPlaylist) || mIsDownloads || mIsFileSystemPlaylist) {
            getLoaderManager().initLoader(1, null, this);
        } else {
            getLoaderManager().initLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);
            mLoaderHelper.initPreloading();
        }
    }

    /**
     * Reordering needs a playlist that is neither history nor ZenDen and whose stored sort order
     * is 1 or 2; every other value returns false.
     */
    private boolean isReorderAllowed() {
        if (!mIsPlaylist || DataUtils.isHistoryChannel(mChannelUri, getContext()) || isZenDenPlaylist()) {
            return false;
        }
        int sortOrder = DataUtils.getEpisodesSortOrderForChannel(getContext(), mChannelUri);
        return sortOrder == 1
                || sortOrder == 2;
    }

    /**
     * Refreshes the existing adapter without a reload. If the column count changed, for example
     * after the reorder flag flipped, it calls setupAdapter instead, which calls back here with
     * matching counts, so the recursion ends after one round.
     */
    public void updateAdapter() {
        if (mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).setListView(mList);
        }

        int oldColumnsCount = mColumnsCount;
        mColumnsCount = (mIsReorderAllowed)
                ? 1
                : getResources().getInteger(R.integer.episodes_columns);

        if (oldColumnsCount != mColumnsCount) {
            setupAdapter();
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Swipe actions are re-read on every call so changes made in settings take effect on the
        // next resume or event.
        if (mAdapter instanceof EpisodesAdapter) {
            Settings settings = Settings.getInstance(getActivity());
            ((EpisodesAdapter) mAdapter).setSwipeActionSettings(
                    settings.getSwipeActionLeft(), settings.getSwipeActionRight());
        }
    }

    /**
     * Ignored while hidden or for ZenDen. Otherwise the adapter is rebuilt if reorder permission
     * changed, or just refreshed, and the content loader restarts with the list hidden and
     * scrolled to the top.
     */
    private void sortOrderChanged() {
        if (!isVisible() || isZenDenPlaylist()) {
            return;
        }

        if (mIsReorderAllowed != isReorderAllowed()) {
            setupAdapter();
        } else {
            updateAdapter();
        }

        // Saved manual positions refer to the old ordering, so they are dropped before the reload.
        clearReorderPositions();
        setListShown(false, false);
        mScrollToTop = true;

        // Uses the same loader-selection rule as setupAdapter, so the restarted id matches the one
        // initialised there.
        if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
            getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);
        } else {
            loaderRestarted(1);
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * Clears saved positions of any allowed manual sort list reordering.
     */
    public void clearReorderPositions() {
        if (mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).clearReorderPositions();
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // In search mode only loader 16 is served, built from the collected search episode ids;
        // every other id, in either mode, ends at the final null.
        if (!mSearch) {
            switch (id) {
                case 1:
                    // check if limit was set
                    String limit = Integer.toString(250);
                    if (args != null && args.getString("ARG_LIMIT") != null) {
                        limit = args.getString("ARG_LIMIT");
                    }
                    Objects.toString(mChannelUri);
                    return EpisodesCursorLoaderHelper
                            .getEpisodesListCursorLoader(getActivity(), mChannelUri, Settings.getInstance(getActivity()).getShowPlayedEpisodes(), limit);

                case 2:
                    return ChannelCursorLoaderHelper.getMannagedChannelTitleCursorLoader(getActivity());

                case 4:
                    return EpisodesCursorLoaderHelper.getQueuedEpisodesCount(getActivity());

                case 5:
                    return EpisodesCursorLoaderHelper.getErrorEpisodesCount(getActivity());

                case 7:
                    return EpisodesCursorLoaderHelper.getManualDownloadedEpisodesIds(getActivity());
                // Ids 3, 6 and 8 to 899 have no loader here and fall through to null.
                default:
                    // Loader ids from 900 up belong to a single channel's episode list.
                    if (id >= 900) {
                        // The channel id is recovered from the loader id by the helper, so each
                        // category or playlist gets its own loader.
                        Uri categoryUri = ApiContract.Channels.getChannelUri(mLoaderHelper.parseChannelIdFromLoader(id));

                        // check if limit was set
                        String categoryLimit = Integer.toString(250);
                        if (args != null && args.getString("ARG_LIMIT") != null) {
                            categoryLimit = args.getString("ARG_LIMIT");
                        }

                        return EpisodesCursorLoaderHelper
                                .getEpisodesListCursorLoader(
                                        getActivity(), categoryUri,
                                        Settings.getInstance(getActivity()).getShowPlayedEpisodes(),
                                        categoryLimit,
                                        id == mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
                    }
            }
        } else if (id == 16) {

            return EpisodesCursorLoaderHelper
                    .getEpisodesListCursorLoaderForSearch(getActivity(), mChannelUri, new ArrayList<>(mChannelSearchEpisodesIds), mIsPlaylist);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        // The adapter is rebuilt before super delivers the cursor, so the new cursor goes to the
        // new adapter rather than one that is about to be replaced.
        if (isVisible() && (mIsReorderAllowed != isReorderAllowed() || mPlaylistOrCategoryChanged)) {
            mPlaylistOrCategoryChanged = false;
            setupAdapter();
        }

        super.onLoadFinished(loader, data);

        // Only the main content loader counts toward carousel readiness; the count and id loaders
        // do not.
        if (loader.getId() == 1 ||
                loader.getId() == mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId()) {
            channelContentLoaded("onLoadFinished");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must precede setupAdapter because both adapter constructors take mDisplayHeader.
        mDisplayHeader = mIsCustomSubscriptionChannel;

        // Support drag sorting for play later list.
        if (ApiContract.Channels.getPlayLaterUri().equals(mChannelUri)) {
            // Only the play-later channel gets drag sorting; the cast relies on mList being a
            // DragSortListView there.
            DragSortListView dragSortListView = (DragSortListView) mList;
            dragSortListView.setDragEnabled(true);
            // The dragged row is drawn on the theme background.
            SimpleFloatViewManager floatViewManager = new SimpleFloatViewManager(dragSortListView);
            floatViewManager.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
            dragSortListView.setFloatViewManager(floatViewManager);
        }

        setupAdapter();
    }

    /**
     * A full rebuild happens only when the swipe setting actually changed; updateAdapter always
     * runs to pick up new swipe actions.
     */
    public void onEvent(Events.EpisodeItemSwipingEnabled ev) {
        boolean swipingEnabled = Settings.getInstance(getActivity()).getSwipeEpisodeEnabled();
        if (mEpisodeSwipingEnabled != swipingEnabled) {
            mEpisodeSwipingEnabled = swipingEnabled;
            setupAdapter();
        }
        updateAdapter();
    }

    public void onEvent(Events.NotifyDataSetChanged ev) {
        // Events can arrive after the view is destroyed, and then there is no list to refresh.
        if (getView() == null) return;
        if (mAdapter instanceof EpisodesAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Events.DisplaySettingsChanged ev) {
        if (getView() == null || isZenDenPlaylist()) return;
        // Restarts the current content loader and then all category or playlist loaders, so
        // preloaded neighbours also reflect the new display settings.
        if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
            getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);

            if (mIsCustomSubscriptionChannel) {
                mLoaderHelper.restartCategoriesLoaders();
            } else if (mIsPlaylist) {
                mLoaderHelper.restartPlayListsLoaders();
            }
        } else {
            loaderRestarted(1);
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * Forwards drag-reorder progress to the adapter.
     */
    public void onEvent(Events.PlaylistOrderChangedEvent ev) {
        if (mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).setReorderInProgress(ev.inProgress);
        }
    }

    /**
     * Same restart pattern as the display-settings handler, since network state affects which
     * episodes the loaders return.
     */
    public void onEventMainThread(Events.NetworkStateChangedEvent ev) {
        if (getView() == null || isZenDenPlaylist()) return;
        if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
            getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);

            if (mIsCustomSubscriptionChannel) {
                mLoaderHelper.restartCategoriesLoaders();
            } else {
                mLoaderHelper.restartPlayListsLoaders();
            }
        } else {
            loaderRestarted(1);
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * Same restart pattern; downloaded-only and offline modes change the query results.
     */
    public void onEventMainThread(Events.DownloadedOnlyOrForceOfflineChangedEvent ev) {
        if (getView() == null || isZenDenPlaylist()) return;
        if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
            getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);

            if (mIsCustomSubscriptionChannel) {
                mLoaderHelper.restartCategoriesLoaders();
            } else if (mIsPlaylist) {
                mLoaderHelper.restartPlayListsLoaders();
            }
        } else {
            loaderRestarted(1);
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    public void onEventMainThread(Events.SortOrderChanged ev) {
        sortOrderChanged();
    }

    /**
     * Lets the adapter update the row of the episode whose download was just started.
     */
    public void onEventMainThread(Events.DownloadNowExecuted ev) {
        if (mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).onDownloadNowExecuted(ev.episodeId);
        }
    }

    /**
     * Applies only in downloads mode; the new value is pushed into the adapter and the list
     * redrawn without reloading.
     */
    public void onEventMainThread(Events.DownloadsShowQueuedEvent ev) {
        if (mIsDownloads && mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).setShowQueued(ev.show);
            ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Events.DownloadsShowErrorsEvent ev) {
        if (mIsDownloads && mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).setShowErrors(ev.show);
            ((EpisodesAdapter) mAdapter).notifyDataSetChanged();
        }
    }

    /**
     * Same restart pattern, reloading after the play-later data moved.
     */
    public void onEventMainThread(Events.PlayLaterMigrated ev) {
        if (getView() == null || isZenDenPlaylist()) return;
        if ((mIsCustomSubscriptionChannel || mIsPlaylist) && !mIsDownloads && !mIsFileSystemPlaylist) {
            loaderRestarted(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId());
            getLoaderManager().restartLoader(mLoaderHelper.getSubscriptionsCategoryOrPlayListLoaderContentId(), null, this);

            if (mIsCustomSubscriptionChannel) {
                mLoaderHelper.restartCategoriesLoaders();
            } else if (mIsPlaylist) {
                mLoaderHelper.restartPlayListsLoaders();
            }
        } else {
            loaderRestarted(1);
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * Only states 2 and 3 are forwarded to the adapter's downloadFinished; progress updates in
     * other states are ignored.
     */
    public void onEventMainThread(Events.DownloadProgressUpdate ev) {
        if (ev.state == 2 || ev.state == 3) {
            if (mAdapter instanceof EpisodesAdapter) {
                ((EpisodesAdapter) mAdapter).downloadFinished(ev.episodeId);
            }
        }
    }

    /**
     * Updates for other channels, empty ids and non-subscription fragments are dropped;
     * channelContentLoaded still waits until episodes are cached as well.
     */
    public void onEventMainThread(Events.ChannelSeriesCacheUpdated ev) {
        if (!mIsCustomSubscriptionChannel || TextUtils.isEmpty(ev.channelId) ||
                !ev.channelId.equals(getChannelId())) {
            return;
        }
        channelContentLoaded("onEventMainThread: ChannelSeriesCacheUpdated");
    }

    /**
     * Mirror of the series handler; whichever cache finishes second triggers the carousel fill.
     */
    public void onEventMainThread(Events.ChannelEpisodesCacheUpdated ev) {
        if (!mIsCustomSubscriptionChannel || TextUtils.isEmpty(ev.channelId) ||
                !ev.channelId.equals(getChannelId())) {
            return;
        }
        channelContentLoaded("onEventMainThread: ChannelEpisodesCacheUpdated");
    }

    /**
     * Hides the carousel, rewinds it and pauses adapter updates, so episodes of the new category
     * do not show above the old carousel. The flag then makes the next finished load rebuild the
     * adapter.
     */
    @Override
    public void onSubscriptionsCategoryChanged() {
        super.onSubscriptionsCategoryChanged();
        mPlaylistOrCategoryChanged = true;
        if (mSubscriptionsHybridModeSeriesCarouselView != null) {
            mSubscriptionsHybridModeSeriesCarouselView.resetScrollPosition();
            mSubscriptionsHybridModeSeriesCarouselView.setParentCategoryTitle(mChannelTitle);
            mSubscriptionsHybridModeSeriesCarouselView.setVisibility(View.GONE);

            if (mAdapter instanceof EpisodesAdapter) {
                ((EpisodesAdapter) mAdapter).setPauseContentUpdates(true);
            }
        }
        channelContentLoaded("onSubscriptionsCategoryChanged");
    }

    /**
     * With a carousel, the spinner may hide only after both episodes and series of the current
     * channel are loaded; otherwise the base rule applies.
     */
    @Override
    public boolean canHideLoadingSpinner() {
        if (mIsCustomSubscriptionChannel && mSubscriptionsHybridModeSeriesCarouselView != null) {
            String channelId = getChannelId();
            return mLoaderHelper.channelEpisodesAndSeriesLoaded(channelId);
        } else {
            return super.canHideLoadingSpinner();
        }
    }

    /**
     * The single point that unpauses the adapter; every path through channelContentLoaded and
     * setSeriesCarouselData ends here, directly or after background ordering.
     */
    public void notifyAllContentLoaded() {
        if (mAdapter instanceof EpisodesAdapter) {
            ((EpisodesAdapter) mAdapter).setPauseContentUpdates(false);
        }
        hideLoadingSpinnerIfLoaded();
    }

    /**
     * Returns quietly until both caches hold data for the current channel; the later of the two
     * cache events completes the fill. Channels without a carousel are marked loaded at once.
     */
    private void channelContentLoaded(String tag) {
        String channelId = getChannelId();
        if (mIsCustomSubscriptionChannel && mSubscriptionsHybridModeSeriesCarouselView != null) {
            if (!mLoaderHelper.channelEpisodesAndSeriesLoaded(channelId)) {
                return;
            }
            setSeriesCarouselData(channelId,
                    SubscriptionsSeriesCache.getSubscriptionChannelSeries(channelId),
                    SubscriptionsEpisodesCache.getSubscriptionChannelEpisodes(channelId));
        } else {
            notifyAllContentLoaded();
        }
    }

    /**
     * Estimates how many episode rows fit below the carousel. Example: real height 2400 minus
     * status 80, dialer 200, carousel 300, mini player 150, bottom menu 160 and navigation bar 130
     * leaves 1380; with 200 px rows that is 6.9, rounded to 7. If the subtracted heights exceed
     * the screen height, the result is zero or negative.
     */
    private int hybridModeVisibleEpisodeItemsCount() {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes system bars, which is why the status and navigation bar heights are
        // subtracted below.
        windowManager.getDefaultDisplay().getRealSize(point);

        float smallestItemsCountHeight;
        int statusBarHeight = UiUtils.getStatusBarHeightIgnoreApi(getContext());
        int dialerHeight = getResources().getDimensionPixelSize(R.dimen.dial_height);
        int seriesViewHeight = mSubscriptionsHybridModeSeriesCarouselView.getViewHeight();
        int miniPlayerHeight = getResources().getDimensionPixelSize(R.dimen.mini_player_height_new_ui);
        int bottomMenuHeight = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height);
        int navigationBarHeight = UiUtils.getNavigationBarHeight(getContext());

        smallestItemsCountHeight = point.y - statusBarHeight - dialerHeight - seriesViewHeight -
                miniPlayerHeight - bottomMenuHeight - navigationBarHeight;

        float singleEpisodeHeight = getResources().getDimensionPixelSize(R.dimen.episode_item_item_multi_action_height);

        return  Math.round(smallestItemsCountHeight / singleEpisodeHeight);
    }

    private void setSeriesCarouselData(String currentChannelId, ArrayList<Series> unsortedSeries, ArrayList<Episode> unsortedEpisodes) {
        if (mSubscriptionsHybridModeSeriesCarouselView != null) {
            if (unsortedSeries != null && !unsortedSeries.isEmpty()) {
                // Read before anything changes: a carousel that was hidden is about to appear, so
                // the list scrolls to the top to reveal it.
                boolean scrollToHeaderView = mSubscriptionsHybridModeSeriesCarouselView.getVisibility() == View.GONE;
                // Equality is checked against the last unsorted input, not the ordered output, so
                // identical cache data never starts a second ordering.
                if ((mHybridModeSeriesCarouselData == null || !mHybridModeSeriesCarouselData.equals(unsortedSeries))
                        && getContext() != null) {
                    mHybridModeSeriesCarouselData = new ArrayList<>(unsortedSeries);

                    // View sizes, resources and the application context are captured on the main
                    // thread, so the worker thread only runs the ordering.
                    int visibleSeries = mSubscriptionsHybridModeSeriesCarouselView.getVisibleItemsCount();
                    int visibleSeriesEpisodes = hybridModeVisibleEpisodeItemsCount();
                    Context applicationContext = getContext().getApplicationContext();

                    mSubscriptionsHybridModeSeriesCarouselView.setParentCategoryTitle(mChannelTitle);

                    // Order the series off the main thread, then apply them on the main thread.
                    AppExecutors.getINSTANCE().getThreads(1).execute(() -> {
                        ArrayList<Series> orderedSeries = OrderHybridMode.orderSeries(
                                applicationContext,
                                unsortedSeries,
                                unsortedEpisodes,
                                visibleSeries,
                                visibleSeriesEpisodes);

                        AppExecutors.getINSTANCE().getMainThread().execute(() -> {
                            // Goes through the static method so the channel id check can discard
                            // results for a channel that is no longer shown.
                            applySeriesCarouselData(EpisodesFragment.this, currentChannelId, orderedSeries);
                        });
                    });
                } else {
                    // Unchanged data, or no context: the previous ordering is reused, so the
                    // carousel is shown again and the adapter unpaused without new work.
                    mSubscriptionsHybridModeSeriesCarouselView.setVisibility(View.VISIBLE);

                    notifyAllContentLoaded();
                }
                if (scrollToHeaderView && mList != null) {
                    mList.smoothScrollToPosition(0);
                }
            } else {
                // No series for this channel: the carousel stays hidden and the episodes are
                // released immediately.
                mSubscriptionsHybridModeSeriesCarouselView.setVisibility(View.GONE);

                notifyAllContentLoaded();
            }
        } else {
            notifyAllContentLoaded();
        }
    }

    public void loadZenDenContent(String reason) {
        loadZenDenContent(false, reason);
    }

    /**
     * The presenter is kept across calls. The list is hidden until zenDenListLoaded runs, and
     * forceRefresh is passed through to loadItems.
     */
    private void loadZenDenContent(boolean forceRefresh, String reason) {
        if (mZenDenPresenter == null) {
            mZenDenPresenter = new ZenDenPresenter(getContext());
        }
        setListShown(false, false);
        mZenDenPresenter.loadItems(sounds -> applyZenDenSounds(EpisodesFragment.this, sounds), forceRefresh);
    }

    /**
     * Results are ignored unless the ZenDen adapter is active. An empty or null result passes true
     * as the animate flag, so the empty header content is not hidden.
     */
    public void zenDenListLoaded(ArrayList<ZenDenSound> result) {
        if (mAdapter instanceof ZenDenListAdapter) {
            setListShown(true, result == null || result.isEmpty());
            ((ZenDenListAdapter) mAdapter).setData(result);
        }
    }

    public void onEventMainThread(Events.ZenDenDownloadsUpdated ev) {
        // A null presenter means this fragment never showed ZenDen content, so download updates
        // need no reload.
        if (mZenDenPresenter != null) {
            loadZenDenContent(true, "Events.ZenDenDownloadsUpdated");
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super so its work ends with the view it feeds.
        if (mZenDenPresenter != null) {
            mZenDenPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings may have changed while the fragment was paused. The swipe check mirrors the
        // event handler, and saved reorder positions are cleared on each resume.
        boolean swipingEnabled = Settings.getInstance(getActivity()).getSwipeEpisodeEnabled();
        if (mEpisodeSwipingEnabled != swipingEnabled) {
            mEpisodeSwipingEnabled = swipingEnabled;
            setupAdapter();
        }
        updateAdapter();
        clearReorderPositions();
    }
}
