/*
 * Binds rows of an episode cursor into list items and wires each row's swipe, touch, click and
 * long-click handling, plus drag-and-drop reordering of playlist ranks. bindView reads the cursor
 * columns, then lets short-lived in-memory overrides (download state, remembered state, played
 * flag, play later flag) win over the cursor until a later cursor shows the same value, so user
 * actions appear at once. notifyDataSetChanged is held back while a swipe, transition, view
 * animation or content pause is active, and one pending call is replayed when they end. drop
 * computes new ranks from the ranks before the move, persists them as reorder operations and
 * records per-episode positions that getView uses until the next cursor swap.
 */
package fm.player.ui.adapters;

import com.mobeta.android.dslv.DragSortCursorAdapter;
import com.google.android.material.snackbar.Snackbar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.channels.playlists.PlaylistReorderOperation;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Archived;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Network;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.customviews.DownloadsErrorsInfoView;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.display.SwipePromoDialog;
import fm.player.ui.swipeitem.OnSwipeTouchListener;
import fm.player.ui.swipeitem.SwipeUtils;
import fm.player.ui.swipeitem.SwipeViewBackground;
import fm.player.ui.swipeitem.SwipeViewGroup;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.SnackBarUtils;
import fm.player.utils.Alog;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ProgressUtils;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.LogUtils;

/**
 * Also serves as a section source for the multi-column list through getSectionView, and overrides
 * getView so positions changed by a drop are applied before each row is bound.
 */
public class EpisodesAdapter extends DragSortCursorAdapter implements MultiColumnListAdapter.MultiColumnListAdapterSectionInterface {

    private static final String TAG                                     = "EpisodesAdapter";
    private static final String TAG_REORDER                             = "EpisodesAdapter-reorder";

    /**
     * Set on the SwipeViewGroup in newView; bindView looks it up with findViewWithTag because the
     * row root returned by newView is always a LinearLayout wrapper, never the swipe group itself.
     */
    private final String        SWIPE_VIEW_GROUP_TAG                    = "SWIPE_VIEW_GROUP_TAG";

    /**
     * Swipe entries older than this are dropped by hasActiveSwipes, so a swipe whose end callback
     * never arrives can hold back data set notifications for at most three seconds.
     */
    private static  final long  SWIPE_STATE_MAX_AGE_MS                  = 3000L;

    private boolean             mCanEpisodeShowDownloadProgress;

    /**
     * Switches bindView to the downloads path (errors header, hiding rows by state) and makes
     * newView add one more wrapping LinearLayout for that header.
     */
    private boolean             mIsDownloads;

    private boolean             mIsSubscriptions;

    private String              mChannelTitle;

    private Uri mChannelUri;


    /**
     * Set by setSwipeActionSettings and handed to each row's OnSwipeTouchListener; the action
     * chosen when a swipe completes is read again from Settings at that moment.
     */
    private int                 mLeftSwipeAction;

    private int                 mRightSwipeAction;

    private LayoutInflater      mInflater;

    /**
     * Width in pixels given to the series icon slot when images are hidden, so titles keep the
     * same left inset as on the series detail screen.
     */
    private int                 mSeriesDetailMargin;

    private boolean             mSeriesDetailSmallerTopGapForFirstEpisode;

    private EpisodesMultiSelectionAdapter mMultiSelectionAdapter;

    private Settings            mSettings;

    /**
     * Row background used for selected rows in multi-select mode; computed once in the constructor
     * from the theme background.
     */
    private int                 mCardBackgroundSelectedColor;

    /**
     * Download state overrides set by the overflow-menu callbacks; bindView prefers these over the
     * cursor state, and downloadFinished removes an entry once its download is done.
     */
    private HashMap<String, Integer> mEpisodesState;

    /**
     * State captured one second after a play later or mark-played action; while the cursor still
     * reports that same state bindView shows 99, and the entry is dropped once the cursor differs.
     * Cleared on every swapCursor.
     */
    private HashMap<String, Integer> mEpisodesCurrentStateHash;

    /**
     * Played flags set by user actions; shown instead of the cursor value and removed by bindView
     * once the cursor's played value agrees.
     */
    private HashMap<String, Boolean> mEpisodesMarkPlayed;

    /**
     * Play later flags set by user actions; bindView removes an entry once the cursor's play later
     * column agrees with it.
     */
    private HashMap<String, Boolean> mEpisodesInPlayLater;

    private Context             mContext;

    private boolean             mDisplayImage;

    /**
     * Number shown by the errors header that bindView inserts above the first row in state 5 on
     * the downloads screen.
     */
    private int                 mErrorsCount;

    private ArrayList<String>   mAllDownloadsEpisodesIdsList;

    /**
     * Only this list is read during binding: an episode id found here makes the row show its
     * manual download marker.
     */
    private ArrayList<String>   mManualDownloadsEpisodesIdsList;

    private ArrayList<String>   mSubscriptionsDownloadsEpisodesIdsList;

    private ArrayList<String>   mPlayLaterDownloadsEpisodesIdsList;

    /**
     * Ranks written by the previous drop, keyed by episode id; getRank reads them before the
     * cursor so a second drop made before the cursor reloads starts from the updated ranks.
     */
    private HashMap<String, Long> mTimeAddedMapOld = new HashMap<>();

    /**
     * When set, isEmpty reports false even with no rows, while isContentEmpty still reports the
     * real cursor state.
     */
    private boolean             mShowHeader;
    
    private boolean             mIsHistory;

    /**
     * Flips to true the first time a video row is bound, which also posts a single
     * SeriesContainsVideosInfoLoaded event for this adapter.
     */
    private boolean             mContainsVideoEpisodes;

    /**
     * Built on ACTION_DOWN of a row's touch listener and read by the click listener that follows,
     * so a click relies on its touch-down having been handled first; the field is shared by all
     * rows.
     */
    private EpisodeHelper       mEpisodeHelper;

    /**
     * Play button state captured at touch-down, so the click plays or pauses based on what the
     * user saw when pressing, even if playback changes before the click fires.
     */
    private boolean             mIsTouchedPlaying;

    /**
     * When false, getSectionView never returns a section view.
     */
    private boolean             mAllowDownloadsSection;

    private int                 mQueuedCount;

    /**
     * Downloads screen filters: with errors off, rows in state 5 are hidden; with queued off, rows
     * in state 1 are hidden.
     */
    private boolean             mShowErrors = true;

    private boolean             mShowQueued = true;

    /**
     * Ranks computed during the current drop; at the end of drop this map becomes mTimeAddedMapOld
     * and a new empty one takes its place.
     */
    private HashMap<String, Long> mTimeAddedMapNew = new HashMap<>();
    /**
     * Episode id to list position after a drop; getView consults it to bind the episode that was
     * moved onto a position. Cleared by swapCursor unless a reorder is in progress.
     */
    private HashMap<String, Integer> mReorderPositions = new HashMap<>();

    private long                mDownloadsStorageBytes;
    private long                mDownloadsStorageBytesOriginal;
    private int                 mDownloadsDurationSeconds;
    /**
     * Count fields start at -1 so callers can tell stats that were never set from a real count of
     * zero.
     */
    private int                 mDownloadedCount = -1;
    private int                 mDownloadedPlayedCount = -1;

    private long                mDownloadsStorageBytesManual;
    private long                mDownloadsStorageBytesManualOriginal;
    private int                 mDownloadsDurationSecondsManual;
    private int                 mDownloadedCountManual = -1;
    private int                 mDownloadedPlayedCountManual = -1;

    private long                mDownloadsStorageBytesSubscriptions;
    private long                mDownloadsStorageBytesSubscriptionsOriginal;
    private int                 mDownloadsDurationSecondsSubscriptions;
    private int                 mDownloadedCountSubscriptions = -1;
    private int                 mDownloadedPlayedCountSubscriptions = -1;

    private long                mDownloadsStorageBytesPlayLater;
    private long                mDownloadsStorageBytesPlayLaterOriginal;
    private int                 mDownloadsDurationSecondsPlayLater;
    private int                 mDownloadedCountPlayLater = -1;
    private int                 mDownloadedPlayedCountPlayLater = -1;

    private boolean             mIsReorderingAllowed;

    /**
     * While true, swapCursor keeps mReorderPositions, so rows stay in their dropped order even if
     * a cursor arrives mid-reorder.
     */
    private boolean             mIsReorderInProgress;

    /**
     * newView copies the current actions here before the first bind, so bindView only refreshes
     * swipe backgrounds when setSwipeActionSettings changed the actions after the views were
     * created.
     */
    private int                 mLeftSwipeActionPrevious = -1;

    private int                 mRightSwipeActionPrevious = -1;

    private ListView            mListView;

    /**
     * Shared by the series icon click and the episode detail click: a second click within 1000 ms
     * of either is ignored.
     */
    private long                mLastClickTime = 0;

    /**
     * Expand-all flag passed to every row; cleared as soon as any single episode's bookmarks are
     * toggled.
     */
    private boolean             mShowBookmarksExpanded;

    private boolean             mIsBookmarks;

    /**
     * Ids whose bookmarks are expanded; compared with the cursor count to report whether every
     * episode is expanded.
     */
    private ArrayList<String>   mExpandedBookmarks = new ArrayList<>();

    /**
     * Passed to every row in the bookmarks channel; each toggle updates the expanded id list and
     * posts AllBookmarksExpanded.
     */
    private BookmarkExpanded    mBookmarkExpandedListener = new BookmarkExpanded() {
        @Override
        public void onCollapsedExpanded(String episodeId, boolean show) {
            mShowBookmarksExpanded = false;

            if (show) {
                mExpandedBookmarks.add(episodeId);
            } else {
                mExpandedBookmarks.remove(episodeId);
            }

            // notify whether bookmarks of all episodes are expanded
            int allCount = getCursor() != null ? getCursor().getCount() : -1;
            // Example: with 4 rows and 4 expanded ids this is true; with an empty cursor (0) or no
            // cursor (-1) it is always false.
            boolean allExpanded = allCount > 0 && allCount == mExpandedBookmarks.size();
            EventBus.getDefault().post(new Events.AllBookmarksExpanded(allExpanded));
        }
    };

    /**
     * Handed to the overflow menu; each callback records an override so the row updates before the
     * database change reaches the cursor.
     */
    private EpisodeActions      mEpisodeActionsListener   = new EpisodeActions() {
        @Override
        public void onDeleteCancelDownload(String episodeId) {
            if (mEpisodesState == null) {
                mEpisodesState = new HashMap<>();
            }
            // State 0 now wins over the cursor in bindView; on the downloads screen a row shown as
            // 0 is hidden.
            mEpisodesState.put(episodeId, 0);
        }

        @Override
        public void onDownload(String episodeId) {
            if (mEpisodesState == null) {
                mEpisodesState = new HashMap<>();
            }

            // only one episode is kept in state 2, reset the others to 1
            for (Map.Entry<String, Integer> entry : mEpisodesState.entrySet()) {
                if (entry.getValue() == 2) {
                    entry.setValue(1);
                }
            }

            // Online picks 2 and offline picks 1; the value is written both to the override map
            // and to the database so the row and the stored state agree.
            if (DeviceAndNetworkUtils.isOnline(mContext)) {
                mEpisodesState.put(episodeId, 2);
                EpisodeUtils.dbUpdateEpisodeState(mContext, episodeId, 2);
            } else {
                mEpisodesState.put(episodeId, 1);
                EpisodeUtils.dbUpdateEpisodeState(mContext, episodeId, 1);
            }

            // reset the download progress shown for this episode
            EventBus.getDefault().post(new Events.ResetDownloadStatusProgress(episodeId));

            notifyDataSetChanged();
        }

        @Override
        public void onMarkAsPlayed(String episodeId, boolean played, int stateId) {
            // The delayed state capture runs only when the episode is being marked played here.
            if (played) {
                addToEpisodesCurrentStateHashMarkPlayedAction(episodeId, stateId);
            }

            putIntoMarkAsPlayedCache(episodeId, played);

            // notify that view needs to change the marked played state
            notifyDataSetChanged();
        }

        @Override
        public void onPlayLater(String episodeId, boolean inPlayLater, int currentState) {

            addToEpisodesCurrentStateHashPlayLaterAction(episodeId, currentState, inPlayLater);

            putIntoPlayLaterCache(episodeId, inPlayLater);

            // notify that view needs to change the play later state
            notifyDataSetChanged();
        }
    };

