/*
 * Drives an episode detail screen: it loads one episode's data, keeps its state in fields and
 * pushes that state to the EpisodeDetailView fragment, then turns user actions into playback,
 * download, subscription, bookmark and sharing calls. An Episode passed in at construction is
 * shown at once through onEpisodeLoaded(Episode). The episode cursor loaded later fills the same
 * fields and the view again through onEpisodeLoaded(Cursor), and also builds the Episode object
 * other actions rely on. Download state lives in mStateId and is rendered by episodeStateChanged,
 * either from loads or from delayed StatusThinkingRunnable updates. Recommendations load once per
 * presenter and are held back while a screen transition runs.
 */
package fm.player.ui.presenters;

import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.channels.bookmarks.BookmarksDialogFragment;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.common.SelectionsCursorLoaderHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Network;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesQuery;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.playback.PlaybackState;
import fm.player.premium.PremiumFeatures;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.WebActivity;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.EpisodeDownloadedStatusDialogFragment;
import fm.player.ui.fragments.dialog.EpisodeQueuedDialogFragment;
import fm.player.ui.fragments.dialog.EpisodeStreamStatusDialogFragment;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.views.EpisodeDetailView;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.MemoryUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ProgressUtils;
import fm.player.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;


/**
 * Presenter for the episode detail fragment and the loader callback target for its four cursor
 * loaders; most public getters return fields that stay null or zero until one of the two
 * onEpisodeLoaded overloads has run.
 */
public class EpisodeDetailFragmentPresenter extends FragmentPresenter implements LoaderManager.LoaderCallbacks {

    private static final String TAG = EpisodeDetailFragmentPresenter.class.getSimpleName();
    /**
     * Bundle key under which the open overlay survives recreation, read back in onCreate.
     */
    private static final String KEY_VISIBLE_OVERLAY = "KEY_VISIBLE_OVERLAY";

    /**
     * Overlay ids kept in mVisibleOverlay; OVERLAY_NONE means nothing to restore on resume.
     */
    private static final int OVERLAY_NONE = -1;
    private static final int OVERLAY_ABOUT = 1;

    /**
     * Loader ids, matched in onCreateLoader and onLoadFinished and passed again when the loaders
     * are handled in setTransitionRunning.
     */
    private static final int LOADER_EPISODE = 1;
    private static final int LOADER_MANUAL_DELETE = 2;
    private static final int LOADER_DOWNLOADED_MANUAL = 3;
    private static final int LOADER_BOOKMARKS = 4;

