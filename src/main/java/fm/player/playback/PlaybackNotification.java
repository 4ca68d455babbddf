/*
 * Builds the media-control notification shown during playback, picking one of several builders by
 * playback mode, OS level and device checks. getNotification is the only public entry for
 * playback; it routes to a Zen Den variant, a channel-based variant for Android O and later, a
 * standard-text or custom-layout variant for Android N, or a custom-layout variant for older
 * releases. Each variant returns null when episodeHelper is null and otherwise calls initIntents
 * before adding actions, because the actions read the PendingIntent fields it fills. Actions are
 * added in a fixed order because the compact-view index arrays pick them by position. getText
 * reads labelled text back out of a built notification's RemoteViews, and
 * getStartPlaybackServiceNotificationApi26 builds a title-only notification in the same channel
 * and group.
 */
package fm.player.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle;
import androidx.media.app.NotificationCompat.MediaStyle;

import fm.player.App;
import fm.player.R;
import fm.player.ui.MainActivity;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.PlayerStringUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.DeviceAppsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.Lazies;
import unnamed.LogUtils;

/**
 * Keeps the PendingIntents between calls, so reusing one instance across updates avoids rebuilding
 * them; a fresh instance builds all of them again on its first notification.
 */
public class PlaybackNotification {

    /**
     * Also passed as the last argument when initIntents builds the play PendingIntent.
     */
    private final static String TAG = "PlaybackNotification";
    /**
     * Registered by createNotificationChannel and handed to NotificationCompat.Builder on Android O
     * and later.
     */
    private final static String CHANNEL_ID_PLAYBACK = "fm_player_channel_playback";

    /**
     * Episode id that the play and content intents were last built for; null until the first
     * build, and any mismatch with the incoming id triggers their rebuild.
     */
    private String mEpisodeId;
    /**
     * Opens MainActivity on tap; left null when the helper is not generic player audio and has no
     * episode URI, so the notification then carries no tap action.
     */
    private PendingIntent pendingContentIntent;
    /**
     * Apart from pendingPlayIntent, these intents do not depend on the episode and are created
     * once per instance, guarded by mIntentsCreated.
     */
    private PendingIntent pendingPauseIntent;
    private PendingIntent pendingPlayIntent;
    private PendingIntent pendingNextIntent;
    private PendingIntent pendingPreviousIntent;
    private PendingIntent pendingStopIntent;
    /**
     * Takes the first action slot instead of previous when isRolledContext is true.
     */
    private PendingIntent pendingMarkAsPlayed;
    private PendingIntent pendingRewindIntent;
    private PendingIntent pendingForwardIntent;

    /**
     * Set after the episode-independent intents are first made and never reset, so they stay in
     * use for the life of this instance even if later calls pass a different context.
     */
    private boolean mIntentsCreated;