    /**
     * Only when auto-delete of played episodes is on: after one second the episode's state is
     * recorded, so bindView shows 99 until the cursor reports a different state. The map is
     * created here because the posted runnable writes to it without a null check.
     */
    private void addToEpisodesCurrentStateHashMarkPlayedAction(String episodeId, int currentState) {
        if (mSettings.isAutoDeletePlayed()) {
            if (mEpisodesCurrentStateHash == null) {
                mEpisodesCurrentStateHash = new HashMap<>();
            }

            new Handler(Looper.getMainLooper()).postDelayed(new StatusThinkingRunnable(episodeId, currentState), 1000);

        }
    }

    private void addToEpisodesCurrentStateHashPlayLaterAction(String episodeId, int currentState, boolean isInPlayLater) {
        // Skipped when the state is 3, or when the state is 0 and the episode is leaving play
        // later; e.g. state 0 with isInPlayLater false still continues to the settings check.
        if (currentState != 3 && !(currentState == 0 && isInPlayLater)) {
            // Only when play later episodes are downloaded automatically and the offline count is
            // positive does the state get recorded after one second.
            if (mSettings.getDownloadPlayLater() != 0 && mSettings.getKeepOfflineCountPlayLater() > 0) {
                // there are automatic downloads for episodes added to play later - remember the current state after a delay
                if (mEpisodesCurrentStateHash == null) {
                    mEpisodesCurrentStateHash = new HashMap<>();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new StatusThinkingRunnable(episodeId, currentState), 1000);
            }
        }
    }

    // notifyDataSetChanged() calls are deferred while swipes, transitions or view animations are running;
    // the pending call is stored here and posted once they are finished
    private boolean mNotifyPending;
    /**
     * Guards against posting more than one flush runnable while a deferred notification is still
     * waiting.
     */
    private boolean mNotifyPendingPosted;