    /**
     * Content URI of the episode shown; it feeds the episode loader and the isSameEpisode checks
     * against the playback service.
     */
    private Uri mDetailEpisodeUri;
    private Uri mChannelUri;
    /**
     * The fragment itself, cast in the constructor, so every view call lands on the fragment.
     */
    private EpisodeDetailView mView;
    private boolean mEpisodeLoaded = false;
    /**
     * Survives recreation through onSaveInstanceState and onCreate, and onResume reopens the
     * overlay it names.
     */
    private int mVisibleOverlay = OVERLAY_NONE;
    /**
     * Set true when the first loaded cursor row starts the recommendations request, so later
     * reloads of the same episode never request them again.
     */
    private boolean mEpisodeRecommendationsLoadStarted;
    private final Handler mDelayedRecommendationDisplayHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives recommendation sections and shows them only while the fragment is added and the
     * result is for the current episode id, so stale or late answers for another episode are
     * dropped.
     */
    private RecommendationsEngine.RecommendationsEngineEpisodeRecommendationsCallback mRecommendationsCallBack =
            new RecommendationsEngine.RecommendationsEngineEpisodeRecommendationsCallback() {
                @Override
                public void onEpisodeRecommendationsSectionsReady(final String episodeId, final ArrayList<DiscoverSection> recommendationSections) {
                    if (mFragment != null && mFragment.isAdded() && mView != null &&
                            !TextUtils.isEmpty(mEpisodeId) && mEpisodeId.equals(episodeId)) {
                        // Clears any pending retry first, so at most one delayed repost is ever
                        // queued.
                        mDelayedRecommendationDisplayHandler.removeCallbacksAndMessages(null);
                        // While a transition runs the view is left untouched and the same call is
                        // reposted every 16 ms until mTransitionRunning turns false; an empty or
                        // null list only ends the loading indicator.
                        if (!mTransitionRunning) {
                            mView.setLoadingRecommendations(false);
                            if (recommendationSections != null && !recommendationSections.isEmpty()) {
                                mView.setEpisodeRecommendations(recommendationSections);
                            }
                        } else {
                            mDelayedRecommendationDisplayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onEpisodeRecommendationsSectionsReady(episodeId, recommendationSections);
                                }
                            }, 16);
                        }
                    }
                }
            };

    /**
     * Both handlers only have their callbacks removed here (in onDestroy and
     * setTransitionRunning); no posting to them appears in this class.
     */
    private Handler mDelayDbUpdateHandlerEpisodes = new Handler(Looper.getMainLooper());
    private Handler mDelayDbUpdateHandlerBookmarks = new Handler(Looper.getMainLooper());

    // episode
    private String mEpisodeId;
    /**
     * Episode handed in by the caller, shown before the cursor loads; it also serves as the source
     * for sponsored-content analytics and for the series passed on in openSeries.
     */
    private Episode mPreloadedEpisode;
    /**
     * Episode object used by share, subscribe, unsubscribe and recommendations; built from the
     * cursor row or taken from the preloaded episode.
     */
    private Episode mEpisode;
    private String mEpisodeTitleString;
    private String mEpisodeUrl;
    private String mLocalUrl;
    private String mShareUrl;
    private String mEpisodeType;
    /**
     * Set true only in episodeStateChanged when the state is 3 and a local URL exists; it is never
     * reset to false in this class.
     */
    private boolean mIsDownloaded;

    // series
    private String mSeriesId;
    private String mSeriesTitle;
    private String mSeriesHome;
    private String mSeriesRSSFeed;
    private String mSeriesImageUrl;
    private String mSeriesImageUrlBase;
    private String mSeriesImageSuffix;

    // episode image
    private String mEpisodeImageUrl;
    private String mEpisodeImageUrlBase;
    private String mEpisodeImageSuffix;

    /**
     * Raw colour JSON from which the episode's own palette colours are read; when present they
     * override the series colours in mColor1 and mColor2.
     */
    private String mEpisodeColorsJson;

    private boolean mPlayed;
    private boolean mPlayLater;
    /**
     * Last saved play position in seconds as a string; play methods use it as the start position
     * when the helper starts at 0.
     */
    private String mLatestPosition;
    /**
     * Download state id; per the comment in addToEpisodeCurrentStateCachePlayLaterAction, 3 is
     * downloaded, 0 cloud and 99 thinking, and episodeStateChanged and downloadState both switch
     * on it.
     */
    private int mStateId;
    private String mColor1;
    private String mColor2;
    /**
     * Zero until a duration is loaded; bookmarks and progress calls receive it as is.
     */
    private int mDurationSeconds = 0;
    /**
     * Runs delayed StatusThinkingRunnable posts; any newly loaded episode row clears it, so a real
     * state from the database replaces a pending thinking state.
     */
    private final Handler mStatusThinkingHandler = new Handler(Looper.getMainLooper());
    private boolean mRemoveMenu = false;
    private boolean mCompressed;
    private int mCompressionValue;
    /**
     * -1 when the episode is not compressed, otherwise the size read from the cursor.
     */
    private long mOriginalSize;
    private String mEpisodeSize;
    /**
     * -1 when there is no local URL; the view's file size is only overridden when this is above
     * -1.
     */
    private long mLocalFileSize;
    private String mDownloadErrorReasonText;
    private String mEpisodeHomeURL;
    private String mEpisodeDescription;
    private String mEpisodePublishedTime;

    private int mNumberOfChapters;
    private String mChaptersJson;

    /**
     * Toggled by setTransitionRunning; the recommendations callback waits while it is true.
     */
    private boolean mTransitionRunning = false;

    private String mSeriesAuthor;

    private int mSeriesStatsNumberOfEpisodes;
    private int mSeriesStatsNumberOfSubscriptions;
    private String mSeriesFeedOwner;

    private String mSeriesPaymentUrl;

    /**
     * Taggings JSON kept from the preloaded episode, used for the series built from the cursor
     * when the row itself has none.
     */
    private String mTaggingsJson;

    // bookmarks
    private ArrayList<Segment> mBookmarks;

    /**
     * Accent colour of the active theme until an episode's colours are loaded and resolved through
     * ColorUtils; dialogs and custom tabs use it.
     */
    private int mSeriesColor = ActiveTheme.getAccentColor(getActivity());

    /**
     * Takes the episode id from the preloaded episode when one is given, otherwise parses it from
     * the URI, so loaders created in onViewCreated already know the id; the fragment must
     * implement EpisodeDetailView or the cast fails.
     */
    public EpisodeDetailFragmentPresenter(Fragment fragment, Uri episodeUri, Uri channelUri, Episode preloadedEpisode) {
        super(fragment);
        mView = (EpisodeDetailView) fragment;
        mDetailEpisodeUri = episodeUri;
        mChannelUri = channelUri;
        mPreloadedEpisode = preloadedEpisode;

        if (mPreloadedEpisode != null) {
            mEpisodeId = mPreloadedEpisode.id;
        } else {
            mEpisodeId = ApiContract.Episodes.getEpisodeId(mDetailEpisodeUri);
        }
    }

    /**
     * Restores only the visible overlay; everything else is reloaded from loaders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mVisibleOverlay = savedInstanceState.getInt(KEY_VISIBLE_OVERLAY, OVERLAY_NONE);
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * Reapplies the saved overlay with a forced refresh, so the about view is shown again even
     * though mVisibleOverlay already names it.
     */
    @Override
    public void onResume() {
        updateOverlay(true);
        // set by event bus values for play/pause button
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new Events.GetPlaybackStateEvent());
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        // Passes the pause on to the shared image fetcher for this activity.
        ImageFetcher.getInstance(getActivity()).onPause();
    }

    @Override
    public void onStop() {
    }

    /**
     * Drops every pending callback on the four main-looper handlers so no delayed state change or
     * recommendation display runs after the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        mDelayDbUpdateHandlerEpisodes.removeCallbacksAndMessages(null);
        mDelayDbUpdateHandlerBookmarks.removeCallbacksAndMessages(null);
        mStatusThinkingHandler.removeCallbacksAndMessages(null);
        mDelayedRecommendationDisplayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Accepts null and then returns a new bundle, so the caller always gets a bundle holding the
     * overlay id.
     */
    public Bundle onSaveInstanceState(Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        bundle.putInt(KEY_VISIBLE_OVERLAY, mVisibleOverlay);
        return bundle;
    }

    /**
     * Renders whatever is known immediately, then asks for the loaders; cursor results later
     * overwrite the preloaded values.
     */
    @Override
    public void onViewCreated() {
        // load current state information
        if (PlaybackService.isSameEpisode(mDetailEpisodeUri) && PlaybackService.isPrepared()) {
            // Shows play or pause right away when the service already holds this episode prepared,
            // before any playback event arrives.
            mView.setPlayingAndPlayed(PlaybackService.isPlaying(), false);
        }

        // The preloaded episode is drawn before the loaders start, so the screen is filled even
        // when the database has no row yet.
        if (mPreloadedEpisode != null) {
            onEpisodeLoaded(mPreloadedEpisode);
        }

        mFragment.getLoaderManager().initLoader(LOADER_EPISODE, null, this);
        mFragment.getLoaderManager().initLoader(LOADER_MANUAL_DELETE, null, this);
        mFragment.getLoaderManager().initLoader(LOADER_DOWNLOADED_MANUAL, null, this);

        // The bookmarks loader is only started for users with the bookmarks feature, so mBookmarks
        // stays null otherwise.
        if (PremiumFeatures.bookmarks(getActivity())) {
            mFragment.getLoaderManager().initLoader(LOADER_BOOKMARKS, null, this);

            // opened from the bookmarks channel
            if (ChannelUtils.isBookmarksChannel(ApiContract.Channels.getChannelId(mChannelUri), getActivity())) {
                // Opening from the bookmarks channel expands the bookmark list at once.
                mView.setExpandBookmarks(true);
            }
        }
    }

    /**
     * Maps each loader id to its query; the manual-delete and bookmark queries are keyed by
     * mEpisodeId as set in the constructor, and an unknown id returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Loader loader = null;
        if (id == LOADER_EPISODE) {
            loader = EpisodesCursorLoaderHelper.getEpisode(this.getActivity(), mDetailEpisodeUri);
        } else if (id == LOADER_MANUAL_DELETE) {
            loader = SelectionsCursorLoaderHelper.getManualDeletesForEpisode(this.getActivity(), mEpisodeId);
        } else if (id == LOADER_DOWNLOADED_MANUAL) {
            loader = EpisodesCursorLoaderHelper.getManualDownloadedEpisodesIds(this.getActivity());
        } else if (id == LOADER_BOOKMARKS) {
            loader = SelectionsCursorLoaderHelper.getBookmarksForEpisode(this.getActivity(), mEpisodeId);
        }
        return loader;
    }

    /**
     * Generic callback entry that casts the data to a Cursor and hands it to the typed overload
     * below.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadFinished(loader, (Cursor) data);
    }

    /**
     * Dispatches by loader id; each branch copes with a null cursor, and an empty one resets the
     * delete flag and bookmarks.
     */
    public void onLoadFinished(Loader loader, Cursor data) {
        if (loader.getId() == LOADER_EPISODE) {
            onEpisodeLoaded(data);
        } else if (loader.getId() == LOADER_MANUAL_DELETE) {
            // Any row for this episode counts as an explicit delete; no row clears the flag.
            if (data != null && data.moveToFirst()) {
                mView.setExplicitlyDeleted(true);
            } else {
                mView.setExplicitlyDeleted(false);
            }

        } else if (loader.getId() == LOADER_DOWNLOADED_MANUAL) {
            if (data != null) {

                // Collects every episode id in the result and then checks for the current one, so
                // an empty cursor gives an empty list and leaves the view unchanged.
                ArrayList<String> manualDownloadedEpisodeIds = new ArrayList(data.getCount());

                data.moveToFirst();
                final int columnEpisodeId = data.getColumnIndex("episode_id");

                while (!data.isAfterLast()) {

                    String episodeId = data.getString(columnEpisodeId);
                    manualDownloadedEpisodeIds.add(episodeId);

                    data.moveToNext();
                }


                // The view is only ever set to downloaded manually here, never cleared, when the
                // id drops out of the list.
                if (manualDownloadedEpisodeIds.contains(mEpisodeId)) {
                    mView.setIsDownloadedManually();
                }
            }
        } else if (loader.getId() == LOADER_BOOKMARKS) {
            if (data != null && data.moveToFirst()) {
                // The first row's segments JSON becomes the bookmark list; later rows are ignored.
                mBookmarks = Selection.jsonToSegments(data.getString(data.getColumnIndex("selections_segments_json")));
            } else {
                mBookmarks = null;
            }

            // Called on every bookmarks result, including a null list, so deleted bookmarks
            // disappear from the view.
            mView.setBookmarks(mBookmarks, mDurationSeconds);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * The position must index the list last passed to setBookmarks; mBookmarks must not be null
     * here.
     */
    public void onPlayBookmark(int position) {
        Segment bookmark = mBookmarks.get(position);
        PlaybackHelper.getInstance(getActivity()).playBookmark(mEpisodeId, bookmark,
                "EpisodeDetailBookmarks");
    }

    /**
     * Non-premium users get the premium promo event instead of the editor, even though the list
     * may still be on screen.
     */
    public void onEditBookmark(int position) {
        if (PremiumFeatures.bookmarks(getActivity())) {
            DialogFragmentUtils.showDialog(BookmarksDialogFragment.newInstanceDetail(mEpisodeId, mEpisodeTitleString,
                    mDurationSeconds, mSeriesId, mBookmarks, position), "BookmarksDialogFragment", getActivity());
        } else {
            EventBus.getDefault().post(new Events.ShowPremiumPromo("bookmarks"));
        }
    }

    /**
     * Builds a playback helper from every cached episode and series field and starts playback;
     * when the helper's start is 0 it resumes from the saved position, e.g. mLatestPosition "754"
     * sets startAt to 754.
     */
    public void play() {
        EpisodeHelper eh = new EpisodeHelper(mPreloadedEpisode, mEpisodeTitleString, mEpisodeUrl, mLocalUrl, mEpisodeId,
                mDetailEpisodeUri, mSeriesId, false, mChannelUri,
                mPlayed, mSeriesTitle, mSeriesImageUrl, mSeriesImageUrlBase, mSeriesImageSuffix, mStateId, mColor1, mColor2,
                mEpisodeImageUrl, mEpisodeImageUrlBase, mEpisodeImageSuffix, mEpisodeColorsJson, mEpisodePublishedTime, mEpisodeDescription, mNumberOfChapters, mChaptersJson,mSeriesFeedOwner,mSeriesAuthor,
                mSeriesStatsNumberOfEpisodes, mSeriesStatsNumberOfSubscriptions, mSeriesPaymentUrl);

        if (eh.startAt == 0 && !TextUtils.isEmpty(mLatestPosition)) {
            eh.startAt = NumberUtils.intValueOf(mLatestPosition);
        }
        eh.isPlayDataSet = true;

        // Sponsored-content play analytics fire only for the episode the activity was opened for,
        // and only for the four listed analytics sources.
        if (mPreloadedEpisode != null && mPreloadedEpisode.isSponsoredContent() && mEpisodeId.equals(((EpisodeDetailActivity) getActivity()).getEpisodeId())) {
            if ("discover_hero".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.discoverHeroSponsoredContentPlay(mPreloadedEpisode);
            } else if ("search".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.searchSponsoredContentPlayEpisode(mPreloadedEpisode);
            } else if ("related_episodes".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.relatedEpisodesSponsoredContentPlayEpisode(mPreloadedEpisode);
            } else if ("catalogue".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.catalogueSponsoredContentPlayEpisode(mPreloadedEpisode);
            }
        }

        PlaybackHelper.getInstance(getActivity()).play(getActivity(), eh, "Episode detail view");
    }

    /**
     * Same as play but with the given backup URL in place of the episode URL, and with no
     * sponsored-content analytics.
     */
    public void playFromBackup(String backupUrl) {
        EpisodeHelper eh = new EpisodeHelper(mPreloadedEpisode, mEpisodeTitleString, backupUrl, mLocalUrl, mEpisodeId,
                mDetailEpisodeUri, mSeriesId, false, mChannelUri,
                mPlayed, mSeriesTitle, mSeriesImageUrl, mSeriesImageUrlBase, mSeriesImageSuffix, mStateId, mColor1, mColor2, mEpisodeImageUrl,
                mEpisodeImageUrlBase, mEpisodeImageSuffix, mEpisodeColorsJson, mEpisodePublishedTime, mEpisodeDescription, mNumberOfChapters, mChaptersJson,mSeriesFeedOwner,mSeriesAuthor,
                mSeriesStatsNumberOfEpisodes, mSeriesStatsNumberOfSubscriptions, mSeriesPaymentUrl);

        if (eh.startAt == 0 && !TextUtils.isEmpty(mLatestPosition)) {
            eh.startAt = NumberUtils.intValueOf(mLatestPosition);
        }
        eh.isPlayDataSet = true;

        PlaybackHelper.getInstance(getActivity()).play(getActivity(), eh, "Episode detail view");
    }

    /**
     * Same helper as play, started through the play overload that takes a boolean flag, passed
     * true here.
     */
    public void forceStream() {
        EpisodeHelper eh = new EpisodeHelper(mPreloadedEpisode, mEpisodeTitleString, mEpisodeUrl, mLocalUrl, mEpisodeId,
                mDetailEpisodeUri, mSeriesId, false, mChannelUri,
                mPlayed, mSeriesTitle, mSeriesImageUrl, mSeriesImageUrlBase, mSeriesImageSuffix, mStateId, mColor1, mColor2, mEpisodeImageUrl,
                mEpisodeImageUrlBase, mEpisodeImageSuffix, mEpisodeColorsJson, mEpisodePublishedTime, mEpisodeDescription, mNumberOfChapters, mChaptersJson,mSeriesFeedOwner,mSeriesAuthor,
                mSeriesStatsNumberOfEpisodes, mSeriesStatsNumberOfSubscriptions,mSeriesPaymentUrl);

        if (eh.startAt == 0 && !TextUtils.isEmpty(mLatestPosition)) {
            eh.startAt = NumberUtils.intValueOf(mLatestPosition);
        }
        eh.isPlayDataSet = true;

        PlaybackHelper.getInstance(getActivity()).play(eh, true, "Episode detail view");
    }

    public void pause() {
        PlaybackHelper.getInstance(getActivity()).pause();
    }

    /**
     * Subscribes to the episode's series and updates the button at once without waiting for a
     * result.
     */
    public void subscribe() {

        // save and upload the sort order picked while the series was not subscribed
        int setNotSubscribedSeriesSortOrderTemporarily = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(getActivity());
        // A stored value of -1 or less means no sort order was picked while unsubscribed;
        // otherwise it is saved and uploaded on the network executor, using the application
        // context captured now.
        if (setNotSubscribedSeriesSortOrderTemporarily > -1) {
            final Context appContext = getActivity().getApplicationContext();
            AppExecutors.getINSTANCE().getNetworkIO().execute(() -> doUploadSeriesSortOrder(appContext, setNotSubscribedSeriesSortOrderTemporarily));
        }

        SeriesUtils.subscribe(getActivity(), mSeriesId, mSeriesTitle, "Episode detail view", true, null, ((EpisodeDetailActivity) getActivity()).getParentChannelTitle());
        mView.setIsSubscribed(true);

        // Sponsored subscribe analytics fire only when the loaded series is sponsored and this is
        // the episode the activity was opened for.
        if (mEpisode != null && mEpisode.series != null && mEpisode.series.isSponsoredContent() && mEpisodeId.equals(((EpisodeDetailActivity) getActivity()).getEpisodeId())) {
            if ("search".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.searchSponsoredContentSubscribeSeries(mEpisode.series);
            } else if ("discover_hero".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.discoverHeroSponsoredContentSubscribe(mEpisode.series);
            } else if ("related_series".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.relatedSeriesSponsoredContentSubscribeSeries(mEpisode.series);
            } else if ("catalogue".equals(((EpisodeDetailActivity) getActivity()).getAnalyticsSource())) {
                CampaignsAnalytics.catalogueSponsoredContentSubscribeSeries(mEpisode.series);
            }
        }
    }

    /**
     * Does nothing until an Episode with a series is available; the button changes only when the
     * listener reports the new subscription state.
     */
    public void unsubscribe() {
        if (mEpisode != null && mEpisode.series != null) {
            SeriesUtils.unsubscribe(getActivity(), mSeriesId, mSeriesTitle, "Episode detail view", new SeriesUtils.SubscribeSeriesListener() {
                @Override
                public void onSubscribeStarted() {
                }

                @Override
                public void onSubscribe(String seriesId, boolean isSubscribed) {
                    mView.setIsSubscribed(isSubscribed);
                }

                @Override
                public void onSubscribeFinished() {
                }
            }, mEpisode.series.subscribedChannelsCount);
        }
    }

    /**
     * Opens the dialog that fits the current download state, e.g. state 1 opens the queued dialog
     * and state 5 the error dialog with the stored reason text; any other id such as 99 does
     * nothing.
     */
    public void downloadState() {
        switch (mStateId) {
            case 0:
                DialogFragmentUtils.showDialog(EpisodeStreamStatusDialogFragment.newInstance(mSeriesColor, mEpisodeId, mSeriesId),
                        "EpisodeStreamStatusDialogFragment", getActivity());
                break;

            case 1:
                DialogFragmentUtils.showDialog(EpisodeQueuedDialogFragment.newInstance(mEpisodeId, mSeriesId),
                        "EpisodeQueuedDialogFragment", getActivity());
                break;

            case 5:
                EpisodeUtils.showErrorDialog(getActivity(), mEpisodeId, mEpisodeUrl, mDownloadErrorReasonText);
                break;

            case 2:
                showOkDialog(R.string.episode_detail_redownload_downloading);
                break;

            case 3: {
                DialogFragmentUtils.showDialog(EpisodeDownloadedStatusDialogFragment.newInstance(
                        mSeriesColor,
                        mEpisodeId,
                        mLocalFileSize,
                        mLocalUrl,
                        mCompressed,
                        mOriginalSize,
                        mCompressionValue),
                        "EpisodeDownloadedStatusDialogFragment",
                        getActivity());
                break;
            }

            // Same downloaded-status dialog as state 3, shown under a different fragment tag.
            case 4: {
                DialogFragmentUtils.showDialog(EpisodeDownloadedStatusDialogFragment.newInstance(
                        mSeriesColor,
                        mEpisodeId,
                        mLocalFileSize,
                        mLocalUrl,
                        mCompressed,
                        mOriginalSize,
                        mCompressionValue),
                        "EpisodeDetailDeleteDialogFragment",
                        getActivity());
                break;
            }
        }
    }

    public void redownload() {
        EpisodeUtils.redownload(getActivity(), mEpisodeId);
    }

    public void playlists() {
        EventBus.getDefault().post(new Events.ShowPlaylistsEvent(mEpisodeId, mEpisodeTitleString, mSeriesId, mEpisodeType));
    }

    /**
     * For premium users opens the bookmark dialog; the start position is the service's current
     * position in whole seconds (125400 ms becomes 125) only when this episode is the one playing,
     * otherwise -1.
     */
    public void createBookmark() {
        if (PremiumFeatures.bookmarks(getActivity())) {
            int positionSeconds = -1;
            if (PlaybackService.hasInstance() && mEpisodeId != null && mEpisodeId.equals(PlaybackService.getPlayingEpisodeId())) {
                positionSeconds = PlaybackService.getInstance().getCurrentPosition() / 1000;
            }
            DialogFragmentUtils.showDialog(BookmarksDialogFragment.newInstance(mEpisodeId, mEpisodeTitleString, mDurationSeconds, mSeriesId, true, positionSeconds),
                    "BookmarksDialogFragment", getActivity());
        } else {
            FA.premiumPromoClicked(getActivity());
            EventBus.getDefault().post(new Events.ShowPremiumPromo("bookmarks"));
        }
    }

    /**
     * Both methods may first schedule the thinking state, then ask EpisodeUtils to change the
     * play-later flag.
     */
    public void addPlayLater() {
        addToEpisodeCurrentStateCachePlayLaterAction(mStateId, false);
        EpisodeUtils.addPlayLater(getActivity(), mEpisodeId, "Episode detail view", mSeriesId);
    }

    public void removePlayLater() {
        addToEpisodeCurrentStateCachePlayLaterAction(mStateId, true);
        EpisodeUtils.removePlayLater(getActivity(), mEpisodeId, "Episode detail view", mSeriesId);
    }

    /**
     * Schedules state 99 after one second only when download of play-later episodes is on with a
     * keep count above zero; the state is left alone when already downloaded (3) or when removing
     * from cloud (0), e.g. adding from state 0 schedules it, removing from state 0 does not.
     */
    private void addToEpisodeCurrentStateCachePlayLaterAction(int fromState, boolean toDelete) {
        // 3 = downloaded, 0 = cloud, 99 = thinking
        if (fromState != 3 && !(toDelete && fromState == 0)) {
            if (Settings.getInstance(getActivity()).getDownloadPlayLater() != 0 && Settings.getInstance(getActivity()).getKeepOfflineCountPlayLater() > 0) {
                // Clearing first keeps only the latest scheduled change; a cursor reload within
                // the second cancels it.
                mStatusThinkingHandler.removeCallbacksAndMessages(null);
                mStatusThinkingHandler.postDelayed(new StatusThinkingRunnable(99), 1000);
            }
        }
    }

    /**
     * Prefills a support report with the episode link, three blank lines and the stored download
     * error text.
     */
    public void downloadErrorContactSupport() {
        String body = "Hi, I have a problem downloading this episode: " +  " https://podcasts.example/episodes/" + mEpisodeId + "\n\n\n";
        body += mDownloadErrorReasonText;
        getActivity().startActivity(ReportProblemActivity.newIntent(getActivity(), body));
    }

    /**
     * Stores the flag locally before writing it through EpisodeUtils, so the rebuilt options menu
     * reads the new value.
     */
    public void markPlayedUnplayed(boolean played) {
        mPlayed = played;
        EpisodeUtils.markPlayed(getActivity(), mEpisodeId, played, mSeriesId);
        mView.updateOptionsMenu();
    }

    public void addToEpisodeCurrentStateCacheMarkPlayedAction() {
        // show thinking state while a played episode may get auto-deleted
        if (Settings.getInstance(getActivity()).isAutoDeletePlayed()) {
            mStatusThinkingHandler.removeCallbacksAndMessages(null);
            mStatusThinkingHandler.postDelayed(new StatusThinkingRunnable(99), 1000);
        }
    }

    /**
     * Returns EpisodeUtils' result for the like toggle unchanged.
     */
    public boolean likesAddRemove(boolean like) {
        return EpisodeUtils.addRemoveLike(like, getActivity(), mEpisodeId, "Episode detail view", mSeriesId, true);
    }

    public void closeOverlay() {
        mVisibleOverlay = OVERLAY_NONE;
    }

    /**
     * Reopens the overlay named in mVisibleOverlay; OVERLAY_NONE and unknown ids do nothing.
     */
    private void updateOverlay(boolean refreshFragment) {
        switch (mVisibleOverlay) {
            case OVERLAY_ABOUT:
                showAbout(refreshFragment);
                break;
        }
    }

    public void showAbout() {
        showAbout(false);
    }

    /**
     * Skips repeat calls while the about overlay is already open unless a refresh is forced, as
     * onResume does.
     */
    public void showAbout(boolean refreshFragment) {
        if (mVisibleOverlay == OVERLAY_ABOUT && !refreshFragment) {
            return;
        }
        mVisibleOverlay = OVERLAY_ABOUT;
        mView.showAboutEpisode();
    }

    /**
     * Reads the parent channel title from the activity intent extras, if any; the preloaded series
     * is passed along through the EventBus before the transition starts.
     */
    public void openSeries() {
        Intent intent = SeriesDetailActivity.createIntent(getActivity(), mSeriesId, mChannelUri, getActivity().getIntent().getStringExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE"));
        if (mPreloadedEpisode != null && mPreloadedEpisode.series != null) {
            EventBus.getDefault().postSticky(mPreloadedEpisode.series);
        }
        EpisodeDetailActivity.startActivityTransition(getActivity(), intent, null, getEpisodeId(), false);
    }

    /**
     * Shares using the Player FM share link read from the cursor or preloaded episode; mEpisode
     * may still be null before any load.
     */
    public void menuShare() {
        ShareUtils.shareEpisodeAtSpecificTime(getActivity(), false, mEpisode, mEpisodeId, mEpisodeTitleString, getPlayerFMShareLink(), mSeriesTitle);
    }

    /**
     * Any failure opening the custom tab is logged and the URL is opened in WebActivity instead.
     */
    public void startChromeCustomTab(String url) {
        try {
            CustomTabsHelper.launchUrlInChromeCustomTabs(getActivity(), url, mSeriesColor, mEpisodeId /*session*/, true);
        } catch (Exception ex) {
            Alog.e(TAG, "launchUrlInChromeCustomTabs exception", ex);
            WebActivity.startWeb(getActivity(), url, url);
        }
    }

    /**
     * Prefers the downloaded file over the remote URL and always lets the user pick the app
     * through a chooser.
     */
    public void videoExternalPlayer() {

        Intent intentUrl = new Intent();
        intentUrl.setAction(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(mLocalUrl)) {
            intentUrl.setDataAndType(Uri.fromFile(new File(mLocalUrl)), "video/*");
        } else {
            intentUrl.setDataAndType(Uri.parse(mEpisodeUrl), "video/*");
        }

        mFragment.startActivity(Intent.createChooser(intentUrl, null));
    }


    /**
     * Only state 0 updates for this episode switch the view to downloading; mEpisodeId must be set
     * or this throws.
     */
    public void onEvent(final Events.DownloadProgressUpdate progressUpdate) {
        if (progressUpdate.state == 0 &&
                mEpisodeId.equals(progressUpdate.episodeId)) {

            if (mView != null) {
                mView.setStateDownloading();
            }
        }
    }

    public void onEvent(final Events.PlaybackStateEvent event) {
        updateConrolsState(event.playbackState);
    }

    /**
     * Secondary progress values are ignored, so only playback progress of this episode moves the
     * bar.
     */
    public void onEventMainThread(Events.ProgressUpdateEvent event) {
        if (event.episodeId.equals(mEpisodeId) && !event.secondaryProgress) {
            mView.setProgress(event.progress, mLatestPosition, mDurationSeconds);
        }
    }

    public void onEventMainThread(Events.EpisodeLike episodeLike) {
        if (mEpisodeId != null && mEpisodeId.equals(episodeLike.getEpisodeId()) && mView != null) {
            mView.setLiked(episodeLike.isLiked());
        }
    }

    /**
     * Copies every column of the first row into fields, updates the view, rebuilds mEpisode with
     * its series, and on the first row starts recommendations; a null or empty cursor only shows
     * not-found when nothing was preloaded.
     */
    private void onEpisodeLoaded(Cursor episode) {
        if (episode != null && episode.moveToFirst()) {
            mView.episodeFound();

            mEpisodeTitleString = episode.getString(EpisodesQuery.EPISODE_TITLE);
            // Falls back to the raw title when the cleaned title column is empty.
            if (TextUtils.isEmpty(mEpisodeTitleString)) {
                mEpisodeTitleString = episode.getString(EpisodesQuery.EPISODE_RAW_TITLE);
            }
            String description = episode.getString(EpisodesQuery.EPISODE_DESCRIPTION);

            mEpisodeId = episode.getString(EpisodesQuery.EPISODE_ID);
            mEpisodeUrl = episode.getString(EpisodesQuery.EPISODE_URL);
            mShareUrl = episode.getString(EpisodesQuery.EPISODE_SHARE_URL);
            mEpisodeHomeURL = episode.getString(EpisodesQuery.EPISODE_HOME);
            mEpisodeSize = episode.getString(EpisodesQuery.EPISODE_SIZE);

            mCompressed = episode.getInt(EpisodesQuery.EPISODE_COMPRESSED) == 1;
            // Original size is only read for compressed episodes and is -1 otherwise.
            mOriginalSize = mCompressed ? episode.getLong(EpisodesQuery.EPISODE_ORIGINAL_SIZE) : -1;
            mCompressionValue = episode.getInt(EpisodesQuery.EPISODE_COMPRESSION_VALUE);

            String publishedTime = episode.getString(EpisodesQuery.EPISODE_PUBLISHED_AT);
            String duration = episode.getString(EpisodesQuery.EPISODE_DURATION);
            int realDuration = episode.getInt(EpisodesQuery.EPISODE_DURATION_REAL);
            // A positive measured duration overrides the listed one, e.g. real 1805 replaces
            // "1800".
            if (realDuration > 0) {
                duration = String.valueOf(realDuration);
            }
            boolean explicit = episode.getInt(EpisodesQuery.EPISODE_EXPLICIT) == 1;
            mEpisodeDescription = description;
            mEpisodePublishedTime = publishedTime;

            mNumberOfChapters = episode.getInt(EpisodesQuery.EPISODE_NUMBER_OF_CHAPTERS);
            mChaptersJson = episode.getString(EpisodesQuery.EPISODE_CHAPTERS_JSON);

            String latestTime = episode.getString(EpisodesQuery.EPISODE_PLAY_LATEST_TIME);
            String latestPosition = episode.getString(EpisodesQuery.EPISODE_PLAY_LATEST_POSITION);
            mPlayLater = episode.getInt(EpisodesQuery.EPISODE_PLAY_LATER) == 1;

            mDownloadErrorReasonText = episode.getString(EpisodesQuery.EPISODE_DOWNLOAD_ERROR_REASON_TEXT);

            boolean isVideo = episode.getInt(EpisodesQuery.EPISODE_IS_VIDEO_MEDIA_TYPE) == 1;
            mView.setVideoMediaType(isVideo);
            mView.setIsPlayLater(mPlayLater);
            mView.setNumberOfChapters(mNumberOfChapters);

            // The last-played text is shown unless this episode is currently playing in a prepared
            // service.
            if (!TextUtils.isEmpty(latestTime) && (!PlaybackService.isSameEpisode(mDetailEpisodeUri) || !PlaybackService.isPrepared() || !PlaybackService.isPlaying())) {
                long time = (long) Float.parseFloat(latestTime);
                long milliseconds = 60000;
                // Elapsed whole minutes since the stored time, e.g. 150000 ms ago gives 2 and the
                // time-ago text, while 59000 ms gives 0 and the just-now text.
                int minutesAgo = (int) ((System.currentTimeMillis() - time) / milliseconds);

                if (minutesAgo == 0) {
                    mView.setLatestTimeText(getActivity().getString(R.string.episode_detail_latest_played_just_now));
                } else {
                    mView.setLatestTimeText(Phrase.from(getActivity().getResources(), R.string.episode_detail_latest_played).put("time_ago", DateTimeUtils.getTimeAgoMilliseconds(getActivity(), latestTime)).format().toString());
                }
            } else {
                mView.setLatestTimeText(null);
            }
            String idFromPlaybackService = episode.getString(EpisodesQuery.EPISODE_PLAY_EPISODE_ID);
            if (!TextUtils.isEmpty(duration)) {
                mDurationSeconds = NumberUtils.parseInt(duration);
                mView.setDuration(mDurationSeconds, mLatestPosition);

                if (!TextUtils.isEmpty(latestPosition)) {
                    mLatestPosition = latestPosition;
                    // Both values are converted from seconds to milliseconds before computing
                    // progress, e.g. position "90" and duration "1800" pass 90000 and 1800000.
                    int progress = ProgressUtils.getProgressPercentage(Long.valueOf(latestPosition) * 1000, Long.valueOf(duration) * 1000);
                    mView.setProgress(progress, mLatestPosition, mDurationSeconds);
                } else {
                    mView.setProgress(0, mLatestPosition, mDurationSeconds);
                }
            } else {
                // A missing duration is passed to the view as -1.
                mView.setDuration(-1, mLatestPosition);
            }

            mEpisodeType = episode.getString(EpisodesQuery.EPISODE_TYPE);

            mSeriesId = episode.getString(EpisodesQuery.EPISODE_SERIES_ID);
            // A stored played flag of 1 wins; only when the column is null does the series-level
            // mark from MemCache, checked against the published time, decide.
            boolean played = episode.getInt(EpisodesQuery.EPISODE_PLAYED) == 1 ||
                    (MemCache.isEpisodeMarkedPlayed(getActivity(), mSeriesId, NumberUtils.parseInt(publishedTime)) && episode.isNull(EpisodesQuery.EPISODE_PLAYED));
            mPlayed = played;
            mView.setIsPlayed(played);

            mSeriesTitle = episode.getString(EpisodesQuery.SERIES_TITLE);
            mSeriesHome = episode.getString(EpisodesQuery.SERIES_HOME);
            mSeriesRSSFeed = episode.getString(EpisodesQuery.SERIES_URL);
            boolean isSubscribed = episode.getInt(EpisodesQuery.SERIES_IS_SUBSCRIBED) == 1;

            mSeriesImageUrl = episode.getString(EpisodesQuery.SERIES_IMAGE_URL);
            mSeriesImageUrlBase = episode.getString(EpisodesQuery.SERIES_IMAGE_URL_BASE);
            mSeriesImageSuffix = episode.getString(EpisodesQuery.SERIES_IMAGE_SUFFIX);
            String seriesNumberOfEpisodes = episode.getString(EpisodesQuery.SERIES_NUMBER_OF_EPISODES);
            String seriesNumberOfSubscriptions = episode.getString(EpisodesQuery.SERIES_NUMBER_OF_SUBSCRIPTIONS);

            String paymentUrl = episode.getString(EpisodesQuery.SERIES_PAYMENT_URL);
            // Empty counts become 0; non-empty values go through Integer.parseInt and must be
            // numeric.
            mSeriesStatsNumberOfEpisodes = !TextUtils.isEmpty(seriesNumberOfEpisodes) ? Integer.parseInt(seriesNumberOfEpisodes) : 0;
            mSeriesStatsNumberOfSubscriptions = !TextUtils.isEmpty(seriesNumberOfSubscriptions) ? Integer.parseInt(seriesNumberOfSubscriptions) : 0;
            mSeriesFeedOwner = episode.getString(EpisodesQuery.SERIES_FEED_OWNER);
            mSeriesAuthor  = episode.getString(EpisodesQuery.SERIES_AUTHOR);

            // An empty payment URL keeps any value set earlier from the preloaded episode.
            if (!TextUtils.isEmpty(paymentUrl)) {
                mSeriesPaymentUrl = paymentUrl;
            }

            mLocalUrl = episode.getString(EpisodesQuery.EPISODE_LOCAL_URL);
            // The local size is only read when a local URL exists, else -1.
            mLocalFileSize = !TextUtils.isEmpty(mLocalUrl) ? episode.getLong(EpisodesQuery.EPISODE_LOCAL_FILE_SIZE) : -1;

            mStateId = episode.getInt(EpisodesQuery.EPISODE_STATE_ID);

            long explicitDeleteAt = episode.getInt(EpisodesQuery.EPISODE_ARCHIVED_AT);
            mView.setIsSubscribed(isSubscribed);

            int numberOfEpisodes = !TextUtils.isEmpty(seriesNumberOfEpisodes) ? NumberUtils.intValueOf(seriesNumberOfEpisodes) : 0;
            mView.setEpisodesCountValue(numberOfEpisodes);
            mView.setEpisodeType(mEpisodeType);
            mView.setEpisode(mEpisodeId, mEpisodeTitleString, explicit);
            mView.setSeriesTitle(mSeriesTitle);

            // Series colours are the default; the episode's own palette colours below replace them
            // when present.
            mColor1 = episode.getString(EpisodesQuery.SERIES_COLOR);
            mColor2 = episode.getString(EpisodesQuery.SERIES_COLOR_2);

            // episode cover
            mEpisodeImageUrl = episode.getString(EpisodesQuery.EPISODE_IMAGE_URL);
            mEpisodeImageUrlBase = episode.getString(EpisodesQuery.EPISODE_IMAGE_URL_BASE);
            mEpisodeImageSuffix = episode.getString(EpisodesQuery.EPISODE_IMAGE_SUFFIX);

            mEpisodeColorsJson = episode.getString(EpisodesQuery.EPISODE_COLORS_JSON);
            String episodeColor1 = Episode.color1(mEpisodeColorsJson);
            if (episodeColor1 != null) {
                mColor1 = episodeColor1;
            }

            String episodeColor2 = Episode.color2(mEpisodeColorsJson);
            if (episodeColor2 != null) {
                mColor2 = episodeColor2;
            }

            mView.setSeriesColor(mColor1, mColor2);
            // Resolves the final colour pair into the colour used for dialogs and custom tabs.
            mSeriesColor = ColorUtils.getColor(getActivity(), mColor1, mColor2);
            mView.setPublishedTime(publishedTime);
            mView.setDescription(description);

            mView.loadImage(mSeriesId, mSeriesImageUrl, mSeriesImageUrlBase, mSeriesImageSuffix, mEpisodeImageUrl, true);

            mLatestPosition = episode.getString(EpisodesQuery.EPISODE_PLAY_LATEST_POSITION);

            mView.setError(null);

            String taggingsJson = episode.getString(EpisodesQuery.EPISODE_SERIES_TAGGINGS_JSON);

            // The listed size is shown first and then replaced by the local file size when the
            // file is known.
            if (mEpisodeSize != null) {
                mView.setDownloadedFileSizeBytes(NumberUtils.parseLong(mEpisodeSize));
            }

            if (mLocalFileSize > -1) {
                mView.setDownloadedFileSizeBytes(mLocalFileSize);
            }

            // Cancels any pending thinking state so the state from this row is what the view
            // shows.
            mStatusThinkingHandler.removeCallbacksAndMessages(null);
            episodeStateChanged(true, episode.getInt(EpisodesQuery.EPISODE_DOWNLOAD_ERROR_REASON));

            // create episode object
            mEpisode = new Episode();
            mEpisode.id = mEpisodeId;
            mEpisode.explicit = explicit;
            mEpisode.mediaType = mEpisodeType;
            mEpisode.title = mEpisodeTitleString;
            mEpisode.url = mEpisodeUrl;
            mEpisode.publishedAt = publishedTime;
            mEpisode.share = mShareUrl;
            mEpisode.size = mEpisodeSize;
            mEpisode.duration = duration;
            mEpisode.description = description;

            // create series
            Series series = new Series();
            series.id = mSeriesId;
            series.isSubscribed = isSubscribed;
            series.title = mSeriesTitle;
            series.image = new Image(mSeriesImageUrlBase, mSeriesImageSuffix);
            series.image.url = mSeriesImageUrl;
            // The palette holds the episode palette colours, which may be null.
            series.image.palette = new String[]{episodeColor1, episodeColor2};
            series.author = mSeriesAuthor;

            series.network = new Network();
            series.network.name = mSeriesFeedOwner;

            series.stats = new SeriesStats();
            // Counts missing from the row fall back to values kept from the preloaded episode.
            if (!TextUtils.isEmpty(seriesNumberOfEpisodes)) {
                series.stats.numberOfEpisodes = Integer.parseInt(seriesNumberOfEpisodes);
            } else {
                series.stats.numberOfEpisodes = mSeriesStatsNumberOfEpisodes;
            }

            if (!TextUtils.isEmpty(seriesNumberOfSubscriptions)) {
                series.stats.numberOfSubscriptions = Integer.parseInt(seriesNumberOfSubscriptions);
            } else {
                series.stats.numberOfSubscriptions = mSeriesStatsNumberOfSubscriptions;
            }

            if (!TextUtils.isEmpty(taggingsJson)) {
                series.taggingsJson = taggingsJson;
            } else if (!TextUtils.isEmpty(mTaggingsJson)) {
                series.taggingsJson = mTaggingsJson;
            }

            mEpisode.series = series;

            // A positive archive time marks the episode archived; mIsDownloaded is the value set
            // by episodeStateChanged above.
            mView.showArchivedStatus(explicitDeleteAt > 0, explicitDeleteAt, mIsDownloaded);

            mRemoveMenu = false;
            mEpisodeLoaded = true;
            mView.updateOptionsMenu();

            updateOverlay(false);

            // Recommendations are requested only once per presenter, even when the loader delivers
            // again.
            if (!mEpisodeRecommendationsLoadStarted) {
                mEpisodeRecommendationsLoadStarted = true;
                mView.setLoadingRecommendations(true);
                RecommendationsEngine.getInstance(getActivity()).loadEpisodeDetailRecommendations(mEpisode, mChannelUri, ((EpisodeDetailActivity) getActivity()).getParentChannelTitle(), mRecommendationsCallBack);
            }

            // Video preview loads only with autoplay enabled and a video media type.
            if (Settings.getInstance(getActivity()).isAutoPlayVideosEnabled() && DataUtils.isVideoMediaType(mEpisode)) {
                mView.loadVideoPreview(mEpisodeUrl);
            }
        } else {
            // With a preloaded episode the screen keeps showing it instead of the not-found state.
            if (mPreloadedEpisode == null) {
                episodeNotFound();
            }
        }
    }

    public boolean isPlayed() {
        return mPlayed;
    }

    public boolean isPlayLater() {
        return mPlayLater;
    }

    /**
     * Shows a themed dialog with the given message and an OK button, cancelable by back or outside
     * touch.
     */
    private void showOkDialog(int titleResId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getActivity()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getActivity()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getActivity()));
        int accentColor = ActiveTheme.getAccentColor(getActivity());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);
        builder.content(titleResId);
        builder.cancelable(true);
        builder.canceledOnTouchOutside(true);
        builder.positiveText(R.string.ok);
        builder.show();
    }

    /**
     * Runs the file check on the disk executor with the application context, since the fragment's
     * activity may be gone when it runs.
     */
    private void checkFileExistence() {
        final Context appContext = getActivity().getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> doResetEpisodeStateToCloud(appContext));
    }

    /**
     * Marks the menu for removal and redraws it.
     */
    private void episodeNotFound() {
        mView.episodeNotFound();
        mRemoveMenu = true;
        mView.updateOptionsMenu();
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    /**
     * Renders play, pause and buffering only when the service's episode is this one; any other
     * episode shows not playing.
     */
    private void updateConrolsState(PlaybackState playbackState) {
        if (PlaybackService.isSameEpisode(mDetailEpisodeUri)) {

            mView.setStatePaused();
            switch (playbackState.playerState) {
                case PlaybackState.PLAYER_STATE_NOT_PREPARED:
                    mView.setPlayingAndPlayed(false, false);
                    break;
                case PlaybackState.PLAYER_STATE_PLAYING:
                    mView.setPlayingAndPlayed(true, false);
                    mView.setStatePlaying();
                    mView.setDuration(mDurationSeconds, mLatestPosition);
                    mView.hideBuffering();
                    break;
                case PlaybackState.PLAYER_STATE_PAUSED:
                case PlaybackState.PLAYER_STATE_FINISHED:
                    mView.setPlayingAndPlayed(false, false);
                    mView.hideBuffering();
                    break;
                case PlaybackState.PLAYER_STATE_PREPARING:
                    mView.showBuffering();

                    // show playing state only if the user requested playback
                    if (playbackState.userInputState == PlaybackState.USER_INPUT_STATE_PLAY) {
                        mView.setPlayingAndPlayed(true, false);
                        mView.setStatePlaying();
                    } else {
                        mView.setPlayingAndPlayed(false, false);
                    }
                    break;
            }
        } else {
            // different episode
            mView.setPlayingAndPlayed(false, false);
        }
    }

    /**
     * Maps mStateId to the view state; ids without a case leave the view unchanged, and errors
     * show only when errorReason is above -1, so the preloaded path's -1 shows no error.
     */
    private void episodeStateChanged(boolean loaderChange, int errorReason) {

        switch (mStateId) {
            case 0:
                mView.setStateCloud();
                break;

            case 2:
                mView.setStateDownloading();
                break;

            case 4:
                mView.setStatePendingDelete();
                break;

            case 3:
                // there can be state downloaded and state of file does not exist - check localUrl directly
                if (mLocalUrl != null) {
                    mIsDownloaded = true;
                    mView.setDownloadedFileSizeBytes(mLocalFileSize);
                    mView.setStateDownloaded();
                }
                // Runs on every state-3 render, even without a local URL, so a missing file is
                // reset to cloud.
                checkFileExistence();
                break;

            case 1:
                mView.setStateQueued();
                break;

            case 99:
                mView.setStateThinking();
                break;

            case 5:
                // Reason 1006 shows the insufficient-space text and 1 the missing-file text; the
                // error state itself is set for any reason above -1.
                if (errorReason > -1) {
                    if (errorReason == 1006) {
                        mView.setError(getActivity().getString(R.string.download_error_insufficient_space));
                    } else if (errorReason == 1) {
                        mView.setError(getActivity().getString(R.string.download_error_file_doesnt_exists));
                    }
                    mView.setStateDownloadError(errorReason == 2, mDownloadErrorReasonText);
                }
                break;
            case 6:
                mView.setStateLocalFile();
                break;
        }
    }

    /**
     * Resets the row to cloud when there is no path, or when the file is missing while storage is
     * readable, so an unreadable storage volume does not clear a download; the change is then
     * announced with an EpisodeStateChanged event.
     */
    private void doResetEpisodeStateToCloud(Context context) {
        if (mLocalUrl == null || (!new File(mLocalUrl).exists() && DeviceAndNetworkUtils.isExternalStorageAvailableForRead(mLocalUrl))) {
            if (mLocalUrl == null) {
                Alog.addLogMessage(TAG, "set episode state to cloud because file path is null");
            } else if (!new File(mLocalUrl).exists() && DeviceAndNetworkUtils.isExternalStorageAvailableForRead(mLocalUrl)) {
                Alog.addLogMessage(TAG, "set episode state to cloud because file doesn't exists");
            }
            ContentValues values = new ContentValues();
            values.putNull("episode_local_url");
            values.putNull("episode_local_file_size");
            values.put("episode_state_id", 0);
            context.getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), values, "episode_id = ?", new String[]{mEpisodeId});
            EventBus.getDefault().post(new Events.EpisodeStateChanged(mEpisodeId, 0));
        }
    }

    /**
     * Saves the sort order for this series locally and uploads it as a series setting; called off
     * the main thread from subscribe.
     */
    private void doUploadSeriesSortOrder(Context context, int seriesSortOrder) {
        SeriesSortOrderPreferences.saveSortOrderOnThread(context, mSeriesId, seriesSortOrder);
        SeriesSetting seriesSetting = new SeriesSetting();
        seriesSetting.order = Settings.getSeriesSortOrder(seriesSortOrder);
        new PlayerFmApiImpl(context).uploadSeriesSettings(mSeriesId, seriesSetting);
    }

    /**
     * Fills the fields and view from an in-memory Episode before the cursor arrives; the series
     * must not be null, and state errors are not shown because the reason passed is -1.
     */
    private void onEpisodeLoaded(Episode episode) {
        if (episode == null) {
            return;
        }
        mView.episodeFound();

        mEpisode = episode;

        mEpisodeTitleString = episode.title;
        if (TextUtils.isEmpty(mEpisodeTitleString)) {
            mEpisodeTitleString = episode.rawTitle;
        }
        String description = episode.description;

        mEpisodeId = episode.id;
        mEpisodeUrl = episode.url;
        mShareUrl = episode.share;
        mPlayed = episode.played;
        mEpisodeSize = episode.size;
        mLocalFileSize = episode.downloadedFileSize;
        mEpisodeDescription = description;
        mEpisodePublishedTime = episode.publishedAt;
        mNumberOfChapters = episode.numberOfChapters;
        mChaptersJson = episode.getChaptersToJson();

        String publishedTime = episode.publishedAt;
        String duration = episode.duration;
        boolean explicit = episode.explicit;

        String latestPosition = episode.latestPosition;
        boolean played = episode.played;
        mPlayLater = episode.playLater;

        mView.setIsPlayLater(mPlayLater);
        mView.setNumberOfChapters(mNumberOfChapters);

        String latestTime = null;
        // latestTime is set to null just above, so this path always clears the last-played text.
        if (!TextUtils.isEmpty(latestTime) && (!PlaybackService.isSameEpisode(mDetailEpisodeUri) || !PlaybackService.isPrepared() || !PlaybackService.isPlaying())) {
            long time = (long) Float.parseFloat(latestTime);
            long milliseconds = 60000;
            int minutesAgo = (int) ((System.currentTimeMillis() - time) / milliseconds);

            if (minutesAgo == 0) {
                mView.setLatestTimeText(getActivity().getString(R.string.episode_detail_latest_played_just_now));
            } else {
                mView.setLatestTimeText(Phrase.from(getActivity().getResources(), R.string.episode_detail_latest_played).put("time_ago", DateTimeUtils.getTimeAgoMilliseconds(getActivity(), latestTime)).format().toString());
            }
        } else {
            mView.setLatestTimeText(null);
        }

        mView.setIsPlayed(played);

        if (!TextUtils.isEmpty(duration)) {
            mDurationSeconds = NumberUtils.parseInt(duration);
            mView.setDuration(mDurationSeconds, mLatestPosition);

            if (!TextUtils.isEmpty(latestPosition)) {
                mLatestPosition = latestPosition;
                // Same seconds-to-milliseconds conversion as the cursor path.
                int progress = ProgressUtils.getProgressPercentage(Long.valueOf(latestPosition) * 1000, Long.valueOf(duration) * 1000);
                mView.setProgress(progress, mLatestPosition, mDurationSeconds);
            } else {
                mView.setProgress(0, mLatestPosition, mDurationSeconds);
            }
        } else {
            mView.setDuration(-1, mLatestPosition);
        }

        Series series = episode.series;
        mSeriesId = series.id;
        mSeriesTitle = series.title;

        mSeriesHome = series.home;
        boolean isSubscribed = series.isSubscribed;

        mSeriesImageUrl = series.imageURL();
        mSeriesImageUrlBase = mEpisode.series.imageUrlBase();
        mSeriesImageSuffix = mEpisode.series.imageUrlSuffix();

        SeriesStats stats = mEpisode.series.stats;
        // Missing stats give zero counts, and a missing network gives a null feed owner.
        int numberOfEpisodes = stats != null ? stats.numberOfEpisodes : 0;
        mSeriesStatsNumberOfEpisodes = numberOfEpisodes;
        mSeriesStatsNumberOfSubscriptions = stats != null ? stats.numberOfSubscriptions : 0;
        mSeriesFeedOwner = mEpisode.series.network != null ? mEpisode.series.network.name : null;
        mSeriesAuthor = mEpisode.series.author;
        mSeriesPaymentUrl = mEpisode.series.paymentURL;

        mView.setEpisodesCountValue(numberOfEpisodes);
        mView.setIsSubscribed(isSubscribed);
        mView.setEpisode(mEpisodeId, mEpisodeTitleString, explicit);
        mView.setSeriesTitle(mSeriesTitle);

        // A missing archive record counts as 0, meaning not archived; downloaded is taken from
        // state 3 directly.
        long explicitDeleteAt = mEpisode.archived != null ? mEpisode.archived.at : 0;
        mView.showArchivedStatus(explicitDeleteAt > 0, explicitDeleteAt, mEpisode.stateId == 3);

        // Episode colours win over series colours, and the palette JSON below can override both.
        if (mEpisode.color1() != null) {
            mColor1 = mEpisode.color1();
        } else {
            mColor1 = mEpisode.series.color1();
        }

        if (mEpisode.color2() != null) {
            mColor2 = mEpisode.color2();
        } else {
            mColor2 = mEpisode.series.color2();
        }

        mEpisodeImageUrl = mEpisode.imageUrl();
        mEpisodeImageUrlBase = mEpisode.imageUrlBase();
        mEpisodeImageSuffix = mEpisode.imageSuffix();

        mEpisodeColorsJson = mEpisode.colorsJson();
        String episodeColor1 = Episode.color1(mEpisodeColorsJson);
        if (episodeColor1 != null) {
            mColor1 = episodeColor1;
        }

        String episodeColor2 = Episode.color2(mEpisodeColorsJson);
        if (episodeColor2 != null) {
            mColor2 = episodeColor2;
        }

        mView.setSeriesColor(mColor1, mColor2);
        mSeriesColor = ColorUtils.getColor(getActivity(), mColor1, mColor2);

        mLocalUrl = episode.localUrl;
        mStateId = episode.stateId;
        mLatestPosition = episode.latestPosition;

        mView.loadImage(mSeriesId, mSeriesImageUrl, mSeriesImageUrlBase, mSeriesImageSuffix, mEpisodeImageUrl, false);

        mView.setPublishedTime(publishedTime);
        mView.setDescription(description);
        mView.setVideoDuration(episode.durationText(getActivity()));

        mView.setError(null);

        if (mEpisodeSize != null) {
            mView.setDownloadedFileSizeBytes(NumberUtils.parseLong(mEpisodeSize));
        }

        if (mLocalFileSize > -1) {
            mView.setDownloadedFileSizeBytes(mLocalFileSize);
        }

        mStatusThinkingHandler.removeCallbacksAndMessages(null);
        episodeStateChanged(false, -1);

        // Keeps taggings as JSON, serialising the list with Gson when no JSON string is present,
        // so the cursor path can reuse them.
        if (!TextUtils.isEmpty(mEpisode.series.taggingsJson)) {
            mTaggingsJson = mEpisode.series.taggingsJson;
        } else if (mEpisode.series.taggings != null && !mEpisode.series.taggings.isEmpty()) {
            mTaggingsJson = new Gson().toJson(mEpisode.series.taggings);
        }

        // Plays a video preview only with autoplay on and memory not low; otherwise only the video
        // media type is marked.
        if (DataUtils.isVideoMediaType(mEpisode.url)) {
            if (Settings.getInstance(getActivity()).isAutoPlayVideosEnabled() && !MemoryUtils.isLowMemory(getActivity())) {
                mView.loadVideoPreview(mEpisode.url);
            } else {
                mView.setVideoMediaType(true);
            }
        }
        updateOverlay(false);
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitleString;
    }

    public String getEpisodeImageUrl() {
        return mEpisodeImageUrl;
    }

    public String getEpisodeType() {
        return mEpisodeType;
    }

    public int getStateId() {
        return mStateId;
    }

    public String getEpisodeUrl() {
        return mEpisodeUrl;
    }

    public String getEpisodeLocalUrl() {
        return mLocalUrl;
    }

    public String getPlayerFMShareLink() {
        return mShareUrl;
    }

    /**
     * Changes the state and redraws it at once without an error reason; StatusThinkingRunnable
     * uses it for delayed changes.
     */
    public void setStateId(int stateId) {
        mStateId = stateId;
        episodeStateChanged(false, -1);
    }

    public String getSeriesId() {
        return mSeriesId;
    }

    public String getSeriesTitle() {
        return mSeriesTitle;
    }

    public String getSeriesImageUrl() {
        return mSeriesImageUrl;
    }

    public String getSeriesImageUrlBase() {
        return mSeriesImageUrlBase;
    }

    public String getSeriesImageSuffix() {
        return mSeriesImageSuffix;
    }

    public String getSeriesRSSFeedURL() {
        return mSeriesRSSFeed;
    }

    public String getSeriesHome() {
        return mSeriesHome;
    }

    public String getSeriesPaymentUrl() {
        return mSeriesPaymentUrl;
    }

    public Uri getChannelUri() {
        return mChannelUri;
    }

    public int getSeriesColor() {
        return mSeriesColor;
    }

    public String getLatestPosition() {
        return mLatestPosition;
    }

    public String getEpisodeHomeURL() {
        return mEpisodeHomeURL;
    }

    public String getPreloadedEpisodeImageUrl() {
        if (mPreloadedEpisode != null) {
            return mPreloadedEpisode.imageUrl();
        }
        return null;
    }

    public String getPreloadedEpisodeSeriesImageUrl() {
        if (mPreloadedEpisode != null && mPreloadedEpisode.series != null) {
            return mPreloadedEpisode.series.imageURL();
        }
        return null;
    }

    /**
     * Records whether a transition runs; when it starts from onDestroyView, pending handler
     * callbacks are dropped and each loader id is passed to the loader manager, with any exception
     * only logged.
     */
    public void setTransitionRunning(boolean running, boolean requestedFromOnDestroyView) {
        mTransitionRunning = running;
        if (running && requestedFromOnDestroyView) {
            mDelayDbUpdateHandlerEpisodes.removeCallbacksAndMessages(null);
            mDelayDbUpdateHandlerBookmarks.removeCallbacksAndMessages(null);
            if (mFragment != null) {
                try {
                    mFragment.getLoaderManager().destroyLoader(LOADER_EPISODE);
                    mFragment.getLoaderManager().destroyLoader(LOADER_MANUAL_DELETE);
                    mFragment.getLoaderManager().destroyLoader(LOADER_DOWNLOADED_MANUAL);
                    mFragment.getLoaderManager().destroyLoader(LOADER_BOOKMARKS);
                } catch (Exception e) {
                    Alog.e(TAG, e.getMessage());
                }
            }
        }
    }

    public Episode getEpisode() {
        return mEpisode;
    }

    /**
     * Delayed task that applies a fixed state through setStateId; posted with 99 after one second
     * to show the thinking state.
     */
    public class StatusThinkingRunnable implements Runnable {

        private int mCurrentState;

        public StatusThinkingRunnable(int currentState) {
            mCurrentState = currentState;
        }

        @Override
        public void run() {
            setStateId(mCurrentState);
        }
    }
}
