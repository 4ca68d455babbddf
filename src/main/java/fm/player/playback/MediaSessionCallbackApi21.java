/*
 * Receives media session callbacks and translates them into PlaybackHelper calls: transport
 * controls, hardware media-button intents, media IDs and voice or text search. A search query is
 * handed to the disk-IO executor. There, searchEpisodesInternal queries the episodes-with-plays
 * provider and builds an EpisodeHelper from the best-ranked row. It then posts the result, with
 * this instance, to the main looper. playSearchResultInternal plays that
 * helper, or stops playback when no episode matched. Skip and seek callbacks are ignored unless a
 * playback service instance exists.
 */
package fm.player.playback;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fm.player.auto.MediaIDHelper;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.receivers.RemoteControlReceiver;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.NumberUtils;


public class MediaSessionCallbackApi21 extends MediaSessionCompat.Callback {
    private static final String TAG = MediaSessionCallbackApi21.class.getSimpleName();

    private Context mContext;

    public MediaSessionCallbackApi21(Context ctx) {
        // Keeps the application context, so a long-lived session callback does not hold on to the
        // caller's component.
        mContext = ctx.getApplicationContext();
    }

    /**
     * Static entry point that forwards to the private search method of the given instance.
     */
    public static void searchEpisodes(MediaSessionCallbackApi21 instance, String query) {
        instance.searchEpisodesInternal(query);
    }

    /**
     * Static entry point that forwards a finished search result to the given instance for
     * playback.
     */
    public static void playSearchResult(MediaSessionCallbackApi21 instance, EpisodeHelper episodeHelper) {
        instance.playSearchResultInternal(episodeHelper);
    }

    private void playSearchResultInternal(EpisodeHelper episodeHelper) {
        Context context = mContext;

        // A null helper means the search found no episode, so playback is stopped instead.
        if (episodeHelper != null) {
            PlaybackHelper.getInstance(context).play(episodeHelper, "Android Auto search");
        } else {
            PlaybackHelper.getInstance(context).stop();
        }
    }

