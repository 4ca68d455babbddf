/*
 * Connects this app's playback to the Android media session. addRemoteControl runs first: it
 * registers the media-button receiver once, publishes metadata, activates the session and attaches
 * it to the media router. updateRemote is then called on each state change; it republishes
 * metadata and sends a new playback state to registered controllers and to the framework session.
 * removeRemoteControl deactivates and releases the session. A search request runs a
 * content-provider query on the disk executor, builds an EpisodeHelper from the first matching row
 * and posts play or stop back to the main thread.
 */
package fm.player.playback;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.mediarouter.media.MediaRouter;
import android.text.TextUtils;
import android.util.Log;

import fm.player.App;
import fm.player.R;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.receivers.RemoteControlReceiver;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;

import unnamed.Lazies;

/**
 * Sets up our remote controls.
 *
 */
public class RemoteControl {

    /**
     * Tag for the Alog message written on every updateRemote call.
     */
    private static final String TAG = "RemoteControl";

    /**
     * Holds the application context, so this long-lived object never keeps a shorter-lived context
     * such as the service passed in.
     */
    private Context mContext;
    private PendingIntent mediaPendingIntent;
    /**
     * A non-null value marks media-button registration as done. removeRemoteControl does not clear
     * it, so a later addRemoteControl skips the registration block.
     */
    private ComponentName remoteControlReceiver;
    /**
     * Defaults to false. When true, updateMetadata stores mRemoteControlPlayingIcon under the art
     * key.
     */
    private boolean mShowLockscreenArt;
    /**
     * May be null if the setter was never called; a null bitmap is then stored as art when art is
     * enabled.
     */
    private Bitmap mRemoteControlPlayingIcon;

    /**
     * Every published state advertises all of these flags, whatever the current state, so
     * controllers can offer seek, skip, rewind, fast-forward, play and pause at any time.
     */
    private static final long PLAYBACK_ACTIONS =
            PlaybackStateCompat.ACTION_SEEK_TO |
                    PlaybackStateCompat.ACTION_FAST_FORWARD |
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                    PlaybackStateCompat.ACTION_REWIND |
                    PlaybackStateCompat.ACTION_PLAY |
                    PlaybackStateCompat.ACTION_PAUSE;


