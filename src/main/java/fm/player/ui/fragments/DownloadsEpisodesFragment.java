/*
 * Shows one downloads screen picked by a section argument: section 3 lists downloaded episodes
 * under a tabbed header (all, manual, subscriptions, play later), while sections 4 and 5 list the
 * rows from the queued and error loaders. onCreate fixes the section and channel before the view
 * exists, onViewCreated builds the adapters through setupAdapter, and onResume plus many EventBus
 * handlers restart the list loader that belongs to the current section. Results return through
 * onLoadFinished, which feeds the main adapter or one of three per-tab adapters, publishes queued
 * and error counts and fills a map of uncompressed download paths. The selected tab, held in
 * mTabDownloadsSelected, decides which adapter is on the list, which statistics the header shows
 * and whether drag reordering is on.
 */
package fm.player.ui.fragments;

import androidx.loader.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.common.PlaylistCursorLoaderHelper;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.MainActivity;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.adapters.EpisodesMultiSelectionAdapter;
import fm.player.ui.customviews.DownloadsDownloadedInfoView;
import fm.player.ui.fragments.dialog.DeleteDownloadsDialogFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.SortOrderEpisodesDialogFragment;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;


/**
 * When registered with greenrobot EventBus, the handlers named onEvent run on the posting thread
 * and those named onEventMainThread run on the main thread, so only the latter may touch views
 * without extra care.
 */
public class DownloadsEpisodesFragment extends EpisodesSeriesFragment<EpisodesAdapter> implements AbsListView.OnScrollListener {

    // Extras
    public static final int TAB_DOWNLOADS_ALL = 0;
    /**
     * Tab ids double as the key passed to DeleteDownloadsDialogFragment, the value saved by
     * setDownloadsLastSelectedSubTab and the tab argument of the header's updateDownloadStats, so
     * renumbering them changes all three.
     */
    public static final int TAB_DOWNLOADS_MANUAL = 1;
    public static final int TAB_DOWNLOADS_SUBSCRIPTIONS = 2;
    public static final int TAB_DOWNLOADS_PLAY_LATER = 3;

    // Args
    private static final String ARG_DOWNLOADS_SECTION = "fm.player.extra.DOWNLOADS_SECTION";
    /**
     * Loader id for the uncompressed-paths query; it must stay distinct from the ids 4 to 16
     * handled in onCreateLoader, or the switch there would build a different query for it.
     */
    private static final int LOADER_UNCOMPRESSED_EPISODES_PATHS = 50;

    // Vars
    private String TAG = "DownloadsEpisodesFragment";
    /**
     * True only for section 3; set in onCreate, which runs before the view is created, and used to
     * choose the layout, the tabbed header, drag reordering and the extra count loaders.
     */
    private boolean mIsDownloadsFragment;
    /**
     * Cached result of isReorderAllowed; sortOrderChanged compares it with a fresh value to decide
     * between rebuilding the adapters and updating them in place.
     */
    private boolean mIsReorderAllowed;
    private Settings mSettings;
    /**
     * Last swipe setting the adapters were built with; onResume rebuilds them when the stored
     * setting no longer matches.
     */
    private boolean mEpisodeSwipingEnabled;
    /**
     * Selected tab of the downloaded header; starts at the All tab whenever the fragment instance
     * is created.
     */
    private int mTabDownloadsSelected = TAB_DOWNLOADS_ALL;
    /**
     * Section number from the arguments, 3 when absent; sections 3, 4 and 5 drive list loaders 10,
     * 11 and 12 respectively throughout the class.
     */
    private int mDownloadsSection = 3;
    /**
     * Per-tab adapters are created only in section 3; they share the multi-selection adapter of
     * mAdapter and never allow reordering.
     */
    private EpisodesAdapter mDownloadsAdapterSubscriptions;
    private EpisodesAdapter mDownloadsAdapterPlayLater;
    private EpisodesAdapter mDownloadsAdapterManual;
    /**
     * Episode id to local file path, rebuilt from each uncompressed-paths cursor; stays null until
     * the first cursor arrives.
     */
    private HashMap<String, String> mNotCompressedDownloadsPathMap;
    /**
     * Column count the current adapter was built for: 1 while reordering is allowed, otherwise the
     * episodes_columns resource. updateAdapter rebuilds everything when this stops matching.
     */
    private int mColumnsCount;
    /**
     * Tabbed header with download statistics, created once in section 3 and re-added to the header
     * container only when it has no parent.
     */
    private DownloadsDownloadedInfoView mDownloadsDownloadedInfoView;
    /**
     * Roaming header holding the roaming-download toggle; inflated lazily the first time
     * setupInfoView finds the device roaming.
     */
    private View mQueuedInfoView;

    /**
     * Section 3 uses the episodes_playlist_list layout and other sections keep the superclass
     * layout; section 3 code casts mList to DragSortListView, so the layout and that cast must
     * stay matched.
     */
    @Override
    public View inflateView(LayoutInflater inflater) {
        View view;
        if (mIsDownloadsFragment) {
            view = inflater.inflate(R.layout.episodes_playlist_list, null);
        } else {
            view = super.inflateView(inflater);
        }
        return view;
    }

    /**
     * Drops pending reorder positions of the main adapter; called after resume and sort changes so
     * positions from an earlier list are not applied to reloaded rows.
     */
    private void clearReorderPositions() {
        if (mAdapter != null) {
            mAdapter.clearReorderPositions();
        }
    }

    /**
     * Takes the downloaded count for the selected tab from mAdapter and opens the delete dialog
     * with the tab id as key. For example the Manual tab with 5 downloads opens it with key 1 and
     * count 5; a count of 0, or a tab id outside the four cases (key stays -1), shows nothing.
     */
    private void deleteDownloadedEpisodesConfirmDialog() {
        int downloadsCount = 0;
        int downloadsKey = -1;
        switch (mTabDownloadsSelected) {
            case TAB_DOWNLOADS_ALL:
                downloadsCount = mAdapter.getDownloadedCount();
                downloadsKey = TAB_DOWNLOADS_ALL;
                break;
            case TAB_DOWNLOADS_MANUAL:
                downloadsCount = mAdapter.getDownloadedCountManual();
                downloadsKey = TAB_DOWNLOADS_MANUAL;
                break;
            case TAB_DOWNLOADS_SUBSCRIPTIONS:
                downloadsCount = mAdapter.getDownloadedCountSubscriptions();
                downloadsKey = TAB_DOWNLOADS_SUBSCRIPTIONS;
                break;
            case TAB_DOWNLOADS_PLAY_LATER:
                downloadsCount = mAdapter.getDownloadedCountPlayLater();
                downloadsKey = TAB_DOWNLOADS_PLAY_LATER;
                break;
        }
        if (downloadsKey != -1 && downloadsCount > 0) {
            DialogFragmentUtils.showDialog(DeleteDownloadsDialogFragment.newInstance(downloadsKey, downloadsCount), "DeleteDownloadsDialogFragment", getActivity());
        }
    }