    /**
     * Performs a blocking content-provider query on the calling thread. It is reached via
     * onPlayFromSearch on the disk-IO executor, and its result is always posted to the main
     * looper, even when it is null.
     */
    private void searchEpisodesInternal(String query) {
        Context context = mContext;
        Cursor cursor = null;

        // Every column read by name below must appear in this projection. A missing column makes
        // getColumnIndex return -1, and episode_colors_json is read with getColumnIndexOrThrow,
        // which throws IllegalArgumentException.
        String[] projection = {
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

        String selection = null;
        String[] selectionArgs = null;

        // TextUtils.isEmpty treats both null and an empty query as "no query", selecting episodes
        // whose play_played is not "1".
        if (TextUtils.isEmpty(query)) { // no query: unplayed episodes
            cursor = context.getContentResolver().query(
                    ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                    projection,
                    "(play_played IS NULL OR play_played !=? )",
                    new String[]{"1"},
                    "selections_rank DESC "
            );
        } else {
            selection = "episode_title LIKE ? " +
                    " OR " + "series_title" + " LIKE ? ";
            // Matches the query as a substring of either the episode title or the series title.
            // For example, "news" becomes "%news%" for both placeholders. Any % or _ typed by the
            // user acts as a LIKE wildcard.
            selectionArgs = new String[]{"%" + query + "%", "%" + query + "%"};
            cursor = context.getContentResolver().query(
                    ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                    projection,
                    selection,
                    selectionArgs,
                    "selections_rank DESC "
            );
        }

        EpisodeHelper episodeHelper = null;
        // Only the first row is used, which is the highest selections_rank under the DESC
        // ordering. An empty result leaves episodeHelper null.
        if (cursor != null && cursor.moveToFirst()) {
            String episodeTitle = cursor.getString(cursor.getColumnIndex("episode_title"));
            String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
            String url = cursor.getString(cursor.getColumnIndex("episode_url"));
            String localUrl = cursor.getString(cursor.getColumnIndex("episode_local_url"));
            String channelId = cursor.getString(cursor.getColumnIndex("episode_series_id"));

            // An episode counts as played if its play row says 1. When there is no play value
            // (NULL from the left join), MemCache can still mark it played, based on the channel
            // id and the published_at value parsed as an int.
            boolean isEpisodePlayed = cursor.getInt(cursor.getColumnIndex("play_played")) == 1 || (MemCache.isEpisodeMarkedPlayed(mContext, channelId, NumberUtils.parseInt(cursor.getString(cursor.getColumnIndex("episode_published_at")))) && cursor.isNull(cursor.getColumnIndex("play_played")));

            String channelTitle = cursor.getString(cursor.getColumnIndex("series_title"));
            String channelImageUrl = cursor.getString(cursor.getColumnIndex("series_image_url"));
            String channelImageUrlBase = cursor.getString(cursor.getColumnIndex("series_image_url_base"));
            String channelImageSufix = cursor.getString(cursor.getColumnIndex("series_image_sufix"));
            int channelState = cursor.getInt(cursor.getColumnIndex("episode_state_id"));
            String seriesColor = cursor.getString(cursor.getColumnIndex("series_color"));
            String seriesColor2 = cursor.getString(cursor.getColumnIndex("series_color_2"));

            String episodeImageUrl = cursor.getString(cursor.getColumnIndex("episode_image_url"));
            String episodeImageUrlBase = cursor.getString(cursor.getColumnIndex("episode_image_url_base"));
            String episodeImageSufix = cursor.getString(cursor.getColumnIndex("episode_image_sufix"));
            String color = cursor.getString(cursor.getColumnIndexOrThrow("episode_colors_json"));
            String publishDate = cursor.getString(cursor.getColumnIndex("episode_published_at"));
            String description = cursor.getString(cursor.getColumnIndex("episode_description"));

            int chaptersSize = cursor.getInt(cursor.getColumnIndex("episode_number_of_chapters"));
            String chaptersJson = cursor.getString(cursor.getColumnIndex("episode_chapters_json"));

            String channelOwnerEmail = cursor.getString(cursor.getColumnIndex("series_feed_owner"));
            String channelAuthor = cursor.getString(cursor.getColumnIndex("series_author"));
            String channelEpisodeCountStr = cursor.getString(cursor.getColumnIndex("series_number_of_episodes"));
            String channelSubscribersCountStr = cursor.getString(cursor.getColumnIndex("series_number_of_subscriptions"));
            // An empty or null count string becomes -1. A non-empty string that is not a number
            // makes Integer.parseInt throw NumberFormatException.
            int channelEpisodeCount = !TextUtils.isEmpty(channelEpisodeCountStr) ? Integer.parseInt(channelEpisodeCountStr) : -1;
            int channelSubscribersCount = !TextUtils.isEmpty(channelSubscribersCountStr) ? Integer.parseInt(channelSubscribersCountStr) : -1;
            String channelPaymentUrl = cursor.getString(cursor.getColumnIndex("series_payment_url"));

            episodeHelper = new EpisodeHelper(
                    null,
                    episodeTitle,
                    url,
                    localUrl,
                    episodeId,
                    ApiContract.Episodes.getEpisodeUri(episodeId),
                    channelId,
                    false,
                    ApiContract.Channels.getChannelsUri(),
                    isEpisodePlayed,
                    channelTitle,
                    channelImageUrl,
                    channelImageUrlBase,
                    channelImageSufix,
                    channelState,
                    seriesColor,
                    seriesColor2,
                    episodeImageUrl,
                    episodeImageUrlBase,
                    episodeImageSufix,
                    color,
                    publishDate,
                    description,
                    chaptersSize,
                    chaptersJson,
                    channelOwnerEmail,
                    channelAuthor,
                    channelEpisodeCount,
                    channelSubscribersCount,
                    channelPaymentUrl);
        }

        if (cursor != null) {
            cursor.close();
        }

        // The outcome, possibly null, is handed back together with this instance on the main
        // thread.
        final EpisodeHelper result = episodeHelper;
        new Handler(Looper.getMainLooper())
                .post(() -> playSearchResult(this, result));
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle aExtras) {
        Alog.addLogMessage(TAG, "MediaSession playFromMediaId mediaId:" + mediaId + "  extras=" + aExtras);

        // set the session active
        MediaSessionCompat mediaSession = MediaSessionHelper.getMediaSession(mContext);
        // The session is activated before playback starts, so the play request arrives on an
        // active session.
        mediaSession.setActive(true);

        // The episode id and the playlist channel URI are both parsed out of the same media id
        // string and passed to play together.
        String episodeId = MediaIDHelper.extractEpisodeIDFromMediaID(mediaId);
        String channelUri = MediaIDHelper.extractPlaylistChannelUriFromMediaID(mediaId);

        Alog.addLogMessage(TAG, "MediaSession playFromMediaId episodeId: " + episodeId + ", channelUri: " + channelUri);

        PlaybackHelper.getInstance(mContext).play(episodeId, channelUri, "Auto");
    }

    @Override
    public void onPlayFromSearch(final String query, final Bundle extras) {
        // The search runs on the disk-IO executor so the provider query stays off the calling
        // thread. extras is not used.
        AppExecutors.getINSTANCE()
                .getDiskIO()
                .execute(() -> searchEpisodes(this, query));
    }

    @Override
    public void onCommand(@NonNull String command, @Nullable Bundle extras, @Nullable ResultReceiver cb) {
        // ignore
    }

    @Override
    public boolean onMediaButtonEvent(@NonNull Intent mediaButtonEvent) {
        Alog.addLogMessage(TAG, "onMediaButtonEvent: action: " + mediaButtonEvent.getAction());

        // Only ACTION_MEDIA_BUTTON intents go to RemoteControlReceiver.processKey. Other intents,
        // and keys it reports as unprocessed, fall through to the default handling in super.
        if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
            KeyEvent event = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            boolean processed = RemoteControlReceiver.processKey(mContext, event);
            Alog.addLogMessage(TAG, "processKey processed: " + processed);

            if (processed) return true;
        }

        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        // just move forward
        Alog.addLogMessage(TAG, "MediaSession OnSkipToQueueItem:" + id);

        // The queue item id is only logged; playback always advances to the next episode.
        PlaybackHelper.getInstance(mContext).next("MediaSession OnSkipToQueueItem");
    }

