/*
 * Runs the series detail screen. It takes series data first from an optional preloaded Series
 * object and then from a database row delivered by a cursor loader, and pushes that data into a
 * SeriesDetailView. It feeds an EpisodesAdapter from episode cursors, fetches further pages from
 * the API with LoadMoreEpisodes, and can swap the list for in-series search results found by
 * SeriesEpisodesSearch. The fragment drives it in this order: the constructor, onCreate to restore
 * saved state, onViewCreated, which shows the preloaded data and starts the loaders through
 * setupAdapter, then onResume and onPause, which register and unregister for EventBus events.
 * Shared flags decide behaviour across methods: mSearch chooses the loader branch, and mOffset,
 * mLoadMore, mIsLoadingMore and mRefreshNewEpisodes control paging.
 */
package fm.player.ui.presenters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.catalogue2.SeriesPresenter;
import fm.player.catalogue2.search.SearchUtils;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.common.SeriesCursorLoaderHelper;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.models.Network;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesArchived;
import fm.player.data.io.models.SeriesFetch;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.io.models.podchaser.Podchaser;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.SeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.sync.fetch.SeriesFetchDialogFragment;
import fm.player.sync.fetch.SeriesFetchHelper;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.adapters.EpisodesMultiSelectionAdapter;
import fm.player.ui.asynctask.LoadMoreEpisodes;
import fm.player.ui.asynctask.SeriesEpisodesSearch;
import fm.player.ui.customviews.SeriesDetailAboutView;
import fm.player.ui.customviews.SeriesDetailInfoView;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.MarkEpisodesPlayedDialogFragment;
import fm.player.ui.fragments.dialog.SeriesSettingsDialogFragment;
import fm.player.ui.fragments.dialog.SortOrderEpisodesDialogFragment;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.ui.views.SeriesDetailView;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;


/**
 * Acts as the single LoaderCallbacks for six cursor loaders; onCreateLoader and onLoadFinished
 * pick the work by loader id and by the mSearch mode flag.
 */
public class SeriesDetailFragmentPresenter extends FragmentPresenter implements LoaderManager.LoaderCallbacks<Cursor> {

    private final static String TAG = "SeriesDetailFragmentPresenter";

    /**
     * Loader ids used by onCreateLoader, onLoadFinished and setTransitionRunning; each id stands
     * for one cursor query and must stay distinct within the fragment's LoaderManager.
     */
    private final static int LOADER_SERIES = 1;
    private final static int LOADER_EPISODES = 2;
    private final static int LOADER_DOWNLOADED_MANUAL = 3;
    private final static int LOADER_SEARCH_EPISODES = 4;
    private final static int LOADER_PLAY_STATS = 5;
    private final static int LOADER_PLAYED_STATS = 6;

    /**
     * Overlay ids held in mVisibleOverlay and saved in the state bundle; updateOverlay reopens the
     * matching overlay. OVERLAY_NONE is -1, the same default onCreate uses when reading the
     * bundle.
     */
    private final static int OVERLAY_ABOUT = 1;
    private final static int OVERLAY_RELATED = 2;
    private final static int OVERLAY_NONE = -1;
    private final static int OVERLAY_SETTINGS = 3;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private final static String KEY_VISIBLE_OVERLAY = "KEY_VISIBLE_OVERLAY";
    private final static String KEY_PRELOADED_SERIES_JSON = "KEY_PRELOADED_SERIES_JSON";
    private final static String KEY_SUBSCRIBED = "KEY_SUBSCRIBED";
    private final static String KEY_SERIES_ID = "KEY_SERIES_ID";

    private Uri mChannelUri;
    private String mSeriesId;
    private String mSeriesSlug;
    private String mRelatedLookup;
    private String mSeriesTitle;

    private String mSeriesRSSFeed;
    private String mSeriesHome;

    private String mDescriptionText;
    private int mNumberOfSubscriptions;
    private int mNumberOfEpisodes;

    /**
     * Main-thread handler for the delayed load started by loadMoreOnScroll; onDestroy clears it so
     * a pending load cannot run after the screen is gone.
     */
    private final Handler mLoadMoreHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of episodes already fetched from the API by load-more; each finished page adds its
     * result count, and consuming mRefreshNewEpisodes resets it to 0.
     */
    private int mOffset;

    private String mTagsJson;
    private String mTaggingsJson;

    private String mShareUrl;
    /**
     * Image fields filled from the database row; onLoadFinished copies them into mSeriesImageUrl
     * and mSeriesImageUrlBase, which onSeriesLoaded first sets from the preloaded series.
     */
    private String mImageUrl;
    private String mImageSuffix;
    private String mImageUrlBase;

    private int mSeriesColor;

    private String mSeriesImageUrl;
    private String mSeriesImageUrlBase;

    private boolean mSeriesIsSubscribed;

    private String mSeriesLookup;
    /**
     * mIsLoadingMore blocks a second page fetch while one runs. mLoadMore says whether more pages
     * may exist. mRefreshNewEpisodes, while true, makes loadMore start again from offset 0 and
     * skip the all-stored-locally shortcut.
     */
    private boolean mIsLoadingMore = false;
    private boolean mLoadMore = true;
    private boolean mRefreshNewEpisodes = true;

    private SeriesEpisodesSearch mSeriesEpisodesSearchTask;
    private LoadMoreEpisodes mLoadMoreTask;

    private EpisodesAdapter mEpisodesAdapter;

    private Series mPreloadedSeries;
    private NetworkDetails mNetworkDetails;

    /**
     * Overlay that should be visible; it survives recreation through the state bundle and is
     * reapplied by updateOverlay.
     */
    private int mVisibleOverlay = OVERLAY_NONE;

    private boolean mNotificationsEnabled;
    /**
     * Download limit and order stay -1 until the series row has been read.
     */
    private int mDownloadLimit = -1;
    private int mDownloadOrder = -1;
    private boolean mAudioSettingsEnabled;
    private float mSpeed;
    private boolean mVolumeBoost;
    private boolean mSkipSilence;
    private boolean mReduceNoise;

    /**
     * Number of episodes stored locally for the series, or -1 until the series row supplies it;
     * the episodes loader's keep-loading test needs a value above -1.
     */
    private int mLocalEpisodesCount = -1;

    /**
     * Becomes true once updateCursor has handed the adapter its first episodes cursor.
     */
    private boolean mInitialEpisodeLoaded = false;

    /**
     * Read from the series row. More than one makes unsubscribeWillShowDialog return true, and the
     * value is passed on to SeriesUtils.unsubscribe.
     */
    private int mSubscribedChannelsCount;

    /**
     * While true, onCreateLoader builds only the search loader and onLoadFinished handles only
     * search results; the search callback sets it and setSearch(false) clears it.
     */
    private boolean mSearch;
    private List<String> mSearchSeriesEpisodesIds;
    private Handler mSearchProgressHandler;
    /**
     * Set after the first series row is processed, so the episodes reload triggered by that row
     * happens only once.
     */
    private boolean mIsSeriesLoadedFromDb = false;

    // data for detail info view
    private SeriesPresenter mRelatedSeriesPresenter;
    private String mRelatedSeriesJson;
    private String mPaymentUrl;
    private Podchaser mPodchaser;

    private SeriesPodchaserPresenter mSeriesPodchaserPresenter;

    private boolean mIsShowSeriesSettingsDialog;
    private boolean mSwipingEnabled;

    /**
     * True only until the end of the first onResume, which skips one episodes reload because
     * setupAdapter has just started that loader.
     */
    private boolean mIsInitialActivityResume = true;

    /**
     * Series colours passed to the constructor and shown before the database row arrives; non-null
     * colour columns in that row replace them.
     */
    private String color1;
    private String color2;

    /**
     * Play statistics from the two stats loaders, kept so onSeriesLoaded and onLoadFinished can
     * push them to the view again.
     */
    private int mEpisodesPlayedCount;
    private long mEpisodesPlayDurationSeconds;
    private int mEpisodesFullyPlayedCount;
    /**
     * Set by onSeriesLoaded so the series row does not push the play stats a second time.
     */
    private boolean mInitialPlayStatsSet;
    private int mSeriesAccentColorCalculated;
    /**
     * Null until the first series row arrives, then TRUE; this three-state Boolean tells the first
     * row from later ones when the subscribed state is worked out.
     */
    private Boolean mSeriesSubscribedStatusInitializedFromDb;
    private SeriesDetailView mView;