    /**
     * Puts the downloads channel URI, the section number and two fixed flags into the arguments;
     * for section 3, onCreate later replaces that channel with the one for id -9.
     */
    public static DownloadsEpisodesFragment newInstance(int downloadsSection) {
        DownloadsEpisodesFragment f = new DownloadsEpisodesFragment();
        Bundle args = new Bundle();
        args.putParcelable("fm.player.extra.CHANNEL", ApiContract.Channels.getDownloadsUri());
        args.putInt(ARG_DOWNLOADS_SECTION, downloadsSection);
        args.putBoolean("ARG_TABS_PADDING", true);
        args.putBoolean("fm.player.extra.ARG_IS_CUSTOM_SUBSCRIPTION_CHANNEL", false);
        f.setArguments(args);
        return f;
    }

    /**
     * Restores the stored tab in the header with the second argument false, so no search event is
     * posted, then wires the tab and sort buttons.
     */
    private void initDownloadsDownloadedInfoView() {
        setActiveTabDownloads(mTabDownloadsSelected, false);
        setDownloadsDownloadedInfoViewClickListeners();
    }

    /**
     * True only in section 3 on the All tab when the channel's sort order is 1 or 2. For example
     * sort order 3 on the All tab gives false, and so does sort order 1 on the Manual tab.
     */
    private boolean isReorderAllowed() {
        if (mIsDownloadsFragment) {
            if (mTabDownloadsSelected == TAB_DOWNLOADS_ALL) {
                int sortBy = DataUtils.getEpisodesSortOrderForChannel(getContext(), mChannelUri);
                if (sortBy == 1 || sortBy == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The view argument is unused; the dialog is built only from the current channel URI.
     */
    private void showSortOrderDialog(View v) {
        DialogFragmentUtils.showDialog(SortOrderEpisodesDialogFragment.newInstance(mChannelUri, true), "SortOrderDialogFragment", getActivity());
    }

    /**
     * Requires MainActivity as host; any other activity makes this cast throw ClassCastException
     * when the Discover button is pressed.
     */
    private void openDiscover() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.navigationDiscover();
    }

    /**
     * Reads the section before anything else uses it. Section 3 switches to the -9 channel and
     * sets mIsDownloadsFragment; any other section keeps the downloads channel and derives the id
     * from its URI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDownloadsSection = getArguments().getInt(ARG_DOWNLOADS_SECTION, 3);
        }
        mSettings = Settings.getInstance(getActivity());

        // Missing arguments leave mDownloadsSection at 3, so such an instance behaves as the
        // downloaded section.
        if (mDownloadsSection == 3) {
            mIsDownloadsFragment = true;
            mChannelUri = ApiContract.Channels.getChannelUri("-9");
            mChannelId = "-9";
        } else {
            mChannelUri = ApiContract.Channels.getDownloadsUri();
            mChannelId = ApiContract.Channels.getChannelId(mChannelUri);
        }

        // Each of the three sections gets its own TAG suffix; any other section keeps the plain
        // tag.
        switch (mDownloadsSection) {
            case 3:
                TAG = TAG + "-DOWNLOADS";
                break;
            case 4:
                TAG = TAG + "-QUEUED";
                break;
            case 5:
                TAG = TAG + "-ERRORS";
                break;
        }
    }

    /**
     * Builds the adapters once the list exists, then in section 3 sets drag from isReorderAllowed,
     * gives the floating dragged row the theme background, and passes the drag handle width to the
     * swipe-refresh layout as its left ignore padding.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        if (mIsDownloadsFragment) {
            ((DragSortListView) mList).setDragEnabled(isReorderAllowed());
            SimpleFloatViewManager floatViewManager = new SimpleFloatViewManager(mList);
            floatViewManager.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
            ((DragSortListView) mList).setFloatViewManager(floatViewManager);
            mSwipeRefreshLayout.setLeftIgnoreTouchPadding(getResources().getDimensionPixelSize(R.dimen.episode_item_drag_handle_width));
        }
    }

    /**
     * Search in section 3 on the All tab shows the search empty content; every other case shows
     * the image variant whose title, subtitle, image and Discover button depend on the section.
     */
    @Override
    public void setEmptyView() {
        if (mSearch && mDownloadsSection == 3 && mTabDownloadsSelected == TAB_DOWNLOADS_ALL) {
            // Search

            View emptyView = mEmptyView;

            View emptyContent = emptyView.findViewById(R.id.empty_content);
            if (emptyContent != null) {
                emptyContent.setVisibility(View.GONE);
            }
            View emptyContentSearch = emptyView.findViewById(R.id.empty_content_search);
            if (emptyContentSearch != null) {
                emptyContentSearch.setVisibility(View.VISIBLE);
            }

            // Top margin is the toolbar height plus 48, 40 and 56 dp, 144 dp over the toolbar in
            // all, so the search message starts that far below the top of its container.
            int paddingTopPx =  getResources().getDimensionPixelSize(R.dimen.toolbar_size) +
                                UiUtils.dpToPx(getContext(), 48) +
                                UiUtils.dpToPx(getContext(), 40) +
                                UiUtils.dpToPx(getContext(), 56);
            // The cast requires the empty view's parent to use FrameLayout params; other params
            // would throw ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.topMargin = paddingTopPx;
            emptyView.setLayoutParams(layoutParams);
        } else {
            // Empty

            View emptyView = mEmptyView;

            TextView titleView = (TextView) emptyView.findViewById(R.id.empty_screen_title);
            TextView subtitleView = (TextView) emptyView.findViewById(R.id.empty_screen_subtitle);
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_screen_image);
            ImageView buttonView = (ImageView) emptyView.findViewById(R.id.empty_screen_button);

            // Read once per call; offline, sections 3 and 4 hide both subtitle and Discover
            // button, while section 5 hides them in every case.
            boolean online = DeviceAndNetworkUtils.isOnline(getContext());

            emptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
            emptyView.findViewById(R.id.empty_content_with_image).setVisibility(View.VISIBLE);
            if (mDownloadsSection == 3) {
                titleView.setText(R.string.downloads_empty_downloaded_title);
                subtitleView.setText(R.string.downloads_empty_downloaded_sub_title);
                subtitleView.setVisibility(online ? View.VISIBLE : View.GONE);
                buttonView.setImageDrawable(getResources().getDrawable(R.drawable.discover_red));
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_sad));
                buttonView.setVisibility(online ? View.VISIBLE : View.GONE);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDiscover();
                    }
                });
            } else if (mDownloadsSection == 4) {
                titleView.setText(R.string.downloads_empty_queued_title);
                subtitleView.setText(R.string.downloads_empty_queued_sub_title);
                subtitleView.setVisibility(online ? View.VISIBLE : View.GONE);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_happy));
                buttonView.setImageDrawable(getResources().getDrawable(R.drawable.discover_green));
                buttonView.setVisibility(online ? View.VISIBLE : View.GONE);
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDiscover();
                    }
                });
            } else if (mDownloadsSection == 5) {
                titleView.setText(R.string.downloads_empty_error_title);
                subtitleView.setVisibility(View.GONE);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.old_radio_happy));
                buttonView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps loader ids to queries. During search only 16 (episode list for the search result ids)
     * and 6 (downloaded stats for those ids) are built; otherwise ids 4 to 15 and
     * LOADER_UNCOMPRESSED_EPISODES_PATHS. Any other id returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader cursorLoader = null;
        if (mSearch) {
            if (id == 16) {
                // The search id collection is copied into a new ArrayList, so later changes to
                // mChannelSearchEpisodesIds do not alter the list handed to this loader.
                cursorLoader = EpisodesCursorLoaderHelper.getEpisodesListCursorLoaderForSearch(getActivity(), mChannelUri, new ArrayList<>(mChannelSearchEpisodesIds), true);
            } else if (id == 6) {
                cursorLoader = EpisodesCursorLoaderHelper.getDownloadedEpisodesCountLocalUrlDuration(getActivity(), new ArrayList<String>(mChannelSearchEpisodesIds));
            }
        } else {
            switch (id) {
                case 4:
                    cursorLoader = EpisodesCursorLoaderHelper.getQueuedEpisodesCount(getActivity());
                    break;
                case 5:
                    cursorLoader = EpisodesCursorLoaderHelper.getErrorEpisodesCount(getActivity());
                    break;
                case 6:
                    cursorLoader = EpisodesCursorLoaderHelper.getDownloadedEpisodesCountLocalUrlDuration(getActivity());
                    break;
                case 7:
                    cursorLoader = EpisodesCursorLoaderHelper.getManualDownloadedEpisodesIds(getActivity());
                    break;
                case 8:
                    cursorLoader = EpisodesCursorLoaderHelper.getSubscriptionsDownloadedEpisodesIds(getActivity());
                    break;
                case 9:
                    cursorLoader = EpisodesCursorLoaderHelper.getPlayLaterDownloadedEpisodesIds(getActivity());
                    break;
                case 10:
                    // While screenshots are being taken, loader 10 uses the downloads list query
                    // instead of the playlist query for the channel.
                    if (!TakeScreenshots.isScreenshotsTakingRunning()) {
                        cursorLoader = PlaylistCursorLoaderHelper.getEpisodesCursorLoader(getActivity(), mChannelUri, mSettings.getShowPlayedEpisodes(), false);
                    } else {
                        cursorLoader = EpisodesCursorLoaderHelper.getDownloadsDownloadedEpisodesListCursorLoader(getActivity(), mSettings.getShowPlayedEpisodes());
                    }
                    break;
                case 11:
                    cursorLoader = EpisodesCursorLoaderHelper.getDownloadsQueuedAndDownloadingEpisodesListCursorLoader(getActivity(), mSettings.getShowPlayedEpisodes());
                    break;
                case 12:
                    cursorLoader = EpisodesCursorLoaderHelper.getDownloadsErrorsEpisodesListCursorLoader(getActivity(), mSettings.getShowPlayedEpisodes());
                    break;
                case 13:
                    cursorLoader = PlaylistCursorLoaderHelper.getDownloadsManualEpisodesCursorLoader(getActivity(), mSettings.getShowPlayedEpisodes());
                    break;
                case 14:
                    cursorLoader = PlaylistCursorLoaderHelper.getDownloadsSubscriptionsEpisodesCursorLoader(getActivity(), mSettings.getShowPlayedEpisodes());
                    break;
                case 15:
                    cursorLoader = PlaylistCursorLoaderHelper.getDownloadsPlayLaterEpisodesCursorLoader(getActivity(), mSettings.getShowPlayedEpisodes());
                    break;
                case LOADER_UNCOMPRESSED_EPISODES_PATHS:
                    cursorLoader = EpisodesCursorLoaderHelper.getUncompressedUnPlayedEpisodesPathsCursorLoader(getActivity());
                    break;
            }
        }
        return cursorLoader;
    }

    /**
     * Handles ids 11 to 15 and the uncompressed-paths loader here; every other id, including list
     * loader 10 and the count loaders 4 to 9, goes to the superclass.
     */
    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        // Queued list: swaps the cursor into mAdapter, hides the loading-more view, cancels the
        // delayed spinner and clears the scroll-to-top flag before publishing the row count.
        if (loader.getId() == 11) {
            if (mAdapter != null) {
                mAdapter.setChannelUri(mChannelUri, null);
                mAdapter.swapCursor(data);
            }

            if (mLoadingMoreView != null) {
                mLoadingMoreView.setVisibility(View.GONE);
            }

            mLoadingMoreSpinnerHandler.removeCallbacks(mDelayedLoadingSpinner);
            mLoadingMore = false;

            if (mScrollToTop) {
                mScrollToTop = false;
            }

            // A null cursor keeps the previous queued count. Otherwise the count is posted on
            // EventBus and pushed into the adapter; for example 7 rows posts
            // QueuedCountChanged(7).
            if (data != null) {
                mQueuedCount = data.getCount();
                EventBus.getDefault().post(new Events.QueuedCountChanged(mQueuedCount));
                if (mAdapter != null) {
                    mAdapter.setQueuedCount(mQueuedCount);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // show loading or message if no data in data set, or internet screen
            if ((data != null && data.getCount() > 0)) {
                // Rows show the list; an empty or null result shows the empty view only when no
                // network load is pending and the view still exists, otherwise the list state is
                // left as it was.
                setListShown(true, false);
            } else if ((data == null || data.getCount() == 0) && !mLoadingFromNetwork) {
                if (getView() != null) {
                    setListShown(true, true);
                    setEmptyView();
                }
            }
        } else if (loader.getId() == 12) {
            // Error list: the same steps as the queued branch, except that the count goes to
            // mErrorsCount, ErrorsCountChanged and setErrorsCount.
            if (mAdapter != null) {
                mAdapter.setChannelUri(mChannelUri, null);
                mAdapter.swapCursor(data);
            }

            if (mLoadingMoreView != null) {
                mLoadingMoreView.setVisibility(View.GONE);
            }

            mLoadingMoreSpinnerHandler.removeCallbacks(mDelayedLoadingSpinner);
            mLoadingMore = false;

            if (mScrollToTop) {
                mScrollToTop = false;
            }

            if (data != null) {
                mErrorsCount = data.getCount();
                EventBus.getDefault().post(new Events.ErrorsCountChanged(mErrorsCount));
                if (mAdapter != null) {
                    mAdapter.setErrorsCount(mErrorsCount);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // show loading or message if no data in data set, or internet screen
            if ((data != null && data.getCount() > 0)) {
                setListShown(true, false);
            } else if ((data == null || data.getCount() == 0) && !mLoadingFromNetwork) {
                if (getView() != null) {
                    setListShown(true, true);
                    setEmptyView();
                }
            }
        } else if (loader.getId() == 13) {
            // Tab adapters only receive their cursor; counts, spinner and empty view are not
            // touched, and a missing adapter outside section 3 leaves the cursor unused.
            if (getDownloadsAdapterManual() != null) {
                getDownloadsAdapterManual().setChannelUri(mChannelUri, null);
                getDownloadsAdapterManual().swapCursor(data);
            }
        }  else if (loader.getId() == 14) {
            if (getDownloadsAdapterSubscriptions() != null) {
                getDownloadsAdapterSubscriptions().setChannelUri(mChannelUri, null);
                getDownloadsAdapterSubscriptions().swapCursor(data);
            }
        }  else if (loader.getId() == 15) {
            if (getDownloadsAdapterPlayLater() != null) {
                getDownloadsAdapterPlayLater().setChannelUri(mChannelUri, null);
                getDownloadsAdapterPlayLater().swapCursor(data);
            }
        }  else if (loader.getId() == LOADER_UNCOMPRESSED_EPISODES_PATHS) {
            // Column indexes are looked up once before the loop. Rows are read in cursor order, so
            // a repeated episode id keeps the last path read; an empty cursor yields an empty map.
            if (data != null) {
                // Cache columns
                final int cId = data.getColumnIndex("episode_id");
                final int cLocalUrl = data.getColumnIndex("episode_local_url");
                mNotCompressedDownloadsPathMap = new HashMap<>(data.getCount());

                data.moveToFirst();
                while (!data.isAfterLast()) {
                    // Get the results
                    String id = data.getString(cId);
                    String localUrl = data.getString(cLocalUrl);
                    mNotCompressedDownloadsPathMap.put(id, localUrl);
                    data.moveToNext();
                }
            }
            // The uncompressed-paths loader is destroyed after every result, so later calls to
            // updateDownloadStats find no loader and call initLoader again. The map is replaced
            // whenever a cursor arrives, even an empty one. A null result keeps the
            // previous map, which is null if no cursor ever came back.
            getLoaderManager().destroyLoader(LOADER_UNCOMPRESSED_EPISODES_PATHS);

        } else {
            super.onLoadFinished(loader, data);
        }
    }

    /**
     * When bottom-navigation tab 1 is selected, the space-saver promo is recorded as seen only if
     * the header currently shows it, downloads are not grouped by series, and downloadsSpaceSaver
     * returns true.
     */
    public void onEvent(final Events.BottomNavigationSelected event) {
        // Download tab
        if (event.getTab() == 1) {
            if (mDownloadsDownloadedInfoView != null && mDownloadsDownloadedInfoView.isSpaceSaverPromoVisible() && !PrefUtils.isDownloadsGroupBySeries(getContext())) {
                if (PremiumPromos.downloadsSpaceSaver(getContext())) {
                    FA.premiumPromoSawSpaceSaver(getContext());
                }
            }
        }
    }

    /**
     * Re-reads the stored roaming setting into the switch after any change, including the one
     * posted by the header's own click handler.
     */
    public void onEventMainThread(Events.RoamingDownloadingSettingChanged event) {
        updateRoamingMessageAndToggle();
    }

    /**
     * Reloads the current section's list when the network state changes; returns early without a
     * view, and sections outside 3 to 5 reload nothing.
     */
    public void onEventMainThread(Events.NetworkStateChangedEvent event) {
        if (getView() == null) {
            return;
        }

        if (mDownloadsSection == 3) {
            getLoaderManager().restartLoader(10, null, this);
        } else if (mDownloadsSection == 4) {
            getLoaderManager().restartLoader(11, null, this);
        } else if (mDownloadsSection == 5) {
            getLoaderManager().restartLoader(12, null, this);
        }
    }

    /**
     * Only section 3 reloads its list when the episode search is cleared; sections 4 and 5 keep
     * their rows.
     */
    @Override
    public void clearEpisodesSearchRestartDownloadedLoader() {
        if (mIsDownloadsFragment) {
            getLoaderManager().restartLoader(10, null, this);
        }
    }

    /**
     * initLoader on an existing id would reuse that loader and its last result, so an existing
     * stats loader is restarted to run the query again.
     */
    @Override
    public void restartStatsDownloadedAllLoader() {
        if (mIsDownloadsFragment) {
            if (getLoaderManager().getLoader(6) == null) {
                getLoaderManager().initLoader(6, null, this);
            } else {
                getLoaderManager().restartLoader(6, null, this);
            }
        }
    }

    /**
     * Reloads the section list, resyncs the roaming switch, rebuilds the adapters only when the
     * swipe setting changed, then updates them and drops pending reorder positions.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mDownloadsSection == 3) {
            getLoaderManager().restartLoader(10, null, this);
        } else if (mDownloadsSection == 4) {
            getLoaderManager().restartLoader(11, null, this);
        } else if (mDownloadsSection == 5) {
            getLoaderManager().restartLoader(12, null, this);
        }

        updateRoamingMessageAndToggle();

        boolean needReload = false;
        boolean oldValue = mEpisodeSwipingEnabled;
        boolean newValue = mSettings.getSwipeEpisodeEnabled();
        if (oldValue != newValue) {
            mEpisodeSwipingEnabled = newValue;
            needReload = true;
        }

        // setupAdapter ends with updateAdapter itself, so after a rebuild updateAdapter runs
        // twice; the second call finds the column count already matching.
        if (needReload) {
            setupAdapter();
        }
        updateAdapter();

        clearReorderPositions();
    }

    /**
     * Creates mAdapter and, in section 3, the three tab adapters, all sharing one multi-selection
     * adapter, then installs mAdapter on the list whatever tab is selected. Each call replaces
     * every adapter instance, so references held elsewhere go stale.
     */
    private void setupAdapter() {
        EpisodesMultiSelectionAdapter multiSelectionAdapter = null;
        // Uses the activity's multi-selection adapter when the activity offers one, so selection
        // is shared with it; otherwise a private instance is created.
        if (getActivity() instanceof EpisodesMultiSelectionAdapter.EpisodesMultiSelectionInterface) {
            multiSelectionAdapter = ((EpisodesMultiSelectionAdapter.EpisodesMultiSelectionInterface) getActivity()).getEpisodesMultiSelectionAdapter();
        } else {
            multiSelectionAdapter = new EpisodesMultiSelectionAdapter(getActivity());
        }
        multiSelectionAdapter.setIsDownloads(true);
        mEpisodeSwipingEnabled = mSettings.getSwipeEpisodeEnabled();

        mIsReorderAllowed = isReorderAllowed();
        mAdapter = new EpisodesAdapter(getActivity(), mDisplayHeader, mChannelUri, false, multiSelectionAdapter, true, ApiContract.Channels.getDownloadsUri().equals(mChannelUri));
        // Reordering starts off and is turned on only in section 3 when isReorderAllowed agrees;
        // the tab adapters are always left without it.
        mAdapter.setReorderingAllowed(false);
        if (mIsDownloadsFragment) {
            mAdapter.setReorderingAllowed(mIsReorderAllowed);
            ((DragSortListView) mList).setDragEnabled(mIsReorderAllowed);
            mDownloadsAdapterManual = new EpisodesAdapter(getActivity(), mDisplayHeader, mChannelUri, false, multiSelectionAdapter, true, ApiContract.Channels.getDownloadsUri().equals(mChannelUri));
            mDownloadsAdapterSubscriptions = new EpisodesAdapter(getActivity(), mDisplayHeader, mChannelUri, false, multiSelectionAdapter, true, ApiContract.Channels.getDownloadsUri().equals(mChannelUri));
            mDownloadsAdapterPlayLater = new EpisodesAdapter(getActivity(), mDisplayHeader, mChannelUri, false, multiSelectionAdapter, true, ApiContract.Channels.getDownloadsUri().equals(mChannelUri));
            mDownloadsAdapterManual.setIsDownloads(mIsDownloads);
            mDownloadsAdapterSubscriptions.setIsDownloads(mIsDownloads);
            mDownloadsAdapterPlayLater.setIsDownloads(mIsDownloads);
            mDownloadsAdapterManual.setReorderingAllowed(false);
            mDownloadsAdapterSubscriptions.setReorderingAllowed(false);
            mDownloadsAdapterPlayLater.setReorderingAllowed(false);

            setupDownloadsDownloadedInfoView();
        } else {
            // Only the section 4 adapter is told it may show a download status on each episode.
            if (mDownloadsSection == 4) {
                mAdapter.setCanEpisodeShowDownlodStatus(true);
            }
        }

        setupInfoView();

        // Uses the same rule as updateAdapter, so the updateAdapter call at the end of this method
        // sees matching counts and does not rebuild again.
        mColumnsCount = mIsReorderAllowed ? 1 : getResources().getInteger(R.integer.episodes_columns);
        mAdapter.setIsDownloads(mIsDownloads);
        mAdapter.setShowQueued(true);
        mAdapter.setShowErrors(true);
        setListAdapter(mAdapter);

        mList.setDividerHeight(0);
        mList.setVerticalScrollBarEnabled(false);

        updateAdapter();
    }

    /**
     * Does nothing until the roaming header exists; afterwards it mirrors the stored roaming
     * setting into the switch.
     */
    private void updateRoamingMessageAndToggle() {
        if (mQueuedInfoView != null) {
            SwitchCompat switchCompat = (SwitchCompat) mQueuedInfoView.findViewById(R.id.roaming_downloading_toggle);
            boolean enabled = Settings.getInstance(getContext()).download().isRoamingDownloadingEnabled();
            switchCompat.setChecked(enabled);
        }
    }

    /**
     * Shows the roaming header only while the device reports roaming and hides it otherwise. The
     * header is inflated once and added only when parentless, since adding a view that already has
     * a parent throws IllegalStateException.
     */
    private void setupInfoView() {
        boolean roaming = DeviceAndNetworkUtils.isRoaming(getContext());
        if (roaming) {
            if (mQueuedInfoView == null) {
                mQueuedInfoView = LayoutInflater.from(getContext()).inflate(R.layout.view_queued_header, null, false);
            }
            if (mQueuedInfoView.getParent() == null) {
                getHeaderContainer().addView(mQueuedInfoView);
            }

            final View roaming_downloading_toggle_container = mQueuedInfoView.findViewById(R.id.roaming_downloading_toggle_container);
            final SwitchCompat roaming_downloading_toggle = (SwitchCompat) mQueuedInfoView.findViewById(R.id.roaming_downloading_toggle);
            updateRoamingMessageAndToggle();
            roaming_downloading_toggle_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the switch first, then stores the new state, marks the roaming setting
                    // as shown the first time it is turned on, saves the settings and posts
                    // RoamingDownloadingSettingChanged.
                    roaming_downloading_toggle.setChecked(!roaming_downloading_toggle.isChecked());

                    if (roaming_downloading_toggle.isChecked() && !PrefUtils.isShowRoamingDownloadingEnabledSetting(getContext())) {
                        PrefUtils.setShowRoamingDownloadingEnabledSetting(getContext(), true);
                    }

                    Settings.getInstance(getContext()).download().setRoamingDownloadingEnabled(roaming_downloading_toggle.isChecked());
                    Settings.getInstance(getContext()).save();
                    EventBus.getDefault().post(new Events.RoamingDownloadingSettingChanged());
                }
            });
            mQueuedInfoView.setVisibility(View.VISIBLE);
        } else {
            if (mQueuedInfoView != null) {
                mQueuedInfoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In section 3 creates the tabbed header once, restoring its tab, listeners and statistics,
     * then makes sure it is attached and visible; elsewhere an existing header is hidden.
     */
    private void setupDownloadsDownloadedInfoView() {
        if (mIsDownloadsFragment) {
            if (mDownloadsDownloadedInfoView == null) {
                mDownloadsDownloadedInfoView = new DownloadsDownloadedInfoView(getContext());
                initDownloadsDownloadedInfoView();
                updateDownloadStats();
            }
            if (mDownloadsDownloadedInfoView.getParent() == null) {
                getHeaderContainer().addView(mDownloadsDownloadedInfoView);
            }
            mDownloadsDownloadedInfoView.setVisibility(View.VISIBLE);
        } else {
            if (mDownloadsDownloadedInfoView != null) {
                mDownloadsDownloadedInfoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebinds the list, then rebuilds everything through setupAdapter if the expected column count
     * changed, or refreshes reorder state and data in place. For example, when reordering becomes
     * allowed with episodes_columns at 2, mColumnsCount 2 no longer matches 1 and setupAdapter
     * runs. Needs setupAdapter to have run first, as mAdapter and the tab adapters are used
     * without null checks.
     */
    private void updateAdapter() {
        mAdapter.setListView(mList);
        int columnCount;
        if (mIsReorderAllowed) {
            columnCount = 1;
        } else {
            columnCount = getResources().getInteger(R.integer.episodes_columns);
        }
        if (mColumnsCount != columnCount) {
            setupAdapter();
        } else {
            // Reordering is allowed only for sort orders 1 and 2 while the All tab is selected,
            // matching isReorderAllowed.
            if (mIsDownloadsFragment) {
                int sortBy = DataUtils.getEpisodesSortOrderForChannel(getContext(), mChannelUri);
                boolean isReorderAllowed = (sortBy == 1 || sortBy == 2) && mTabDownloadsSelected == TAB_DOWNLOADS_ALL;
                mAdapter.setReorderingAllowed(isReorderAllowed);
                if (mList != null) {
                    ((DragSortListView) mList).setDragEnabled(isReorderAllowed);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Swipe actions are set after either branch, so a rebuilt adapter gets the current
        // settings as well.
        mAdapter.setSwipeActionSettings(mSettings.getSwipeActionLeft(), mSettings.getSwipeActionRight());

        if (mIsDownloadsFragment) {
            if (mColumnsCount != columnCount) {
                setupAdapter();
            } else {
                // Without a column change the tab adapters are only redrawn; they receive the same
                // swipe actions as mAdapter below.
                mDownloadsAdapterManual.notifyDataSetChanged();
                mDownloadsAdapterSubscriptions.notifyDataSetChanged();
                mDownloadsAdapterPlayLater.notifyDataSetChanged();
            }
            mDownloadsAdapterManual.setSwipeActionSettings(mSettings.getSwipeActionLeft(), mSettings.getSwipeActionRight());
            mDownloadsAdapterSubscriptions.setSwipeActionSettings(mSettings.getSwipeActionLeft(), mSettings.getSwipeActionRight());
            mDownloadsAdapterPlayLater.setSwipeActionSettings(mSettings.getSwipeActionLeft(), mSettings.getSwipeActionRight());
        }
    }

    /**
     * Each tab button stores the tab, recomputes reorder permission, marks the tab in the header
     * and puts that tab's adapter on the list before refreshing the statistics. Only the All tab
     * sets reorder and drag state on the adapter and list.
     */
    private void setDownloadsDownloadedInfoViewClickListeners() {
        if (mDownloadsDownloadedInfoView != null) {
            mDownloadsDownloadedInfoView.mTabDownloadsAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabDownloadsSelected = TAB_DOWNLOADS_ALL;
                    updateIsReorderAllowed();
                    setActiveTabDownloads(mTabDownloadsSelected, true);
                    setListAdapter(mAdapter);
                    if (mAdapter != null) {
                        mAdapter.setReorderingAllowed(mIsReorderAllowed);
                        ((DragSortListView) mList).setDragEnabled(mIsReorderAllowed);
                        mAdapter.setListView(mList);
                        updateDownloadStats();
                    }
                }
            });
            mDownloadsDownloadedInfoView.mTabDownloadsManual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabDownloadsSelected = TAB_DOWNLOADS_MANUAL;
                    updateIsReorderAllowed();
                    setActiveTabDownloads(mTabDownloadsSelected, true);
                    setListAdapter(mDownloadsAdapterManual);
                    if (mDownloadsAdapterManual != null) {
                        mDownloadsAdapterManual.setListView(mList);
                        updateDownloadStats();
                    }
                }
            });
            mDownloadsDownloadedInfoView.mTabDownloadsSubscriptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabDownloadsSelected = TAB_DOWNLOADS_SUBSCRIPTIONS;
                    updateIsReorderAllowed();
                    setActiveTabDownloads(mTabDownloadsSelected, true);
                    setListAdapter(mDownloadsAdapterSubscriptions);
                    if (mDownloadsAdapterSubscriptions != null) {
                        mDownloadsAdapterSubscriptions.setListView(mList);
                        updateDownloadStats();
                    }
                }
            });
            mDownloadsDownloadedInfoView.mTabDownloadsPlayLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTabDownloadsSelected = TAB_DOWNLOADS_PLAY_LATER;
                    setActiveTabDownloads(mTabDownloadsSelected, true);
                    updateIsReorderAllowed();
                    setListAdapter(mDownloadsAdapterPlayLater);
                    if (mDownloadsAdapterPlayLater != null) {
                        mDownloadsAdapterPlayLater.setListView(mList);
                        updateDownloadStats();
                    }
                }
            });
            // The sort button opens the sort-order dialog for the current channel.
            mDownloadsDownloadedInfoView.mSortOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSortOrderDialog(v);
                }
            });
        }
    }

    /**
     * Refreshes the cached reorder flag from the current tab and the channel's sort order.
     */
    private void updateIsReorderAllowed() {
        mIsReorderAllowed = isReorderAllowed();
    }

    /**
     * Marks the tab in the header and saves it as the last selected sub-tab; nothing happens, not
     * even the save, while the header is missing. A user switch to any tab other than All posts
     * ShowPersonalSearch with null, false, false; the restore path passes false and posts nothing.
     */
    @SuppressWarnings("ResourceType")
    private void setActiveTabDownloads(int tabDownloadsSelected, boolean setListAdapter) {
        if (mDownloadsDownloadedInfoView != null) {
            switch (tabDownloadsSelected) {
                case TAB_DOWNLOADS_ALL:
                    mDownloadsDownloadedInfoView.setActiveTabDownloadsAll();
                    break;
                case TAB_DOWNLOADS_MANUAL:
                    mDownloadsDownloadedInfoView.setActiveTabDownloadsManual();
                    break;
                case TAB_DOWNLOADS_SUBSCRIPTIONS:
                    mDownloadsDownloadedInfoView.setActiveTabDownloadsSubscriptions();
                    break;
                case TAB_DOWNLOADS_PLAY_LATER:
                    mDownloadsDownloadedInfoView.setActiveTabDownloadsPlayLater();
                    break;
            }
            PrefUtils.setDownloadsLastSelectedSubTab(getContext(), tabDownloadsSelected);
            if (setListAdapter && tabDownloadsSelected != TAB_DOWNLOADS_ALL) {
                EventBus.getDefault().post(new Events.ShowPersonalSearch(null, false, false));
            }
        }
    }

    // Updates the downloaded stats shown for the selected tab (all/manual/subscriptions/play later)
    private void updateDownloadStats() {
        // Downloaded counts come from mAdapter for every tab, while storage bytes, duration and
        // played counts for the other tabs come from that tab's own adapter.
        if (mDownloadsDownloadedInfoView != null) {
           switch (mTabDownloadsSelected) {
               case TAB_DOWNLOADS_ALL:
                   mDownloadsDownloadedInfoView.updateDownloadStats(mAdapter.getDownloadedCount(), mAdapter.getDownloadsStorageBytes(), mAdapter.getDownloadsStorageBytesOriginal(), mAdapter.getDownloadsDurationSeconds(), TAB_DOWNLOADS_ALL, mAdapter.getDownloadedPlayedCount());
                   break;
               case TAB_DOWNLOADS_MANUAL:
                   mDownloadsDownloadedInfoView.updateDownloadStats(mAdapter.getDownloadedCountManual(), mDownloadsAdapterManual.getDownloadsStorageBytesManual(), mDownloadsAdapterManual.getDownloadsStorageBytesManualOriginal(), mDownloadsAdapterManual.getDownloadsDurationSecondsManual(), TAB_DOWNLOADS_MANUAL, mDownloadsAdapterManual.getDownloadedPlayedCountManual());
                   break;
               case TAB_DOWNLOADS_SUBSCRIPTIONS:
                   mDownloadsDownloadedInfoView.updateDownloadStats(mAdapter.getDownloadedCountSubscriptions(), mDownloadsAdapterSubscriptions.getDownloadsStorageBytesSubscriptions(), mDownloadsAdapterSubscriptions.getDownloadsStorageBytesSubscriptionsOriginal(), mDownloadsAdapterSubscriptions.getDownloadsDurationSecondsSubscriptions(), TAB_DOWNLOADS_SUBSCRIPTIONS, mDownloadsAdapterSubscriptions.getDownloadedPlayedCountSubscriptions());
                   break;
               case TAB_DOWNLOADS_PLAY_LATER:
                   mDownloadsDownloadedInfoView.updateDownloadStats(mAdapter.getDownloadedCountPlayLater(), mDownloadsAdapterPlayLater.getDownloadsStorageBytesPlayLater(), mDownloadsAdapterPlayLater.getDownloadsStorageBytesPlayLaterOriginal(), mDownloadsAdapterPlayLater.getDownloadsDurationSecondsPlayLater(), TAB_DOWNLOADS_PLAY_LATER, mDownloadsAdapterPlayLater.getDownloadedPlayedCountPlayLater());
                   break;
           }

            // In screenshot mode fixed figures overwrite the real statistics and a fixed
            // downloaded count is posted.
            if (TakeScreenshots.isScreenshotsTakingRunning()) {
                EventBus.getDefault().post(new Events.DownloadedCountChanged(23));
                mDownloadsDownloadedInfoView.updateDownloadStats(23, 321350000L, 321350000L, 17280, 0, 0);
            }

            // The paths loader is started with initLoader when absent and restarted when present,
            // so each statistics refresh queries the uncompressed paths again.
            if (mIsDownloadsFragment) {
                if (getLoaderManager().getLoader(LOADER_UNCOMPRESSED_EPISODES_PATHS) == null) {
                    getLoaderManager().initLoader(LOADER_UNCOMPRESSED_EPISODES_PATHS, null, this);
                } else {
                    getLoaderManager().restartLoader(LOADER_UNCOMPRESSED_EPISODES_PATHS, null, this);
                }
            }
        }
    }

    /**
     * Tab adapter getters return null outside section 3 and before setupAdapter has run.
     */
    public EpisodesAdapter getDownloadsAdapterPlayLater() {
        return mDownloadsAdapterPlayLater;
    }

    public EpisodesAdapter getDownloadsAdapterManual() {
        return mDownloadsAdapterManual;
    }

    public EpisodesAdapter getDownloadsAdapterSubscriptions() {
        return mDownloadsAdapterSubscriptions;
    }

    /**
     * Returns the live map, null until the first cursor arrives; each new cursor replaces the map
     * object rather than updating it.
     */
    public HashMap<String, String> getNotCompressedDownloadsPathMap() {
        return mNotCompressedDownloadsPathMap;
    }

    /**
     * Only section 3 starts the count and id loaders 4 to 9; the current queued count is passed to
     * the adapter in every section.
     */
    @Override
    public void onActivityCreatedInitDownloadLoaders() {
        if (mIsDownloadsFragment) {
            getLoaderManager().initLoader(7, null, this);
            getLoaderManager().initLoader(6, null, this);
            getLoaderManager().initLoader(8, null, this);
            getLoaderManager().initLoader(9, null, this);
        }
        if (mAdapter != null) {
            mAdapter.setQueuedCount(mQueuedCount);
            mAdapter.notifyDataSetChanged();
        }

        if (mIsDownloadsFragment) {
            getLoaderManager().initLoader(4, null, this);
            getLoaderManager().initLoader(5, null, this);
        }
    }

    /**
     * Asks to confirm deleting the downloads of the selected tab.
     */
    public void onEvent(Events.MenuDeleteAllDownloadsAction event) {
        // Sections 4 and 5 ignore the delete-all menu action.
        if (mIsDownloadsFragment) {
            deleteDownloadedEpisodesConfirmDialog();
        }
    }

    /**
     * Runs on the main thread because sortOrderChanged rebuilds adapters and changes views.
     */
    public void onEventMainThread(final Events.SortOrderChanged event) {
        sortOrderChanged();
    }

    /**
     * Skipped unless the fragment is visible. A change in reorder permission rebuilds the
     * adapters, otherwise they are updated in place; then reorder positions are cleared, the list
     * is hidden, mScrollToTop is set for the next result and the section's list loader restarts.
     */
    private void sortOrderChanged() {
        if (!isVisible()) {
            return;
        }
        if (mIsReorderAllowed != isReorderAllowed()) {
            setupAdapter();
        } else {
            updateAdapter();
        }
        clearReorderPositions();
        setListShown(false, false);
        mScrollToTop = true;

        switch (mDownloadsSection) {
            case 3:
                getLoaderManager().restartLoader(10, null, this);
                break;
            case 4:
                getLoaderManager().restartLoader(11, null, this);
                break;
            case 5:
                getLoaderManager().restartLoader(12, null, this);
                break;
        }
    }

    /***** EVENTS *****/

    public void onEvent(Events.EpisodeItemSwipingEnabled event) {
        // Only a non-null event refreshes the adapters and their swipe actions.
        if (event != null) {
            updateAdapter();
        }
    }

    /**
     * Refreshes the header statistics from the adapters' current figures and, in section 3,
     * requeries the uncompressed paths.
     */
    public void onEvent(Events.DownloadsStatsChanged event) {
        updateDownloadStats();
    }

    /**
     * Same section-to-loader reload as the network handler, run when the downloaded-only or
     * forced-offline state changes.
     */
    public void onEventMainThread(Events.DownloadedOnlyOrForceOfflineChangedEvent event) {
        if (getView() == null) {
            return;
        }

        if (mDownloadsSection == 3) {
            getLoaderManager().restartLoader(10, null, this);
        } else if (mDownloadsSection == 4) {
            getLoaderManager().restartLoader(11, null, this);
        } else if (mDownloadsSection == 5) {
            getLoaderManager().restartLoader(12, null, this);
        }
    }

    /**
     * Passes the reorder-in-progress flag to the main adapter only, the one adapter that can
     * reorder.
     */
    public void onEvent(Events.PlaylistOrderChangedEvent event) {
        boolean reorderInProgress = event.inProgress;
        if (mAdapter != null) {
            mAdapter.setReorderInProgress(reorderInProgress);
        }
    }

    /**
     * Redraws all four adapters; the tab adapters are null-checked because they exist only in
     * section 3.
     */
    public void onEvent(Events.NotifyDataSetChanged event) {
        if (getView() == null) {
            return;
        }

        mAdapter.notifyDataSetChanged();
        if (mDownloadsAdapterManual != null) {
            mDownloadsAdapterManual.notifyDataSetChanged();
        }
        if (mDownloadsAdapterSubscriptions != null) {
            mDownloadsAdapterSubscriptions.notifyDataSetChanged();
        }
        if (mDownloadsAdapterPlayLater != null) {
            mDownloadsAdapterPlayLater.notifyDataSetChanged();
        }
    }

    /**
     * Display setting changes reload the section list; returns early without a view.
     */
    public void onEventMainThread(Events.DisplaySettingsChanged event) {
        if (getView() == null) {
            return;
        }

        if (mDownloadsSection == 3) {
            getLoaderManager().restartLoader(10, null, this);
        } else if (mDownloadsSection == 4) {
            getLoaderManager().restartLoader(11, null, this);
        } else if (mDownloadsSection == 5) {
            getLoaderManager().restartLoader(12, null, this);
        }
    }

    /**
     * Forwards the episode id to the main adapter only; the tab adapters are not told.
     */
    public void onEventMainThread(Events.DownloadNowExecuted event) {
        mAdapter.onDownloadNowExecuted(event.episodeId);
    }

    /**
     * Toggles queued rows in the main adapter and redraws it.
     */
    public void onEventMainThread(Events.DownloadsShowQueuedEvent event) {
        mAdapter.setShowQueued(event.show);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles error rows in the main adapter and redraws it.
     */
    public void onEventMainThread(Events.DownloadsShowErrorsEvent event) {
        mAdapter.setShowErrors(event.show);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the section list after the play later change; returns early without a view.
     */
    public void onEventMainThread(Events.PlayLaterMigrated event) {
        if (getView() == null) {
            return;
        }

        if (mDownloadsSection == 3) {
            getLoaderManager().restartLoader(10, null, this);
        } else if (mDownloadsSection == 4) {
            getLoaderManager().restartLoader(11, null, this);
        } else if (mDownloadsSection == 5) {
            getLoaderManager().restartLoader(12, null, this);
        }
    }

    /**
     * States 2 and 3 both end the download in the main adapter; every other state is ignored here.
     */
    public void onEventMainThread(Events.DownloadProgressUpdate event) {
        switch (event.state) {
            case 2:
            case 3:
                mAdapter.downloadFinished(event.episodeId);
                break;
        }
    }

    /**
     * Only section 5, and only while a view exists, reloads its error list.
     */
    public void onEventMainThread(Events.DownloadsReloadErrorEpisodes event) {
        if (getView() != null) {
            if (mDownloadsSection == 5) {
                getLoaderManager().restartLoader(12, null, this);
            }
        }
    }
}