    @Override
    public void onPlay() {
        // With no playing episode id, the last episode is restored with false. Otherwise the
        // current episode is resumed.
        if (TextUtils.isEmpty(PlaybackService.getPlayingEpisodeId())) {
            Alog.addLogMessage(TAG, "MediaSession playLatest");
            PlaybackHelper.getInstance(mContext).restoreLast(false);

        } else {
            Alog.addLogMessage(TAG, "MediaSession resume");
            PlaybackHelper.getInstance(mContext).resume();
        }
    }

    @Override
    public void onSeekTo(long position) {
        // The long position is narrowed to int, so values beyond the int range do not keep their
        // value.
        PlaybackHelper.getInstance(mContext).seekTo((int) position);
    }

    @Override
    public void onPause() {
        Alog.addLogMessage(TAG, "MediaSession pause. current state=");
        PlaybackHelper.getInstance(mContext).pause();
    }

    @Override
    public void onStop() {
        Alog.addLogMessage(TAG, "MediaSession stop. current state=");
        PlaybackHelper.getInstance(mContext).stop();
    }

    @Override
    public void onSkipToNext() {
        // Ignored when no playback service instance exists.
        if (PlaybackService.hasInstance()) {
            Alog.addLogMessage(TAG, "MediaSession skipToNext");

            // jump forward instead of skipping when jump back/forward controls are turned on in settings
            Settings settings = Settings.getInstance(mContext);
            // Both the jump-control setting and its system-control variant must be on for the skip
            // to become a forward jump; otherwise it moves to the next episode.
            if (settings.playback().isControlForwardBack() && settings.playback().isControlForwardBackSystem()) {
                Alog.addLogMessage(TAG, "MediaSession skipToNext - jump forward");
                PlaybackHelper.getInstance(mContext).forward();

            } else {
                PlaybackHelper.getInstance(mContext).next("MediaSession skipToNext");
            }
        }
    }

    @Override
    public void onSkipToPrevious() {
        if (PlaybackService.hasInstance()) {
            Alog.addLogMessage(TAG, "MediaSession skipToPrevious");

            // jump back instead of skipping when jump back/forward controls are turned on in settings
            Settings settings = Settings.getInstance(mContext);
            // Mirrors onSkipToNext: jumping back is used only when both settings are on, and
            // otherwise it moves to the previous episode.
            if (settings.playback().isControlForwardBack() && settings.playback().isControlForwardBackSystem()) {
                Alog.addLogMessage(TAG, "MediaSession skipToPrevious - jump back");
                PlaybackHelper.getInstance(mContext).rewind();

            } else{
                PlaybackHelper.getInstance(mContext).previous("MediaSession skipToPrevious");
            }
        }
    }

    @Override
    public void onFastForward() {
        if (PlaybackService.hasInstance()) {
            Alog.addLogMessage(TAG, "MediaSession onFastForward");
            PlaybackHelper.getInstance(mContext).forward();
        }
    }

    @Override
    public void onRewind() {
        if (PlaybackService.hasInstance()) {
            Alog.addLogMessage(TAG, "MediaSession onRewind");
            PlaybackHelper.getInstance(mContext).rewind();
        }
    }

    @Override
    public void onCustomAction(@NonNull String action, Bundle extras) {
        // Handles the two custom jump actions by exact string match; any other action is ignored
        // silently.
        if ("fm.player.playback.jumpforward".equals(action)) {
            Alog.addLogMessage(TAG, "onCustomAction jump forward");
            PlaybackHelper.getInstance(mContext).forward();

        } else if ("fm.player.playback.jumpback".equals(action)) {
            Alog.addLogMessage(TAG, "onCustomAction jump back");
            PlaybackHelper.getInstance(mContext).rewind();
        }
    }
}