    /**
     * Does nothing below Android O, where channels do not exist. On O and later it registers the
     * playback channel on every call; the platform treats registering an existing id as an update,
     * so repeated calls do not create duplicates and keep the user's own settings for the channel.
     */
    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence channelName = context.getResources().getString(R.string.notification_channel_playback);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_PLAYBACK, channelName, importance);
            // Sound, badge, lights and vibration are all off so that the frequent reposts of a
            // playback notification on this channel make no noise or vibration.
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            // Full content is shown on the lock screen, matching the visibility set on each
            // builder.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Custom-layout notification used on Android N and later when getNotification does not pick
     * the Api26 or standard variant. The normal content view hides the artist row while the
     * expanded view keeps it, and both receive the same title, progress and time text. Returns
     * null when episodeHelper is null, before any channel or intent work.
     */
    private Notification getNotificationApi24(Context context, EpisodeHelper episodeHelper,
                                              boolean isEpisodeArtExist, boolean isCasting,
                                              String episodeId, String episodeName,
                                              String channelName, Bitmap logo, String podcastName,
                                              int duration, int currentTime, int totalTime, boolean showTotalTime,
                                              boolean isRolledContext) {

        if (episodeHelper == null) {
            return null;
        }

        RemoteViews layout = new RemoteViews(context.getPackageName(), R.layout.notification_new_style);
        layout.setViewVisibility(R.id.artist, View.GONE);
        RemoteViews layoutSmall = new RemoteViews(context.getPackageName(), R.layout.notification_new_style);

        // The channel is registered first; on O and later the builder comes from
        // the playback channel, otherwise it is a plain Notification.Builder with no channel.
        createNotificationChannel(context);
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(context, CHANNEL_ID_PLAYBACK);
        } else {
            notificationBuilder = new Notification.Builder(context);
        }

        // Only the first post alerts and the time is pinned at 0, so each progress repost replaces
        // the notification quietly without a changing timestamp.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(0);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // Must run before the addAction calls below, which read the PendingIntent fields it fills.
        initIntents(context, episodeId, episodeHelper);

        // Slot 0 is mark-as-played in a rolled context and previous otherwise; slots then run 1
        // rewind, 2 play or pause, 3 forward, 4 next, and the compact-view indices rely on this
        // order.
        if (isRolledContext) {
            notificationBuilder.addAction(R.drawable.ic_action_played, getString(context, R.string.content_description_mark_played_button), pendingMarkAsPlayed);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_skip_previous, getString(context, R.string.content_description_previous), pendingPreviousIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_jump_back, getString(context, R.string.content_description_rewind), pendingRewindIntent);

        // Slot 2 follows isEpisodeArtExist: pause when true, play when false; the same flag also
        // raises the priority and changes the compact set below.
        if (isEpisodeArtExist) {
            notificationBuilder.addAction(R.drawable.ic_notification_pause, getString(context, R.string.content_description_pause), pendingPauseIntent);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_play, getString(context, R.string.content_description_play), pendingPlayIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_jump_forward, getString(context, R.string.content_description_forward), pendingForwardIntent);
        notificationBuilder.addAction(R.drawable.ic_notification_skip_next, getString(context, R.string.content_description_next), pendingNextIntent);

        // The expanded view gets layoutSmall, the copy whose artist view was not hidden.
        notificationBuilder.setCustomContentView(layout);
        notificationBuilder.setCustomBigContentView(layoutSmall);

        // Without a logo the bundled thumbnail drawable is converted to a bitmap and used as the
        // large icon instead.
        if(logo != null) {
            notificationBuilder.setLargeIcon(logo);
        }else {
            notificationBuilder.setLargeIcon(
                    ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.widget_thumbnail_new))
            );
        }
        final String current = PlayerStringUtils.createNotificationTime(context, currentTime);
        final String total = PlayerStringUtils.createNotificationTime(context, totalTime);
        // When showTotalTime is true the formatted total is passed through
        // getRemainingTimeWithNegativeSign before display; otherwise the formatted total is shown
        // as it is.
        final String totalOrRemaining = showTotalTime ? PlayerStringUtils.getRemainingTimeWithNegativeSign(total) : total;
        // While casting, the second line names the cast device from the app's cast manager instead
        // of the podcast name; the same value is computed again for the expanded view.
        final String casting = (isCasting) ? context.getString(R.string.ccl_casting_to_device, App.getCastManager(context.getApplicationContext()).deviceName) : podcastName;
        setRemoteViews(layout, episodeName, casting, duration, current, totalOrRemaining);
        final String castingAlbum = (isCasting) ? context.getString(R.string.ccl_casting_to_device, App.getCastManager(context.getApplicationContext()).deviceName) : podcastName;
        setRemoteViews(layoutSmall, episodeName, castingAlbum, duration, current, totalOrRemaining);

        notificationBuilder.setContentIntent(pendingContentIntent);
        notificationBuilder.setSmallIcon((isCasting) ? R.drawable.mr_ic_notification_media_route : R.drawable.ic_stat_notif_now_playing);
        // Priority is high only when isEpisodeArtExist is true, the same case that shows the pause
        // action.
        notificationBuilder.setPriority(isEpisodeArtExist ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setColor(Color.BLACK);
        }
        // Dismissing the notification fires the stop intent.
        notificationBuilder.setDeleteIntent(pendingStopIntent);
        // Every variant and the start notification share this group key.
        notificationBuilder.setGroup("playbacknotification");

        Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
        // The compact view shows three of the five actions by index: with isEpisodeArtExist true
        // it is {1,2,3}, rewind, pause, forward; with it false and isRolledContext true it is
        // {0,2,4}, mark played, play, next; with both false it is {1,2,4}, rewind, play, next.
        mediaStyle.setShowActionsInCompactView(isEpisodeArtExist || !isRolledContext ? 1 : 0, 2, isEpisodeArtExist ? 3 : 4);
        notificationBuilder.setStyle(mediaStyle);

        return notificationBuilder.build();
    }

    /**
     * Same five actions and compact set as getNotificationApi24, but it uses the system's standard
     * title and text instead of custom RemoteViews. getNotification picks it on Android N and
     * later for devices matched by the maker checks in DeviceAndNetworkUtils. Unlike the other
     * variants it registers no channel and always builds with a plain Notification.Builder.
     */
    private Notification getNotificationApi24Standard(Context context, EpisodeHelper episodeHelper,
                                                      boolean isEpisodeArtExist, boolean isCasting,
                                                      String episodeId, String episodeName,
                                                      String channelName, Bitmap logo, String podcastName,
                                                      int duration, int currentTime, int totalTime, boolean showTotalTime,
                                                      boolean isRolledContext) {
        if (episodeHelper == null) {
            return null;
        }

        Notification.Builder notificationBuilder = new Notification.Builder(context);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(0);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        initIntents(context, episodeId, episodeHelper);
        if (isRolledContext) {
            notificationBuilder.addAction(R.drawable.ic_action_played, getString(context, R.string.content_description_mark_played_button), pendingMarkAsPlayed);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_skip_previous, getString(context, R.string.content_description_previous), pendingPreviousIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_jump_back, getString(context, R.string.content_description_rewind), pendingRewindIntent);

        if (isEpisodeArtExist) {
            notificationBuilder.addAction(R.drawable.ic_notification_pause, getString(context, R.string.content_description_pause), pendingPauseIntent);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_play, getString(context, R.string.content_description_play), pendingPlayIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_jump_forward, getString(context, R.string.content_description_forward), pendingForwardIntent);
        notificationBuilder.addAction(R.drawable.ic_notification_skip_next, getString(context, R.string.content_description_next), pendingNextIntent);

        if(logo != null) {
            notificationBuilder.setLargeIcon(logo);
        }else {
            notificationBuilder.setLargeIcon(
                    ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.widget_thumbnail_new))
            );
        }

        notificationBuilder.setContentTitle(episodeName);

        // The current time is the raw integer while the total goes through createNotificationTime,
        // so with currentTime 42 the text starts with "42/" followed by the formatted total or
        // remaining value.
        final String current = String.valueOf(currentTime);
        final String total = PlayerStringUtils.createNotificationTime(context, totalTime);
        final String totalOrRemaining = showTotalTime ? PlayerStringUtils.getRemainingTimeWithNegativeSign(total) : total;
        String content = LogUtils.concat(current, "/", totalOrRemaining);
        // When playback is not local, a bullet separator and the streaming label are appended,
        // giving for example "42/<total> • <streaming label>".
        if (!episodeHelper.isPlayingLocal()) {
            content = LogUtils.builder(content, " \u2022 ")
                    .append(context.getResources().getString(R.string.playback_status_streaming))
                    .toString();
        }
        notificationBuilder.setContentText(content);

        notificationBuilder.setContentIntent(pendingContentIntent);
        notificationBuilder.setSmallIcon((isCasting) ? R.drawable.mr_ic_notification_media_route : R.drawable.ic_stat_notif_now_playing);
        notificationBuilder.setPriority(isEpisodeArtExist ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
        // Color is set without a version check here; getNotification reaches this method only on N
        // and later.
        notificationBuilder.setColor(Color.BLACK);
        notificationBuilder.setDeleteIntent(pendingStopIntent);
        notificationBuilder.setGroup("playbacknotification");

        Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
        mediaStyle.setShowActionsInCompactView(isEpisodeArtExist || !isRolledContext ? 1 : 0, 2, isEpisodeArtExist ? 3 : 4);
        notificationBuilder.setStyle(mediaStyle);

        return notificationBuilder.build();
    }

    /**
     * Standard-text notification posted on the playback channel for Android O and later, built by
     * setting NotificationCompat.Builder setters directly instead of calling a platform builder. It
     * attaches the media session token when one can be read and keeps the same five actions and
     * compact indices as the other playback variants. Returns null when episodeHelper is null.
     */
    private Notification getNotificationApi26(Context context, EpisodeHelper episodeHelper,
                                              boolean isEpisodeArtExist, boolean isCasting,
                                              String episodeId, String episodeName,
                                              String channelName, Bitmap logo, String podcastName,
                                              int duration, int currentTime, int totalTime, boolean showTotalTime,
                                              boolean isRolledContext) {
        if (episodeHelper == null) {
            return null;
        }

        createNotificationChannel(context);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID_PLAYBACK);

        // Same quiet-repost settings as the other variants, written as a flag and raw fields.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(0);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        initIntents(context, episodeId, episodeHelper);

        if (isRolledContext) {
            notificationBuilder.addAction(R.drawable.ic_action_played, getString(context, R.string.content_description_mark_played_button),
                    pendingMarkAsPlayed);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_skip_previous,
                    getString(context, R.string.content_description_previous), pendingPreviousIntent);
        }
        notificationBuilder.addAction(R.drawable.ic_notification_jump_back, getString(context, R.string.content_description_rewind),
                pendingRewindIntent);

        if (isEpisodeArtExist) {
            notificationBuilder.addAction(R.drawable.ic_notification_pause, getString(context, R.string.content_description_pause),
                    pendingPauseIntent);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_play, getString(context, R.string.content_description_play),
                    pendingPlayIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_jump_forward, getString(context, R.string.content_description_forward),
                pendingForwardIntent);

        notificationBuilder.addAction(R.drawable.ic_notification_skip_next, getString(context, R.string.content_description_next),
                pendingNextIntent);

        // The fallback thumbnail is wrapped in a try: if the resource cannot be found, the error
        // is logged and the notification is built without a large icon.
        if(logo != null) {
            notificationBuilder.setLargeIcon(logo);
        }else {
            try {
                notificationBuilder.setLargeIcon(
                        ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.widget_thumbnail_new))
                );
            }catch (Resources.NotFoundException e) {
                Alog.e(TAG,"Resources.NotFoundException: widget_thumbnail_new: " +e.getMessage());
            }
        }

        notificationBuilder.setContentTitle(episodeName);

        final String current = String.valueOf(currentTime);
        final String total = PlayerStringUtils.createNotificationTime(context, totalTime);
        final String totalOrRemaining = showTotalTime ? PlayerStringUtils.getRemainingTimeWithNegativeSign(total) : total;
        // Content text is built the same way as in getNotificationApi24Standard: raw current time,
        // a slash, then the total or remaining value, plus the streaming label when not local.
        String content = LogUtils.concat(current, "/", totalOrRemaining);
        if (!episodeHelper.isPlayingLocal()) {
            content = LogUtils.builder(content, " \u2022 ")
                    .append(context.getResources().getString(R.string.playback_status_streaming))
                    .toString();
        }
        notificationBuilder.setContentText(content);

        // May be null when initIntents found no episode URI; the notification then has no tap
        // action.
        notificationBuilder.setContentIntent(pendingContentIntent);
        notificationBuilder.setSmallIcon((isCasting) ? R.drawable.mr_ic_notification_media_route : R.drawable.ic_stat_notif_now_playing);

        notificationBuilder.setDeleteIntent(pendingStopIntent);
        notificationBuilder.setGroup("playbacknotification");

        // the media session may be missing; the notification is then built without a session token
        MediaSessionCompat.Token token = null;
        try {
            // Any null along the chain from getMediaSession to sessionToken throws here and is
            // caught and logged, leaving token null.
            token = MediaSessionHelper.getMediaSession(context).getSessionToken();
        } catch (NullPointerException e) {
            Alog.addLogMessage(TAG, "getNotificationApi26 ERROR: " + e.getMessage());
        }

        MediaStyle mediaStyle = new MediaStyle();
        // Same index scheme as getNotificationApi24: {1,2,3} when isEpisodeArtExist is true,
        // {0,2,4} for a rolled context without it, {1,2,4} otherwise.
        mediaStyle.setShowActionsInCompactView(isEpisodeArtExist || !isRolledContext ? 1 : 0, 2, isEpisodeArtExist ? 3 : 4);
        mediaStyle.setMediaSession(token);
        notificationBuilder.setStyle(mediaStyle);

        notificationBuilder.setShowWhen(true);
        notificationBuilder.setLocalOnly(true);

        return notificationBuilder.build();
    }

    /**
     * Custom-layout variant that getNotification uses below Android N, with the same actions,
     * views and compact indices as getNotificationApi24 but built through
     * NotificationCompat.Builder setters. Returns null when episodeHelper is null.
     */
    private Notification getNotificationApiBelow24(Context context, EpisodeHelper episodeHelper,
                                                   boolean isEpisodeArtExist, boolean isCasting,
                                                   String episodeId, String episodeName,
                                                   String channelName, Bitmap logo, String podcastName,
                                                   int duration, int currentTime, int totalTime, boolean showTotalTime,
                                                   boolean isRolledContext) {



        if (episodeHelper == null) {
            return null;
        }

        RemoteViews layout = new RemoteViews(context.getPackageName(), R.layout.notification_new_style);
        layout.setViewVisibility(R.id.artist, View.GONE);
        RemoteViews layoutSmall = new RemoteViews(context.getPackageName(), R.layout.notification_new_style);

        createNotificationChannel(context);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        // The channel id is set on the builder only on O and later; below that the builder is made
        // with no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(CHANNEL_ID_PLAYBACK);
        }

        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(0);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        initIntents(context, episodeId, episodeHelper);

        if (isRolledContext) {
            notificationBuilder.addAction(R.drawable.ic_action_played, getString(context, R.string.content_description_mark_played_button),
                    pendingMarkAsPlayed);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_skip_previous,
                    getString(context, R.string.content_description_previous), pendingPreviousIntent);
        }
        notificationBuilder.addAction(R.drawable.ic_notification_jump_back, getString(context, R.string.content_description_rewind),
                pendingRewindIntent);

        if (isEpisodeArtExist) {
            notificationBuilder.addAction(R.drawable.ic_notification_pause, getString(context, R.string.content_description_pause),
                    pendingPauseIntent);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_play, getString(context, R.string.content_description_play),
                    pendingPlayIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_jump_forward, getString(context, R.string.content_description_forward),
                pendingForwardIntent);

        notificationBuilder.addAction(R.drawable.ic_notification_skip_next, getString(context, R.string.content_description_next),
                pendingNextIntent);

        // The expanded view again gets layoutSmall, which keeps the artist view visible.
        notificationBuilder.setCustomContentView(layout);
        notificationBuilder.setCustomBigContentView(layoutSmall);

        if(logo != null) {
            notificationBuilder.setLargeIcon(logo);
        }else {
            notificationBuilder.setLargeIcon(
                    ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.widget_thumbnail_new))
            );
        }
        final String current = PlayerStringUtils.createNotificationTime(context, currentTime);
        final String total = PlayerStringUtils.createNotificationTime(context, totalTime);
        final String totalOrRemaining = showTotalTime ? PlayerStringUtils.getRemainingTimeWithNegativeSign(total) : total;
        final String casting = (isCasting) ? context.getString(R.string.ccl_casting_to_device, App.getCastManager(context.getApplicationContext()).deviceName) : podcastName;
        setRemoteViews(layout, episodeName, casting, duration, current, totalOrRemaining);
        final String castingAlbum = (isCasting) ? context.getString(R.string.ccl_casting_to_device, App.getCastManager(context.getApplicationContext()).deviceName) : podcastName;
        setRemoteViews(layoutSmall, episodeName, castingAlbum, duration, current, totalOrRemaining);

        notificationBuilder.setContentIntent(pendingContentIntent);
        notificationBuilder.setSmallIcon((isCasting) ? R.drawable.mr_ic_notification_media_route : R.drawable.ic_stat_notif_now_playing);
        notificationBuilder.setPriority(isEpisodeArtExist ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
        // Color is set only on N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setColor(Color.BLACK);
        }
        notificationBuilder.setDeleteIntent(pendingStopIntent);
        notificationBuilder.setGroup("playbacknotification");

        // DecoratedMediaCustomViewStyle is used here with no session token, unlike the O path.
        MediaStyle mediaStyle = new DecoratedMediaCustomViewStyle();
        mediaStyle.setShowActionsInCompactView(isEpisodeArtExist || !isRolledContext ? 1 : 0, 2, isEpisodeArtExist ? 3 : 4);
        notificationBuilder.setStyle(mediaStyle);

        return notificationBuilder.build();
    }

    /**
     * Zen Den notification with only three actions, previous, play or pause and next, and the Zen
     * Den playlist title as its text. On N and later it hands off to getNotificationZenDenApi24;
     * below N it builds here with DecoratedMediaCustomViewStyle and no session token. Returns null when
     * episodeHelper is null.
     */
    private Notification getNotificationZenDen(Context context, EpisodeHelper episodeHelper,
                                               boolean isEpisodeArtExist, boolean isCasting,
                                               String episodeId, String episodeName,
                                               String channelName, Bitmap logo, String podcastName,
                                               int duration, int currentTime, int totalTime, boolean showTotalTime,
                                               boolean isRolledContext) {

        if (episodeHelper == null) {
            return null;
        }

        // All arguments are passed through unchanged, so the helper repeats the null check on
        // episodeHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getNotificationZenDenApi24(context, episodeHelper, isEpisodeArtExist, isCasting,
                    episodeId, episodeName, channelName, logo, podcastName, duration, currentTime,
                    totalTime, showTotalTime, isRolledContext);
        }

        // Below Android O this call returns without doing anything.
        createNotificationChannel(context);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, (String) null);

        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(0);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        initIntents(context, episodeId, episodeHelper);
        // Unlike the other variants, slot 0 is always previous, whatever isRolledContext is.
        notificationBuilder.addAction(R.drawable.ic_notification_skip_previous, getString(context, R.string.content_description_previous),
                pendingPreviousIntent);

        if (isEpisodeArtExist) {
            notificationBuilder.addAction(R.drawable.ic_notification_pause, getString(context, R.string.content_description_pause),
                    pendingPauseIntent);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_play, getString(context, R.string.content_description_play),
                    pendingPlayIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_skip_next, getString(context, R.string.content_description_next),
                pendingNextIntent);

        if(logo != null) {
            notificationBuilder.setLargeIcon(logo);
        }else {
            try {
                notificationBuilder.setLargeIcon(
                        ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.widget_thumbnail_new))
                );
            }catch (Resources.NotFoundException e) {
                Alog.e(TAG,"Resources.NotFoundException: widget_thumbnail_new: " +e.getMessage());
            }
        }

        // Title and text are set through styledText on the raw fields rather than through setter
        // methods.
        notificationBuilder.setContentTitle(episodeName);
        notificationBuilder.setContentText(context.getResources().getString(R.string.zen_den_playlist_title));
        notificationBuilder.setContentIntent(pendingContentIntent);
        notificationBuilder.setSmallIcon((isCasting) ? R.drawable.mr_ic_notification_media_route : R.drawable.ic_stat_notif_now_playing);

        notificationBuilder.setDeleteIntent(pendingStopIntent);
        notificationBuilder.setGroup("playbacknotification");

        MediaStyle mediaStyle = new DecoratedMediaCustomViewStyle();
        // All three actions appear in the compact view: previous, play or pause, next.
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        notificationBuilder.setStyle(mediaStyle);

        return notificationBuilder.build();
    }

    /**
     * Three-action Zen Den notification for Android N and later that attaches the media session
     * token. The playback channel id is passed only on O and later, where localOnly and
     * showTimestamp are also set. Returns null when episodeHelper is null.
     */
    private Notification getNotificationZenDenApi24(Context context, EpisodeHelper episodeHelper,
                                                    boolean isEpisodeArtExist, boolean isCasting,
                                                    String episodeId, String episodeName,
                                                    String channelName, Bitmap logo, String podcastName,
                                                    int duration, int currentTime, int totalTime, boolean showTotalTime,
                                                    boolean isRolledContext) {

        if (episodeHelper == null) {
            return null;
        }

        createNotificationChannel(context);

        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID_PLAYBACK);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, (String) null);
        }

        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(0);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        initIntents(context, episodeId, episodeHelper);
        notificationBuilder.addAction(R.drawable.ic_notification_skip_previous, getString(context, R.string.content_description_previous),
                pendingPreviousIntent);

        if (isEpisodeArtExist) {
            notificationBuilder.addAction(R.drawable.ic_notification_pause, getString(context, R.string.content_description_pause),
                    pendingPauseIntent);
        } else {
            notificationBuilder.addAction(R.drawable.ic_notification_play, getString(context, R.string.content_description_play),
                    pendingPlayIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_notification_skip_next, getString(context, R.string.content_description_next),
                pendingNextIntent);

        if(logo != null) {
            notificationBuilder.setLargeIcon(logo);
        }else {
            try {
                notificationBuilder.setLargeIcon(
                        ImageUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.widget_thumbnail_new))
                );
            }catch (Resources.NotFoundException e) {
                Alog.e(TAG,"Resources.NotFoundException: widget_thumbnail_new: " +e.getMessage());
            }
        }

        // getMediaSession may return null; as in getNotificationApi26 the style then gets a null
        // token.
        MediaSessionCompat sessionHolder = MediaSessionHelper.getMediaSession(context);
        notificationBuilder.setContentTitle(episodeName);
        notificationBuilder.setContentText(context.getResources().getString(R.string.zen_den_playlist_title));
        notificationBuilder.setContentIntent(pendingContentIntent);
        notificationBuilder.setSmallIcon((isCasting) ? R.drawable.mr_ic_notification_media_route : R.drawable.ic_stat_notif_now_playing);

        notificationBuilder.setDeleteIntent(pendingStopIntent);
        notificationBuilder.setGroup("playbacknotification");

        MediaStyle mediaStyle = new MediaStyle();
        // As in the pre-N Zen Den path, all three actions are shown in the compact view.
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        mediaStyle.setMediaSession(sessionHolder != null ? sessionHolder.getSessionToken() : null);
        notificationBuilder.setStyle(mediaStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setLocalOnly(true);
            notificationBuilder.setShowWhen(true);
        }

        return notificationBuilder.build();
    }

    /**
     * Resolves a string resource through the context's resources; used for every action label.
     */
    private static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Reads labelled text back from a notification by reflecting into the private mActions list of
     * its RemoteViews and re-parsing each action through a Parcel. It prefers bigContentView,
     * falls back to contentView, and returns null when neither exists; otherwise it returns a list
     * that may be empty. Any exception, for example a missing field, is logged, and the entries
     * collected up to that point are returned.
     */
    public static List<String> getText(Notification notification) {

        List<String> list = new ArrayList<>();

        try {

            RemoteViews views = notification.bigContentView;
            if (views == null) views = notification.contentView;
            if (views == null) return null;

            // Use reflection to examine the mActions member of the given RemoteViews object.
            Field field = views.getClass().getDeclaredField("mActions");
            field.setAccessible(true);

            @SuppressWarnings("unchecked")
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field.get(views);

            // Look through the reflection actions for setText calls
            actions.size();
            for (Parcelable p : actions) {
                // Each action is written to a fresh Parcel and rewound to position 0 so that its
                // fields can be read back in the order they were written.
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);

                // The tag tells which type of action it is; only tag 2 is handled
                int tag = parcel.readInt();
                if (tag != 2) continue;

                // View ID
                int viewId = parcel.readInt();

                // Method name
                String methodName = parcel.readString();
                // Only actions whose method name is setText are collected; other method names
                // are skipped.
                if (methodName == null) continue;

                // Save strings
                else if (methodName.equals("setText")) {

                    // Parameter type
                    parcel.readInt();

                    String text = null;
                    // The view id chooses the label: ids other than the title and the two time
                    // views are dropped, and a match on progress_time_current, for example, yields
                    // "current time: " followed by the trimmed text.
                    if (viewId == R.id.title) {
                        text = "title: ";
                    } else if (viewId == R.id.progress_time_current) {
                        text = "current time: ";
                    } else if (viewId == R.id.progress_time_remaining) {
                        text = "remaining time: ";
                    }

                    if (text != null) {
                        // Save it
                        //noinspection ConstantConditions
                        text = text + TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim();
                        list.add(text);
                    }
                }

                // Recycle the parcel
                parcel.recycle();
            }

        } catch (Exception e) {
            // Logged under its own tag, not TAG; the partly filled list is still returned below.
            Alog.e("NotificationClassifier", e.toString());
        }
        return list;
    }

    /**
     * Fills the PendingIntent fields shared by all builders. The play and content intents depend
     * on the episode and are rebuilt whenever episodeId differs from mEpisodeId; the others are
     * built once per instance. A null episodeId leaves mEpisodeId null, so the per-episode intents
     * are rebuilt on every call. episodeHelper must not be null; every caller checks it first.
     */
    private void initIntents(Context context, String episodeId, EpisodeHelper episodeHelper) {
        // created intents for icons click
        if (mEpisodeId == null || !mEpisodeId.equals(episodeId)) {
            // Built with TAG as its last argument and replaced each time the episode changes.
            pendingPlayIntent = PlaybackHelper.getPlayPendingIntent(context, episodeId,TAG);

            mEpisodeId = episodeId;

            Intent intent;

            // Generic player audio always gets a MainActivity intent; any other episode gets one
            // only when the helper reports an episode URI, otherwise no content intent is made.
            if (episodeHelper.isGenericPlayerAudio()) {
                intent = new Intent(context, MainActivity.class);
            } else if (episodeHelper.getEpisodeUri() == null) {
                intent = null;
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            if (intent == null) {
                pendingContentIntent = null;
            } else {
                // Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild reuse the matching
                // PendingIntent and replace its extras; the final flags come from
                // Lazies.pendingIntentFlags.
                pendingContentIntent = PendingIntent.getActivity(context, 0, intent,
                        Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
            }
        }

        // Episode-independent intents are made on the first call only, all from that call's
        // context.
        if (!mIntentsCreated) {
            pendingPauseIntent = PlaybackHelper.getPausePendingIntent(context);
            pendingNextIntent = PlaybackHelper.getNextPendingIntent(context);
            pendingPreviousIntent = PlaybackHelper.getPreviousPendingIntent(context);
            pendingStopIntent = PlaybackHelper.getStopPendingIntent(context);
            pendingMarkAsPlayed = PlaybackHelper.getMarkAsPlayedAndStopPendingIntent(context);
            pendingRewindIntent = PlaybackHelper.getRewindPendingIntent(context);
            pendingForwardIntent = PlaybackHelper.getForwardPendingIntent(context);
            mIntentsCreated = true;
        }
    }

    /**
     * Writes the title, the second-line text, the progress and both time strings into one custom
     * layout. The progress bar has a fixed max of 100 and duration is its progress, so a duration
     * of 25 fills a quarter of the bar; the last argument fills the remaining-time view.
     */
    private static void setRemoteViews(RemoteViews layout, String episodeName, String podcastName, int duration, String currentTime, String duarationTime) {
        layout.setTextViewText(R.id.title, episodeName);

        layout.setTextViewText(R.id.artist, podcastName);

        layout.setProgressBar(R.id.progressBar, 100, duration, false);

        layout.setTextViewText(R.id.progress_time_current, currentTime);
        layout.setTextViewText(R.id.progress_time_remaining, duarationTime);
    }

    /**
     * Picks the builder in this order: Zen Den first on any OS; then Android O and later unless
     * DeviceAppsUtils reports its app installed; then Android N and later, split by the
     * device-maker checks; otherwise the pre-N custom layout. On O with that app installed and no
     * maker match, for example, getNotificationApi24 is used. A null episodeHelper skips the Zen
     * Den branch and makes whichever variant is picked return null.
     */
    public Notification getNotification(Context context, EpisodeHelper episodeHelper,
                                        boolean isEpisodeArtExist, boolean isCasting,
                                        String episodeId, String episodeName,
                                        String channelName, Bitmap logo, String podcastName,
                                        int duration, int currentTime, int totalTime, boolean showTotalTime,
                                        boolean isRolledContext) {
        if (episodeHelper != null && episodeHelper.isZenDen()) {

            return getNotificationZenDen(context, episodeHelper, isEpisodeArtExist, isCasting,
                    episodeId, episodeName, channelName, logo, podcastName, duration, currentTime,
                    totalTime, showTotalTime, isRolledContext);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DeviceAppsUtils.isMicrosoftBandAppInstalled(context)) {
            return getNotificationApi26(context, episodeHelper, isEpisodeArtExist, isCasting,
                    episodeId, episodeName, channelName, logo, podcastName, duration, currentTime,
                    totalTime, showTotalTime, isRolledContext);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (DeviceAndNetworkUtils.isZteDevice() || DeviceAndNetworkUtils.isXiaomiDevice() || DeviceAndNetworkUtils.isMeizuDevice()) {
                return getNotificationApi24Standard(context, episodeHelper, isEpisodeArtExist, isCasting,
                        episodeId, episodeName, channelName, logo, podcastName, duration, currentTime,
                        totalTime, showTotalTime, isRolledContext);
            } else {
                return getNotificationApi24(context, episodeHelper, isEpisodeArtExist, isCasting,
                        episodeId, episodeName, channelName, logo, podcastName, duration, currentTime,
                        totalTime, showTotalTime, isRolledContext);
            }
        } else {
            return getNotificationApiBelow24(context, episodeHelper, isEpisodeArtExist, isCasting,
                    episodeId, episodeName, channelName, logo, podcastName, duration, currentTime,
                    totalTime, showTotalTime, isRolledContext);
        }
    }

    /**
     * Builds a title-only notification in the playback group after registering the channel; unlike
     * the playback variants it needs no EpisodeHelper and sets no intents or actions.
     */
    public Notification getStartPlaybackServiceNotificationApi26(Context context) {
        createNotificationChannel(context);
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID_PLAYBACK);
        builder.setOnlyAlertOnce(true);
        builder.setWhen(0);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setContentTitle(getString(context, R.string.starting_playback_notification_title));
        builder.setSmallIcon(R.drawable.ic_stat_notif_now_playing);
        builder.setGroup("playbacknotification");

        return builder.build();
    }
}