    public RemoteControl(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * The receiver setup runs only on the first call, but metadata, activation and router
     * hand-over repeat on every call. Exceptions from the helpers are not caught and propagate to
     * the caller.
     */
    public void addRemoteControl(PlaybackService controller, MediaPlayerWrapper mp, EpisodeHelper episodeHelper) throws Exception {
        if (remoteControlReceiver == null) {
            /**
             * register and handle media button presses
             */
            remoteControlReceiver = new ComponentName(mContext, RemoteControlReceiver.class);
            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            mediaButtonIntent.setComponent(remoteControlReceiver);

            int intentFlags = Lazies.pendingIntentFlags(0, false);

            mediaPendingIntent = PendingIntent.getBroadcast(mContext, 0, mediaButtonIntent, intentFlags);

            MediaSessionHelper.getInstance(mContext).setPlaybackService(controller);
            MediaSessionHelper.getMediaSession(mContext).setMediaButtonReceiver(mediaPendingIntent);
        }

        // Metadata is published before the session is activated, so it already describes the
        // current episode when the session becomes active.
        updateMetadata(episodeHelper, mp);

        MediaSessionHelper.getMediaSession(mContext).setActive(true);

        // hand the session over to the media router, which releases the record of any session
        // it held before
        MediaRouter.getInstance(mContext).setMediaSessionCompat(MediaSessionHelper.getMediaSession(mContext));
    }

    /**
     * Teardown runs in reverse of setup: deactivate first, then detach the service, then release
     * the helper's session.
     */
    public void removeRemoteControl() throws Exception {
        MediaSessionHelper.getMediaSession(mContext).setActive(false);
        MediaSessionHelper.getInstance(mContext).setPlaybackService(null);
        MediaSessionHelper.getInstance(mContext).release();
    }

    /**
     * Maps the app's state code to a compat state and builds a PlaybackStateCompat carrying the
     * two jump actions, and publishes it on the session.
     */
    public void updateRemote(final MediaPlayerWrapper mp, EpisodeHelper episodeHelper, int state) throws Exception {
        Alog.addLogMessage(TAG, "MediaSession updateRemote with state: " + PlaybackState.playbackStateToString(state));

        updateMetadata(episodeHelper, mp);

        // Defaults used by every state that does not override them: position 0 and normal speed
        // 1.0.
        int resState;
        long position = 0;
        float speed = 1f;
        // Mapping: 0 gives none, 2 gives playing, 3 and 4 give paused, and 1 or any unknown code
        // gives buffering.
        switch (state) {
            case 0:
                resState = PlaybackStateCompat.STATE_NONE;
                break;
            // playing
            case 2:
                resState = PlaybackStateCompat.STATE_PLAYING;
                position = mp != null ? mp.getCurrentPosition() : 0;
                // Speed falls back to 1.0 when there is no player or it reports zero or less; for
                // example, getSpeed() returning 0 publishes 1.0.
                speed = mp != null && mp.getSpeed() > 0f ? mp.getSpeed() : speed;
                break;
            case 3:
                resState = PlaybackStateCompat.STATE_PAUSED;
                // Only on Android Q and later does state 3 report the real position and speed;
                // older versions publish position 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    position = mp != null ? mp.getCurrentPosition() : 0;
                    speed = mp != null && mp.getSpeed() > 0f ? mp.getSpeed() : speed;
                }
                break;
            // State 4 is paused but keeps the defaults, so it always publishes position 0 at speed
            // 1.0.
            case 4:
                resState = PlaybackStateCompat.STATE_PAUSED;
                break;
            case 1:
            default:
                resState = PlaybackStateCompat.STATE_BUFFERING;
        }


        ArrayList<PlaybackStateCompat.CustomAction> customActionsList = new ArrayList<>();
        long actions = PLAYBACK_ACTIONS;
        // Controllers extrapolate the position from this timestamp while playing. For example,
        // position 60000 at speed 1.5 is shown as 63000 two seconds later.
        long lastPositionUpdateTime = SystemClock.elapsedRealtime();

        // The action string is what the session's custom-action callback receives when the user
        // taps this button.
        customActionsList.add(
                new PlaybackStateCompat.CustomAction.Builder(
                        "fm.player.playback.jumpback",
                        mContext.getString(R.string.content_description_rewind),
                        R.drawable.ic_replay_white_36dp).build());

        customActionsList.add(
                new PlaybackStateCompat.CustomAction.Builder(
                        "fm.player.playback.jumpforward",
                        mContext.getString(R.string.content_description_forward),
                        R.drawable.ic_forward_white_36dp).build());

        // The buffered position and error code are always 0 and the error message is always null.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setState(resState, position, speed, lastPositionUpdateTime)
                .setBufferedPosition(0)
                .setActions(actions)
                .setErrorMessage(0, null)
                .setActiveQueueItemId(-1); //active queue item id, unknown
        for (PlaybackStateCompat.CustomAction customAction : customActionsList) {
            stateBuilder.addCustomAction(customAction);
        }
        PlaybackStateCompat playbackState = stateBuilder.build();

        // The session stores the state, notifies the registered controller callbacks and hands a
        // framework PlaybackState to the framework session.
        MediaSessionHelper.getMediaSession(mContext).setPlaybackState(playbackState);
    }