    /**
     * Posts one runnable to the main looper; it rechecks mNotifyPending because a direct
     * notifyDataSetChanged in between clears it, and the notification it sends may be deferred
     * again if a blocker is still active.
     */
    private void flushPendingNotifyDataSetChanged() {
        if (mNotifyPending && !mNotifyPendingPosted) {
            mNotifyPendingPosted = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mNotifyPendingPosted = false;
                    if (mNotifyPending) {
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Records the episode's state after the delay and refreshes; a swapCursor after the record is
     * made clears the map again, so the 99 display lasts only until the next cursor.
     */
    public class StatusThinkingRunnable implements Runnable
    {
        private String mEpisodeId;
        private int    mCurrentState; 

        public StatusThinkingRunnable(String episodeId, int currentState)
        {
            mEpisodeId = episodeId;
            mCurrentState = currentState;
        }

        @Override
        public void run() 
        {
            // The map must already exist: both callers create it before posting this runnable.
            mEpisodesCurrentStateHash.put(mEpisodeId, mCurrentState);
            notifyDataSetChanged();
        }
    }

    // while a transition or view animation is running data set change notifications are deferred
    private boolean mTransitionRunning = false;
    private boolean mViewAnimationRunning = false;

    /**
     * While set, getCount returns 0 and data set notifications are deferred; clearing it through
     * setPauseContentUpdates triggers a refresh.
     */
    private boolean mPauseContentUpdates = false;

    private boolean mIsPlayLater;

    /**
     * Series detail screen mode: changes top gaps, series colors, icon click handling, play later
     * display and the playback source label.
     */
    private boolean mSeriesDetailScreen;

    /**
     * Background for unselected rows; 0 as an ARGB int is fully transparent, so the list
     * background shows through.
     */
    private int mCardBackgroundColor;

    // keep track of all episodes currently in swipe state
    private HashMap<String, Long> mEpisodesInSwipingState = new HashMap<>(0);

    /**
     * Needs an AppCompatActivity: later code casts the context to FragmentActivity for dialogs and
     * sharing, so any other Context makes construction fail.
     */
    public EpisodesAdapter(Activity activity, boolean showHeader, Uri channelUri, boolean seriesDetailScreen, EpisodesMultiSelectionAdapter multiSelectionAdapter,
        boolean displayImage, boolean allowDownloadsSection) {
        super(activity, null, 0);

        mContext = activity;
        mDisplayImage = displayImage;
        mSeriesDetailMargin = mContext.getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding);

        if (!(mContext instanceof AppCompatActivity)) {
            String errorMsg = "activity passed to adapter must be instance of AppCompatActivity";
            ErrorReporter.report(errorMsg);
            // Logs a fatal message and throws, so construction never completes with an unsupported
            // Context.
            throw null;
        }

        mMultiSelectionAdapter = multiSelectionAdapter;
        mAllowDownloadsSection = allowDownloadsSection;

        mInflater = LayoutInflater.from(mContext);
        mShowHeader = showHeader;
        mChannelUri = channelUri;
        // Play later and history flags are derived from the channel Uri; the bookmarks flag is
        // only set by setChannelUri.
        mIsPlayLater = ChannelUtils.isPlayLaterChannel(ApiContract.Channels.getChannelId(mChannelUri), mContext);
        mIsHistory = DataUtils.isHistoryChannel(mChannelUri, mContext);

        mSeriesDetailScreen = seriesDetailScreen;

        int backgroundColor = ActiveTheme.getBackgroundColor(mContext);
        // On a dark theme the selected color is blended toward white, on a light theme toward
        // black, so selected rows stand out from the background.
        mCardBackgroundSelectedColor = ColorUtils.isColorDark(backgroundColor) ?
            ColorUtils.blendColors(backgroundColor, Color.WHITE, 0.86f) : ColorUtils.blendColors(backgroundColor, Color.BLACK, 0.95f);

        mSettings = Settings.getInstance(mContext);

        // Transparent until changed; used for every unselected row.
        mCardBackgroundColor = 0;
    }

    /**
     * With detail true, opens the episode detail screen with a shared-element transition from the
     * row icon, logging instead when the helper is null; otherwise starts playback with a source
     * label and posts VideoEpisodePlayedEvent for video episodes.
     */
    private void onSelectedEpisode(EpisodeHelper episodeHelper, boolean detail, EpisodeItemView episodeItemView, String channelTitle) {
        if (detail) {
            if (episodeHelper != null) {
                Intent intent = EpisodeDetailActivity.createIntent(mContext, episodeHelper, channelTitle, mSeriesDetailScreen, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EpisodeDetailActivity.startActivityTransition(mContext, intent, episodeItemView.icon, episodeHelper.getEpisodeId(), true);
            } else {
                Alog.addLogMessage(TAG, "onSelectedEpisode: displayDetail: ERROR - episode helper is null");
            }
        } else {
            String source = mSeriesDetailScreen ? "Series detail view" : "Episodes list view";
            PlaybackHelper.getInstance(mContext).play(mContext, episodeHelper, source);
            if (episodeHelper != null && episodeHelper.isVideo(mContext)) {
                EventBus.getDefault().post(new Events.VideoEpisodePlayedEvent());
            }
        }
    }

    private void onSelectedEpisodePaused() {
        PlaybackHelper.getInstance(mContext).pause();
    }

    /**
     * playedState is the state before the swipe. A played episode is marked unplayed with an undo
     * that re-marks it played; an unplayed one is marked played, and its removal from playlists
     * runs six seconds later unless undo cancels it. The snackbar waits for the promo dialog when
     * that has not been shown yet.
     */
    private void swipeActionMarkPlayedUnplayed(final String episodeId, final boolean playedState, final SwipeViewGroup dismissContainer,
                                               final EpisodeItemView episodeItemView, final int episodeState, final int errorReason, final String seriesId) {

        // notify data set change if there are any known changes for episode hash now
        notifyDataSetChanged();

        Resources resources = mContext.getResources();
        Snackbar snackbar;
        if (playedState) {
            EpisodeUtils.markPlayed(mContext, episodeId, false, seriesId);

            snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mListView),
                    resources.getString(R.string.snackbar_marked_as_unplayed), 6000);
            TextView tv = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);

            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);

            snackbar.setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undo restores the played flag in the cache first so the next bind shows it
                    // before the database write lands.
                    putIntoMarkAsPlayedCache(episodeId, true);

                    addToEpisodesCurrentStateHashMarkPlayedAction(episodeId, episodeState);

                    EpisodeUtils.markPlayed(mContext, episodeId, true, seriesId);

                    // update ui
                    episodeItemView.updateState(episodeId, true, episodeState, errorReason);

                    notifyDataSetChanged();

                }
            });
        } else {
            addToEpisodesCurrentStateHashMarkPlayedAction(episodeId, episodeState);

            // Marks played with the extra false argument; the playlist removal is run separately
            // by the delayed runnable below.
            EpisodeUtils.markPlayed(mContext, episodeId, true, seriesId, false);

            // A handler dedicated to this swipe, so removeCallbacksAndMessages(null) in undo
            // cancels only this episode's delayed playlist removal.
            final Handler delayedRemovalHandler = new Handler(Looper.getMainLooper());
            delayedRemovalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EpisodeUtils.markPlayedRunPlaylistsAutoRemoval(mContext, episodeId);
                }
            }, 6000); // run removal of episode from playlists after a delay, undo cancels it

            snackbar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mListView),
                    resources.getString(R.string.snackbar_marked_as_played), 0);
            TextView tv = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);

            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackbar);

            snackbar.setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    putIntoMarkAsPlayedCache(episodeId, false);

                    EpisodeUtils.markPlayed(mContext, episodeId, false, seriesId);

                    // update ui
                    episodeItemView.updateState(episodeId, false, episodeState, errorReason);
                    delayedRemovalHandler.removeCallbacksAndMessages(null);
                    notifyDataSetChanged();
                }
            });
        }

        // With swipe-to-dismiss disabled the snackbar leaves only by timeout or its undo action.
        SnackBarUtils.disableSnackBarSwipeToDismiss(snackbar);

        // Until the swipe promo has been shown, the promo dialog is shown first and the snackbar
        // is shown from its dismiss callback, so the two never overlap.
        if (!PrefUtils.getSwipePromotionWasDisplayed(mContext)) {
            SwipePromoDialog.OnDismissCallback callback = new SwipePromoDialog.OnDismissCallback() {
                // The callback is passed as a Parcelable; it carries no data, so describeContents
                // returns 0 and writeToParcel writes nothing.
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onDismiss() {
                    snackbar.show();
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                }
            };
            SwipePromoDialog dialog = SwipePromoDialog.newInstance(true);
            dialog.setOnDismissCallback(callback);
            DialogFragmentUtils.showDialog(dialog, "SwipePromoDialog", ((FragmentActivity) mContext));
        } else {
            snackbar.show();
        }
    }

    /**
     * inPlayLater is the state before the swipe: true removes from play later with an undo that
     * adds it back, false adds with an undo that removes it. Each path records the delayed state
     * capture with the flag matching the direction of the change.
     */
    private void swipeActionPlayLaterAddRemove(final String episodeId, final boolean inPlayLater, final String seriesId, final int currentState) {
        Resources resources = mContext.getResources();

        // notify data set change if there are any known changes for episode hash now
        notifyDataSetChanged();

        Snackbar snackBar;
        if (inPlayLater) {
            addToEpisodesCurrentStateHashPlayLaterAction(episodeId, currentState, true);
            EpisodeUtils.removePlayLater(mContext, episodeId, "Swipe", seriesId);

            snackBar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mListView),
                    resources.getString(R.string.snackbar_removed_from_play_later), 0);
            TextView tv = (TextView)snackBar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);

            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackBar);

            snackBar.setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    putIntoPlayLaterCache(episodeId, true);

                    EpisodeUtils.addPlayLater(mContext, episodeId, "Swipe undo", seriesId);
                    addToEpisodesCurrentStateHashPlayLaterAction(episodeId, currentState, false);

                    // update ui
                    notifyDataSetChanged();
                }
            });

        } else {
            addToEpisodesCurrentStateHashPlayLaterAction(episodeId, currentState, false);

            // The source label tells whether the add came from the series detail screen or an
            // episode list.
            String source = "Swipe " + (mSeriesDetailScreen ? "Series detail view" : "Episodes list view");
            EpisodeUtils.addPlayLater(mContext, episodeId, source, seriesId);

            snackBar = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mListView),
                    resources.getString(R.string.snackbar_added_to_play_later), 0);
            TextView tv = (TextView)snackBar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);

            SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snackBar);

            snackBar.setAction(R.string.snackbar_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    putIntoPlayLaterCache(episodeId, false);

                    addToEpisodesCurrentStateHashPlayLaterAction(episodeId, currentState, true);
                    EpisodeUtils.removePlayLater(mContext, episodeId, "Swipe undo", seriesId);

                    // update ui
                    notifyDataSetChanged();
                }
            });
        }

        SnackBarUtils.disableSnackBarSwipeToDismiss(snackBar);

        if (!PrefUtils.getSwipePromotionWasDisplayed(mContext)) {
            SwipePromoDialog.OnDismissCallback callback = new SwipePromoDialog.OnDismissCallback() {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onDismiss() {
                    snackBar.show();
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                }
            };
            SwipePromoDialog dialog = SwipePromoDialog.newInstance(true);
            dialog.setOnDismissCallback(callback);
            DialogFragmentUtils.showDialog(dialog, "SwipePromoDialog", ((FragmentActivity) mContext));
        } else {
            snackBar.show();
        }
    }

    /**
     * Episode play later state changed by user interaction.
     * Put that into cache so the adapter shows the cached state instead of the state from the db cursor
     */
    public void putIntoPlayLaterCache(String episodeId, boolean isInPlayLater) {
        if (mEpisodesInPlayLater == null) {
            mEpisodesInPlayLater = new HashMap<>();
        }
        mEpisodesInPlayLater.put(episodeId, isInPlayLater);
    }

    /**
     * Episode played state changed by user interaction.
     * Put that into cache so the adapter shows the cached state instead of the state from the db cursor
     */
    private void putIntoMarkAsPlayedCache(String episodeId, boolean playedStatus) {
        if (mEpisodesMarkPlayed == null) {
            mEpisodesMarkPlayed = new HashMap<>();
        }
        mEpisodesMarkPlayed.put(episodeId, playedStatus);
    }

    /**
     * Re-putting an episode refreshes its timestamp, restarting the three-second expiry window.
     */
    private void putIntoSwipingState(String episodeId) {
        mEpisodesInSwipingState.put(episodeId, SystemClock.uptimeMillis());
    }

    /**
     * Removing the last active swipe may unblock a deferred refresh, so a pending one is flushed.
     */
    private void removeFromSwipingState(String episodeId) {
        mEpisodesInSwipingState.remove(episodeId);
        flushPendingNotifyDataSetChanged();
    }

    /**
     * Compares the cursor position with count minus one; the cursor is not moved.
     */
    private boolean isLastEpisodeItem(Cursor cursor) {
        return cursor.getPosition() == cursor.getCount() - 1;
    }

    private boolean isLastEpisodeItemDiscover(Cursor cursor) {
        return cursor.isLast();
    }

    /**
     * Peeks the next row's channel title and moves back, so the caller's position is kept; returns
     * false on the last row or when either title is empty.
     */
    private boolean isNextEpisodeFromSameChannel(Cursor cursor) {
        int position = cursor.getPosition();
        String channelTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_CHANNEL_TITLE);
        if (!cursor.isLast() && cursor.moveToPosition(position + 1)) {
            String nextChannelTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_CHANNEL_TITLE);
            cursor.moveToPosition(position);
            if (!TextUtils.isEmpty(channelTitle) && !TextUtils.isEmpty(nextChannelTitle)) {
                return nextChannelTitle.equals(channelTitle);
            }
        }
        return false;
    }

    /**
     * Position 0 has no previous row and returns false at once; otherwise peeks one row back and
     * restores the position.
     */
    private boolean isPreviousEpisodeFromSameChannel(Cursor cursor) {
        int position = cursor.getPosition();
        if (position == 0) {
            return false;
        }
        String channelTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_CHANNEL_TITLE);
        if (cursor.moveToPosition(position - 1)) {
            String previousChannelTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_CHANNEL_TITLE);
            cursor.moveToPosition(position);
            if (!TextUtils.isEmpty(channelTitle) && !TextUtils.isEmpty(previousChannelTitle)) {
                return previousChannelTitle.equals(channelTitle);
            }
        }
        return false;
    }

    /**
     * The download stat getters below return what the setDownloadStats methods last stored; the
     * count fields return -1 until set.
     */
    public int getDownloadsDurationSeconds() {
        return mDownloadsDurationSeconds;
    }

    public int getDownloadedCount() {
        return mDownloadedCount;
    }

    public int getDownloadedPlayedCount() {
        return mDownloadedPlayedCount;
    }

    public long getDownloadsStorageBytes() {
        return mDownloadsStorageBytes;
    }

    public long getDownloadsStorageBytesOriginal() {
        return mDownloadsStorageBytesOriginal;
    }

    public int getDownloadsDurationSecondsManual() {
        return mDownloadsDurationSecondsManual;
    }

    public int getDownloadedCountManual() {
        return mDownloadedCountManual;
    }

    public int getDownloadedPlayedCountManual() {
        return mDownloadedPlayedCountManual;
    }

    public long getDownloadsStorageBytesManual() {
        return mDownloadsStorageBytesManual;
    }

    public long getDownloadsStorageBytesManualOriginal() {
        return mDownloadsStorageBytesManualOriginal;
    }

    public int getDownloadsDurationSecondsSubscriptions() {
        return mDownloadsDurationSecondsSubscriptions;
    }

    public int getDownloadedCountSubscriptions() {
        return mDownloadedCountSubscriptions;
    }

    public int getDownloadedPlayedCountSubscriptions() {
        return mDownloadedPlayedCountSubscriptions;
    }

    public long getDownloadsStorageBytesSubscriptions() {
        return mDownloadsStorageBytesSubscriptions;
    }

    public long getDownloadsStorageBytesSubscriptionsOriginal() {
        return mDownloadsStorageBytesSubscriptionsOriginal;
    }

    public int getDownloadsDurationSecondsPlayLater() {
        return mDownloadsDurationSecondsPlayLater;
    }

    public int getDownloadedCountPlayLater() {
        return mDownloadedCountPlayLater;
    }

    public int getDownloadedPlayedCountPlayLater() {
        return mDownloadedPlayedCountPlayLater;
    }

    public long getDownloadsStorageBytesPlayLater() {
        return mDownloadsStorageBytesPlayLater;
    }

    public long getDownloadsStorageBytesPlayLaterOriginal() {
        return mDownloadsStorageBytesPlayLaterOriginal;
    }

    public boolean containsVideoEpisodes(){
        return mContainsVideoEpisodes;
    }

    /**
     * Drops the download override so bindView falls back to the cursor state, then refreshes.
     */
    public void downloadFinished(String episodeId) {
        if (mEpisodesState != null) {
            mEpisodesState.remove(episodeId); // download has finished so remove download state
        }
        notifyDataSetChanged();
    }

    /**
     * Reads every column of the current row, resolves the state to show from the override maps,
     * may hide the row and return early, then attaches swipe, touch, click and long-click
     * listeners that capture this row's values in final locals.
     */
    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        // With a null or closed cursor nothing is bound, and a recycled view keeps its previous
        // content.
        if (cursor != null && !cursor.isClosed()) {
            final FrameLayout tagContainer = (FrameLayout) view.findViewById(R.id.tag_container);
            if (tagContainer != null) {
                tagContainer.setVisibility(View.GONE);
            }

            // Actions changed after this view was created: its swipe backgrounds and actions are
            // rebuilt before binding.
            if (mLeftSwipeAction != mLeftSwipeActionPrevious || mRightSwipeAction != mRightSwipeActionPrevious) {
                SwipeViewGroup swipeContainer = view instanceof SwipeViewGroup ? (SwipeViewGroup) view : (SwipeViewGroup) view.findViewWithTag(SWIPE_VIEW_GROUP_TAG);
                if (swipeContainer != null) {
                    // swipe actions changed, refresh swipe backgrounds
                    swipeContainer.addBackground(SwipeUtils.getSwipeViewBackgrounds(mContext, true), -1, 0);
                    swipeContainer.addBackground(SwipeUtils.getSwipeViewBackgrounds(mContext, false), 1, 0);
                    swipeContainer.updateSwipeActions(mLeftSwipeAction, mRightSwipeAction);
                }
            }

            final int position = cursor.getPosition();
            // newView wraps the item view in one or two LinearLayouts, so it is normally found by
            // id.
            final EpisodeItemView episodeItemView = view instanceof EpisodeItemView ? (EpisodeItemView) view : (EpisodeItemView) view.findViewById(R.id.episode);
            episodeItemView.setIsDownloads(mIsDownloads);
            episodeItemView.setCanShowDownloadProgress(mCanEpisodeShowDownloadProgress);
            episodeItemView.setIsPlayHistory(mIsHistory && !mSeriesDetailScreen);
            episodeItemView.setReorderingAllowed(mIsReorderingAllowed);

            // set bigger top gap to first episodes in episodes list, but not for series detail
            if (!mSeriesDetailScreen) {
                episodeItemView.showBiggerTopGap(position == 0);
            }

            String title = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);

            // An empty display title falls back to the raw title column.
            if (TextUtils.isEmpty(title)) {
                // fall back to the raw title
                title = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_RAW_TITLE);
            }

            String episodeDescription = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DESCRIPTION);
            String episodeId = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
            final String episodeUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_URL);
            final String episodeLocalUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
            final String episodeBytesTotal = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SIZE);
            final String episodePubDate = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_PUBLISHED_AT);
            final String seriesId =  cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
            final boolean isSubscribed = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IS_SUBSCRIBED) == 1;
            final String seriesImageUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL);
            final String seriesImageUrlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_URL_BASE);
            final String seriesImageSuffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IMAGE_SUFFIX);
            final String episodeType =  cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TYPE);
            final String seriesTitle = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TITLE);
            final String episodeShare = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SHARE_URL);
            final int episodeDurationReal = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION_REAL);
            // The measured duration wins when positive; e.g. real 0 and duration column "1800"
            // give "1800", real 1795 gives "1795".
            final String episodeDuration = episodeDurationReal > 0 ? String.valueOf(episodeDurationReal) : cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION);
            final String episodeLatestPosition = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATEST_POSITION);

            // Played when the column is 1, or when it is null and MemCache reports the series
            // marks episodes up to this publish date as played; a stored 0 never uses the MemCache
            // rule.
            boolean played =
                    cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_PLAYED) == 1 ||
                    (cursor.isNull(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_PLAYED) && MemCache.isEpisodeMarkedPlayed(mContext, seriesId, NumberUtils.parseInt(episodePubDate)));

            String errorReason = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON_TEXT);
            String episodeImageUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL);
            String episodeImageUrlBase = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_URL_BASE);
            String episodeImageSuffix = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_IMAGE_SUFFIX);
            String episodeColorsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_COLORS_JSON);
            // Read as an int and widened; showArchivedStatus gets true only for values above zero.
            long episodeArchivedAt = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ARCHIVED_AT);

            // Same column as episodeLocalUrl; the local file size is read only when a path exists,
            // otherwise -1.
            String episodePath = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_URL);
            long episodeDownloadedFileSize;
            if (!TextUtils.isEmpty(episodePath)) {
                episodeDownloadedFileSize = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_LOCAL_FILE_SIZE);
            } else {
                episodeDownloadedFileSize = -1;
            }

            int episodeState = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);

            int episodeErrReason = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ERROR_REASON);

            final boolean isInPlayLaterDb = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER) == 1;

            boolean isVideo = cursor.getInt(EpisodesSeriesQuery.EPISODES_IS_VIDEO_MEDIA_TYPE) == 1;
            // Posts the video event only for the first video row bound by this adapter, since the
            // flag is never reset.
            if(!mContainsVideoEpisodes && isVideo){
                mContainsVideoEpisodes = true;
                EventBus.getDefault().post(new Events.SeriesContainsVideosInfoLoaded(seriesId, true));
            }

            String seriesColor = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR);
            String seriesColor2 = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_COLOR_2);

            final int numberOfChapters = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_NUMBER_OF_CHAPTERS);
            final String chaptersJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_CHAPTERS_JSON);

            String numberOfEpisodes = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_EPISODES);
            String numberOfSubscriptions = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_NUMBER_OF_SUBSCRIPTIONS);

            final String seriesAuthor = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_AUTHOR);
            final String seriesOwner = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_FEED_OWNER);
            final String seriesPaymentUrl = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_PAYMENT_URL);

            episodeItemView.setDisplayImage(mDisplayImage);

            episodeItemView.setIsVideo(isVideo);

            episodeItemView.setEpisodeDownloadedSize(episodeDownloadedFileSize);

            // bookmarks
            if (mIsBookmarks) {
                episodeItemView.setShowBookmarksExpanded(mShowBookmarksExpanded);

                // bookmarks UI
                String json = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_BOOKMARKS_JSON);
                ArrayList<Segment> bookmarks = json == null ? null : Selection.jsonToSegments(json);
                boolean showExpanded = mExpandedBookmarks.contains(episodeId);

                episodeItemView.setBookmarks(MemCache.getBookmarksCount(mContext, episodeId), NumberUtils.parseInt(episodeDuration),
                        bookmarks, true, mBookmarkExpandedListener, showExpanded);
            } else {
                // count UI
                episodeItemView.setBookmarks(MemCache.getBookmarksCount(mContext, episodeId));
            }

            boolean isLiked = MemCache.isEpisodeLiked(mContext, episodeId);
            episodeItemView.setLiked(isLiked);

            String seriesDescription = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_DESCRIPTION);
            final String seriesTagsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGS_JSON);
            final String seriesTaggingsJson = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TAGGINGS_JSON);

            // episode state overridden by UI events
            if (mEpisodesState != null && !mEpisodesState.isEmpty() && mEpisodesState.containsKey(episodeId)) {
                episodeState = mEpisodesState.get(episodeId);
            } else if (mEpisodesCurrentStateHash != null && !mEpisodesCurrentStateHash.isEmpty() && mEpisodesCurrentStateHash.containsKey(episodeId)) {
                // while the cursor still has the remembered state the data is not updated yet and state 99 is used;
                // once the cursor state differs, the remembered state is removed from the hash map
                int currentState = mEpisodesCurrentStateHash.get(episodeId);
                if (currentState == episodeState) {
                    episodeState = 99;
                } else {
                    mEpisodesCurrentStateHash.remove(episodeId);
                }
            }

            // only the episode set by a UI event keeps state 2, others in state 2 are shown as 1
            if (mEpisodesState != null && !mEpisodesState.isEmpty() && !mEpisodesState.containsKey(episodeId) && mEpisodesState.containsValue(2) && episodeState == 2) {
                episodeState = 1;
            }

            episodeItemView.setEpisodeId(episodeId);
            episodeItemView.setSeriesId(seriesId);

            // check if any of manual downloads contains this episode to display manual episode icon
            if (mManualDownloadsEpisodesIdsList != null && !mManualDownloadsEpisodesIdsList.isEmpty() && mManualDownloadsEpisodesIdsList.contains(episodeId)) {
                episodeItemView.setIsEpisodeDownloadedManual(episodeId, true);
            } else {
                episodeItemView.setIsEpisodeDownloadedManual(episodeId, false);
            }

            // show errors header above the first episode in state 5
            if (mIsDownloads) {
                // The view is the downloads wrapper from newView; a second child means a header
                // left from recycling, removed before a new one may be added.
                boolean newSection = showHeader(episodeState, cursor, 5);
                LinearLayout group = (LinearLayout) view;
                if (group.getChildCount() > 1) {
                    group.removeViewAt(0);
                }

                if (newSection) {
                    DownloadsErrorsInfoView errorsInfoView = new DownloadsErrorsInfoView(context);
                    group.addView(errorsInfoView, 0);
                    errorsInfoView.updateErrors(mErrorsCount);
                }

                // Returning early leaves the rest of the row unbound while it is hidden.
                if ((!mShowQueued && episodeState == 1) || (!mShowErrors && episodeState == 5)) {
                    episodeItemView.setVisibility(View.GONE);
                    return;
                } else {
                    episodeItemView.setVisibility(View.VISIBLE);
                }

                // hide episodes that are not downloaded, unless screenshots are being taken
                if (!TakeScreenshots.isScreenshotsTakingRunning() && (episodeState == 0
                        || (episodeState == 99 && (!mIsDownloads || cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID) != 1) && cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID) != 2))) {
                    episodeItemView.setVisibility(View.GONE);
                    return;
                }
            }

            final boolean markedPlayed;
            // An override from a user action wins over the cursor-derived played value.
            if (mEpisodesMarkPlayed != null && !mEpisodesMarkPlayed.isEmpty() && mEpisodesMarkPlayed.containsKey(episodeId)) {
                // episode has unsaved played state from event, stick to it
                markedPlayed = mEpisodesMarkPlayed.get(episodeId);
            } else {
                markedPlayed = played;
            }

            episodeItemView.setErrorReasonText(errorReason);

            episodeItemView.showArchivedStatus(episodeArchivedAt > 0, episodeArchivedAt);

            // episode has unsaved play later state from event, stick to it
            final boolean markedInPlayLater = mEpisodesInPlayLater != null && !mEpisodesInPlayLater.isEmpty() && mEpisodesInPlayLater.containsKey(episodeId)
                    ? mEpisodesInPlayLater.get(episodeId)
                    : MemCache.isEpisodeInPlayLater(mContext, episodeId);

            if (mSeriesDetailScreen) {
                episodeItemView.setSeriesColors(seriesColor, seriesColor2);
            }

            final boolean isSeriesSubscribed = isSubscribed;

            if (tagContainer != null) {
                tagContainer.setVisibility(View.GONE);
            }

            boolean isChannelAlwaysShowPlayed = ChannelUtils.isChannelAlwaysShowPlayed(ApiContract.Channels.getChannelId(mChannelUri), mContext);

            // The state after overrides, captured for the listeners below and reported to the
            // overflow menu.
            final int currentState = episodeState;

            SwipeViewGroup swipeContainer = view instanceof SwipeViewGroup ? (SwipeViewGroup) view : (SwipeViewGroup) view.findViewWithTag(SWIPE_VIEW_GROUP_TAG);
            // A row just marked played is hidden when played episodes are not shown (setting and
            // temporary preference), swiping is enabled and the channel does not always show
            // played. Only the children are hidden, so the list size does not change.
            if (mEpisodesMarkPlayed != null && mEpisodesMarkPlayed.containsKey(episodeId) && mEpisodesMarkPlayed.get(episodeId) && !mSettings.getShowPlayedEpisodes() && !PrefUtils.getShowPlayedEpisodesTemp(mContext) && mSettings.getSwipeEpisodeEnabled() && !isChannelAlwaysShowPlayed) {
                // don't show episode if we're hiding marked played episodes
                showSwipeViewGroupChildViews(swipeContainer, false);
                return;
            }
            showSwipeViewGroupChildViews(swipeContainer, true);

            // Same idea for the play later channel outside series detail: a row removed from play
            // later hides its children until the cursor drops it.
            if (mIsPlayLater && !mSeriesDetailScreen && mEpisodesInPlayLater != null && mEpisodesInPlayLater.containsKey(episodeId) && !mEpisodesInPlayLater.get(episodeId)) {
                // in play later channel the episode item is not hidden (as that requires data set change)
                // but its children are hidden when it was removed from play later
                showSwipeViewGroupChildViews(swipeContainer, false);
                return;
            }
            showSwipeViewGroupChildViews(swipeContainer, true);

            if (mSettings.getSwipeEpisodeEnabled() && swipeContainer != null) {
                // Local files never get action 2 on either side; it is replaced with 0.
                final int actionLeft = "local_file".equals(episodeType) && mLeftSwipeAction == DisplaySettings.SWIPE_ACTION_PLAY_LATER ? DisplaySettings.SWIPE_ACTION_NONE : mLeftSwipeAction;
                final int actionRight = "local_file".equals(episodeType) && mRightSwipeAction == DisplaySettings.SWIPE_ACTION_PLAY_LATER ? DisplaySettings.SWIPE_ACTION_NONE : mRightSwipeAction;

                OnSwipeTouchListener.ActionCallbacks swipeCallbacks = new OnSwipeTouchListener.ActionCallbacks() {
                    @Override
                    public boolean hasActions() {
                        return true;
                    }

                    @Override
                    public boolean onPreAction(int action) {
                        // Whether the swiped row should be dismissed is decided by SwipeUtils from
                        // the action and whether this channel always shows played episodes.
                        return SwipeUtils.shouldDismiss(mContext, action, isChannelAlwaysShowPlayed);
                    }

                    // Flips the cached value as soon as a swipe passes its threshold, so the row
                    // shows the new state during the swipe; the action kind is read from Settings
                    // at this moment.
                    @Override
                    public void onActionStarted(int action, SwipeViewGroup dismissContainer) {
                        // keep track of all episodes in swipe state
                        putIntoSwipingState(episodeId);
                        
                        switch (action) {
                            case -1:
                            case -2:
                                // left swipe action
                                int actionLeft = mSettings.getSwipeActionLeft();
                                if (actionLeft == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    // so action update is set immediately upon swipe start and not wait for db cursor update
                                    putIntoPlayLaterCache(episodeId, !markedInPlayLater);
                                    episodeItemView.setInPlayLater(!markedInPlayLater);
                                } else if (actionLeft == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    // so action update is set immediately upon swipe start and not wait for db cursor update
                                    putIntoMarkAsPlayedCache(episodeId, !markedPlayed);
                                    episodeItemView.updateState(episodeId, !markedPlayed, currentState, episodeErrReason);
                                }

                                break;

                            case 1:
                            case 2:
                                // right swipe action

                                int actionRight = mSettings.getSwipeActionRight();
                                if (actionRight == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    // so action update is set immediately upon swipe start and not wait for db cursor update
                                    putIntoPlayLaterCache(episodeId, !markedInPlayLater);
                                    episodeItemView.setInPlayLater(!markedInPlayLater);
                                } else if (actionRight == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    // so action update is set immediately upon swipe start and not wait for db cursor update
                                    putIntoMarkAsPlayedCache(episodeId, !markedPlayed);
                                    episodeItemView.updateState(episodeId, !markedPlayed, currentState, episodeErrReason);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onAction(int action, SwipeViewGroup dismissContainer) {
                        FA.episodeItemSwipe(mContext);

                        // remove episode from swiping state so notifyDataSetChanged() is no longer deferred
                        removeFromSwipingState(episodeId);

                        switch (action) {
                            case -1:
                            case -2:
                                // left swipe action
                                int actionLeft = mSettings.getSwipeActionLeft();
                                if (actionLeft == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    swipeActionPlayLaterAddRemove(episodeId, markedInPlayLater, seriesId, currentState);
                                } else if (actionLeft == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    swipeActionMarkPlayedUnplayed(episodeId, markedPlayed, dismissContainer, episodeItemView, currentState, episodeErrReason, seriesId);
                                }
                                break;

                            case 1:
                            case 2:
                                // right swipe action
                                int actionRight = mSettings.getSwipeActionRight();
                                if (actionRight == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
                                    swipeActionPlayLaterAddRemove(episodeId, markedInPlayLater, seriesId, currentState);
                                } else if (actionRight == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
                                    swipeActionMarkPlayedUnplayed(episodeId, markedPlayed, dismissContainer, episodeItemView, currentState, episodeErrReason, seriesId);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onSwipingCanceled(int direction, SwipeViewGroup dismissContainer) {
                        // remove episode from swiping state so notifyDataSetChanged() is no longer deferred
                        removeFromSwipingState(episodeId);
                    }

                    @Override
                    public void onSwipingStarted(int direction, SwipeViewGroup currentChild) {
                        if (currentChild.getContentView() != null) {
                            currentChild.getContentView().setBackgroundColor(ActiveTheme.getBackgroundColor(mContext));
                        }

                        SwipeUtils.changeSwipeItemBackground(mContext, currentChild, markedInPlayLater, markedPlayed);

                        // put episode in to swipe state so notifyDataSetChanged() is deferred
                        putIntoSwipingState(episodeId);
                    }
                };

                // The same touch listener goes on the row and on the swipe container, so either
                // can route gestures to it.
                OnSwipeTouchListener touchListener = new OnSwipeTouchListener(mContext, mListView, swipeContainer,
                        swipeCallbacks, actionLeft, actionRight);

                view.setOnTouchListener(touchListener);

                swipeContainer.setSwipeTouchListener(touchListener);
            } else if (swipeContainer != null) {
                view.setOnTouchListener(null);
                swipeContainer.setSwipeTouchListener(null);
            }

            // Only non-empty titles are trimmed; null or empty passes through unchanged.
            episodeItemView.setTitle(!TextUtils.isEmpty(title) ? title.trim() : title, null);

            if (mDisplayImage) {
                final String seriesColorPalette = seriesColor;
                final String seriesColor2Palette = seriesColor2;

                final boolean loadImageEpisode;
                // show local episode image or series image in title placeholder
                if ((TextUtils.isEmpty(seriesImageUrl) && TextUtils.isEmpty(seriesImageUrlBase) &&
                    (!TextUtils.isEmpty(episodeImageUrl) || !TextUtils.isEmpty(episodeLocalUrl))) || ("local_file".equals(episodeType))) {
                    loadImageEpisode = ImageFetcher.getInstance(context)
                            .loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, episodeItemView.icon,
                                    null, null, episodeImageUrl);
                } else {
                    loadImageEpisode = ImageFetcher.getInstance(context)
                            .loadImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, episodeItemView.icon,
                                    null, false, false, null);
                }

                // When the loader returns true, the icon gets placeholder text and colors, and a
                // negative series id is flagged as local media.
                if (loadImageEpisode) {
                    episodeItemView.icon.setPlaceholderText(seriesTitle, seriesColorPalette, seriesColor2Palette);
                    episodeItemView.icon.setIsLocalMedia(!TextUtils.isEmpty(seriesId) && NumberUtils.parseInt(seriesId) < 0);
                }

                // load the episode image as well when it can be loaded
                if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImageUrl)) {
                    ImageFetcher.getInstance(context)
                            .loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix,
                                    new ImageView(context), null, null, episodeImageUrl);
                }
            }

            episodeItemView.setDuration(episodeDuration);

            if (!TextUtils.isEmpty(episodePubDate)) {
                episodeItemView.timeAgo.setText(DateTimeUtils.getTimeAgoShort(mContext, episodePubDate));
                episodeItemView.timeAgo.setVisibility(View.VISIBLE);
            } else {
                episodeItemView.timeAgo.setText(null);
                episodeItemView.timeAgo.setVisibility(View.GONE);
            }

            if (mSettings.getSwipeEpisodeEnabled() && mEpisodesMarkPlayed != null && !mEpisodesMarkPlayed.isEmpty() && mEpisodesMarkPlayed.containsKey(episodeId)) {
                episodeItemView.updateState(episodeId, mEpisodesMarkPlayed.get(episodeId), episodeState, episodeErrReason);

                // remove episode from hash map when the cursor catches up with the change
                if (played == mEpisodesMarkPlayed.get(episodeId)) {
                    mEpisodesMarkPlayed.remove(episodeId);
                }
            } else {
                episodeItemView.updateState(episodeId, markedPlayed, episodeState, episodeErrReason);
            }

            // display the playing position for episodes that are currently playing or have latest_position value set
            final int positionToDisplayPercentage;
            // The playing episode uses live position and duration from the playback service (-1
            // when no helper is available, which skips setProgress); others use stored seconds
            // converted to ms, e.g. position 300 and duration 1200 pass 300000 and 1200000. With
            // either value missing, 0 is shown.
            if (episodeId.equals(PlaybackService.getPlayingEpisodeId())) {
                EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(mContext);
                if (episodeHelper != null) {
                    positionToDisplayPercentage = ProgressUtils.getProgressPercentage(episodeHelper.currentPosition, episodeHelper.duration);
                } else {
                    positionToDisplayPercentage = -1;
                }
            } else if (!TextUtils.isEmpty(episodeLatestPosition) && !TextUtils.isEmpty(episodeDuration)) {
                Integer.valueOf(episodeLatestPosition);
                positionToDisplayPercentage = ProgressUtils.getProgressPercentage(Long.valueOf(episodeLatestPosition) * 1000, Long.valueOf(episodeDuration) * 1000);
            } else {
                positionToDisplayPercentage = 0;
            }

            // Not showing episode progress if episode is downloading
            if (episodeItemView.playPauseProgressButton != null && !episodeItemView.getIsDownloading() && positionToDisplayPercentage >= 0) {
                episodeItemView.playPauseProgressButton.setProgress(positionToDisplayPercentage);
            }

            // play later state from UI events; removed once the cursor catches up with it
            if (mEpisodesInPlayLater != null && !mEpisodesInPlayLater.isEmpty() && mEpisodesInPlayLater.containsKey(episodeId) && mSettings.getSwipeEpisodeEnabled()) {
                episodeItemView.setInPlayLater(mEpisodesInPlayLater.get(episodeId));
                if (isInPlayLaterDb == mEpisodesInPlayLater.get(episodeId)) {
                    mEpisodesInPlayLater.remove(episodeId);
                }
            } else {
                // Outside series detail, every row in the play later channel is shown as in play
                // later.
                if (markedInPlayLater || (mIsPlayLater && !mSeriesDetailScreen)) {
                    episodeItemView.setInPlayLater(true);
                } else {
                    episodeItemView.setInPlayLater(false);
                }
            }

            final boolean isPlayLater = markedInPlayLater;

            final String episodeShareUrl = episodeShare;

            final String titleFinal = title;
            final String episodeIdFinal = episodeId;
            final String seriesIdFinal = seriesId;
            final String episodeTypeFinal = episodeType;
            final String seriesTitleFinal = seriesTitle;
            final boolean markedPlayedFinal = markedPlayed;
            final String colorPalette = seriesColor;
            final String colorPalette2 = seriesColor2;

            final int episodeStateFinal = episodeState;

            final boolean isPlayLaterNow = isPlayLater;

            final String seriesImageUrlBase1 = seriesImageUrlBase;
            // On ACTION_DOWN it records the play state and builds the EpisodeHelper the click
            // listener uses; returning false lets the click still be delivered.
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        // just keep track of playing state in order to determine what action (play/pause) to take
                        EpisodeItemView itemView = episodeItemView;
                        PlayPauseProgressButton playPauseProgressButton = itemView.playPauseProgressButton;
                        if (itemView == null || playPauseProgressButton == null) {
                            return false;
                        }

                        mIsTouchedPlaying = playPauseProgressButton.isPlaying();

                        Uri episodeUri = ApiContract.Episodes.getEpisodeUri(episodeIdFinal);

                        // lightweight object with the data needed to play the episode
                        mEpisodeHelper = new EpisodeHelper(null, titleFinal, episodeUrl, episodeLocalUrl, episodeIdFinal, episodeUri, seriesIdFinal, mSeriesDetailScreen,
                                mChannelUri, markedPlayedFinal, seriesTitleFinal, seriesImageUrl, seriesImageUrlBase1, seriesImageSuffix, episodeStateFinal, colorPalette, colorPalette2,
                                episodeImageUrl, episodeImageUrlBase, episodeImageSuffix, episodeColorsJson, episodePubDate,
                                episodeDescription, numberOfChapters, chaptersJson, seriesOwner, seriesAuthor,
                                !TextUtils.isEmpty(numberOfEpisodes) ? Integer.parseInt(numberOfEpisodes) : -1, !TextUtils.isEmpty(numberOfSubscriptions) ? Integer.parseInt(numberOfSubscriptions) : -1,
                                seriesPaymentUrl);

                        // latest_position is in seconds: currentPosition gets milliseconds, and
                        // startAt gets seconds only if it is still 0.
                        if (!TextUtils.isEmpty(episodeLatestPosition)) {
                            mEpisodeHelper.currentPosition = NumberUtils.intValueOf(episodeLatestPosition) * 1000;
                            if (mEpisodeHelper.startAt == 0) {
                                mEpisodeHelper.startAt = NumberUtils.intValueOf(episodeLatestPosition);
                            }
                        }
                        // A duration that is not a number leaves the helper's duration unchanged.
                        if (!TextUtils.isEmpty(episodeDuration)) {
                            try {
                                mEpisodeHelper.duration = Integer.valueOf(episodeDuration) * 1000;
                            } catch (NumberFormatException e) {
                                // duration stays unset
                            }
                        }
                        mEpisodeHelper.isPlayDataSet = true;
                    }

                    return false;
                }
            };

            if (episodeItemView.playPauseProgressButton != null) {
                episodeItemView.episodeClickContainer.setOnTouchListener(touchListener);
                if (mDisplayImage) {
                    episodeItemView.icon.setOnTouchListener(touchListener);
                }
                episodeItemView.playPauseProgressButton.setOnTouchListener(touchListener);
            }

            final int episodePosition = position;

            // Dispatch by view id in this order: play button, multi-select toggle, series icon,
            // overflow menu, share, and anything else opens the episode detail.
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.play_pause_button) {
                        // Plays when the button was not playing at touch-down, otherwise pauses.
                        if (!mIsTouchedPlaying) {
                            // play if we were not playing, otherwise pause
                            onSelectedEpisode(mEpisodeHelper, false, episodeItemView, mChannelTitle);
                        } else {
                            onSelectedEpisodePaused();
                        }
                    } else if (mMultiSelectionAdapter.isMultiSelectMode && (v.getId() == R.id.icon_series || (v.getId() == R.id.episode_click_container))) {
                        // In multi-select mode a minimal Episode identifies the row for the
                        // selection adapter, along with played, play later, state 3 and liked
                        // flags.
                        Episode e = new Episode();
                        e.id = episodeIdFinal;
                        e.share = episodeShareUrl;
                        e.title = titleFinal;
                        e.episodeType = episodeTypeFinal;
                        Series s = new Series();
                        e.series = s;
                        s.id = seriesIdFinal;
                        s.title = seriesTitleFinal;
                        s.image = new Image();
                        e.series.image.url = seriesImageUrl;
                        mMultiSelectionAdapter.setItemChecked(e, isPlayLaterNow, markedPlayedFinal, episodeStateFinal == 3, MemCache.isEpisodeLiked(mContext, episodeIdFinal));
                    } else if (v.getId() == R.id.icon_series && !mSeriesDetailScreen) {

                        // Preventing double touch/click
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();

                        Intent i = SeriesDetailActivity.createIntent(context, seriesIdFinal, mChannelUri, mChannelTitle);

                        Series series = new Series();
                        series.id = seriesIdFinal;
                        series.isSubscribed = isSeriesSubscribed;
                        series.title = seriesTitle;
                        series.image = new Image(seriesImageUrlBase, seriesImageSuffix);
                        series.image.url = seriesImageUrl;
                        series.image.palette = new String[]{seriesColor, seriesColor2};
                        series.author = seriesAuthor;
                        series.network = new Network();
                        series.network.name = seriesOwner;
                        series.stats = new SeriesStats();
                        if (!TextUtils.isEmpty(numberOfEpisodes)) {
                            series.stats.numberOfEpisodes = Integer.parseInt(numberOfEpisodes);
                        }
                        if (!TextUtils.isEmpty(numberOfSubscriptions)) {
                            series.stats.numberOfSubscriptions = Integer.parseInt(numberOfSubscriptions);
                        }
                        series.description = seriesDescription;
                        series.tagsJson = seriesTagsJson;
                        series.taggingsJson = seriesTaggingsJson;
                        // Posted sticky before the activity starts, so it stays available on the
                        // bus to subscribers that register later.
                        EventBus.getDefault().postSticky(series);

                        SeriesDetailActivity.startActivityTransition(context, i, episodeItemView.icon, seriesIdFinal, true);

                    } else if (v.getId() == R.id.action_button_overflow_menu) {

                        episodeItemView.setPath(episodePath);


                        Episode e = new Episode();
                        e.id = episodeIdFinal;
                        e.url = episodeUrl;
                        e.localUrl = episodeLocalUrl;
                        e.downloadedFileSize = episodeDownloadedFileSize;
                        e.size = episodeBytesTotal;
                        e.share = episodeShareUrl;
                        e.title = titleFinal;
                        e.description = episodeDescription;
                        e.duration = episodeDuration;

                        e.stateId = currentState;
                        e.publishedAt = episodePubDate;
                        e.playLater = isPlayLater;
                        Series s = new Series();
                        e.series = s;
                        s.id = seriesIdFinal;
                        s.isSubscribed = isSeriesSubscribed;
                        s.title = seriesTitleFinal;
                        s.image = new Image(seriesImageUrlBase1, seriesImageSuffix);
                        e.series.image.url = seriesImageUrl;
                        e.series.image.palette = new String[]{colorPalette, colorPalette2};
                        e.image = new Image();
                        e.image.palette = Episode.jsonToColors(episodeColorsJson);
                        e.image.url = episodeImageUrl;
                        e.image.urlBase = episodeImageUrlBase;
                        e.image.suffix = episodeImageSuffix;
                        e.archived = new Archived();
                        e.archived.at = episodeArchivedAt;
                        e.mediaType = episodeType;

                        // The overflow menu gets the full Episode, the actions callback, whether
                        // this is the first row, and whether the play button is hidden.
                        EpisodeUtils.showEpisodeOverflowMenuMultiactionStyle(mContext, episodeItemView, episodeIdFinal, titleFinal, episodeShareUrl, markedPlayedFinal,
                                isPlayLater, seriesIdFinal, seriesTitleFinal, isSeriesSubscribed, currentState, mEpisodeActionsListener,
                                episodeType, NumberUtils.parseInt(episodeDuration), NumberUtils.parseInt(episodePubDate), mSeriesDetailScreen, ApiContract.Channels.getChannelId(mChannelUri), episodePosition == 0, e,  episodeItemView.playPauseProgressButton.getVisibility() != View.VISIBLE);
                    } else if (v.getId() == R.id.share_button_container) {

                        episodeItemView.setPath(episodePath);

                        Episode e = new Episode();
                        e.id = episodeIdFinal;
                        e.url = episodeUrl;
                        e.localUrl = episodeLocalUrl;
                        e.downloadedFileSize = episodeDownloadedFileSize;
                        e.size = episodeBytesTotal;
                        e.share = episodeShareUrl;
                        e.title = titleFinal;
                        e.description = episodeDescription;
                        e.duration = episodeDuration;

                        e.stateId = currentState;
                        e.publishedAt = episodePubDate;
                        e.playLater = isPlayLater;
                        Series s = new Series();
                        e.series = s;
                        s.id = seriesIdFinal;
                        s.isSubscribed = isSeriesSubscribed;
                        s.title = seriesTitleFinal;
                        s.image = new Image(seriesImageUrlBase1, seriesImageSuffix);
                        e.series.image.url = seriesImageUrl;
                        e.series.image.palette = new String[]{colorPalette, colorPalette2};
                        e.image = new Image();
                        e.image.palette = Episode.jsonToColors(episodeColorsJson);
                        e.image.url = episodeImageUrl;
                        e.image.urlBase = episodeImageUrlBase;
                        e.image.suffix = episodeImageSuffix;
                        e.archived = new Archived();
                        e.archived.at = episodeArchivedAt;
                        e.mediaType = episodeType;

                        // Shares the same Episode built as for the overflow menu, without a start
                        // time offset.
                        ShareUtils.shareEpisodeAtSpecificTime((FragmentActivity) context, false,
                                e, e.id, e.title, e.share, e.series.title);
                    } else {
                        // Preventing double touch/click
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();

                        Episode e = new Episode();
                        e.id = episodeIdFinal;
                        e.url = episodeUrl;
                        e.localUrl = episodeLocalUrl;
                        e.downloadedFileSize = episodeDownloadedFileSize;
                        e.size = episodeBytesTotal;
                        e.share = episodeShareUrl;
                        e.title = titleFinal;
                        e.description = episodeDescription;
                        e.duration = episodeDuration;

                        e.stateId = currentState;
                        e.publishedAt = episodePubDate;
                        e.playLater = isPlayLater;
                        e.latestPosition = episodeLatestPosition;
                        e.numberOfChapters = numberOfChapters;
                        e.played = markedPlayedFinal;
                        Series s = new Series();
                        e.series = s;
                        s.id = seriesIdFinal;
                        s.isSubscribed = isSeriesSubscribed;
                        s.title = seriesTitleFinal;
                        s.image = new Image(seriesImageUrlBase1, seriesImageSuffix);
                        e.series.image.url = seriesImageUrl;
                        e.series.image.palette = new String[]{colorPalette, colorPalette2};
                        e.series.author = seriesAuthor;
                        e.series.network = new Network();
                        e.series.network.name = seriesOwner;
                        e.series.stats = new SeriesStats();
                        if (!TextUtils.isEmpty(numberOfEpisodes)) {
                            e.series.stats.numberOfEpisodes = Integer.parseInt(numberOfEpisodes);
                        }
                        if (!TextUtils.isEmpty(numberOfSubscriptions)) {
                            e.series.stats.numberOfSubscriptions = Integer.parseInt(numberOfSubscriptions);
                        }
                        e.series.description = seriesDescription;
                        e.series.tagsJson = seriesTagsJson;
                        e.series.taggingsJson = seriesTaggingsJson;
                        e.image = new Image();
                        e.image.palette = Episode.jsonToColors(episodeColorsJson);
                        e.image.url = episodeImageUrl;
                        e.image.urlBase = episodeImageUrlBase;
                        e.image.suffix = episodeImageSuffix;
                        e.archived = new Archived();
                        e.archived.at = episodeArchivedAt;

                        // The full Episode is posted sticky, then the detail screen opens with the
                        // helper built at touch-down.
                        EventBus.getDefault().postSticky(e);

                        onSelectedEpisode(mEpisodeHelper, true, episodeItemView, mChannelTitle);
                    }
                }
            };

            // Long-click dispatch by view id; every branch consumes the event by returning true.
            View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (v.getId() == R.id.play_pause_button) {
                        // Without playlist features the play button long-press toggles play later
                        // directly, updating cache, row and delayed state capture; with them, a
                        // playlists event is posted instead.
                        if (!PremiumFeatures.playlists(mContext) && !PremiumFeatures.grandfatherPlaylists(mContext)) {
                            if (isPlayLaterNow) {
                                addToEpisodesCurrentStateHashPlayLaterAction(episodeIdFinal, currentState, true);
                                String source = mSeriesDetailScreen ? "Series detail view" : "Episodes list view";
                                EpisodeUtils.removePlayLater(context, episodeIdFinal, source, seriesIdFinal);
                                episodeItemView.setInPlayLater(false);
                                putIntoPlayLaterCache(episodeIdFinal, false);

                                notifyDataSetChanged();
                            } else {
                                addToEpisodesCurrentStateHashPlayLaterAction(episodeIdFinal, currentState, false);
                                String source = mSeriesDetailScreen ? "Series detail view" : "Episodes list view";
                                EpisodeUtils.addPlayLater(context, episodeIdFinal, source, seriesIdFinal);
                                episodeItemView.setInPlayLater(true);
                                putIntoPlayLaterCache(episodeIdFinal, true);

                                notifyDataSetChanged();
                            }
                        } else {
                            EventBus.getDefault().post(new Events.ShowPlaylistsEvent(episodeIdFinal, titleFinal, seriesIdFinal, episodeTypeFinal));
                        }
                        return true;
                    } else if (v.getId() == R.id.action_button_overflow_menu) {

                        // Long-pressing the overflow menu or channel tag only shows a toast with
                        // the control's description.
                        Toast.makeText(mContext, R.string.content_description_series_item_menu, Toast.LENGTH_LONG).show();
                        return true;
                    } else if (v.getId() == R.id.channel_tag_container) {

                        Toast.makeText(mContext, R.string.content_description_channel_tag_open_channel_catalogue, Toast.LENGTH_LONG).show();
                        return true;
                    } else if (v.getId() == R.id.channel_tag) {

                        Toast.makeText(mContext, R.string.content_description_channel_tag_open_channel_catalogue, Toast.LENGTH_LONG).show();
                        return true;
                    } else if (v.getId() == R.id.icon_series) {
                        Episode e = new Episode();
                        e.id = episodeIdFinal;
                        e.share = episodeShareUrl;
                        e.title = titleFinal;
                        e.episodeType = episodeTypeFinal;
                        Series s = new Series();
                        e.series = s;
                        s.id = seriesIdFinal;
                        s.title = seriesTitleFinal;
                        s.image = new Image();
                        e.series.image.url = seriesImageUrl;

                        mMultiSelectionAdapter.setItemChecked(e, isPlayLaterNow, markedPlayedFinal, episodeStateFinal == 3, MemCache.isEpisodeLiked(mContext, episodeIdFinal));
                        return true;
                    } else {
                        Episode e = new Episode();
                        e.id = episodeIdFinal;
                        e.share = episodeShareUrl;
                        e.title = titleFinal;
                        e.episodeType = episodeTypeFinal;
                        Series s = new Series();
                        e.series = s;
                        s.id = seriesIdFinal;
                        s.title = seriesTitleFinal;
                        s.image = new Image();
                        e.series.image.url = seriesImageUrl;

                        mMultiSelectionAdapter.setItemChecked(e, isPlayLaterNow, markedPlayedFinal, episodeStateFinal == 3, MemCache.isEpisodeLiked(mContext, episodeIdFinal));
                        return true;
                    }
                }
            };

            if (mDisplayImage) {
                if (!TextUtils.isEmpty(seriesTitle)) {
                    String tapToOpenSeries = mContext.getString(R.string.content_description_open_series);
                    String accessibilityDescription = tapToOpenSeries.replace("{series_title}", seriesTitle);
                    episodeItemView.icon.setContentDescription(accessibilityDescription);
                }

                // The icon opens the series only outside series detail, or toggles selection in
                // multi-select mode; otherwise its click listener is removed.
                if (mMultiSelectionAdapter.isMultiSelectMode || !mSeriesDetailScreen) {
                    episodeItemView.icon.setOnClickListener(onClick);
                    episodeItemView.icon.setOnLongClickListener(onLongClick);
                } else {
                    episodeItemView.icon.setOnClickListener(null);
                }
            }

            episodeItemView.episodeClickContainer.setOnClickListener(onClick);
            episodeItemView.episodeClickContainer.setOnLongClickListener(onLongClick);
            episodeItemView.playPauseProgressButton.setOnLongClickListener(onLongClick);

            // play or pause request, decided by mIsTouchedPlaying stored on touch down
            episodeItemView.playPauseProgressButton.setOnClickListener(onClick);
            if (episodeItemView.mShareButtonContainer != null) {
                episodeItemView.mShareButtonContainer.setOnClickListener(onClick);
            }
            if (episodeItemView.getActionButtonOverflowMenu() != null) {
                episodeItemView.getActionButtonOverflowMenu().setOnClickListener(onClick);
                episodeItemView.getActionButtonOverflowMenu().setOnLongClickListener(onLongClick);
            }

            // contains compares the minimal Episode built here with the selected ones through
            // Episode.equals, which decides the selected background.
            if (mMultiSelectionAdapter.isMultiSelectMode) {
                if (mDisplayImage) {
                    episodeItemView.icon.setShowSelection(true);
                }
                Episode e = new Episode();
                e.id = episodeId;
                e.share = episodeShare;
                e.title = titleFinal;
                Series s = new Series();
                e.series = s;
                s.id = seriesId;
                s.title = seriesTitle;
                s.image = new Image();
                e.series.image.url = seriesImageUrl;
                if (mMultiSelectionAdapter.mSelectedEpisodes.contains(e)) {
                    episodeItemView.setBackgroundColor(mCardBackgroundSelectedColor);
                    if (mDisplayImage) {
                        episodeItemView.icon.setSelected(true);
                    }
                } else {
                    episodeItemView.setBackgroundColor(mCardBackgroundColor);
                    if (mDisplayImage) {
                        episodeItemView.icon.setSelected(false);
                    }
                }
            } else {

                episodeItemView.setBackgroundColor(mCardBackgroundColor);
                if (mDisplayImage) {
                    episodeItemView.icon.setShowSelection(false);
                    episodeItemView.icon.setSelected(false);
                }
            }

            // During screenshots every row is shown as downloaded, overriding the state set above.
            if (TakeScreenshots.isScreenshotsTakingRunning()) {
                episodeItemView.setEpisodeStateAsDownloaded();
            }
        }
    }

    /**
     * Whether a section header is shown above the current item: the item has the given state
     * and is first in the cursor or the previous item has another state.
     */
    private boolean showHeader(int currentState, Cursor cursor, int state) {
        // Peeks one row back, applying a download override for that row, then moves forward again
        // so the caller's position is kept. Example: current state 5 after a row in state 1 gives
        // true; after a row in state 5 gives false.
        boolean isSection = false;
     
        if (currentState == state) {
            
            // if first item in cursor show section header
            if (cursor.getPosition() == 0) {
                isSection = true;
            } else {
                cursor.moveToPrevious();

                String id = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);

                int state1 = 0;
                if (mEpisodesState != null && !mEpisodesState.isEmpty() && mEpisodesState.containsKey(id)) {
                    state1 = mEpisodesState.get(id);
                } else {
                    state1 = cursor.getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);
                }

                cursor.moveToNext();

                if (currentState != state1) {
                    // isSection tells if we found a new state section
                    isSection = true;
                }
            }
        }
        return isSection;
    }

    /**
     * Lets callers trigger the same state update as the overflow menu's download action.
     */
    public void onDownloadNowExecuted(String episodeId) {
        mEpisodeActionsListener.onDownload(episodeId);
    }

    /**
     * A null container (swiping disabled when the view was created) is ignored.
     */
    private void showSwipeViewGroupChildViews(SwipeViewGroup swipeContainer, boolean show) {
        if(swipeContainer != null) {
            if (show) {
                swipeContainer.showChildrenViews();
            } else {
                swipeContainer.hideChildrenViews();
            }
        }
    }

    public interface EpisodeActions {
        void onDownload(String episodeId);

        void onDeleteCancelDownload(String episodeId);

        void onMarkAsPlayed(String episodeId, boolean playedState, int currentState);

        void onPlayLater(String episodeId, boolean inPlayLater, int currentState);
    }

    public interface BookmarkExpanded {
        void onCollapsedExpanded(String episodeId, boolean show);
    }

    /**
     * Does not refresh the list; recycled rows pick up the change on their next bind through the
     * previous-action comparison.
     */
    public void setSwipeActionSettings(int leftSwipeAction, int rightSwipeAction) {
        mLeftSwipeAction = leftSwipeAction;
        mRightSwipeAction = rightSwipeAction;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // A new cursor ends every remembered state, so no row stays at 99 after fresh data.
        if (mEpisodesCurrentStateHash != null) {
            mEpisodesCurrentStateHash.clear();
        }

        // clear reorder positions if we're currently not in active reorder
        if (!mIsReorderInProgress) {
            clearReorderPositions();
        }

        return super.swapCursor(newCursor);
    }

    @Override
    public void notifyDataSetChanged() {
        // Any blocker marks the refresh as pending; removeFromSwipingState or the transition
        // setters replay it later.
        if(hasActiveSwipes() || mPauseContentUpdates || mTransitionRunning || mViewAnimationRunning) {
            mNotifyPending = true;
            return;
        }

        // remove any mNotifyPending calls used to check when transition or animation is finished
        mNotifyPending = false;

        super.notifyDataSetChanged();
    }

    private boolean hasActiveSwipes() {
        if (mEpisodesInSwipingState.isEmpty()) {
            return false;
        }
        // drop swipe states older than SWIPE_STATE_MAX_AGE_MS
        long nowMs = SystemClock.uptimeMillis();
        for (Iterator<Map.Entry<String, Long>> iterator = mEpisodesInSwipingState.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, Long> entry = iterator.next();
            if (nowMs - entry.getValue() > SWIPE_STATE_MAX_AGE_MS) {
                iterator.remove();
            }
        }
        return !mEpisodesInSwipingState.isEmpty();
    }

    /**
     * Count of items loaded in to the adapter, also while content updates are paused and getCount returns 0.
     * @return Count of items currently loaded in to adapter
     */
    public int getLoadedEpisodesCount() {
        return super.getCount();
    }

    @Override
    public int getCount() {
        // Reports no rows while content updates are paused, so the list shows nothing without
        // reloading the cursor.
        if (mPauseContentUpdates) {
            return 0;
        }
        return super.getCount();
    }

    @Override
    public boolean isEmpty() {
        // the list is never empty when a header is shown
        if (mShowHeader) {
            return false;
        }
        return super.isEmpty();
    }

    /**
     * The cursor's real emptiness, ignoring the header override in isEmpty.
     */
    public boolean isContentEmpty() {
        return super.isEmpty();
    }

    private void updatePosition(String current, int toPosition) {
        mReorderPositions.put(current, toPosition);
    }

    /**
     * Scans all recorded positions, so the cost grows with the number of moved episodes.
     */
    private boolean isPositionOverriden(int position) {
        return mReorderPositions.values().contains(position);
    }

    /**
     * Finds the episode dropped onto this position (the last match if several). If none, the
     * cursor stays at position; otherwise it scans from the first row to that id. Example: B was
     * dropped onto position 0, so binding 0 moves the cursor to B's row; if B is missing, back to
     * 0.
     */
    private void moveToCorrectPosition(Cursor c, int position) {
        String current = c.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);

        // find the episode that was reordered to this position
        String previous = null;
        for (String key : mReorderPositions.keySet()) {
            if (mReorderPositions.get(key) == position) {
                previous = key;
            }
        }

        if (current.equals(previous)) {
            // episode is already on position, so do nothing
            return;
        }

        if (previous == null) {
            c.moveToPosition(position);
        } else {
            // move cursor to the episode reordered to this position
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    String id = c.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                    if (id.equals(previous)) {
                        return;
                    } else {
                        c.moveToNext();
                    }
                }
            }
            c.moveToPosition(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mDataValid and mCursor are the superclass's state; a closed cursor skips the move and
        // bindView then binds nothing.
        if (mDataValid) {
            if (!mCursor.isClosed() && !mCursor.moveToPosition(position)) {
                ErrorReporter.report(LogUtils.concat("couldn't move cursor to position ", position));
                return null;
            }

            if (isPositionOverriden(position)) {
                moveToCorrectPosition(mCursor, position);
            }
            View v;

            if (convertView == null) {
                v = newView(mContext, mCursor, parent);
            } else {
                v = convertView;
            }
            bindView(v, mContext, mCursor);
            return v;
        } else {
            ErrorReporter.report("this should only be called when the cursor is valid");
        }
        return null;
    }

    /**
     * No list item is enabled, so ListView item clicks are not dispatched; rows handle clicks
     * through their own listeners.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Row structure: a vertical LinearLayout holding the tag container and either a SwipeViewGroup
     * around the item or the item itself; on the downloads screen one more LinearLayout wraps it
     * for the errors header.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Records the actions these views are built with, so bindView can tell when they change
        // later.
        mLeftSwipeActionPrevious = mLeftSwipeAction;
        mRightSwipeActionPrevious = mRightSwipeAction;

        View view = mInflater.inflate(R.layout.episode_item, parent, false);

        // hide series icon and add left margin instead if displayimage is false
        if (!mDisplayImage) {
            View iconSeriesContainer = view.findViewById(R.id.icon_series);
            ViewGroup.LayoutParams params = iconSeriesContainer.getLayoutParams();
            params.width = mSeriesDetailMargin;
            iconSeriesContainer.setLayoutParams(params);
            iconSeriesContainer.setVisibility(View.INVISIBLE);
        }

        // Read when the view is inflated, so recycled views keep the swipe wrapper chosen when
        // they were created.
        boolean isSwipingAllowed = mSettings.getSwipeEpisodeEnabled();

        EpisodeItemView itemView = (EpisodeItemView) view.findViewById(R.id.episode);
        itemView.setIsSubscriptions(mIsSubscriptions);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        view = linearLayout;

        FrameLayout tag_container = (FrameLayout) mInflater.inflate(R.layout.discover_episode_item_tag, null);
        tag_container.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext));

        if (isSwipingAllowed) {

            // add swipe container wrapping the item view if swiping is enabled in settings
            SwipeViewGroup swipeContainer = new SwipeViewGroup(context);
            swipeContainer.setTag(SWIPE_VIEW_GROUP_TAG);
            SwipeViewBackground viewBackgroundLeft = SwipeUtils.getSwipeViewBackgrounds(mContext, true);
            // Backgrounds start hidden until a swipe shows them.
            viewBackgroundLeft.setVisibility(View.GONE);
            swipeContainer.addBackground(viewBackgroundLeft, -1, 0);

            SwipeViewBackground viewBackgroundRight = SwipeUtils.getSwipeViewBackgrounds(mContext, false);
            viewBackgroundRight.setVisibility(View.GONE);
            swipeContainer.addBackground(viewBackgroundRight, 1, 0);

            swipeContainer.setContentView(itemView);

            linearLayout.addView(tag_container);
            linearLayout.addView(swipeContainer);
        } else {
            linearLayout.addView(tag_container);
            linearLayout.addView(itemView);
        }

        if (mIsDownloads) {
            // for downloads just add one more wrapper since we need to show section, if applicable
            LinearLayout group = new LinearLayout(context);
            group.setOrientation(LinearLayout.VERTICAL);
            group.addView(view);
            view = group;
        }

        return view;
    }

    public void clearReorderPositions() {
        mReorderPositions.clear();
    }

    /**
     * Moving down: the dragged row takes the target's rank (1 less if equal) and each row in
     * between takes its predecessor's rank. Example: ranks A10 B20 C30 D40, drop 0 to 2 gives B10
     * C20 A30, matching B C A D. Ties below the target are then separated.
     */
    @Override
    public void drop(int from, int to) {

        ArrayList<PlaylistReorderOperation> updateOperations = new ArrayList<PlaylistReorderOperation>();

        if (from < to) {
            Cursor current = (Cursor) getItem(from);
            String currentId = current.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
            String currentTitle = current.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
            long currentPos = getRank(current);

            Cursor toPos = (Cursor) getItem(to);
            long toPosTitle = getRank(toPos);
            String pos = toPos.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);

            // set new rank for episode
            if (currentPos == toPosTitle) {
                // Resolve correct order by shifting rank by -1
                updateOperations.add(getUpdatePositionOperation(currentId, toPos, -1, to));
            } else {
                // set update operations to update episode to new
                // position
                updateOperations.add(getUpdatePositionOperation(currentId, toPos, 0, to));
            }

            // All ranks here come from getRank, which reads the previous drop's map, so updates
            // made during this drop do not feed into each other.
            for (int fromPosition = from + 1; fromPosition <= to; fromPosition++) {

                Cursor fromPos = (Cursor) getItem(fromPosition);
                String fromPosId = fromPos.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                String fromPosTitle = fromPos.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);

                Cursor previousCursor = (Cursor) getItem(fromPosition -1);
                long toFieldPosition = getRank(previousCursor);
                String toFieldPositionTitle = previousCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);

                updateOperations.add(getUpdatePositionOperation(fromPosId, previousCursor, 0, fromPosition -1));

            }

            // When the row at the target and the one after share a rank, the loop walks down while
            // neighbors tie, giving each lower neighbor the shared rank minus 3.
            if (getCount() > to + 1) {

                Cursor remainingEpisode = (Cursor) getItem(to);
                String targetRemaingEpisodeId = remainingEpisode.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                long remaingTimeAdded = getRank(remainingEpisode);
                long targetTimeAdded = getRank((Cursor) getItem(to + 1));

                // first episode after 'to' has the same rank,
                // so we have to resolve correct order
                if (remaingTimeAdded == targetTimeAdded) {

                    for (int posi = to; ; posi++) {

                        Cursor lowerCursor = (Cursor) getItem(posi);
                        String lowerCursorId = lowerCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                        long lowerTime = getRank(lowerCursor);

                        int nextPosi = posi + 1;
                        Cursor lowerIndexEpisode = (Cursor) getItem(nextPosi);
                        String lowerIndexId = lowerIndexEpisode.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                        long lowerIndexTime = getRank(lowerIndexEpisode);
                        
                        if (lowerTime == lowerIndexTime) {                            
                            //Resolve from down                            
                            updateOperations.add(getUpdatePositionOperation(lowerIndexId, lowerIndexEpisode, -3, nextPosi));                            

                        }  
                        
                        if (getCount() > posi + 2 && lowerTime == lowerIndexTime) {
                            
                            //check next episode
                           
                        } else {                            
                            break;
                        }
                    }
                }
            }

        } else if (from > to) {
            Cursor current = (Cursor) getItem(from);
            String currentId = current.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
            String currentTitle = current.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
            long currentPos = getRank(current);

            Cursor toPos = (Cursor) getItem(to);
            long toPosTitle = getRank(toPos);
            String pos = toPos.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER_RANK);

            String toPosName = toPos.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);

            // set new rank for episode
            if (currentPos == toPosTitle) {
                // Resolve correct order by shifting rank by 1
                updateOperations.add(getUpdatePositionOperation(currentId, toPos, 1, to));

            } else {
                // set update operations to update episode to new
                // position
                updateOperations.add(getUpdatePositionOperation(currentId, toPos, 0, to));
            }

            for (int fromPosition = from - 1; fromPosition >= to; fromPosition--) {

                Cursor fromPos = (Cursor) getItem(fromPosition);
                String fromPosId = fromPos.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                String fromPosTitle = fromPos.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);

                Cursor nextCursor = (Cursor) getItem(fromPosition + 1);
                String nextRank = nextCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER_RANK);

                String nextTitle = nextCursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);

                updateOperations.add(getUpdatePositionOperation(fromPosId, nextCursor, 0, fromPosition + 1));

            }

            // When the row at the target and the one above share a rank, the loop walks up while
            // neighbors tie, giving each upper neighbor the shared rank plus 3.
            if (to > 0) {

                int nextPositionIndex = to - 1;
                Cursor nextPosition = (Cursor) getItem(to);
                String nextPositionId = nextPosition.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                long nextPositionTitle = getRank(nextPosition);
                long nextPositionTime = getRank((Cursor) getItem(nextPositionIndex));

                // first episode before 'to' has the same rank,
                // so we have to resolve correct order
                if (nextPositionTitle == nextPositionTime) {

                    for (int posi = to; posi > 0; posi--) {

                        Cursor cursor1 = (Cursor) getItem(posi);
                        String cursor1Id = cursor1.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                        long cursor1Time = getRank(cursor1);

                        int prevPosi = posi - 1;
                        Cursor cursor2 = (Cursor) getItem(prevPosi);
                        String cursor2Id = cursor2.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
                        long cursor2Time = getRank(cursor2);


                        if (cursor1Time == cursor2Time) {
                            updateOperations.add(getUpdatePositionOperation(cursor2Id, cursor2, 3, prevPosi));

                        }
                        if (posi > 1 && cursor1Time == cursor2Time) {
                            //Resolve from Top
                            //Check previous episode
                        } else {
                            //stop
                            break;
                        }
                    }
                }
            }
        }

        // The ranks just computed become the ones getRank reads, so the next drop before a cursor
        // reload builds on them.
        mTimeAddedMapOld = mTimeAddedMapNew;
        mTimeAddedMapNew = new HashMap<>();

        // Ranks are persisted before the superclass applies the move to the adapter.
        EpisodeUtils.playlistReorder(mContext, updateOperations);

        super.drop(from, to);

    }

    /**
     * A rank from the previous drop wins over the cursor's play later rank column.
     */
    private long getRank(Cursor current) {
        String episodeId = current.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_ID);
        Long value = mTimeAddedMapOld.get(episodeId);
        if (value != null) {
            return value;
        } else {
            return current.getLong(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER_RANK);
        }
    }

    private PlaylistReorderOperation getUpdatePositionOperation(String fromPosId,
                                                                Cursor currentCursor,
                                                                long rankOffset, int index) {

        // Stores the new rank and the list position as side effects, then builds the operation for
        // this channel with the rank plus the offset.
        long toBeUpdated = getRank(currentCursor);

        mTimeAddedMapNew.put(fromPosId, toBeUpdated + rankOffset);

        // update internal adapter state
        updatePosition(fromPosId, index);

        PlaylistReorderOperation updateOperation = new PlaylistReorderOperation(
                ApiContract.Channels.getChannelId(mChannelUri), fromPosId, toBeUpdated + rankOffset, true);

        return updateOperation;
    }

    /**
     * Refreshes the channel flags; in the play later channel the given title is replaced by the
     * play later tab title.
     */
    public void setChannelUri(Uri channelUri, String channelTitle) {
        mChannelUri = channelUri;
        mIsBookmarks = ChannelUtils.isBookmarksChannel(ApiContract.Channels.getChannelId(channelUri), mContext);
        mIsPlayLater = ChannelUtils.isPlayLaterChannel(ApiContract.Channels.getChannelId(mChannelUri), mContext);
        mIsHistory = DataUtils.isHistoryChannel(mChannelUri, mContext);
        if (mIsPlayLater) {
            mChannelTitle = mContext.getResources().getString(R.string.main_tab_play_later);
            return;
        }
        mChannelTitle = channelTitle;
    }

    public void setQueuedCount(int count) {
        mQueuedCount = count;
    }

    public void setIsDownloads(boolean isDownloads) {
        mIsDownloads = isDownloads;
    }

    public void setIsSubscriptions(boolean isSubscriptions) {
        mIsSubscriptions = isSubscriptions;
    }

    public void setCanEpisodeShowDownlodStatus(boolean canShowDownloadStatus) {
        mCanEpisodeShowDownloadProgress = canShowDownloadStatus;
    }

    public void setErrorsCount(int errorsCount) {
        mErrorsCount = errorsCount;
    }

    public ArrayList<String> getAllDownloadsEpisodesIdsList() {
        return mAllDownloadsEpisodesIdsList;
    }

    public ArrayList<String> getManualDownloadsEpisodesIdsList() {
        return mManualDownloadsEpisodesIdsList;
    }

    public ArrayList<String> getSubscriptionsDownloadsEpisodesIdsList() {
        return mSubscriptionsDownloadsEpisodesIdsList;
    }

    public ArrayList<String> getPlayLaterDownloadsEpisodesIdsList() {
        return mPlayLaterDownloadsEpisodesIdsList;
    }

    public void setAllDownloadsEpisodesIdsList(ArrayList<String> allDownloadsEpisodesIdsList) {
        mAllDownloadsEpisodesIdsList = allDownloadsEpisodesIdsList;
    }

    public void setManualDownloadsEpisodesIdsList(ArrayList<String> manualDownloadsEpisodesIdsList) {
        mManualDownloadsEpisodesIdsList = manualDownloadsEpisodesIdsList;
    }

    public void setSubscriptionsDownloadsEpisodesIdsList(ArrayList<String> subscriptionsDownloadsEpisodesIdsList) {
        mSubscriptionsDownloadsEpisodesIdsList = subscriptionsDownloadsEpisodesIdsList;
    }

    public void setPlayLaterDownloadsEpisodesIdsList(ArrayList<String> playLaterDownloadsEpisodesIdsList) {
        mPlayLaterDownloadsEpisodesIdsList = playLaterDownloadsEpisodesIdsList;
    }

    public void setShowErrors(boolean showErrors) {
        mShowErrors = showErrors;
    }

    public void setShowQueued(boolean showQueued) {
        mShowQueued = showQueued;
    }

    /**
     * Updates the total download stats and posts DownloadsStatsChanged; the overload below leaves
     * the count unchanged.
     */
    public void setDownloadStats(int count, long total, long originalTotal, int duration, int playedCount) {
        mDownloadedCount = count;
        mDownloadsStorageBytes = total;
        mDownloadsStorageBytesOriginal = originalTotal;
        mDownloadsDurationSeconds = duration;
        mDownloadedPlayedCount = playedCount;

        // Just notify UI that stats changed
        EventBus.getDefault().post(new Events.DownloadsStatsChanged());
    }

    public void setDownloadStats(long total, long originalTotal, int duration, int playedCount) {
        mDownloadsStorageBytes = total;
        mDownloadsStorageBytesOriginal = originalTotal;
        mDownloadsDurationSeconds = duration;
        mDownloadedPlayedCount = playedCount;

        // Just notify UI that stats changed
        EventBus.getDefault().post(new Events.DownloadsStatsChanged());
    }

    public void setDownloadStatsManual(int count, long total, long originalTotal, int duration, int playedCount) {
        mDownloadedCountManual = count;
        mDownloadsStorageBytesManual = total;
        mDownloadsStorageBytesManualOriginal = originalTotal;
        mDownloadsDurationSecondsManual = duration;
        mDownloadedPlayedCountManual = playedCount;

        // Just notify UI that stats changed
        EventBus.getDefault().post(new Events.DownloadsStatsChanged());
    }

    public void setDownloadedCountManual(int countManual) {
        mDownloadedCountManual = countManual;
    }

    public void setDownloadedCountSubscriptions(int countSubscriptions) {
        mDownloadedCountSubscriptions = countSubscriptions;
    }

    public void setDownloadedCountPlayLater(int countPlayLater) {
        mDownloadedCountPlayLater = countPlayLater;
    }

    public void setDownloadStatsSubscriptions(int count, long total, long originalTotal, int duration, int playedCount) {
        mDownloadedCountSubscriptions = count;
        mDownloadsStorageBytesSubscriptions = total;
        mDownloadsStorageBytesSubscriptionsOriginal = originalTotal;
        mDownloadsDurationSecondsSubscriptions = duration;
        mDownloadedPlayedCountSubscriptions = playedCount;

        // Just notify UI that stats changed
        EventBus.getDefault().post(new Events.DownloadsStatsChanged());
    }

    public void setDownloadStatsPlayLater(int count, long total, long originalTotal, int duration, int playedCount) {
        mDownloadedCountPlayLater = count;
        mDownloadsStorageBytesPlayLater = total;
        mDownloadsStorageBytesPlayLaterOriginal = originalTotal;
        mDownloadsDurationSecondsPlayLater = duration;
        mDownloadedPlayedCountPlayLater = playedCount;

        // Just notify UI that stats changed
        EventBus.getDefault().post(new Events.DownloadsStatsChanged());
    }

    public void setReorderingAllowed(boolean isReorderingAllowed) {
        mIsReorderingAllowed = isReorderingAllowed;
    }

    public void setReorderInProgress(boolean isReorderInProgress) {
        mIsReorderInProgress = isReorderInProgress;
    }

    public void setSeriesDetailSmallerTopGapForFirstEpisode(boolean seriesDetailSmallerTopGapForFirstEpisode) {
        mSeriesDetailSmallerTopGapForFirstEpisode = seriesDetailSmallerTopGapForFirstEpisode;
    }

    public void setShowBookmarksExpanded(boolean showBookmarksExpanded) {
        mShowBookmarksExpanded = showBookmarksExpanded;
        if (!showBookmarksExpanded) {
            mExpandedBookmarks.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Pausing makes getCount return 0; resuming triggers a refresh that also clears any pending
     * one.
     */
    public void setPauseContentUpdates(boolean pauseContentUpdates) {
        mPauseContentUpdates = pauseContentUpdates;
        if (!pauseContentUpdates) {
            notifyDataSetChanged();
        }
    }

    /**
     * On end, onlyIfPending true replays a refresh only if one was deferred; false refreshes at
     * once.
     */
    public void setTransitionRunning(boolean transitionRunning, boolean onlyIfPending) {
        mTransitionRunning = transitionRunning;
        if (!transitionRunning) {
            if (!onlyIfPending) {
                notifyDataSetChanged();
                return;
            }
            flushPendingNotifyDataSetChanged();
        }
    }

    /**
     * A refresh is requested as soon as the animation ends, whether or not one was pending.
     */
    public void setViewAnimationRunning(boolean viewAnimationRunning) {
        mViewAnimationRunning = viewAnimationRunning;
        if (!viewAnimationRunning) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns this for chaining; the list view is also used as the snackbar anchor and by row
     * swipe listeners.
     */
    public EpisodesAdapter setListView(ListView listView) {
        mListView = listView;

        mListView.setClipChildren(false);

        return this;
    }

    @Override
    public View getSectionView(int position) {
        // Moves the adapter cursor without restoring its position; a state becomes -1 when its row
        // does not exist.
        if (!mAllowDownloadsSection) {
            return null;
        }

        int prevState;
        if (position > 0 && getCursor().moveToPosition(position - 1)) {
            prevState = getCursor().getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);
        } else {
            prevState = -1;
        }

        int state;
        if (getCursor().moveToPosition(position)) {
            state = getCursor().getInt(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_STATE_ID);
        } else {
            state = -1;
        }

        // show downloads section above the first episode in state 3
        if ((prevState == -1 && state == 3) ||  (prevState == 1 && state == 3)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.downloads_section_item, null);

            TextView downloadsCount = (TextView) view.findViewById(R.id.downloads_count);
            TextView downloadsSize = (TextView) view.findViewById(R.id.downloads_size);

            // Counts come from shared preferences, not the cursor; with a count of 0 the view is
            // returned hidden.
            int downloadedCount = App.getSharedPreferences(mContext).getInt("VALUE_DOWNLOADS_COUNT", 0);
            if (downloadedCount > 0) {
                String textCount = mContext.getString(R.string.download_info_stats_count).replace("{downloaded_episodes_count}", String.valueOf(downloadedCount));
                downloadsCount.setText(textCount);

                long downloadsSizeValue = App.getSharedPreferences(mContext).getLong("VALUE_DOWNLOADS_SIZE_BYTES", 0);
                String textSize = null;
                // The size text is shown only for a positive size, e.g. a nonzero byte count shown
                // in parentheses after the count; otherwise null clears it.
                if (downloadsSizeValue > 0) {
                    String textSizeValue = FileUtils.humanReadableByteCount(downloadsSizeValue);
                    textSize = "(" + (textSizeValue) + ")";
                }
                downloadsSize.setText(textSize);
            } else {
                view.setVisibility(View.GONE);
            }

            return view;
        }

        return null;
    }
}
