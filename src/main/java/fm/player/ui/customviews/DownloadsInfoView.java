/*
 * Shows the episode that is downloading now, with its series artwork and a "downloading" title. In
 * series-grid mode it also shows how many downloads are queued and how many have failed. While the
 * view is resumed it gets download progress from EventBus. Each event updates the downloading row
 * and then calls loadEpisodeInfo. That method reads the episode from the content provider on a
 * background task and, back on the UI thread, wires the overflow menu, play-later state, publish
 * time and swipe actions for that episode. Swipes toggle play-later or played state and show a
 * snackbar whose undo does the reverse. The owner must pair resume with pause.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import com.google.android.material.snackbar.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.settings.Settings;
import fm.player.downloads.DownloadEpisodesHelper;
import fm.player.eventsbus.Events;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.asynctask.RetryFailedDownloadEpisodeTask;
import fm.player.ui.swipeitem.OnSwipeTouchListener;
import fm.player.ui.swipeitem.SwipeUtils;
import fm.player.ui.swipeitem.SwipeViewBackground;
import fm.player.ui.swipeitem.SwipeViewGroup;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.Alog;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

public class DownloadsInfoView extends LinearLayout {

    private static final String TAG = DownloadsInfoView.class.getSimpleName();

    // Downloading
    @Bind(R.id.swipe_view_group) SwipeViewGroup mSwipeViewGroup;
    /**
     * Row for the current download. It is hidden by init and by download states 3 and 4, and shown
     * again by started and updateProgress. doNothing consumes every touch on it.
     */
    @Bind(R.id.episode_downloading_container) View mDownloadingContainer;
    /**
     * One EpisodeItemView is built in init_ as the swipe group's content and is reused for every
     * episode that downloads.
     */
    private EpisodeItemView mDownloadingEpisode;
    /**
     * Set from the episode id in start and progress events. This id feeds loadEpisodeInfo and the
     * click and long-press handlers built in init_.
     */
    private String mDownloadingEpisodeId;
    private String mDownloadingEpisodeTitle;
    private String mDownloadingEpisodeSeriesId;

    // Queued
    @Bind(R.id.queued_container) View mQueuedContainer;
    @Bind(R.id.queued) TextView mQueued;
    /**
     * Last value given to updateQueued. Download state 3 hides the downloading row only while this
     * is zero or less.
     */
    private int mQueuedCount;
    /**
     * queued() posts the negation of this flag. The flag itself changes only in
     * showQueuedEpisodes.
     */
    boolean mIsShowingQueued;

    // Errors
    @Bind(R.id.download_errors_container) View mDownloadErrorsContainer;
    @Bind(R.id.error_text) TextView mErrorText;
    /**
     * Last value given to setErrorEpisodesCount. It decides the divider under the downloading row
     * together with mQueuedCount.
     */
    int mErrorsCount;

    /**
     * When false, setIsOnSeriesGrid hides the queued and error containers. updateQueued and
     * setErrorEpisodesCount show them only when this is true.
     */
    boolean mIsOnSeriesGrid;


    // Async episode loading
    private ParallelAsyncTask<String, Void, String[]> mLoadEpisodeInfoTask;
    /**
     * Id being queried now, so repeated events for the same episode start no second query. It is
     * cleared by pause and by a successful onPostExecute.
     */
    private String mLoadingEpisodeInfoId;
    /**
     * Id whose query result was last applied. Later events with this same id return early in
     * loadEpisodeInfo.
     */
    private String mLoadedEpisodeInfoId;

    // List
    private ListView mListView;

    /**
     * The only constructor takes just a Context, so this view is built in code rather than
     * inflated from XML attributes.
     */
    public DownloadsInfoView(Context context) {
        super(context);
        init_(context);
    }

    private void init_(Context context) {
        // Inflating with this view as root attaches the layout to it, so ButterKnife can bind the
        // fields from the same tree.
        View root = LayoutInflater.from(context).inflate(R.layout.view_downloads_info, this);
        ButterKnife.bind(this, root);

        // Inflated without a parent, because the swipe group adopts it as its content view on the
        // next lines.
        mDownloadingEpisode = (EpisodeItemView) inflate(context, R.layout.episode_item, null);
        mDownloadingEpisode.setIsInDownloadsInfoView(true);
        mSwipeViewGroup.setContentView(mDownloadingEpisode);

        setSwipeViewGroupBackgrounds();

        mDownloadingEpisode.setInPlayLater(false);
        mDownloadingEpisode.setIsDownloads(true);

        // Puts the row into a neutral state with no episode id before any download event arrives.
        mDownloadingEpisode.updateState(null, false, 2, -1);
        mDownloadingEpisode.setDownloadingColors();

        // View.setBackground needs API 16. On older devices the button keeps its default
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            mDownloadingEpisode.playPauseProgressButton.setBackground(null);
        }

        // Opens episode details for the current download. Taps do nothing until a start or
        // progress event has set an id.
        mDownloadingEpisode.episodeClickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mDownloadingEpisodeId)) {
                    Intent intent = EpisodeDetailActivity.createIntent(getContext(),
                            ApiContract.Episodes.getEpisodeUri(mDownloadingEpisodeId),
                            ApiContract.Channels.getChannelsUri(), mDownloadingEpisodeSeriesId);
                    getContext().startActivity(intent);
                }
            }
        });

        // The long press picks add or remove from whether the play-later indicator is visible. It
        // then flips the indicator at once, without waiting for the data to update.
        mDownloadingEpisode.playPauseProgressButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mDownloadingEpisode.playLater.getVisibility() == View.VISIBLE) {
                    EpisodeUtils.removePlayLater(getContext(), mDownloadingEpisodeId, "Downloads info long hold", mDownloadingEpisodeSeriesId);
                    mDownloadingEpisode.setInPlayLater(false);
                } else {
                    EpisodeUtils.addPlayLater(getContext(), mDownloadingEpisodeId, "Downloads info long hold", mDownloadingEpisodeSeriesId);
                    mDownloadingEpisode.setInPlayLater(true);
                }
                return true;
            }
        });
        // mIsOnSeriesGrid is still false here, so this stores false and hides the queued
        // container.
        showQueuedEpisodes(false);
    }

    /**
     * Backgrounds and actions are added only when episode swiping is enabled in settings. The left
     * background is added at -1 and the right one at 1.
     */
    private void setSwipeViewGroupBackgrounds() {
        Settings settings = Settings.getInstance(getContext());
        if (settings.getSwipeEpisodeEnabled()) {
            SwipeViewBackground swipeLeftViewBackground = SwipeUtils.getSwipeViewBackgrounds(getContext(), true);
            mSwipeViewGroup.addBackground(swipeLeftViewBackground, -1, 0);
            SwipeViewBackground swipeRightViewBackground = SwipeUtils.getSwipeViewBackgrounds(getContext(), false);
            mSwipeViewGroup.addBackground(swipeRightViewBackground, 1, 0);
            mSwipeViewGroup.updateSwipeActions(settings.getSwipeActionLeft(), settings.getSwipeActionRight());
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Unregistering first means a second resume without a pause does not register this view twice
     * with EventBus. init then hides the row until the next start or progress event.
     * loadEpisodeInfo runs again for the remembered id, but only queries if that id is neither
     * loaded nor loading.
     */
    public void resume() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        setSwipeViewGroupBackgrounds();

        init();
        loadEpisodeInfo(mDownloadingEpisodeId);

        setSwipeViewGroupBackgrounds();
    }

    /**
     * Clearing the loading id lets the next resume start a new query for an episode whose load was
     * cancelled here. The loaded id is kept, so an episode already applied is not queried again.
     */
    public void pause() {
        EventBus.getDefault().unregister(this);

        if (mLoadEpisodeInfoTask != null) {
            mLoadEpisodeInfoTask.cancel(true);
        }
        mLoadingEpisodeInfoId = null;
    }


    /**
     * States: 0 is a start and 1 is progress, and both record the episode and update the row.
     * State 3 hides the row only when nothing is queued. State 4 hides it regardless. Any other
     * state only reaches the loadEpisodeInfo call at the end.
     */
    public void onEvent(final Events.DownloadProgressUpdate event) {

        switch (event.state) {
            case 0:
                mDownloadingEpisodeId = event.episodeId;
                mDownloadingEpisodeTitle = event.episodeTitle;
                mDownloadingEpisodeSeriesId = event.seriesId;

                started(event.episodeTitle, event.queued, event.seriesImageUrl, event.seriesImageUrlBase, event.seriesImageSuffix, event.seriesId);
                break;

            case 1:
                mDownloadingEpisodeId = event.episodeId;
                mDownloadingEpisodeTitle = event.episodeTitle;
                mDownloadingEpisodeSeriesId = event.seriesId;

                updateProgress(event.episodeTitle, event.queued, event.downloadeSoFarBytes, event.totalBytes, event.seriesImageUrl, event.seriesImageUrlBase, event.seriesImageSuffix, event.seriesId);
                break;

            // With mQueuedCount at 2 the row stays visible. At 0 it is hidden.
            case 3:
                if (mQueuedCount <= 0) {
                    mDownloadingContainer.setVisibility(GONE);
                }
                break;

            case 4:
                noMoreInQueue();
                break;
        }

        // This runs for every event, but it returns at once unless the id differs from both the
        // loaded and the loading id. For example, many progress events for episode "a" start a
        // single query.
        loadEpisodeInfo(mDownloadingEpisodeId);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * A null id, or an id already loaded or loading, does nothing. Otherwise the earlier task is
     * cancelled and a new one is started for this id.
     */
    private void loadEpisodeInfo(final String episodeId) {
        if (episodeId != null
                && !episodeId.equals(mLoadedEpisodeInfoId)
                && !episodeId.equals(mLoadingEpisodeInfoId)) {

            // Cancel loading of previous episode
            if (mLoadEpisodeInfoTask != null) {
                mLoadEpisodeInfoTask.cancel(true);
            }

            Alog.v(TAG, "load download info for episode: " + episodeId);

            // Mark that we are loading episode (episodeId)
            mLoadingEpisodeInfoId = episodeId;

            // Start loading episode
            mLoadEpisodeInfoTask = new ParallelAsyncTask<String, Void, String[]>() {

                @Override
                protected String[] doInBackground(String... params) {

                    String out[] = null;

                    Thread.currentThread().setName("downloads info - load episode");

                    String episodeId = params[0];

                    // Load episode
                    Cursor cursor = getContext().getContentResolver().query(ApiContract.Episodes.getEpisodeUri(episodeId), EpisodesSeriesQuery.projectionEpisodes(), null, null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Slot order: 0 duration, 1 published-at, 2 play-later flag, 3 episode
                            // title, 4 share URL, 5 played flag, 6 series id, 7 series title, 8
                            // subscribed flag. onPostExecute reads these same indexes, so both
                            // sides must change together.
                            out = new String[9];

                            out[0] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_DURATION);
                            out[1] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_PUBLISHED_AT);
                            out[2] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_LATER);
                            out[3] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_TITLE);
                            out[4] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SHARE_URL);
                            out[5] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_PLAY_PLAYED);
                            out[6] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_EPISODE_SERIES_ID);
                            out[7] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_TITLE);
                            out[8] = cursor.getString(EpisodesSeriesQuery.EPISODES_VIEW_SERIES_IS_SUBSCRIBED);
                        }
                    }
                    // The cursor is closed whether or not a row was read, after every value has
                    // been copied into strings.
                    if (cursor != null) {
                        cursor.close();
                    }

                    return out;
                }

                @Override
                protected void onPostExecute(String[] episodeInfo) {
                    super.onPostExecute(episodeInfo);

                    // load episode info
                    String duration = null;
                    if (episodeInfo != null) {
                        duration = episodeInfo[0];
                    }

                    String publishedAt = null;
                    if (episodeInfo != null) {
                        publishedAt = episodeInfo[1];
                    }

                    boolean isPlayLater = false;
                    // A flag is true only for the exact string "1". A value of "0", null or
                    // anything else gives false. The same rule applies to the played and
                    // subscribed flags below.
                    if (episodeInfo != null && episodeInfo[2] != null && episodeInfo[2].equals("1")) {
                        isPlayLater = true;
                    }

                    String title = null;
                    if (episodeInfo != null) {
                        title = episodeInfo[3];
                    }

                    String shareURL = null;
                    if (episodeInfo != null) {
                        shareURL = episodeInfo[4];
                    }

                    boolean isPlayed = false;
                    if (episodeInfo != null && episodeInfo[5] != null && episodeInfo[5].equals("1")) {
                        isPlayed = true;
                    }

                    String seriesId = null;
                    if (episodeInfo != null) {
                        seriesId = episodeInfo[6];
                    }

                    String seriesTitle = null;
                    if (episodeInfo != null) {
                        seriesTitle = episodeInfo[7];
                    }

                    boolean seriesIsSubscribed = false;
                    if (episodeInfo != null && episodeInfo[8] != null && episodeInfo[8].equals("1")) {
                        seriesIsSubscribed = true;
                    }

                    // The menu is wired only when all four text values and the menu button exist.
                    // Otherwise any listener set earlier stays on the button.
                    if (title != null && shareURL != null && seriesId != null && seriesTitle != null && mDownloadingEpisode.actionButtonOverflowMenu != null) {
                        final String fEpisodeTitle = title;
                        final String fEpisodeShareURL = shareURL;
                        final boolean fEpisodePlayed = isPlayed;
                        final boolean fPlayLater = isPlayLater;
                        final String fEpisodeSeriesId = seriesId;
                        final String fEpisodeSeriesTitle = seriesTitle;
                        final boolean fSeriesIsSubscribed = seriesIsSubscribed;

                        mDownloadingEpisode.actionButtonOverflowMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // episodeId is the argument captured from loadEpisodeInfo, and the
                                // rest are the values read by this query.
                                EpisodeUtils.showEpisodeOverflowMenuMultiactionStyle(getContext(), mDownloadingEpisode, episodeId, fEpisodeTitle, fEpisodeShareURL, fEpisodePlayed, fPlayLater, fEpisodeSeriesId, fEpisodeSeriesTitle, fSeriesIsSubscribed, 2, null, -1, null);

                            }
                        });

                    }

                    // The loaded and loading ids are updated only inside this guard. If the row
                    // has no duration view, the id stays marked as loading, and later events for
                    // it do not query again until pause clears it.
                    if (mDownloadingEpisode != null && mDownloadingEpisode.duration != null) {

                        mDownloadingEpisode.setDuration(duration);

                        // With no episode row found, the play-later indicator keeps whatever it
                        // showed before.
                        if (episodeInfo != null) {
                            mDownloadingEpisode.setInPlayLater(isPlayLater);
                        }

                        // An empty or null published-at leaves the previous time-ago text in
                        // place.
                        if (publishedAt != null && !TextUtils.isEmpty(publishedAt)) {
                            mDownloadingEpisode.timeAgo.setText(DateTimeUtils.getTimeAgo(getContext(), publishedAt));
                        }
                        mLoadedEpisodeInfoId = episodeId;
                        mLoadingEpisodeInfoId = null;

                        // The swipe background is tinted from the flags just read, and a new touch
                        // listener replaces the previous one.
                        if (Settings.getInstance(getContext()).getSwipeEpisodeEnabled()) {
                            SwipeUtils.changeSwipeItemBackground(getContext(), mSwipeViewGroup, isPlayLater, isPlayed);

                            // add swipe
                            final String fEpisodeId = episodeId;
                            final boolean fPlayLater = isPlayLater;
                            final String fSeriesId = seriesId;
                            final boolean fPlayed = isPlayed;

                            OnSwipeTouchListener swipeTouch = new OnSwipeTouchListener(getContext(), mListView, mSwipeViewGroup, new OnSwipeTouchListener.ActionCallbacks() {
                                @Override
                                public boolean hasActions() {
                                    return true;
                                }

                                @Override
                                public boolean onPreAction(int action) {
                                    // True only when played episodes are hidden in settings and
                                    // the action is 1.
                                    return !Settings.getInstance(getContext()).getShowPlayedEpisodes() && action == 1;
                                }

                                @Override
                                public void onAction(int action, SwipeViewGroup viewGroup) {
                                    // Actions -1 and -2 toggle play-later. Actions 1 and 2 toggle
                                    // played state. Any other action value does nothing.
                                    switch (action) {
                                        case -1:
                                        case -2:
                                            swipeActionPlayLaterAddRemove(fEpisodeId, fPlayLater, fSeriesId);
                                            break;
                                        case 1:
                                        case 2:
                                            swipeActionMarkPlayedUnplayed(fEpisodeId, fPlayed, fSeriesId);
                                            break;
                                    }
                                }

                                @Override
                                public void onActionStarted(int action, SwipeViewGroup viewGroup) {
                                    switch (action) {
                                        case -1:
                                        case -2:
                                            mDownloadingEpisode.setInPlayLater(!fPlayLater);
                                            break;
                                        case 1:
                                        case 2:
                                            mDownloadingEpisode.updateState(fEpisodeId, fPlayed, 2, -1);
                                            break;
                                    }
                                }

                                @Override
                                public void onSwipingStarted(int action, SwipeViewGroup viewGroup) {
                                }

                                @Override
                                public void onSwipingCanceled(int action, SwipeViewGroup viewGroup) {
                                }
                            }, Settings.getInstance(getContext()).getSwipeActionLeft(), Settings.getInstance(getContext()).getSwipeActionRight());

                            // The same listener is both the Android touch listener and the group's
                            // swipe listener, so both see one shared swipe state.
                            mSwipeViewGroup.setOnTouchListener(swipeTouch);
                            mSwipeViewGroup.setSwipeTouchListener(swipeTouch);
                        }
                    }

                }
            }.execute(episodeId);
        }
    }

    /**
     * playLater is the state before the swipe. True removes the episode and offers an undo that
     * adds it back. False adds it and offers an undo that removes it.
     */
    private void swipeActionPlayLaterAddRemove(final String episodeId, final boolean playLater, final String seriesId) {
        Resources res = getContext().getResources();
        String actionSnackbarUndo = res.getString(R.string.snackbar_undo);
        if (playLater) {
            EpisodeUtils.removePlayLater(getContext(), episodeId, "Downloads info", seriesId);

            Snackbar snackbar = Snackbar.make(DownloadsInfoView.this, res.getString(R.string.snackbar_removed_from_play_later), Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.setActionTextColor(ColorUtils.getThemedColor(getContext(), R.attr.themedTintColorPrimary))
                    .setAction(actionSnackbarUndo, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EpisodeUtils.addPlayLater(getContext(), episodeId, "Downloads info undo", seriesId);
                        }
                    }).show();
        } else {
            EpisodeUtils.addPlayLater(getContext(), episodeId, "Downloads info", seriesId);

            Snackbar snackbar = Snackbar.make(DownloadsInfoView.this, res.getString(R.string.snackbar_added_to_play_later), Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.setActionTextColor(ColorUtils.getThemedColor(getContext(), R.attr.themedTintColorPrimary))
                    .setAction(actionSnackbarUndo, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EpisodeUtils.removePlayLater(getContext(), episodeId, "Downloads info undo", seriesId);
                        }
                    }).show();
        }
    }

    /**
     * isPlayed is the state before the swipe. True marks the episode unplayed with an undo back to
     * played. False marks it played with an undo back to unplayed.
     */
    private void swipeActionMarkPlayedUnplayed(final String episodeId, final boolean isPlayed, final String seriesId) {
        Resources res = getResources();
        Settings settings = Settings.getInstance(getContext());

        if (isPlayed) {
            EpisodeUtils.markPlayed(getContext(), episodeId, false, seriesId);

            Snackbar snackbarIsPlayedUnplayed = Snackbar.make(DownloadsInfoView.this, res.getString(R.string.snackbar_marked_as_unplayed), Snackbar.LENGTH_LONG);
            ((TextView) snackbarIsPlayedUnplayed.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

            snackbarIsPlayedUnplayed.setActionTextColor(ColorUtils.getThemedColor(getContext(), R.attr.themedTintColorPrimary))
                    .setAction(R.string.snackbar_undo, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EpisodeUtils.markPlayed(getContext(), episodeId, true, seriesId);
                        }
                    }).show();
        } else {
            EpisodeUtils.markPlayed(getContext(), episodeId, true, seriesId);

            Snackbar snackbarIsPlayedUnplayed = Snackbar.make(DownloadsInfoView.this, res.getString(R.string.snackbar_marked_as_played), Snackbar.LENGTH_LONG);
            ((TextView) snackbarIsPlayedUnplayed.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

            snackbarIsPlayedUnplayed.setActionTextColor(ColorUtils.getThemedColor(getContext(), R.attr.themedTintColorPrimary))
                    .setAction(R.string.snackbar_undo, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EpisodeUtils.markPlayed(getContext(), episodeId, false, seriesId);
                        }
                    }).show();
        }
    }

    private void init() {
        // The row stays hidden until the next start or progress event shows it again.
        mDownloadingContainer.setVisibility(GONE);

        int maxCountPlayLater = Settings.getInstance(getContext()).getKeepOfflineCountPlayLater();
        int maxCountChannels = 0;
        if (Settings.getInstance(getContext()).isDownloadPerListEnabled()) {
            maxCountChannels = Settings.getInstance(getContext()).getKeepOfflineCountYourChannel();
        }
    }

    /**
     * The flag is not changed here. The negated value is saved to preferences and posted as an
     * event, and the flag changes only when showQueuedEpisodes is called.
     */
    @OnClick(R.id.queued)
    void queued() {
        PrefUtils.setDownloadsShowQueued(getContext(), !mIsShowingQueued);
        EventBus.getDefault().post(new Events.DownloadsShowQueuedEvent(!mIsShowingQueued));
    }

    /**
     * Returning true consumes every touch on the downloading row, so touches do not reach the
     * views behind it.
     */
    @OnTouch(R.id.episode_downloading_container)
    boolean doNothing() {
        return true;
    }

    /**
     * Turning grid mode off hides both containers at once. Turning it on shows nothing until
     * updateQueued or setErrorEpisodesCount is called.
     */
    public void setIsOnSeriesGrid(boolean val) {
        // save new state, and hide queued and error containers outside the series grid
        mIsOnSeriesGrid = val;
        if (!mIsOnSeriesGrid) {
            mQueuedContainer.setVisibility(GONE);
            mDownloadErrorsContainer.setVisibility(GONE);
        }

        // Re-applies the current flag under the new mode. In grid mode it becomes false.
        showQueuedEpisodes(mIsShowingQueued);
    }

    /**
     * Neither branch shows the queued container. Only updateQueued does that, and only in grid
     * mode.
     */
    public void showQueuedEpisodes(boolean isShowing) {
        if (mIsOnSeriesGrid) {
            mIsShowingQueued = false;
        } else {
            mIsShowingQueued = isShowing;
            mQueuedContainer.setVisibility(GONE);
        }
    }



    // Episode download
    private void updateProgress(
            String episodeTitle,
            int queued,
            int downloadeSoFarBytes,
            int totalBytes,
            String seriesImageUrl,
            String seriesImageUrlBase,
            String seriesImageSuffix,
            String seriesId) {

        // The percentage is used only in this log line. Example: 512000 of 2048000 bytes logs 25.
        // With totalBytes 0, the float division gives NaN, which casts to 0, or Infinity, which
        // casts to Integer.MAX_VALUE.
        Alog.v("Progress", "Progress: " + ((int) (100.0f * (float) downloadeSoFarBytes / (float) totalBytes)) + " bytesDownloadedSoFar: " + downloadeSoFarBytes + " bytesTotalSize: " + totalBytes);
        // The whole view is made visible, not just the row, so a progress event can reveal it
        // after it was hidden.
        this.setVisibility(VISIBLE);

        mDownloadingEpisode.setIsDownloading(true);
        mDownloadingContainer.setVisibility(VISIBLE);
        ImageFetcher.getInstance(getContext()).loadImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mDownloadingEpisode.icon);
        // The title is replaced by the formatted downloading text, with the episode title put into
        // its placeholder.
        mDownloadingEpisode.setTitle(Phrase.from(getContext(), R.string.download_info_downloading).put("episode_title", episodeTitle).format().toString());
    }

    /**
     * The divider is updated in every mode, but the error container and its text change only in
     * grid mode. The plural form is chosen by the count, for example 1 versus 3 failed episodes.
     */
    public void setErrorEpisodesCount(int errorsCount) {
        mErrorsCount = errorsCount;
        updateDownloadingEpisodeDivider();
        if (mIsOnSeriesGrid) {

            mDownloadErrorsContainer.setVisibility(errorsCount > 0 ? View.VISIBLE : View.GONE);

            if (errorsCount > 0) {
                mErrorText.setText(Phrase.from(getResources().getQuantityString(R.plurals.download_info_error, errorsCount)).put("count", errorsCount).format());
            }
        }
    }

    /**
     * The count is stored and the divider updated in every mode. The queued container is shown or
     * hidden only in grid mode.
     */
    public void updateQueued(int numberOfEpisodesInQueue) {
        mQueuedCount = numberOfEpisodesInQueue;
        updateDownloadingEpisodeDivider();
        if (mIsOnSeriesGrid) {
            if (numberOfEpisodesInQueue > 0) {
                mQueuedContainer.setVisibility(VISIBLE);
                mQueued.setVisibility(VISIBLE);
                mQueued.setText(Phrase.from(getContext(), R.string.download_info_queued_downloading).put("queued_episodes_count", numberOfEpisodesInQueue).format());
                mDownloadingEpisode.episodeDivider.setVisibility(View.INVISIBLE);
            } else {
                mQueued.setVisibility(GONE);
                mQueuedContainer.setVisibility(GONE);
                // With an empty queue the divider depends only on errors. For example, 2 errors
                // leaves it invisible and 0 errors shows it, which matches
                // updateDownloadingEpisodeDivider.
                mDownloadingEpisode.episodeDivider.setVisibility(mErrorsCount > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * The divider is hidden when either count is positive. For example, queue 0 with errors 1
     * hides it, and both 0 shows it.
     */
    private void updateDownloadingEpisodeDivider() {
        if (mQueuedCount > 0 || mErrorsCount > 0) {
            mDownloadingEpisode.episodeDivider.setVisibility(View.INVISIBLE);
        } else {
            mDownloadingEpisode.episodeDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the row. mQueuedCount and the queued container keep their state.
     */
    private void noMoreInQueue() {
        mDownloadingContainer.setVisibility(GONE);
    }

    /**
     * Each tap builds a new helper and a new task that retries the failed downloads.
     */
    @OnClick(R.id.action_button_options)
    void retryFailedDownloads() {
        new RetryFailedDownloadEpisodeTask(getContext(), new DownloadEpisodesHelper(getContext())).execute();
    }

    @OnClick(R.id.delete_failed_downloads)
    void deleteAllEpisodesWithError() {
        EpisodeUtils.removeAllEpisodesWithError(getContext());
    }

    /**
     * Shows the view and the row, marks the row as downloading and loads the series artwork. The
     * final title is the formatted downloading text set last, the same text updateProgress uses.
     */
    private void started(String episodeTitle,
                         int queued,
                         String seriesImageUrl,
                         String seriesImageUrlBase,
                         String seriesImageSuffix,
                         String seriesId) {
        this.setVisibility(VISIBLE);
        mDownloadingContainer.setVisibility(VISIBLE);
        mDownloadingEpisode.setTitle(episodeTitle);
        mDownloadingEpisode.setIsDownloading(true);
        ImageFetcher.getInstance(getContext()).loadImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mDownloadingEpisode.icon);
        mDownloadingEpisode.setTitle(Phrase.from(getContext(), R.string.download_info_downloading).put("episode_title", episodeTitle).format().toString());

    }
}