    /**
     * Duration comes from the player, then from the helper, else -1. While casting, the
     * album-artist line reads "casting to device". The compat metadata is handed to the session,
     * which converts it for the framework session.
     */
    private void updateMetadata(EpisodeHelper helper, MediaPlayerWrapper mp) {
        // For example, a player reporting 0 and a helper duration of 1800000 publishes 1800000;
        // with neither available, -1 is published.
        int duration = mp != null && mp.getDuration() > 0 ? mp.getDuration() : -1;
        if (duration == -1 && helper != null && helper.duration > 0) {
            duration = helper.duration;
        }
        // The album-artist line switches to the casting string only when a cast manager exists and
        // reports a connection; the device name is read only in that case.
        boolean laggedPlayback = App.getCastManager(mContext) != null && App.getCastManager(mContext).isConnected();
        String castDeviceName = laggedPlayback ? App.getCastManager(mContext).deviceName : null;

        // A null helper gives empty titles and a null media id rather than failing.
        String episodeTitle = helper != null ? helper.getEpisodeTitle() : "";
        String channelTitle = helper != null ? helper.getSeriesTitle() : "";
        String channelTitleExtended = laggedPlayback ?
                mContext.getString(R.string.ccl_casting_to_device, castDeviceName) :
                helper != null ? helper.getSeriesTitle() : "";
        String episodeId = helper != null ? helper.getEpisodeId() : null;

        MediaMetadataCompat.Builder mMediaMetadataBuilder = new MediaMetadataCompat.Builder();
        mMediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, episodeTitle);
        mMediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, channelTitle);

        mMediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, episodeTitle);
        mMediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, channelTitle);
        mMediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, channelTitleExtended);
        mMediaMetadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, episodeId);

        if (mShowLockscreenArt) {
            mMediaMetadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, mRemoteControlPlayingIcon);
        }

        // Zen Den items get no duration
        if (helper == null || !helper.isZenDen()) {
            // Stored as a long, including the -1 used when the duration is unknown.
            mMediaMetadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        }

        // The session stores the compat metadata and sends the framework copy to the framework
        // session.
        MediaSessionHelper.getMediaSession(mContext).setMetadata(mMediaMetadataBuilder.build());
    }

    /**
     * Takes effect only on the next updateMetadata call, made from addRemoteControl or
     * updateRemote.
     */
    public void setRemoteControlPlayingIcon(Bitmap bitmap) {
        this.mRemoteControlPlayingIcon = bitmap;
    }

    public boolean isShowLockscreenArt() {
        return mShowLockscreenArt;
    }

    /**
     * Also takes effect only at the next metadata update; nothing is republished here.
     */
    public void setShowLockscreenArt(boolean lockScreenArt) {
        this.mShowLockscreenArt = lockScreenArt;
    }

    /**
     * The content-provider query is disk work, so it runs on the disk executor. searchEpisode
     * posts its result back to the main thread.
     */
    public void onPlayFromSearch(final String query) {
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            findEpisodeForSearch(RemoteControl.this, query);
        });
    }

    public static void findEpisodeForSearch(RemoteControl remoteControl, String query) {
        remoteControl.searchEpisode(query);
    }

    /**
     * An empty query picks the unplayed episode with the highest rank; otherwise, episodes whose
     * title or series title contains the query are considered. Only the first row is read. A null
     * helper, meaning no row was found, leads to stop rather than play.
     */
    private void searchEpisode(String query) {

        EpisodeHelper episodeHelper = null;
        // Highest selections_rank first, so the first row read is the top-ranked match.
        String sortOrder = "selections_rank DESC ";

        final String[] PROJECTION_FULL = {
                "episode_title",
                "episode_id",
                "episode_url",
                "episode_local_url",
                "episode_state_id",
                "episode_series_id",
                "play_played",
                "play_latest_position",
                "series_title",
                "series_image_url",
                "series_image_url_base",
                "series_image_sufix",
                "series_color",
                "series_color_2",
                "episode_image_url",
                "episode_image_url_base",
                "episode_image_sufix",
                "episode_colors_json",
                "episode_published_at",
                "episode_description",
                "episode_number_of_chapters",
                "episode_chapters_json",
                "series_feed_owner",
                "series_author",
                "series_number_of_episodes",
                "series_number_of_subscriptions",
                "series_payment_url",
        };

        Cursor query_cursor;

        // TextUtils.isEmpty treats null and "" the same, so both take the unplayed-episode branch.
        if (TextUtils.isEmpty(query)) {
            query_cursor = mContext.getContentResolver().query(
                    ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                    PROJECTION_FULL,
                    "play_played" + " IS NULL OR " + "play_played" + " !=? ", new String[] {"1"},
                    sortOrder);
        } else {
            query_cursor = mContext.getContentResolver().query(
                    ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                    PROJECTION_FULL,
                    "episode_title" + " LIKE ? "
                            + " OR "
                            + "series_title" + " LIKE ? ",
                    new String[] {"%" + query + "%", "%" + query + "%"},
                    sortOrder);
        }
        // moveToFirst returns false on an empty cursor, which leaves episodeHelper null.
        if (query_cursor != null && query_cursor.moveToFirst()) {
            String episodeTitle = query_cursor.getString(query_cursor.getColumnIndex("episode_title"));
            String episodeId = query_cursor.getString(query_cursor.getColumnIndex("episode_id"));
            String episodeUrl = query_cursor.getString(query_cursor.getColumnIndex("episode_url"));
            String life_stream_url = query_cursor.getString(query_cursor.getColumnIndex("episode_local_url"));
            String channelId = query_cursor.getString(query_cursor.getColumnIndex("episode_series_id"));
            // Cursor.getInt returns 0 for a NULL column, so a missing play row counts as not
            // played here.
            boolean playPlayedOriginal = query_cursor.getInt(query_cursor.getColumnIndex("play_played")) == 1;
            // && binds tighter than ||, so the episode counts as played if the column is 1, or if
            // MemCache marks it played and the column is NULL.
            boolean playPlayed = playPlayedOriginal
                    || MemCache.isEpisodeMarkedPlayed(mContext, channelId,
                    NumberUtils.parseInt(query_cursor.getString(query_cursor.getColumnIndex("episode_published_at"))))
                    && query_cursor.isNull(query_cursor.getColumnIndex("play_played"));
            String seriesTitle = query_cursor.getString(query_cursor.getColumnIndex("series_title"));
            String seriesImageUrl = query_cursor.getString(query_cursor.getColumnIndex("series_image_url"));
            String seriesImageUrlBase = query_cursor.getString(query_cursor.getColumnIndex("series_image_url_base"));
            String seriesImageSufix = query_cursor.getString(query_cursor.getColumnIndex("series_image_sufix"));
            int episodeStateId = query_cursor.getInt(query_cursor.getColumnIndex("episode_state_id"));
            String seriesColor = query_cursor.getString(query_cursor.getColumnIndex("series_color"));
            String seriesColor2 = query_cursor.getString(query_cursor.getColumnIndex("series_color_2"));
            String episodeImageUrl = query_cursor.getString(query_cursor.getColumnIndex("episode_image_url"));
            String episodeImageUrlBase = query_cursor.getString(query_cursor.getColumnIndex("episode_image_url_base"));
            String episodeImageSufix = query_cursor.getString(query_cursor.getColumnIndex("episode_image_sufix"));
            String colorMap = query_cursor.getString(query_cursor.getColumnIndex("episode_colors_json"));
            String published = query_cursor.getString(query_cursor.getColumnIndex("episode_published_at"));
            String description = query_cursor.getString(query_cursor.getColumnIndex("episode_description"));
            int numberOfChapters = query_cursor.getInt(query_cursor.getColumnIndex("episode_number_of_chapters"));
            String chaptersJson = query_cursor.getString(query_cursor.getColumnIndex("episode_chapters_json"));
            String feedOwner = query_cursor.getString(query_cursor.getColumnIndex("series_feed_owner"));
            String author = query_cursor.getString(query_cursor.getColumnIndex("series_author"));
            String numberOfEpisodes = query_cursor.getString(query_cursor.getColumnIndex("series_number_of_episodes"));
            String numberOfSubscriptions = query_cursor.getString(query_cursor.getColumnIndex("series_number_of_subscriptions"));
            // An empty or null count becomes -1; non-numeric text makes Integer.parseInt throw
            // NumberFormatException.
            int episodesCount = !TextUtils.isEmpty(numberOfEpisodes) ? Integer.parseInt(numberOfEpisodes) : -1;
            int subscribers = !TextUtils.isEmpty(numberOfSubscriptions) ? Integer.parseInt(numberOfSubscriptions) : -1;
            String paymentUrl = query_cursor.getString(query_cursor.getColumnIndex("series_payment_url"));
            episodeHelper = new EpisodeHelper(null,
                    episodeTitle,
                    episodeUrl,
                    life_stream_url,
                    episodeId,
                    ApiContract.Episodes.getEpisodeUri(episodeId),
                    channelId,
                    false,
                    ApiContract.Channels.getChannelsUri(),
                    playPlayed,
                    seriesTitle,
                    seriesImageUrl,
                    seriesImageUrlBase,
                    seriesImageSufix,
                    episodeStateId,
                    seriesColor,
                    seriesColor2,
                    episodeImageUrl,
                    episodeImageUrlBase,
                    episodeImageSufix,
                    colorMap,
                    published,
                    description,
                    numberOfChapters,
                    chaptersJson, feedOwner, author, episodesCount, subscribers, paymentUrl);
        }
        // The cursor is closed whether or not a row was read.
        if (query_cursor != null) {
            query_cursor.close();
        }

        // Copies the result into a final local so the posted lambda can capture it.
        final EpisodeHelper finalEpisodeHelper = episodeHelper;
        // Playback is started or stopped on the main looper, not on the disk executor thread.
        new Handler(Looper.getMainLooper()).post(() -> playOrStopEpisode(RemoteControl.this, finalEpisodeHelper));
    }

    public static void playOrStopEpisode(RemoteControl remoteControl, EpisodeHelper episodeHelper) {
        remoteControl.playOrStop(episodeHelper);
    }

    /**
     * A search that finds nothing stops current playback. Found episodes are played with "Android
     * Auto search" passed as the source label.
     */
    private void playOrStop(EpisodeHelper episodeHelper) {
        if (episodeHelper != null) {
            PlaybackHelper.getInstance(mContext).play(episodeHelper, "Android Auto search");
        } else {
            PlaybackHelper.getInstance(mContext).stop();
        }
    }
}