    /**
     * preloadedSeries may be null. cachedSeriesColors must hold at least two entries, because the
     * first two are read without a length check.
     */
    public SeriesDetailFragmentPresenter(SeriesDetailFragment fragment, Uri channelUri, String seriesId, Series preloadedSeries, String[] cachedSeriesColors) {
        super(fragment);
        mView = fragment;
        this.mChannelUri = channelUri;
        this.mSeriesId = seriesId;
        this.mPreloadedSeries = preloadedSeries;
        this.color1 = cachedSeriesColors[0];
        this.color2 = cachedSeriesColors[1];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swipe setting is cached here so onResume can tell whether it changed while the
        // screen was away.
        mSwipingEnabled = Settings.getInstance(getActivity()).getSwipeEpisodeEnabled();

        mIsShowSeriesSettingsDialog = Settings.getInstance(getActivity()).display().isShowSeriesSettingsDialog();

        if (savedInstanceState != null) {
            mVisibleOverlay = savedInstanceState.getInt(KEY_VISIBLE_OVERLAY, -1);
            String preloadedSeriesJson = savedInstanceState.getString(KEY_PRELOADED_SERIES_JSON, null);
            // A preloaded series given to the constructor wins; the saved JSON is used only when
            // none was given, and a JSON that fails to parse leaves the field null.
            if (preloadedSeriesJson != null && mPreloadedSeries == null) {
                try {
                    mPreloadedSeries = Series.fromJson(preloadedSeriesJson);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            // Only a saved true is applied, so a saved false never overrides a value already set.
            if (savedInstanceState.getBoolean(KEY_SUBSCRIBED, false)) {
                mSeriesIsSubscribed = true;
            }

            String seriesId = savedInstanceState.getString(KEY_SERIES_ID, null);
            // An empty saved id is ignored, which keeps the id passed to the constructor.
            if (!TextUtils.isEmpty(seriesId)) {
                mSeriesId = seriesId;
            }
        }

        mSearchProgressHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * With a preloaded series the header fills at once; otherwise only the cached colours are
     * shown and the list stays hidden until updateCursor shows it. setupAdapter then starts the
     * loaders in both cases.
     */
    @Override
    public void onViewCreated() {
        if (mPreloadedSeries != null) {
            onSeriesLoaded(mPreloadedSeries);
        } else {
            // load data with series background color obtained as argument
            mView.setSeriesColor(color1, color2);
            mView.showList(false);
        }

        setupAdapter();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        // A changed swipe setting rebuilds the adapter through setupAdapter, which also requests
        // the episodes again for the new adapter.
        if (mSwipingEnabled != Settings.getInstance(getActivity()).getSwipeEpisodeEnabled()) {
            setupAdapter();
            mSwipingEnabled = Settings.getInstance(getActivity()).getSwipeEpisodeEnabled();
        }

        // update adapter to show latest playback state
        if (mEpisodesAdapter != null) {
            // Redraws rows so their playback state is current after the screen was away.
            mEpisodesAdapter.notifyDataSetChanged();
            Settings settings = Settings.getInstance(getActivity());
            mEpisodesAdapter.setSwipeActionSettings(settings.getSwipeActionLeft(), settings.getSwipeActionRight());
        }

        if (mView != null && !isSearch()) {
            tLoaderEpisodesStart = System.currentTimeMillis();
            // Downloaded-only mode is on when the global preference is set, or when the
            // mobile-data variant is set and the device is on mobile data; loadMore,
            // onCreateLoader and the downloaded-only event handler use the same test.
            boolean showDownloadedOnly = PrefUtils.isShowDownloadedOnly(getActivity()) || (Settings.getInstance(getActivity()).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(getActivity()));

            // skip the episodes reload on the first resume unless only downloaded episodes are shown
            if (!mIsInitialActivityResume || showDownloadedOnly) {
                initOrRestartEpisodesLoader(null, false, "onResume" + (showDownloadedOnly ? " (showDownloadedOnly)" : ""));
            }
        }

        // Reopens the overlay restored from the bundle, or leaves things alone when none was open.
        updateOverlay();

        // register for bus events
        EventBus.getDefault().register(this);

        // request current playback state
        EventBus.getDefault().post(new Events.GetPlaybackStateEvent());

        // Cleared last so the first-resume test above sees true exactly once.
        mIsInitialActivityResume = false;
    }

    @Override
    public void onPause() {
        // Cancels any running page fetch and search task; onResume does not restart them.
        if (mLoadMoreTask != null) {
            mLoadMoreTask.cancel(true);
        }

        if (mSeriesEpisodesSearchTask != null) {
            mSeriesEpisodesSearchTask.cancel(true);
        }

        // The related-series and rating presenters are paused and detached from their views;
        // loadRelatedSeries and loadEpisodesOverlaySeriesInfo attach them to views again.
        if (mRelatedSeriesPresenter != null) {
            mRelatedSeriesPresenter.onPause();

            mRelatedSeriesPresenter.setView(null);
        }

        if (mSeriesPodchaserPresenter != null) {
            mSeriesPodchaserPresenter.onPause();

            mSeriesPodchaserPresenter.setView(null);
        }

        // Pairs with the registration in onResume, so events are received only between resume and
        // pause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Drops the pending scroll-triggered load and the pending search spinner so that neither
        // runs after destroy.
        mLoadMoreHandler.removeCallbacksAndMessages(null);

        if (mSearchProgressHandler != null) {
            mSearchProgressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Setting the adapter to null makes the null checks in the load-more runnable and the
     * callbacks skip their work.
     */
    public void onDestroyView() {
        if (mEpisodesAdapter != null) {
            mEpisodesAdapter = null;
        }
    }

    public Bundle onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced by a new one, so callers always get a bundle back.
        if (outState == null) {
            outState = new Bundle();
        }

        // remember visible overlay
        outState.putInt(KEY_VISIBLE_OVERLAY, mVisibleOverlay);

        // remember subscribed state
        outState.putBoolean(KEY_SUBSCRIBED, mSeriesIsSubscribed);

        // remember series id
        outState.putString(KEY_SERIES_ID, mSeriesId);

        // Clearing episodes keeps the episode list out of the saved JSON; it also clears the field
        // on the held object itself. A serialisation failure simply leaves the key unsaved.
        Series series = mPreloadedSeries;
        if (series != null) {
            try {
                series.episodes = null;
                String json = Series.toJson(series, true);
                outState.putString(KEY_PRELOADED_SERIES_JSON, json);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return outState;
    }

    /**
     * Passes the pause flag to the adapter when one exists; with no adapter the call does nothing.
     */
    public void pauseEpisodesAdapterContentUpdates(boolean pause) {
        if (mEpisodesAdapter != null) {
            mEpisodesAdapter.setPauseContentUpdates(pause);
        }
    }

    public EpisodesAdapter getEpisodesAdapter() {
        return mEpisodesAdapter;
    }

    public Uri getChannelUri() {
        return mChannelUri;
    }

    public Series getPreloadedSeries() {
        return mPreloadedSeries;
    }

    /**
     * Related series are offered only when the series has a non-empty related lookup.
     */
    private boolean hasRelatedSeries() {
        return !TextUtils.isEmpty(mRelatedLookup);
    }

    /**
     * Restarts the episodes loader when told to or when it already exists, so new arguments and
     * current fields reach onCreateLoader; only the very first call uses initLoader.
     */
    private void initOrRestartEpisodesLoader(Bundle args, boolean restart, String from) {
        mFragment.getLoaderManager().getLoader(LOADER_EPISODES);
        if (restart) {
            mFragment.getLoaderManager().restartLoader(LOADER_EPISODES, args, this);
        } else if (mFragment.getLoaderManager().getLoader(LOADER_EPISODES) != null) {
            mFragment.getLoaderManager().restartLoader(LOADER_EPISODES, args, this);
        } else {
            mFragment.getLoaderManager().initLoader(LOADER_EPISODES, args, this);
        }
    }

    public int getSeriesColor() {
        return mSeriesColor;
    }

    public Podchaser getPodchaser() {
        return mPodchaser;
    }

    public String getPaymentUrl() {
        return mPaymentUrl;
    }

    public String getSeriesTitle() {
        return mSeriesTitle;
    }

    public String getSeriesShareURL() {
        return mShareUrl;
    }

    public String getSeriesRSSFeedURL() {
        return mSeriesRSSFeed;
    }

    public String getSeriesHome() {
        return mSeriesHome;
    }

    public String getSeriesImageUrl() {
        return mImageUrl;
    }

    public String getSeriesId() {
        return mSeriesId;
    }

    public boolean isSearch() {
        return mSearch;
    }

    /**
     * Acts only on a real change. Leaving search reloads the normal episode list; entering search
     * loads nothing here, because the search task's callback sets mSearch itself and starts the
     * search loader.
     */
    public void setSearch(boolean search) {
        if (search != mSearch) {
            mSearch = search;

            if (!mSearch) {
                loadEpisodes("setSearch");
            }
        }
    }

    /**
     * Uses the application context, so the fetch does not depend on this activity; it does nothing
     * once the presenter is detached.
     */
    public void fetchSeries(SeriesFetchHelper.ISeriesFetchFeedCheckResult listener) {
        if (getActivity() != null) {
            SeriesFetchHelper.fetchSeries(getActivity().getApplicationContext(), mSeriesId, mSeriesTitle, true, listener);
        }
    }

    public void loadMoreOnScroll() {
        // mIsLoadingMore is set at once so that further scroll events during the one-second delay
        // do not queue more loads.
        if (mEpisodesAdapter != null && mSeriesId != null && !mIsLoadingMore && mLoadMore) {
            mIsLoadingMore = true;

            mView.loadMoreOnScrollGonnaStart();

            // announce the upcoming load first, then start loading after a short delay
            mLoadMoreHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mEpisodesAdapter != null) { // adapter can be set to null during the delay
                        mView.loadMoreOnScrollStart();
                        loadMoreExecute();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Fetches the next page of episodes from the API unless downloaded-only mode is on, a load is
     * already running, or paging has been turned off.
     */
    public void loadMore() {

        if (PrefUtils.isShowDownloadedOnly(getActivity()) || (Settings.getInstance(getActivity()).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(getActivity()))) {
            // don't load more when "show downloaded only" is set
            return;
        }

        if (mSeriesId != null && !mIsLoadingMore && mLoadMore) {
            // all episodes are already stored locally, no need to ask the api
            if (!(mNumberOfEpisodes > mLocalEpisodesCount) && !TextUtils.isEmpty(mSeriesLookup) && !mRefreshNewEpisodes) {
                mLoadMoreTaskCallback.onPostExecute(0);
                return;
            }

            if (mRefreshNewEpisodes) {
                // Consumes the refresh request and restarts paging from the first page.
                mRefreshNewEpisodes = false;
                mOffset = 0;
            }

            loadMoreExecute();

        }
    }

    /**
     * Builds a LoadMoreEpisodes task at the current offset and runs it; the last constructor
     * argument is true when the series is not subscribed. Without an activity nothing happens.
     */
    private void loadMoreExecute() {
        if (getActivity() == null) {
            return;
        }

        mLoadMoreTask = new LoadMoreEpisodes(getActivity(), mLoadMoreTaskCallback, mSeriesId, mSeriesLookup, mOffset, !isSubscribed());

        // Only the first page asks the task to update the unplayed count.
        mLoadMoreTask.setUpdateUnplayedCount(mOffset == 0);

        // The per-series sort order applies by default. For a series that is not subscribed, a
        // temporary preference of 0 or more replaces it.
        int sortOrder = SeriesSortOrderPreferences.getSortOrder(getActivity(), mSeriesId);

        if (!mSeriesIsSubscribed) {
            int seriesSortOrder = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(getActivity());
            if (seriesSortOrder > -1) {
                sortOrder = seriesSortOrder;
            }
        }

        // Sort values 1 to 5 choose newest, oldest, longest, shortest or random; any other value
        // leaves the task's default order.
        switch (sortOrder) {
            case 1:
                mLoadMoreTask.newest();
                break;

            case 2:
                mLoadMoreTask.oldest();
                break;

            case 3:
                mLoadMoreTask.longest();
                break;

            case 4:
                mLoadMoreTask.shortest();
                break;

            case 5:
                mLoadMoreTask.random();
                break;
        }

        mLoadMoreTask.execute();
    }

    /**
     * Callbacks of the page fetch. onPreExecute marks the load as running, onPostExecute moves the
     * offset on and redraws, and onCancelled clears the running state.
     */
    private LoadMoreEpisodes.LoadMoreTaskCallback mLoadMoreTaskCallback = new LoadMoreEpisodes.LoadMoreTaskCallback() {

        @Override
        public void onCancelled() {
            mView.setLoadingMore(false, mLoadMore);
            mIsLoadingMore = false;
        }

        @Override
        public void onPostExecute(int result) {
            // bump offset
            mOffset += result;
            // update adapter
            if (mEpisodesAdapter != null) {
                mView.setLoadingMore(false, mLoadMore);
                mIsLoadingMore = false;
                mEpisodesAdapter.notifyDataSetChanged();
                // The list counts as having episodes if the adapter holds rows or this page
                // brought any.
                mView.setHasEpisodes(!mEpisodesAdapter.isContentEmpty() || result > 0);
            }
        }

        @Override
        public void onPreExecute() {
            mIsLoadingMore = true;

            mView.setLoadingMore(true, mLoadMore);
        }

    };

    /**
     * Only changes the stored overlay, so updateOverlay and the saved state will not reopen it;
     * the view itself is not touched here.
     */
    public void closeOverlay() {

        mVisibleOverlay = OVERLAY_NONE;
    }

    /**
     * Copies a Series object received from outside into the fields and pushes it to the view. A
     * null series is ignored. The database row read later in onLoadFinished overwrites most of
     * these values.
     */
    private void onSeriesLoaded(Series series) {
        if (series == null) {
            return;
        }
        mSeriesId = series.id;
        mSeriesSlug = series.slug;
        mRelatedLookup = series.relatedLookup;

        // An empty lookup never replaces a known one.
        if (!TextUtils.isEmpty(series.lookup)) {
            mSeriesLookup = series.lookup;
        }

        mSeriesTitle = series.title;

        mNumberOfSubscriptions = series.numberOfSubscriptions();
        mNumberOfEpisodes = series.numberOfEpisodes();
        mDescriptionText = series.description;

        mPaymentUrl = series.paymentURL;

        // The raw tags JSON is preferred; otherwise the tag list is turned into JSON with Gson.
        // When both are empty the previous value stays.
        if (!TextUtils.isEmpty(series.tagsJson)) {
            mTagsJson = series.tagsJson;
        } else if (series.tags != null && !series.tags.isEmpty()) {
            mTagsJson = new Gson().toJson(series.tags) ;
        }

        if (!TextUtils.isEmpty(series.taggingsJson)) {
            mTaggingsJson = series.taggingsJson;
        } else if (series.taggings != null && !series.taggings.isEmpty()) {
            mTaggingsJson = new Gson().toJson(series.taggings) ;
        }

        mSeriesColor = ColorUtils.getColor(getActivity(), series.color1(), series.color2());

        mShareUrl = series.share;
        mSeriesHome = series.home;

        // Without an image all three image fields are cleared, so views do not show an image that
        // belongs to an earlier series.
        if (series.image != null) {
            mSeriesImageUrl = series.imageURL();
            mSeriesImageUrlBase = series.imageUrlBase();
            mImageSuffix = series.imageUrlSuffix();
        } else {
            mSeriesImageUrl = null;
            mSeriesImageUrlBase = null;
            mImageSuffix = null;
        }


        mView.setSeriesColor(series.color1(), series.color2());

        // Index 1 of the theme colour pair is kept as the accent colour for the info view.
        int[] colors = ActiveTheme.getDetailScreenColor(getActivity(), series.color1(), series.color2());
        mSeriesAccentColorCalculated = colors[1];


        // Missing stats or empty strings are passed to the view as -1.
        if (series.stats != null) {
            if (!TextUtils.isEmpty(series.stats.averageDuration)) {
                mView.setAverageDuration(NumberUtils.parseInt(series.stats.averageDuration));
            } else {
                mView.setAverageDuration(-1);
            }

            if (!TextUtils.isEmpty(series.stats.averageInterval)) {
                mView.setInterval(NumberUtils.parseInt(series.stats.averageInterval));
            } else {
                mView.setInterval(-1);
            }
        } else {
            mView.setAverageDuration(-1);
            mView.setInterval(-1);
        }
        mInitialPlayStatsSet = true;

        // Subscribed if the series says so or the in-memory cache lists its id.
        mSeriesIsSubscribed = series.isSubscribed || MemCache.isSubscribedSeries(series.id, getActivity());

        if (mSeriesIsSubscribed) {
            // These counts stay at 0 until the stats loaders finish; those loaders push the values
            // again when they do.
            mView.setPlayStats(mEpisodesPlayedCount, mEpisodesPlayDurationSeconds);
            mView.setPlayedStats(mEpisodesFullyPlayedCount);
        }

        mView.setNumberOfEpisodes(mNumberOfEpisodes);
        mView.setNumberOfSubscriptions(mNumberOfSubscriptions);

        if (mNumberOfEpisodes > 0) {
            mView.setEpisodesCount(mNumberOfEpisodes);
        }

        mView.setHasRelatedSeries(hasRelatedSeries());

        // Subscribed state and the details-loaded flag reach the view only for a logged-in user.
        if (Settings.getInstance(getActivity()).isLoggedIn()) {
            mView.setSubscribed(mSeriesIsSubscribed);
            mView.setDetailsLoaded(!TextUtils.isEmpty(mDescriptionText) || mLocalEpisodesCount > 0);
        }

        if (series.image != null) {
            mView.loadImage(series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix());
        }

        mView.setSeriesId(series.id);
        mView.setSeriesTitleAndAuthor(series.title, series.getAuthorAndOwner());

        SeriesFetch fetch = series.fetch;
        SeriesArchived archived = series.archived;

        // Fetch status is shown only when the series carries fetch data; missing archive data
        // becomes 0 and nulls, which means not archived.
        if (fetch != null) {
            updateFetchAndArchiveStatus(fetch.status, fetch.errorType, fetch.triedAt, fetch.fetchedAt,
                    archived != null ? archived.at : 0,
                    archived != null ? archived.reason : null,
                    archived != null ? archived.replacement : null);
        }

        if (series.networkRecord != null) {
            mView.setupNetworkButton(series.networkRecord);
        } else {
            mView.setupNetworkButton(null);
        }

        updateOverlay();
    }

    /**
     * Hides the other two overlays before showing the about panel, so only one overlay shows at a
     * time.
     */
    public void showAbout(boolean animate) {
        mView.hideSettings();
        mView.hideRelatedSeries();

        mVisibleOverlay = OVERLAY_ABOUT;
        mView.showAboutSeries(mSeriesTitle, mDescriptionText, mTagsJson, mTaggingsJson, animate);
    }

    /**
     * Opens the related-series overlay and reuses the about view as its list header.
     */
    public void loadRelatedSeries() {
        mVisibleOverlay = OVERLAY_RELATED;
        mView.hideAboutSeries();
        mView.hideSettings();
        mView.showRelatedSeries(mSeriesTitle);

        // The same about view object serves as the header every time this overlay opens.
        SeriesDetailAboutView aboutContainer = mView.getAboutView();

        // detach aboutContainer from the old header view before it is set again
        if (mRelatedSeriesPresenter == null) {
            if (mView.getRelatedSeriesView() != null) {
                ViewGroup headerView = mView.getRelatedSeriesView().getHeaderView();
                if (headerView != null) {
                    headerView.removeView(aboutContainer);
                }
            }
        }

        // update about
        aboutContainer.setData(mDescriptionText, mTagsJson, mTaggingsJson, mSeriesColor, mSeriesId, mSeriesImageUrl, mSeriesImageUrlBase, mImageSuffix, mNumberOfEpisodes, mNumberOfSubscriptions, isSubscribed(), getSeriesShareURL(), getSeriesHome(), getSeriesRSSFeedURL(), getSeriesTitle(), getActivity(), mView.getImageNotFound(), getPodchaser(), getPaymentUrl());

        if (mRelatedSeriesPresenter == null) {
            // The slug is preferred over the id as the key for related series; the related JSON
            // from the database row is passed along too.
            mRelatedSeriesPresenter = SeriesPresenter.newSeriesDetailRelatedSeriesPresenter(getActivity(),
                    !TextUtils.isEmpty(mSeriesSlug) ? mSeriesSlug : mSeriesId, mSeriesId, mRelatedSeriesJson);

            mView.getRelatedSeriesView().disableErrorAndLoadingScreensAndShowHeaderImmediately(false);
            mView.getRelatedSeriesView().setHeaderView(aboutContainer); // add about to header
            mView.getRelatedSeriesView().setPresenter(mRelatedSeriesPresenter);

            mRelatedSeriesPresenter.setView(mView.getRelatedSeriesView());
            mRelatedSeriesPresenter.onResume();
        } else {
            // The presenter may have loaded for the info view, or been paused: it hands the view
            // what it holds (or loads it again), as a new one does.
            mRelatedSeriesPresenter.setView(mView.getRelatedSeriesView());
            mRelatedSeriesPresenter.onResume();
        }

        // The rating presenter is attached only for series that are not subscribed; an existing
        // one is only pointed at the view again.
        if (!isSubscribed()) {
            if (mSeriesPodchaserPresenter == null) {
                mSeriesPodchaserPresenter = new SeriesPodchaserPresenter(getActivity(), mSeriesId, mSeriesLookup);

                mSeriesPodchaserPresenter.setView(mView.getEpisodeOverlaySeriesInfoView());
                mSeriesPodchaserPresenter.onResume();
            } else {
                mSeriesPodchaserPresenter.setView(mView.getEpisodeOverlaySeriesInfoView());
            }
        }

        // Repeats subscription, colours, title, notification, download and audio settings on the
        // view after the overlay was rebuilt.
        updateOverlayContainer();
    }

    /**
     * Restarts rather than inits, so each new id list replaces the previous search result; nothing
     * happens once the fragment is detached.
     */
    private void loadSearchSeriesResult() {
        if (mFragment.isAdded()) {
            mFragment.getLoaderManager().restartLoader(LOADER_SEARCH_EPISODES, null, this);
        }
    }

    public void loadSeriesEpisodeSearch(String query) {

        // The encoded query and the raw query are both passed to the search task.
        String searchQuery = SearchUtils.doubleEncodeSeriesEpisodesSearchQuery(query);
        Alog.addLogMessage(TAG, "Series episodes search: doubleEncodeSeriesEpisodesSearchQuery: " + searchQuery );

        // Offline, a toast is shown and no task starts; with no series id nothing starts either.
        if (!DeviceAndNetworkUtils.isOnline(getActivity())) {
            UiUtils.showToast(getActivity(), R.string.alert_no_network_connection, Toast.LENGTH_SHORT);
            return;
        }

        if (mSeriesId != null) {
            mSeriesEpisodesSearchTask = new SeriesEpisodesSearch(getActivity(), mLoadSeriesEpisodesSearchTaskCallback, mSeriesId, searchQuery, query, mSeriesLookup);

            mSeriesEpisodesSearchTask.setUpdateUnplayedCount(true);

            mSeriesEpisodesSearchTask.execute();
        }
    }

    /**
     * Callbacks of the search task. onPreExecute delays the spinner by 2000 ms, so a fast search
     * shows none; both onPostExecute and onCancelled remove the pending spinner and hide it.
     */
    private SeriesEpisodesSearch.LoadSeriesEpisodesSearchTaskCallback mLoadSeriesEpisodesSearchTaskCallback = new SeriesEpisodesSearch.LoadSeriesEpisodesSearchTaskCallback() {

        @Override
        public void onCancelled() {
            mSearchProgressHandler.removeCallbacksAndMessages(null);
            mView.setLoadingSearch(false);
        }

        @Override
        public void onPostExecute(List<String> result) {
            mSearchSeriesEpisodesIds = result;
            // mSearch is set here directly rather than through setSearch, so no normal episode
            // reload starts before the search loader is restarted.
            mSearch = true;
            loadSearchSeriesResult();
            mSearchProgressHandler.removeCallbacksAndMessages(null);

            mView.setLoadingSearch(false);
        }

        @Override
        public void onPreExecute() {
            mSearchProgressHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mView.setLoadingSearch(true);
                }

            }, 2000);
        }

    };

    public void menuMarkAllEpisodesAsPlayed() {
        MarkEpisodesPlayedDialogFragment.newInstance(mSeriesTitle, mSeriesId)
                .show(mFragment.getFragmentManager(), "MarkEpisodesPlayedDialogFragment");
    }

    public void menuShare() {
        ShareUtils.shareSeries(getActivity(), "Series detail view", mSeriesId, mSeriesTitle, mShareUrl);
    }

    public void setViewAnimationRunning(boolean enabled) {
        if (mEpisodesAdapter != null) {
            mEpisodesAdapter.setViewAnimationRunning(enabled);
        }
    }

    /**
     * Forwards transition state to the adapter. When a running transition reports a change, all
     * six loaders are destroyed; a failure there is only logged.
     */
    public void setTransitionRunning(boolean running, boolean changed) {
        if (mEpisodesAdapter != null) {
            mEpisodesAdapter.setTransitionRunning(running, changed);
        }

        if (running && changed && mFragment != null) {
            try {
                // close series loader
                mFragment.getLoaderManager().destroyLoader(LOADER_SERIES);

                // close episodes loader
                mFragment.getLoaderManager().destroyLoader(LOADER_EPISODES);

                // close manual downloaded episodes loader
                mFragment.getLoaderManager().destroyLoader(LOADER_DOWNLOADED_MANUAL);

                // close search episode loader
                mFragment.getLoaderManager().destroyLoader(LOADER_SEARCH_EPISODES);

                // close play stats loader
                mFragment.getLoaderManager().destroyLoader(LOADER_PLAY_STATS);

                // close played stats loader
                mFragment.getLoaderManager().destroyLoader(LOADER_PLAYED_STATS);

            } catch (Exception e) {
                Alog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * In normal mode every id except search builds its query; in search mode only the search id
     * does. Any other pair returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;

        if (!mSearch) {
            if (id == LOADER_EPISODES) {
                boolean showDownloadedOnly = PrefUtils.isShowDownloadedOnly(getActivity()) || (Settings.getInstance(getActivity()).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(getActivity()));

                // The episodes query takes mSeriesIsSubscribed, so a change in subscribed state
                // needs a restart to take effect.
                loader = EpisodesCursorLoaderHelper.getEpisodesListForSeries(getActivity(), mChannelUri, mSeriesId, mSeriesIsSubscribed);
            } else if (id == LOADER_SERIES) {
                loader = SeriesCursorLoaderHelper.getSeries(getActivity(), mSeriesId);
            } else if (id == LOADER_DOWNLOADED_MANUAL) {
                loader = EpisodesCursorLoaderHelper.getManualDownloadedEpisodesIds(getActivity());
            } else if (id == LOADER_PLAY_STATS) {
                loader = SeriesCursorLoaderHelper.getSeriesPlayStatsCursorLoader(getActivity(), mSeriesId);
            } else if (id == LOADER_PLAYED_STATS) {
                loader = SeriesCursorLoaderHelper.getSeriesPlayedEpisodesStatsCursorLoader(getActivity(), mSeriesId);
            }
        } else {
            if (id == LOADER_SEARCH_EPISODES) {
                // Search mode needs mSearchSeriesEpisodesIds to be non-null; the search callback
                // sets it before restarting this loader, and the loader gets its own copy of the
                // list.
                loader = EpisodesCursorLoaderHelper.getEpisodesListForSeriesSearch(getActivity(), mSeriesId, new ArrayList<>(mSearchSeriesEpisodesIds), mSeriesIsSubscribed);
            }
        }

        return loader;
    }


    private long tLoaderEpisodesStart;
    private long tLoaderSeriesStart;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {

        // Results are handled by loader id within the current mode; a result whose id does not
        // belong to that mode is ignored.
        if (!mSearch) {
            if (loader.getId() == LOADER_SERIES) {

                // Only the first row is read, and an empty cursor leaves every field as it was.
                if (cursor != null && cursor.moveToFirst()) {
                    mSubscribedChannelsCount = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_SUBSCRIBED_COUNT);

                    // Nullable columns overwrite a field only when they hold a value, so values
                    // taken from the preloaded series survive missing columns.
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_TITLE)) {
                        mSeriesTitle = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_TITLE);
                    }
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_SLUG)) {
                        mSeriesSlug = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_SLUG);
                    }
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_URL)) {
                        mSeriesRSSFeed = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_URL);
                    }
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_HOME)) {
                        mSeriesHome = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_HOME);
                    }

                    String author = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_AUTHOR);
                    String network = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_FEED_OWNER);

                    String description;
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_DESCRIPTION)) {
                        description = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_DESCRIPTION);
                        mDescriptionText = description;
                    }

                    // This count is needed by loadMore's shortcut and by the episodes loader's
                    // keep-loading test.
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_LOCAL_EPISODES_COUNT)) {
                        mLocalEpisodesCount = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_LOCAL_EPISODES_COUNT);
                    }

                    boolean isSubscribedInDb = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_IS_SUBSCRIBED) == 1;

                    // The first row counts the database flag or the in-memory cache; later rows
                    // use only the cache, so a later row's flag cannot override a change the cache
                    // has already recorded.
                    if (mSeriesSubscribedStatusInitializedFromDb == null) {
                        mSeriesSubscribedStatusInitializedFromDb = Boolean.TRUE;
                        mSeriesIsSubscribed = isSubscribedInDb || MemCache.isSubscribedSeries(mSeriesId, getActivity()); // only for first time
                    } else {
                        mSeriesIsSubscribed = MemCache.isSubscribedSeries(mSeriesId, getActivity());
                    }

                    String averageDurationString = null;
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_AVERAGE_DURATION)) {
                        averageDurationString = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_AVERAGE_DURATION);
                    }

                    String averageIntervalString = null;
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_AVERAGE_INTERVAL)) {
                        averageIntervalString = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_AVERAGE_INTERVAL);
                    }

                    String lookup = null;
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_LOOKUP)) {
                        lookup = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_LOOKUP);
                    }

                    String numberOfEpisodes = null;
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_NUMBER_OF_EPISODES)) {
                        numberOfEpisodes = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_NUMBER_OF_EPISODES);
                    }

                    String numberOfSubscriptions = null;
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_NUMBER_OF_SUBSCRIPTIONS)) {
                        numberOfSubscriptions = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_NUMBER_OF_SUBSCRIPTIONS);
                    }

                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_SHARE_URL)) {
                        mShareUrl = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_SHARE_URL);
                    }

                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_IMAGE_URL)) {
                        mImageUrl = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_IMAGE_URL);
                    }
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_IMAGE_URL_BASE)) {
                        mImageUrlBase = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_IMAGE_URL_BASE);
                    }
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_IMAGE_SUFFIX)) {
                        mImageSuffix = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_IMAGE_SUFFIX);
                    }

                    String paymentUrl = null;
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_PAYMENT_URL)) {
                        paymentUrl = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_PAYMENT_URL);
                    }

                    // A null or -1 download limit falls back to the app's per-series default; a
                    // null order becomes 0, a null speed 0, and audio settings count as enabled
                    // only when the column equals 1.
                    mDownloadLimit = cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_DOWNLOAD_LIMIT) || cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_DOWNLOAD_LIMIT) == -1 ? Settings.getInstance(getActivity()).download().getKeepOfflinePerSeriesDefault() : cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_DOWNLOAD_LIMIT);
                    mDownloadOrder = cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_DOWNLOAD_ORDER) ? 0 : cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_DOWNLOAD_ORDER);
                    mAudioSettingsEnabled = !cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_AUDIO_USE_SETTINGS) && cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_AUDIO_USE_SETTINGS) == 1;
                    mSpeed = cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_AUDIO_SPEED) ? 0 : cursor.getFloat(SeriesQuery.SERIES_DETAIL_VIEW_AUDIO_SPEED);
                    mVolumeBoost = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_AUDIO_VOLUME_BOOST) == 1;
                    mSkipSilence = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_AUDIO_SKIP_SILENCE) == 1;
                    mReduceNoise = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_AUDIO_REDUCE_NOISE) == 1;

                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_RELATED_LOOKUP)) {
                        mRelatedLookup = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_RELATED_LOOKUP);
                    }

                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_TAGS_JSON)) {
                        mTagsJson = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_TAGS_JSON);
                    }

                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_TAGGINGS_JSON)) {
                        mTaggingsJson = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_TAGGINGS_JSON);
                    }

                    mNotificationsEnabled = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_NOTIFICATIONS_ENABLED) == 1;

                    // The archived replacement is stored as JSON and parsed back into a Series
                    // here.
                    updateFetchAndArchiveStatus(
                            cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_FETCH_STATUS),
                            cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_FETCH_ERROR_TYPE),
                            cursor.getLong(SeriesQuery.SERIES_DETAIL_VIEW_FETCH_TRIED_AT),
                            cursor.getLong(SeriesQuery.SERIES_DETAIL_VIEW_FETCH_FETCHED_AT),
                            cursor.getLong(SeriesQuery.SERIES_DETAIL_VIEW_ARCHIVED_AT),
                            cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_ARCHIVED_REASON),
                            Series.fromJson(cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_ARCHIVED_REPLACEMENT))
                    );

                    // Each colour is replaced only when its column is set, so the cached colours
                    // remain otherwise; the series colour and accent are then computed again.
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_SERIES_COLOR)) {
                        this.color1 = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_SERIES_COLOR);
                    }

                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_SERIES_COLOR_2)) {
                        this.color2 = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_SERIES_COLOR_2);
                    }

                    mSeriesColor = ColorUtils.getColor(getActivity(), color1, color2);

                    mView.setSeriesColor(color1, color2);

                    int[] colors = ActiveTheme.getDetailScreenColor(getActivity(), color1, color2);
                    mSeriesAccentColorCalculated = colors[1];

                    // build podchaser data
                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_PODCHASER_RATING)) {
                        mPodchaser = new Podchaser();
                        mPodchaser.podchaserId = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_PODCHASER_ID);
                        mPodchaser.rating = cursor.getFloat(SeriesQuery.SERIES_DETAIL_VIEW_PODCHASER_RATING);
                        mPodchaser.ratingCount = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_PODCHASER_RATING_COUNT);

                        String creatorsJson = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_PODCHASER_CREATORS_JSON);
                        if (!TextUtils.isEmpty(creatorsJson)) {
                            mPodchaser.creators = Podchaser.jsonToPodchaserCreators(creatorsJson);
                        }
                    }


                    if (!cursor.isNull(SeriesQuery.SERIES_DETAIL_VIEW_RELATED_SERIES_JSON)) {
                        mRelatedSeriesJson = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_RELATED_SERIES_JSON);
                    }

                    if (lookup != null) {
                        mSeriesLookup = lookup;
                    }

                    // Example: with 120 episodes known from the preloaded series, a row value of
                    // "0" keeps 120, "130" gives 130, and an empty string with nothing known yet
                    // gives 0.
                    if (numberOfEpisodes != null) {
                        int numberOfEpisodesInt = !TextUtils.isEmpty(numberOfEpisodes) ? NumberUtils.parseInt(numberOfEpisodes) : 0;

                        // override numberOfEpisodes only when a new value exists or
                        // no current value is set
                        if (numberOfEpisodesInt > 0 || mNumberOfEpisodes <= 0) {
                            mNumberOfEpisodes = numberOfEpisodesInt;
                        }
                    }

                    if (numberOfSubscriptions != null) {
                        int numberOfSubscriptionsInt = !TextUtils.isEmpty(numberOfSubscriptions) ? NumberUtils.parseInt(numberOfSubscriptions) : 0;

                        // override mNumberOfSubscriptions only when a new value exists or
                        // no current value is set
                        if (numberOfSubscriptionsInt > 0 || mNumberOfSubscriptions <= 0) {
                            mNumberOfSubscriptions = numberOfSubscriptionsInt;
                        }
                    }


                    if (!TextUtils.isEmpty(paymentUrl)) {
                        mPaymentUrl = paymentUrl;
                    }

                    // Network details are created only for an id above 0, together with whether
                    // that network is followed.
                    long networkId = cursor.getLong(SeriesQuery.SERIES_DETAIL_VIEW_NETWORK_ID);

                    String networkName = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_NETWORK_NAME);
                    String networkDescription = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_NETWORK_DESCRIPTION);
                    String networkImage = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_NETWORK_IMAGE_URL);
                    int networkFollowers = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_NETWORK_FOLLOWER_COUNT);
                    int numberOfSeries = cursor.getInt(SeriesQuery.SERIES_DETAIL_VIEW_NETWORK_SERIES_COUNT);
                    String networkThumbnail = cursor.getString(SeriesQuery.SERIES_DETAIL_VIEW_NETWORK_THUMBNAIL);

                    if (networkId > 0) {
                        mNetworkDetails = new NetworkDetails(networkId, networkName, networkDescription, networkImage, networkFollowers, numberOfSeries, networkThumbnail);
                        mNetworkDetails.setSubscribed(SubscribedNetworksHelper.isNetworkSubscribed(getActivity(), Long.toString(networkId)));
                    }

                    // Once episodes are already shown, the first row reloads them, so the episode
                    // query is rebuilt from the fields just read, mSeriesIsSubscribed included.
                    if (mInitialEpisodeLoaded && !mIsSeriesLoadedFromDb) {
                        loadEpisodes("series loaded");
                    }

                    // Here an empty string becomes 0 and a null column leaves the view unchanged,
                    // unlike onSeriesLoaded, which sends -1.
                    if (averageDurationString != null) {
                        mView.setAverageDuration(!TextUtils.isEmpty(averageDurationString) ? NumberUtils.parseInt(averageDurationString) : 0);
                    }

                    if (averageIntervalString != null) {
                        mView.setInterval(!TextUtils.isEmpty(averageIntervalString) ? NumberUtils.parseInt(averageIntervalString) : 0);
                    }

                    if (mSeriesIsSubscribed) {
                        // Play stats are pushed here only when onSeriesLoaded has not pushed them
                        // already.
                        if (!mInitialPlayStatsSet) {
                            mView.setPlayStats(mEpisodesPlayedCount, mEpisodesPlayDurationSeconds);
                            mView.setPlayedStats(mEpisodesFullyPlayedCount);
                        }
                    }

                    mView.setNumberOfEpisodes(mNumberOfEpisodes);
                    mView.setNumberOfSubscriptions(mNumberOfSubscriptions);

                    // The series total is shown only before the first episodes arrive; after that
                    // the episodes loader sets the count from its cursor.
                    if (mNumberOfEpisodes > 0 && !mInitialEpisodeLoaded) {
                        mView.setEpisodesCount(mNumberOfEpisodes);
                    }

                    mView.setHasRelatedSeries(hasRelatedSeries());

                    if (Settings.getInstance(getActivity()).isLoggedIn()) {
                        mView.setSubscribed(mSeriesIsSubscribed);
                        mView.setDetailsLoaded(!TextUtils.isEmpty(mDescriptionText) || mLocalEpisodesCount > 0);
                    }

                    // A temporary Series is built only to format the author and owner line.
                    Series series = new Series();
                    series.id = mSeriesId;
                    series.title = mSeriesTitle;
                    series.author = author;

                    series.network = new Network();
                    series.network.name = network;
                    series.networkRecord = mNetworkDetails;

                    mView.setSeriesId(mSeriesId);
                    mView.setSeriesTitle(mSeriesTitle);

                    mView.setNotificationsEnabled(mNotificationsEnabled);
                    mView.setDownloadSettings(mDownloadLimit, mDownloadOrder);
                    mView.setAudioSettings(mAudioSettingsEnabled, mSpeed, mVolumeBoost, mSkipSilence, mReduceNoise);

                    mView.setSeriesTitleAndAuthor(mSeriesTitle, series.getAuthorAndOwner());

                    // Values from the database replace the preloaded image values that the about
                    // view and info view read.
                    mSeriesImageUrl = mImageUrl;
                    mSeriesImageUrlBase = mImageUrlBase;
                    mView.loadImage(mSeriesId, mImageUrl, mImageUrlBase, mImageSuffix);

                    mView.loadEpisodesOrderForSeries(mSeriesId);

                    // Blocks the episodes reload above on later deliveries of the series row.
                    mIsSeriesLoadedFromDb = true;

                    updateOverlay();

                    long tAfterLoadFinished = System.currentTimeMillis();

                    // Schedules the info view data; it is applied after the transition delay.
                    loadEpisodesOverlaySeriesInfo();

                    // Starts the rating presenter once for a series that is not subscribed; an
                    // existing one is left as it is.
                    if (!isSubscribed()) {
                        if (mSeriesPodchaserPresenter == null) {
                            mSeriesPodchaserPresenter = new SeriesPodchaserPresenter(getActivity(), mSeriesId, mSeriesLookup);
                            mSeriesPodchaserPresenter.setView(mView.getEpisodeOverlaySeriesInfoView());

                            mSeriesPodchaserPresenter.onResume();
                        }
                    }
                }

            } else if (loader.getId() == LOADER_EPISODES) {

                if (cursor != null) {
                    int episodesCount = cursor.getCount();

                    // keep loading more while the series has episodes that are not stored locally yet,
                    // the series has no lookup or new episodes should be refreshed
                    if (((mLocalEpisodesCount > -1 && mLocalEpisodesCount < mNumberOfEpisodes && mOffset < mNumberOfEpisodes) || TextUtils.isEmpty(mSeriesLookup)) || mRefreshNewEpisodes) {
                        // automatically enable loading more items on scroll
                        mLoadMore = true;

                        if (mRefreshNewEpisodes) {
                            // A pending refresh fetches the first page at once; otherwise only the
                            // button is shown, and it stays hidden while a load runs.
                            loadMore();
                        } else {
                            mView.setLoadMoreButtonVisible(!mIsLoadingMore);
                        }
                    } else {
                        // disable loading more items on scroll
                        mLoadMore = false;
                        mView.setLoadMoreButtonVisible(false);
                    }

                    // The count shown is the number of rows in the cursor, not the series total.
                    mView.setEpisodesCount(cursor.getCount());
                } else {
                    mLoadMore = false;
                    mView.setLoadMoreButtonVisible(false);
                }

                // Only the global downloaded-only preference delays the cursor swap by 100 ms;
                // otherwise the cursor reaches the adapter at once.
                if (PrefUtils.isShowDownloadedOnly(getActivity())) {
                    // update the list with a short delay
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> updateCursor(cursor), 100);
                } else {
                    updateCursor(cursor);
                }

                long tAfterLoadFinished = System.currentTimeMillis();

            } else if (loader.getId() == LOADER_DOWNLOADED_MANUAL) {

                if (cursor != null) {
                    // Collects the episode_id column of every row so the adapter can mark manually
                    // downloaded episodes; an empty cursor gives an empty list, because
                    // isAfterLast is true at once.
                    ArrayList<String> episodeIds = new ArrayList<>(cursor.getCount());
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex("episode_id");
                    while (!cursor.isAfterLast()) {
                        episodeIds.add(cursor.getString(columnIndex));

                        cursor.moveToNext();
                    }

                    mEpisodesAdapter.setManualDownloadsEpisodesIdsList(episodeIds);
                    mEpisodesAdapter.notifyDataSetChanged();
                }
            } else if (loader.getId() == LOADER_PLAY_STATS) {

                // Counts the played rows and adds up seconds per row: play_duration when it is
                // positive, otherwise a positive latest position. Example: rows (300, 0), (0,
                // 120), (0, 0) give 3 played episodes and 420 seconds.
                mEpisodesPlayedCount = 0;
                mEpisodesPlayDurationSeconds = 0;

                if (cursor != null && cursor.moveToFirst()) {
                    mEpisodesPlayedCount = cursor.getCount();

                    int columnPlayDuration = cursor.getColumnIndex("play_duration");
                    int columnPlayLatestPosition = cursor.getColumnIndex("play_latest_position");

                    while (!cursor.isAfterLast()) {
                        int playDurationTime = cursor.getInt(columnPlayDuration);
                        if (playDurationTime > 0) {
                            mEpisodesPlayDurationSeconds += playDurationTime;
                        } else {
                            int latestPosition = cursor.getInt(columnPlayLatestPosition);
                            if (latestPosition > 0) {
                                mEpisodesPlayDurationSeconds += latestPosition;
                            }
                        }

                        cursor.moveToNext();
                    }
                }

                mView.setPlayStats(mEpisodesPlayedCount, mEpisodesPlayDurationSeconds);

                // The stats loaders destroy themselves after one result, so loadEpisodes creates
                // them anew each time.
                mFragment.getLoaderManager().destroyLoader(LOADER_PLAY_STATS);
            } else if (loader.getId() == LOADER_PLAYED_STATS) {

                // Each row of this cursor counts as one fully played episode.
                mEpisodesFullyPlayedCount = 0;

                if (cursor != null && cursor.moveToFirst()) {
                    mEpisodesFullyPlayedCount = cursor.getCount();
                }

                mView.setPlayedStats(mEpisodesFullyPlayedCount);

                mFragment.getLoaderManager().destroyLoader(LOADER_PLAYED_STATS);
            }
        } else {
            if (loader.getId() == LOADER_SEARCH_EPISODES) {
                // Search results cannot page, so load-more is switched off before the cursor is
                // swapped in.
                mLoadMore = false;
                mView.setLoadMoreButtonVisible(false);

                mEpisodesAdapter.swapCursor(cursor);
                mView.setHasEpisodes(!mEpisodesAdapter.isContentEmpty());
                mView.showList(true);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset of the episodes or search loader releases the adapter's cursor so that it no
        // longer reads from a closed one; the other loaders' cursors never reach the adapter.
        if (mEpisodesAdapter != null && (loader.getId() == LOADER_EPISODES || loader.getId() == LOADER_SEARCH_EPISODES)) {
            mEpisodesAdapter.swapCursor(null);
        }
    }

    /**
     * Hands a non-null cursor to a live adapter and reveals the list. The list counts as having
     * episodes when rows exist, more pages may load, or the series reports episodes, so an empty
     * first page does not read as an empty series.
     */
    private void updateCursor(Cursor cursor) {


        if (mEpisodesAdapter != null && cursor != null) {
            mEpisodesAdapter.swapCursor(cursor);
            mView.setHasEpisodes(!mEpisodesAdapter.isContentEmpty() || mLoadMore || mNumberOfEpisodes > 0);
            mView.setEpisodesLoaded(true);
            mView.showList(true);

            mInitialEpisodeLoaded = true;
        }
    }

    /**
     * Starts the series and stats loaders, builds a new adapter and gives it to the view. The
     * activity must be a SeriesDetailActivity that implements EpisodesMultiSelectionInterface,
     * because of the casts below.
     */
    private void setupAdapter() {
        tLoaderSeriesStart = System.currentTimeMillis();

        // initLoader keeps a loader that already exists, so calling this again after a
        // swipe-setting change does not query these loaders anew.
        mFragment.getLoaderManager().initLoader(LOADER_SERIES, null, this);
        mFragment.getLoaderManager().initLoader(LOADER_PLAY_STATS, null, this);
        mFragment.getLoaderManager().initLoader(LOADER_PLAYED_STATS, null, this);

        EpisodesMultiSelectionAdapter episodesMultiSelectionAdapter = ((EpisodesMultiSelectionAdapter.EpisodesMultiSelectionInterface) getActivity()).getEpisodesMultiSelectionAdapter();
        episodesMultiSelectionAdapter.setIsDownloads(false);

        mEpisodesAdapter = new EpisodesAdapter(getActivity(), true, mChannelUri, true, episodesMultiSelectionAdapter, false, false);
        mEpisodesAdapter.setChannelUri(mChannelUri, ((SeriesDetailActivity) getActivity()).getParentChannelTitle());

        mView.setEpisodesAdapter(mEpisodesAdapter);

        Settings settings = Settings.getInstance(getActivity());
        mEpisodesAdapter.setSwipeActionSettings(settings.getSwipeActionLeft(), settings.getSwipeActionRight());

        if (!mSearch) {
            // In search mode the normal episodes are not requested; search results come from their
            // own loader.
            loadEpisodes("setupAdapter");
        }
    }

    /**
     * Requests the episodes with the activity's intent extras as loader arguments, and restarts
     * the stats loaders when they still exist or creates them when they do not.
     */
    private void loadEpisodes(String from) {
        tLoaderEpisodesStart = System.currentTimeMillis();

        initOrRestartEpisodesLoader(getActivity().getIntent().getExtras(), false, "loadEpisodes: " + from);

        if (mFragment.getLoaderManager().getLoader(LOADER_PLAY_STATS) != null) {
            mFragment.getLoaderManager().restartLoader(LOADER_PLAY_STATS, getActivity().getIntent().getExtras(), this);
        } else {
            mFragment.getLoaderManager().initLoader(LOADER_PLAY_STATS, getActivity().getIntent().getExtras(), this);
        }

        if (mFragment.getLoaderManager().getLoader(LOADER_PLAYED_STATS) != null) {
            mFragment.getLoaderManager().restartLoader(LOADER_PLAYED_STATS, getActivity().getIntent().getExtras(), this);
        } else {
            mFragment.getLoaderManager().initLoader(LOADER_PLAYED_STATS, getActivity().getIntent().getExtras(), this);
        }

        // load downloaded manual episodes
        mFragment.getLoaderManager().initLoader(LOADER_DOWNLOADED_MANUAL, getActivity().getIntent().getExtras(), this);
    }

    public void sortOrder() {
        DialogFragmentUtils.showDialog(SortOrderEpisodesDialogFragment.newInstance(mSeriesId, isSubscribed()), "SortOrderEpisodesDialogFragment", getActivity());
    }

    /**
     * A temporary sort order of 0 or more, chosen before subscribing, is saved for the series and
     * uploaded on the network executor; the lambda holds the application context, not the
     * activity.
     */
    public void subscribe() {
        int seriesSortOrder = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(getActivity());
        if (seriesSortOrder > -1) {
            int finalSeriesSortOrder = seriesSortOrder;
            Context context = getActivity().getApplicationContext();
            // keep the sort order chosen before subscribing and upload it
            AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {
                SeriesSortOrderPreferences.saveSortOrderOnThread(context, mSeriesId, finalSeriesSortOrder);
                SeriesSetting setting = new SeriesSetting();
                setting.order = Settings.getSeriesSortOrder(finalSeriesSortOrder);
                new PlayerFmApiImpl(context).uploadSeriesSettings(mSeriesId, setting);
            });
        }

        SeriesUtils.subscribe(getActivity(), mSeriesId, mSeriesTitle, "Series detail view", true, null, ((SeriesDetailActivity) getActivity()).getParentChannelTitle());
        // The view shows the series as subscribed at once, without waiting for the subscribe call
        // to finish.
        mView.setSubscribed(true);

        // Sponsored subscriptions are tracked only for a preloaded sponsored series whose id
        // matches the activity's series; the analytics source picks the event, and any other
        // source records nothing.
        if (mPreloadedSeries != null && mPreloadedSeries.isSponsoredContent() && mSeriesId.equals(((SeriesDetailActivity) getActivity()).getSeriesId())) {
            // track sponsored series subscription if there is one
            if ("search".equals(((SeriesDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.searchSponsoredContentSubscribeSeries(mPreloadedSeries);
            } else if ("discover_hero".equals(((SeriesDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.discoverHeroSponsoredContentSubscribe(mPreloadedSeries);
            } else if ("related_series".equals(((SeriesDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.relatedSeriesSponsoredContentSubscribeSeries(mPreloadedSeries);
            } else if ("catalogue".equals(((SeriesDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.catalogueSponsoredContentSubscribeSeries(mPreloadedSeries);
            }
        }
    }

    public boolean subscribeWillShowDialog() {
        return mIsShowSeriesSettingsDialog;
    }

    /**
     * A dialog is expected only when the series belongs to more than one subscribed channel.
     */
    public boolean unsubscribeWillShowDialog() {
        return mSubscribedChannelsCount > 1;
    }

    /**
     * Passes the channel count on so that the unsubscribe helper knows about the other channels;
     * the view then shows the success flag it reports.
     */
    public void unsubscribe() {
        SeriesUtils.unsubscribe(getActivity(), mSeriesId, mSeriesTitle, "Series detail view", new SeriesUtils.SubscribeSeriesListener() {
            
            @Override
            public void onSubscribeStarted() {

            }

            @Override
            public void onSubscribe(String seriesId, boolean success) {
                mView.setSubscribed(success);
            }
            
            @Override
            public void onSubscribeFinished() {
            }

        }, mSubscribedChannelsCount);
    }

    public void openSettings() {
        DialogFragmentUtils.showDialog(SeriesSettingsDialogFragment.newInstance(mSeriesId, mSeriesTitle, false, null, true, mSeriesRSSFeed, mShareUrl, isSubscribed(), mTagsJson, mTaggingsJson), "SeriesSubscriptionCategoryDialogFragment", getActivity());
    }

    /**
     * Fills the report template's placeholders with series title, id and links, adds a separator
     * as report body, and opens the report screen with the text.
     */
    public void reportProblem() {
        String shareUrl = "https://podcast-app.example/series/" + mSeriesId;
        String reportProblemText = getActivity().getResources().getString(R.string.report_problem_template_series);

        Phrase phrase = Phrase.from(StringUtils.replaceNewLinePlaceholder(reportProblemText))
                .put("series_title", mSeriesTitle)
                .put("series_id", mSeriesId)
                .put("share_url", mShareUrl)
                .put("numeric_url", shareUrl)
                .put("report_body", "\n\n\n----------\n");

        reportProblemText = (String) phrase.format();

        FragmentActivity activity = getActivity();
        activity.startActivity(ReportProblemActivity.newIntent(activity, reportProblemText));
    }

    public boolean isSubscribed() {
        return mSeriesIsSubscribed;
    }

    public String getTagsJson() {
        return mTagsJson;
    }

    public String getTaggingsJson() {
        return mTaggingsJson;
    }

    public void showSeriesFetchDialog() {
        if (getActivity() != null) {
            DialogFragmentUtils.showDialog(SeriesFetchDialogFragment.newInstance(mSeriesId, mSeriesTitle, mSeriesRSSFeed, mShareUrl), "SeriesFetchDialogFragment", getActivity());
        }
    }

    /**
     * An error shows only when the status equals "error" exactly, so a null status means no error;
     * a timestamp above 0 marks the series as archived.
     */
    private void updateFetchAndArchiveStatus(String fetchStatus, String fetchErrorType, long triedAt, long fetchedAt, long archivedAt, String archivedReason, Series replacement) {
        boolean hasError = "error".equals(fetchStatus);
        boolean isArchived = archivedAt > 0;

        mView.showFetchAndArchivedStatus(hasError, fetchErrorType, triedAt, fetchedAt, isArchived, archivedAt, archivedReason, replacement);
    }

    /**
     * Reopens the stored overlay; OVERLAY_NONE and any unknown value do nothing.
     */
    private void updateOverlay() {
        switch (mVisibleOverlay) {
            case OVERLAY_ABOUT:
                showAbout(false);
                break;
            case OVERLAY_RELATED:
                loadRelatedSeries();
                break;
            case OVERLAY_SETTINGS:
                openSettings();
                break;
            default:
        }
    }

    private void updateOverlayContainer() {
        mView.setSubscribed(mSeriesIsSubscribed);
        mView.setSeriesColor(color1, color2);
        mView.setSeriesId(mSeriesId);
        mView.setSeriesTitle(mSeriesTitle);
        mView.setNotificationsEnabled(mNotificationsEnabled);
        mView.setDownloadSettings(mDownloadLimit, mDownloadOrder);
        mView.setAudioSettings(mAudioSettingsEnabled, mSpeed, mVolumeBoost, mSkipSilence, mReduceNoise);
        mView.loadEpisodesOrderForSeries(mSeriesId);
    }

    /**
     * Finishes a load-more only when the event names this series and the adapter still exists.
     */
    public void onEventMainThread(Events.MoreSeriesEpisodesLoaded event) {
        if (mSeriesId != null && mSeriesId.equals(event.getSeriesId()) && mEpisodesAdapter != null) {

            mView.setLoadingMore(false, mLoadMore);
            mIsLoadingMore = false;
            mEpisodesAdapter.notifyDataSetChanged();
            mView.setHasEpisodes(true);
        }
    }

    public void onEventMainThread(Events.OnKeyboardVisibilityChangedEvent event) {
        if (mView != null) {
            mView.keyboardVisibilityChanged(event.keyboardVisible);
        }
    }

    /**
     * The first rating data kept is final; an event for another series or with no ratings changes
     * nothing. mSeriesId must be set before such an event arrives.
     */
    public void onEventMainThread(Events.SeriesPodchaserDataLoaded event) {
        if (mPodchaser != null) {
            return;
        }

        if (mSeriesId.equals(event.seriesId)) {
            Podchaser podchaser = event.podchaser;

            if (podchaser != null && podchaser.ratingCount > 0) {
                this.mPodchaser = event.podchaser;
            }
        }
    }

    public void onEventMainThread(Events.SeriesContainsVideosInfoLoaded event) {
        // The video icon is only ever switched on here, never off.
        if (event.seriesId.equals(mSeriesId) && event.containsVideos) {
            mView.showVideoIcon(true);
        }
    }

    /**
     * onEvent handlers run on the posting thread, unlike onEventMainThread; a network change
     * always restarts the episodes loader outside search.
     */
    public void onEvent(Events.NetworkStateChangedEvent event) {
        if (mView != null && !isSearch()) {
            initOrRestartEpisodesLoader(null, true, "NetworkStateChangedEvent");
        }
    }

    public void onEvent(Events.PlaybackStateEvent event) {
        mEpisodesAdapter.notifyDataSetChanged();
    }

    /**
     * A new sort order marks a refresh, so the restarted loader's result calls loadMore again from
     * offset 0.
     */
    public void onEvent(Events.SortOrderChanged event) {
        if (!isSearch()) {
            // restart loader to get new episodes order
            mRefreshNewEpisodes = true;
            initOrRestartEpisodesLoader(getActivity().getIntent().getExtras(), true, "SortOrderChanged");

            if (mView != null) {
                mView.loadEpisodesOrderForSeries(mSeriesId);
            }
        }
    }

    public void onEvent(Events.NotifyDataSetChanged event) {
        if (mView != null) {
            mEpisodesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same refresh path as a sort change, then the view updates its show-played setting.
     */
    public void onEvent(Events.ShowPlayedEpisodesChanged event) {
        if (!isSearch()) {
            mRefreshNewEpisodes = true;
            initOrRestartEpisodesLoader(getActivity().getIntent().getExtras(), true, "ShowPlayedEpisodesChanged");

            if (mView != null) {
                mView.loadShowPlayedEpisodesInfo();
            }
        }
    }

    /**
     * Keeps the flag that subscribeWillShowDialog returns in step with the display settings.
     */
    public void onEvent(Events.DisplaySettingsChanged event) {
        mIsShowSeriesSettingsDialog = Settings.getInstance(getActivity()).display().isShowSeriesSettingsDialog();
    }

    /**
     * Restarts the episodes loader so that onCreateLoader reads the downloaded-only state again.
     */
    public void onEvent(Events.DownloadedOnlyOrForceOfflineChangedEvent event) {
        if (mView != null && !isSearch()) {
            boolean showDownloadedOnly = PrefUtils.isShowDownloadedOnly(getActivity()) || (Settings.getInstance(getActivity()).isShowDownloadedOnlyWhileOn3G4G() && DeviceAndNetworkUtils.isOnMobile(getActivity()));

            initOrRestartEpisodesLoader(null, true, "DownloadedOnlyOrForceOfflineChangedEvent");
        }
    }

    /**
     * Fills the info view once the transition animation is over: its length from resources plus 50
     * ms. A new call drops the pending one, so only the latest fields are applied, and the
     * runnable gives up if the fragment is no longer added.
     */
    public void loadEpisodesOverlaySeriesInfo() {
        SeriesDetailInfoView seriesDetailInfoView = mView.getEpisodeOverlaySeriesInfoView();

        if (seriesDetailInfoView == null) {
            return;
        }

        mDelayedSetInfoViewDataHandler.removeCallbacksAndMessages(null);
        mDelayedSetInfoViewDataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView == null || (mFragment == null || !mFragment.isAdded())) {
                    return;
                }

                seriesDetailInfoView.setData(mDescriptionText, mTagsJson, mTaggingsJson,
                        mSeriesAccentColorCalculated, mSeriesId, mSeriesTitle, isSubscribed(),
                        mPaymentUrl, getPodchaser(), mImageUrl,
                        mSeriesImageUrlBase, mImageSuffix, getActivity(), (SeriesDetailFragment) mFragment);

                // This shares the related presenter with loadRelatedSeries; sponsored related
                // series are allowed only when the presenter is created here.
                if (mRelatedSeriesPresenter == null) {
                    mRelatedSeriesPresenter = SeriesPresenter.newSeriesDetailRelatedSeriesPresenter(getActivity(),
                            !TextUtils.isEmpty(mSeriesSlug) ? mSeriesSlug : mSeriesId, mSeriesId, mRelatedSeriesJson);

                    // include sponsored series
                    mRelatedSeriesPresenter.setCanIncludeRelatedSponsoredSeries(true);

                    mRelatedSeriesPresenter.setSeriesDetailInfoView(seriesDetailInfoView);
                    mRelatedSeriesPresenter.onResume();
                } else {
                    mRelatedSeriesPresenter.setSeriesDetailInfoView(seriesDetailInfoView);
                }

                if (!isSubscribed()) {
                    if (mSeriesPodchaserPresenter == null) {
                        mSeriesPodchaserPresenter = new SeriesPodchaserPresenter(getActivity(), mSeriesId, mSeriesLookup);
                        mSeriesPodchaserPresenter.setView(seriesDetailInfoView);

                        mSeriesPodchaserPresenter.onResume();
                    } else {
                        mSeriesPodchaserPresenter.setView(seriesDetailInfoView);
                    }
                }
            }

        }, mFragment.getResources().getInteger(R.integer.animation_duration_series_detail_transition) + 50);
    }

    /**
     * Declared after its use, but field initialisers run during construction, so the handler
     * exists before any method can call it.
     */
    private Handler mDelayedSetInfoViewDataHandler = new Handler(Looper.getMainLooper());

}
