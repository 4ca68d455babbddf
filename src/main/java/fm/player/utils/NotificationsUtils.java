/*
 * Builds, posts, cancels and schedules the app's system notifications: new-episode alerts, a daily
 * podcast-of-the-day pick, onboarding reminders, a support-logs panel, a continuous-play warning
 * and push messages. Entry points such as newEpisodeNotifications and podcastOfDayNotification
 * query the content provider or the catalogue API and choose episodes. Each chosen episode goes
 * through postNewEpisodeNotification, which checks permission, builds and posts the standard
 * notification, and then also tries a Samsung rich notification. State lives outside the class:
 * shared preferences hold the first-open time and the last podcast-of-the-day time, and
 * AlarmManager broadcasts to NotificationsService drive the scheduled reminders. On Android O and
 * later, channels are registered right before the notifications that use them, and several entry
 * points end with a one-second sleep, so they belong on a background thread.
 */
package fm.player.utils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.richnotification.RichAction;
import com.samsung.android.sdk.richnotification.RichCallbackIntent;
import com.samsung.android.sdk.richnotification.RichCallbackType;
import com.samsung.android.sdk.richnotification.RichImage;
import com.samsung.android.sdk.richnotification.RichLargeHeaderTemplate;
import com.samsung.android.sdk.richnotification.RichNotificationManager;
import com.samsung.android.sdk.richnotification.RichPrimaryTemplate;
import com.samsung.android.sdk.richnotification.RichSecondaryTemplate;
import com.samsung.android.sdk.richnotification.RichSmallSecondaryTemplate;
import com.samsung.android.sdk.richnotification.RichTemplate;
import com.samsung.android.sdk.richnotification.Srn;
import com.samsung.android.sdk.richnotification.SrnAction;
import com.samsung.android.sdk.richnotification.SrnRichNotification;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Interest;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tag;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.onboarding.EpisodesScore;
import fm.player.permissions.PermissionUtil;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.receivers.NotificationsReceiver;
import fm.player.services.MarkPlayedUnplayedIntentService;
import fm.player.services.NotificationsService;
import fm.player.services.SupportLogsIntentService;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.settings.experimental.ExperimentalSettingsActivity;
import fm.player.ui.utils.UiState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.DeeplinkRouter;
import unnamed.Lazies;

public class NotificationsUtils {

    private static final String TAG = "NotificationsUtils";

    /**
     * Durations in milliseconds: 60*60*1000 = 3600000 for an hour and 24*3600000 = 86400000 for a
     * day. They are compared against differences of System.currentTimeMillis, never against
     * seconds.
     */
    public static final long INTERVAL_1_HOUR = 3600000;
    public static final long INTERVAL_1_DAY = 86400000;
    /**
     * All new-episode alerts share id 0 and are told apart by the episode id passed as tag, so
     * several episodes can show at once and each can be cancelled on its own.
     */
    public static final int NEW_EPISODES_NOTIFICATION_ID = 0;
    /**
     * The other ids each belong to one kind of notification and are posted with a null tag, so a
     * second post of the same kind replaces the first instead of stacking.
     */
    public static final int ONBOARDING_SETUP_DONE_NOTIFICATION_ID = 2;
    public static final int COMPLETE_ONBOARDING_NOTIFICATION_ID = 1;
    private static final int LOGS_NOTIFICATION_ID = 3;
    private static final int CONTINUOUS_PLAY_WARNING_NOTIFICATION_ID = 4;
    private static final int FCM_NOTIFICATION_ID = 5;

    /**
     * Channel ids used on Android O and later. Each channel is registered just before a
     * notification is built for it. Re-registering an existing id does not reset the user's
     * channel settings, so repeating the call on every post is harmless.
     */
    private static final String CHANNEL_ID_NEW_EPISODE = "fm_player_channel_new_episode";
    private static final String CHANNEL_ID_COMPLETE_ONBOARDING = "fm_player_channel_complete_onboarding";
    private static final String CHANNEL_ID_PODCAST_OF_THE_DAY = "fm_player_channel_podcast_of_the_day";
    private static final String CHANNEL_ID_OTHER = "fm_player_channel_other";

    /**
     * Routes every message of this class to Alog under the NotificationsUtils tag.
     */
    private static void addLogMessage(String message) {
        Alog.addLogMessage(TAG, message);
    }

    // episode notifications only once at least one hour has passed since the app was first opened
    private static boolean canPostEpisodeNotification(Context context) {
        // Example: if the first open was recorded at 10:00, then at 10:59 the difference is
        // 3540000 ms, below 3600000, so the result is false; from 11:00 on it is true.
        return (System.currentTimeMillis() - PrefUtils.getFirstTimeOpen(context)) >= INTERVAL_1_HOUR;
    }

    /**
     * Gate used before every post. Below API 33 there is no runtime notification permission, so
     * posting is assumed allowed. From API 33 on, both the granted permission and the user-level
     * notification switch must hold.
     */
    public static boolean canPostNotifications(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // runtime notification permission exists only from API 33
            return true;
        }
        return (PermissionUtil.hasPostNotificationsPermission(context) && NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    /**
     * Builds, but does not post, the standard new-episode or podcast-of-the-day notification.
     * Title and text come from the episode, the large icon from the series artwork, and a tap
     * opens the episode screen. The actions are Play, Play later (logged-in users only) and Mark
     * as played. Only postNewEpisodeNotification calls it, and that method does the permission
     * check and the posting.
     */
    private static Notification createNewEpisodeNotification(Context context, String seriesName, String seriesId, String imageUrl, String imageUrlBase, String imageUrlSuffix, String episodeId, String episodeName, boolean podcastOfTheDay, boolean isSubscribed, String episodeDescriptionHtml) {

        String title = episodeName;

        // Notification text: plain text of the episode description, falling back to the series name
        final Spanned descriptionSpanned;
        final String descriptionString;

        String description = seriesName;
        // Only a non-empty description replaces the series name. The HTML is parsed to styled
        // text, flattened and trimmed, so markup that renders to nothing, such as "<p> </p>",
        // still leaves the series name as the text.
        if(!TextUtils.isEmpty(episodeDescriptionHtml)) {

            if (!TextUtils.isEmpty(episodeDescriptionHtml)) {
                descriptionSpanned = Html.fromHtml(episodeDescriptionHtml);
            } else {
                descriptionSpanned = null;
            }

            descriptionString = (!TextUtils.isEmpty(episodeDescriptionHtml) && descriptionSpanned != null) ? descriptionSpanned.toString().trim() : null;

            if(!TextUtils.isEmpty(descriptionString)) {
                description = descriptionString;
            }           
        }
 
        // Podcast of the day swaps the wording: the title becomes the fixed resource string and
        // the text becomes "<episode> • <series>". For example, episode "Pilot" of series "Show"
        // gives "Pilot • Show", and the description worked out above is dropped.
        if (podcastOfTheDay) {
            title = context.getString(R.string.notification_podcast_of_day_title);
            description = episodeName + " • " + seriesName;
        }

        // Intent triggered when the notification is tapped.
        Uri channelUri = (podcastOfTheDay && !isSubscribed) ? null : ApiContract.Channels.getChannelsUri();
        Uri episodeUri = ApiContract.Episodes.getEpisodeUri(episodeId);
        // The channel uri is null only for a podcast-of-the-day episode from a series the user is
        // not subscribed to, so EpisodeDetailActivity receives no channel uri in that case.
        Intent episodeDetailIntent = EpisodeDetailActivity.createIntent(context, episodeUri, channelUri, null);
        // The source extra marks the launch as coming from this notification; the play and
        // play-later actions below are given the same source value.
        episodeDetailIntent.putExtra("EXTRAS_INTENT_SOURCE", "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION");
        // Open the episode screen in a fresh task
        episodeDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        int flagUpdateCurrent = PendingIntent.FLAG_UPDATE_CURRENT;

        // The request code comes from NumberUtils.intValueOf(episodeId), so each episode gets its
        // own PendingIntent instead of one shared PendingIntent that FLAG_UPDATE_CURRENT would
        // keep rewriting.
        PendingIntent episodePendingIntent = PendingIntent.getActivity(
                context,
                NumberUtils.intValueOf(episodeId),
                episodeDetailIntent,
                Lazies.pendingIntentFlags(
                        flagUpdateCurrent,
                        false
                )
        );

        // Starts as the podcast-of-the-day channel; nCHANNEL_ID below switches to the new-episode
        // channel for ordinary episodes.
        String CHANNEL_ID = CHANNEL_ID_PODCAST_OF_THE_DAY;
        // On O and later both episode channels are registered on every call, whichever one this
        // notification uses, so either kind can be posted first. Both are low importance, with
        // sound disabled and badges on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence channelName = context.getResources().getString(R.string.notification_channel_new_episode);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_NEW_EPISODE, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);

            CharSequence podcastOfTheDayChannelName = context.getResources().getString(R.string.notification_channel_podcast_of_the_day);
            NotificationChannel podcastOfTheDayNotificationChannel = new NotificationChannel(CHANNEL_ID_PODCAST_OF_THE_DAY, podcastOfTheDayChannelName, NotificationManager.IMPORTANCE_LOW);
            podcastOfTheDayNotificationChannel.setSound(null, null);
            podcastOfTheDayNotificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(podcastOfTheDayNotificationChannel);
        }

        // Artwork falls back in order: the disk cache keyed by image base and series id, then a
        // network download, then the bundled widget_new drawable. So the notification gets a large
        // icon even with no cached or reachable artwork.
        Bitmap image = ImageFetcher.getInstance(context).getBitmapFromDiskCache(ImageFetcher.createCacheKeyName(imageUrlBase, seriesId));
        if (image == null) {
            image = IOHelper.getRemoteImage(context, imageUrl, imageUrlBase, imageUrlSuffix, TAG + ": episode notification");
        }

        if (image == null) {
            image = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_new);
        }

        Bitmap imageBigIcon = null;
        if (image != null) {
            // The image is scaled to a square of the notification_image_size dimension, so series
            // art of any aspect ratio fits the large-icon slot.
            imageBigIcon = IOHelper.scaleBitmapToSquareShape(image, context.getResources().getDimensionPixelSize(R.dimen.notification_image_size));
        }

        // The Play and Play-later PendingIntents come from the playback and playlist helpers; the
        // string arguments are source labels passed through to them.
        PendingIntent playPendingIntent = PlaybackHelper.getPlayPendingIntent(context, episodeId, "New episode notification view", "Everything", "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION");
        PendingIntent playLaterNewEpisodeNotificationPendingIntent = PlaylistsHelper.getPlayLaterNewEpisodeNotificationPendingIntent(context, episodeId, "Notification", "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION", seriesId);

        // Mark as played action
        Intent markAsPlayedIntent = MarkPlayedUnplayedIntentService.newIntentMarkAsPlayed(context, episodeId, seriesId);
        // The mark-as-played intent is built for MarkPlayedUnplayedIntentService, but setClass
        // retargets it to NotificationsReceiver. It is then sent as a broadcast (getBroadcast
        // below) and keeps its action and extras.
        markAsPlayedIntent.setClass(context, NotificationsReceiver.class);
        // Uses the application context and the same per-episode request code as the content
        // intent. Because this is a broadcast PendingIntent and not an activity one, it does not
        // replace the content intent.
        PendingIntent markAsPlayedPendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                NumberUtils.intValueOf(episodeId),
                markAsPlayedIntent,
                Lazies.pendingIntentFlags(flagUpdateCurrent, false)
        );

        // Read once here; the Play-later action is added only when this is true.
        boolean isLoggedIn = Settings.getInstance(context).isLoggedIn();
        String nCHANNEL_ID = CHANNEL_ID;
        // Ordinary new-episode alerts go to the new-episode channel; podcast of the day keeps the
        // podcast-of-the-day channel chosen above.
        if (!podcastOfTheDay) {
            nCHANNEL_ID = CHANNEL_ID_NEW_EPISODE;
        }
        String playString = context.getResources().getString(R.string.new_episodes_notification_play);
        String playLaterString = context.getResources().getString(R.string.new_episodes_notification_play_later);
        String markAsPlayedString = context.getResources().getString(R.string.context_episode_mark_played);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, nCHANNEL_ID);
        builder.setContentIntent(episodePendingIntent);
        builder.setColor(context.getResources().getColor(R.color.app_icon_color));
        builder.setLargeIcon(imageBigIcon);
        // The small icon depends on the kind: the podcast-of-the-day glyph or the new-episode
        // glyph.
        builder.setSmallIcon(podcastOfTheDay ? R.drawable.ic_stat_notif_podcastoftheday : R.drawable.ic_stat_notif_new_episode);
        builder.setContentTitle(title);
        // The same description serves as the collapsed text and, through BigTextStyle, as the
        // expanded big text.
        builder.setContentText(description);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(description);
        builder.setStyle(bigTextStyle);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.addAction(R.drawable.ic_notification_play_white_cropped, playString, playPendingIntent);
        if (isLoggedIn) {
            builder.addAction(R.drawable.ic_notification_play_later_white_cropped, playLaterString, playLaterNewEpisodeNotificationPendingIntent);
        }
        // Action order is Play, then the optional Play later, then Mark as played, so a logged-out
        // user sees two buttons.
        builder.addAction(R.drawable.ic_notification_played_white_cropped, markAsPlayedString, markAsPlayedPendingIntent);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL is OR'd in after build, so a tap dismisses the notification while flags
        // the builder already set are kept.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    /**
     * Builds the Samsung rich-notification version of a new-episode alert. The series artwork is
     * the main image, the episode and series titles fill the secondary template, and Play and
     * Play-later actions are attached. Images are loaded as in createNewEpisodeNotification, but
     * the artwork is used unscaled.
     */
    private static SrnRichNotification createNewSamsungRichNotification(Context context, String seriesName, String seriesId, String imageUrl, String imageUrlBase, String imageUrlSuffix, String episodeId, String episodeName) {

        // Same cache, then network, then bundled-drawable fallback as the standard notification,
        // done again here because the two builders run independently of each other.
        Bitmap image = ImageFetcher.getInstance(context).getBitmapFromDiskCache(ImageFetcher.createCacheKeyName(imageUrlBase, seriesId));
        if (image == null) {
            image = IOHelper.getRemoteImage(context, imageUrl, imageUrlBase, imageUrlSuffix, TAG + ": episode notification samsung");
        }

        if (image == null) {
            image = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_new);
        }

        // Create a new SrnRichNotification instance.
        SrnRichNotification richNotification = new SrnRichNotification(context);

        richNotification.setTitle(episodeName);

        richNotification.setReadout("New episode " + episodeName);

        // App icon.
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // The launcher icon is decoded from resources and wrapped as a RichImage under the key
        // "app_icon".
        RichImage appIconImage = new RichImage(context, appIcon, "app_icon");
        richNotification.setIcon(appIconImage);

        // Main template showing the series image.
        RichPrimaryTemplate largeImageTemplate = getSrnLargeHeaderTemplate(context, image);
        richNotification.setPrimaryTemplate(largeImageTemplate);

        // Secondary template with episode and series titles.
        RichSecondaryTemplate smallSecondaryImageTemplate = getSmallSecondaryTemplate(context, episodeName, seriesName, "", image);
        richNotification.setSecondaryTemplate(smallSecondaryImageTemplate);

        // Add 2 actions to the template object.
        ArrayList<SrnAction> actionArrayList = getActions(context, episodeId, seriesId);
        // getActions always returns exactly two actions, play and play later, whatever the login
        // state.
        richNotification.addActions(actionArrayList);

        // Silent alert.
        richNotification.setAlertType(SrnRichNotification.AlertType.SILENCE, SrnRichNotification.PopupType.NORMAL);

        richNotification.flags = 0;

        // Return created SrnRichNotification instance.
        return richNotification;
    }

    /**
     * Fills a small secondary template with title, subtitle, body and image.
     * createNewSamsungRichNotification passes an empty string as the body.
     */
    private static RichSecondaryTemplate getSmallSecondaryTemplate(Context context, String title, String secondaryText, String content, Bitmap image) {
        RichSmallSecondaryTemplate smallSecondaryImageTemplate = new RichSmallSecondaryTemplate();
        // Set the title in template object.
        smallSecondaryImageTemplate.setTitle(title);
        // Set the explanation in template object.
        smallSecondaryImageTemplate.setSubtitle(secondaryText);
        // Set the content in template object.
        smallSecondaryImageTemplate.setBody(content);

        // Set the small secondary image.
        RichImage secondaryImage = new RichImage(context, image, "series_image");
        smallSecondaryImageTemplate.setImage(secondaryImage);
        return smallSecondaryImageTemplate;
    }

    /**
     * Builds the two rich-notification actions, both wrapped with
     * RichCallbackType.SERVICE_CALLBACK. Unlike the standard notification, Play later is always
     * included here. It uses the Play Later channel id stored in Settings whether or not the user
     * is logged in.
     */
    private static ArrayList<SrnAction> getActions(Context context, String episodeId, String seriesId) {
        ArrayList<SrnAction> actionArrayList = new ArrayList<>();
        String actionName = context.getResources().getString(R.string.srn_action_play);
        RichAction action = new RichAction(actionName);
        // Set an icon to the action.
        Bitmap actionIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_srn_play);
        RichImage actionIconImage = new RichImage(context, actionIcon, "play_icon");
        action.setIcon(actionIconImage);
        // Set a label to the action.
        action.setLabel(actionName);
        // Set an intent to send the callback when the action is selected.
        Intent playIntent = PlaybackHelper.getPlayIntent(context, episodeId, "Samsung rich notification", null);
        RichCallbackIntent srnCallback = new RichCallbackIntent(playIntent, RichCallbackType.SERVICE_CALLBACK);
        action.setCallback(srnCallback);
        actionArrayList.add(action);

        actionName = context.getResources().getString(R.string.srn_action_play_later);
        action = new RichAction(actionName);
        // Set an icon to the action.
        actionIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_srn_play_later);
        actionIconImage = new RichImage(context, actionIcon, "play_later_icon");
        action.setIcon(actionIconImage);
        // Set a label to the action.
        action.setLabel(actionName);

        Intent playLaterIntent = PlaylistsHelper.getAddToPlaylistIntent(context, episodeId, "Samsung rich notification", seriesId, Settings.getInstance(context).getUserPlayLaterChannelId(), false);
        // Set an intent to send the callback when the action is selected.
        srnCallback = new RichCallbackIntent(playLaterIntent, RichCallbackType.SERVICE_CALLBACK);
        action.setCallback(srnCallback);
        actionArrayList.add(action);
        return actionArrayList;
    }

    /**
     * A primary layout holding only a main image, which is the unscaled series artwork.
     */
    private static RichPrimaryTemplate getSrnLargeHeaderTemplate(Context context, Bitmap image) {
        // Primary layout template.
        RichPrimaryTemplate largeImageTemplate = new RichLargeHeaderTemplate(RichTemplate.Layout.PRIMARY, "large_header_template");
        // Set the main image in template object.
        RichImage mainImage = new RichImage(context, image, "series_image");
        largeImageTemplate.setMainImage(mainImage);
        return largeImageTemplate;
    }

    /**
     * Non-forced entry point, so the one-hour-after-first-open rule applies.
     */
    public static void newEpisodeNotifications(Context context) {
        newEpisodeNotifications(context, false);
    }

    /**
     * Posts one notification per series for recently published episodes of subscribed series that
     * have notifications enabled. Normally only episodes flagged as new since the last update
     * qualify. forceShow skips the first-open delay and drops that flag, so recent episodes are
     * shown again. Every chosen row goes through postNewEpisodeNotification, and the method ends
     * with a one-second sleep.
     */
    public static void newEpisodeNotifications(Context context, boolean forceShow) {

        if (!canPostEpisodeNotification(context) && !forceShow) {
            return;
        }

        // episodes published in the last 48 hours, in seconds
        long publishedAfter = (System.currentTimeMillis() - 172800000L) / 1000L;

        // get new episodes
        String selection;
        String[] selectionArgs;

        //Retrieving only the new episodes
        selection = "channel_is_custom_subscription=? AND new_since_last_update=? AND series_settings_notifications_enabled=? AND  CAST (episode_published_at as number) >? ";
        // The placeholders bind, in order: subscription = 1, new since last update = 1,
        // notifications enabled = 1, and the cut-off. The cut-off is now minus 172800000 ms (48
        // hours), divided by 1000 so that it is in seconds, the unit the query compares
        // episode_published_at against.
        selectionArgs = new String[]{"1", "1", "1", String.valueOf(publishedAfter)};

        // The ninth projected column is a substr expression that keeps the first 800 characters of
        // the description. It has no plain column name, so it is read by position 8 below.
        Cursor newEpisodesCursor = context.getContentResolver().query(
                ApiContract.Episodes.getEpisodesUri(),
                new String[]{
                        "episode_id",
                        "episode_title",
                        "series_title",
                        "series.series_id",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_average_interval",
                        "substr(episode_description , 1, 800)"
                },
                selection,
                selectionArgs,
                null);

        // Forced: show recent episodes even if not new since the last update
        if (forceShow) {

            // The normal cursor is closed before the forced query replaces it, so only one cursor
            // stays open.
            if (newEpisodesCursor != null) {
                newEpisodesCursor.close();
            }

            // Forced variant: same projection and cut-off, but without new_since_last_update, so
            // episodes that were already notified about can be posted again.
            newEpisodesCursor = context.getContentResolver().query(
                    ApiContract.Episodes.getEpisodesUri(),
                    new String[]{
                            "episode_id",
                            "episode_title",
                            "series_title",
                            "series.series_id",
                            "series_image_url",
                            "series_image_url_base",
                            "series_image_sufix",
                            "series_average_interval",
                            "substr(episode_description , 1, 800)"
                    },
                    "channel_is_custom_subscription=? AND series_settings_notifications_enabled=? AND  CAST (episode_published_at as number) >? ",
                    new String[]{"1", "1", String.valueOf(publishedAfter)},
                    null);
        }

        // displayedSeries enforces one notification per series: rows whose series is already
        // listed are skipped. With the provider's default order, the first row of each series
        // wins.
        ArrayList<String> displayedSeries = new ArrayList<>();
        ArrayList<String> displayedEpisodes = new ArrayList<>();
        if (newEpisodesCursor != null && newEpisodesCursor.moveToFirst()) {
            newEpisodesCursor.getCount();
            // cache of the column indices
            ColumnIndexCache cache = new ColumnIndexCache();

            while (!newEpisodesCursor.isAfterLast()) {

                String seriesId = newEpisodesCursor.getString(cache.getColumnIndex(newEpisodesCursor, "series_id"));
                String seriesTitle = newEpisodesCursor.getString(cache.getColumnIndex(newEpisodesCursor, "series_title"));
                String seriesImageUrl = newEpisodesCursor.getString(cache.getColumnIndex(newEpisodesCursor, "series_image_url"));
                String seriesImageUrlBase = newEpisodesCursor.getString(cache.getColumnIndex(newEpisodesCursor, "series_image_url_base"));
                String seriesImageUrlSuffix = newEpisodesCursor.getString(cache.getColumnIndex(newEpisodesCursor, "series_image_sufix"));
                String episodeId = newEpisodesCursor.getString(cache.getColumnIndex(newEpisodesCursor, "episode_id"));
                String episodeName = newEpisodesCursor.getString(cache.getColumnIndex(newEpisodesCursor, "episode_title"));
                // Index 8 is the substr description expression, the last of the nine projected
                // columns.
                String episodeDescriptionHtml = newEpisodesCursor.getString(8);

                // one notification per series
                if (!displayedSeries.contains(seriesId)) {
                    displayedSeries.add(seriesId);
                    displayedEpisodes.add(episodeName);

                    addLogMessage("displaying notification series: " + seriesTitle + " episode: " + episodeName);
                    postNewEpisodeNotification(context, seriesTitle, seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageUrlSuffix, episodeId, episodeName, false, episodeDescriptionHtml);
                }
                newEpisodesCursor.moveToNext();
            }
            cache.clear();

        } else {
            // Logged when the query returns a null cursor or no rows.
            addLogMessage("no new episodes");
        }

        if (newEpisodesCursor != null)
            newEpisodesCursor.close();

        // The caller blocks for one second before returning; an interrupt ends the wait early and
        // is only printed.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a push message's color string into an ARGB int. Example: "#FF0000" parses to opaque
     * red, while null, "" or a string Color.parseColor rejects, such as "#12", falls back to the
     * primary_color_1 resource.
     */
    private static int parseFcmColor(Context context, String colorString) {
        if (!TextUtils.isEmpty(colorString)) {
            try {
                return Color.parseColor(colorString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return context.getColor(R.color.primary_color_1);
    }

    /**
     * Posts at most one podcast-of-the-day notification per 18 hours. display=true forces a post:
     * the first-open delay is skipped and the last post time is treated as 0, but the user setting
     * for these notifications is still required. Candidates come from subscriptions first, then
     * from the catalogue, and the post time is stored only when something was posted.
     */
    public static void podcastOfDayNotification(Context context, boolean display) {
        boolean canDisplay = canPostEpisodeNotification(context);

        if (!canDisplay && !display) {
            return;
        }

        SharedPreferences sharedPrefs = App.getSharedPreferences(context);
        long lastNotificationTime = sharedPrefs.getLong("PREF_LAST_NEW_EPISODES_NOTIFICATION_TIME", 0);
        // Forcing sets the stored time to zero, so the 18-hour check below always passes: now
        // minus 0 is far above 64800000 ms.
        if (display) {
            lastNotificationTime = 0;
        }
        
        // at most one notification every 18 hours
        boolean displayNotification = Settings.getInstance(context).notifications().isPodcastOfDayNotifications() && (System.currentTimeMillis() - lastNotificationTime) > (INTERVAL_1_DAY - INTERVAL_1_HOUR * 6);

        addLogMessage("podcastOfDayNotification interval from last notification passed " + displayNotification
                + " playback has episode: " + (PlaybackService.getPlayingEpisode() != null) + " isActivityVisible: " + UiState.isUiVisible());

        // The threshold is INTERVAL_1_DAY - 6 * INTERVAL_1_HOUR = 86400000 - 21600000 = 64800000
        // ms. Example: a last post 17 hours ago (61200000 ms) is too soon, while one 19 hours ago
        // passes.
        if (displayNotification) {

            addLogMessage("Can display new episodes notification");

            Interest userInterest;
            // Episode cut-off: now minus 18 hours, converted from milliseconds to seconds so it
            // can be compared with episode_published_at and Episode.publishedAt.
            long interval = System.currentTimeMillis() - (INTERVAL_1_DAY - INTERVAL_1_HOUR * 6);
            long intervalRand = (interval / 1000);
            boolean posted;

            // The interest is refreshed before it is read, so the scoring and tag matching below
            // use current tags; both pickers accept a null interest.
            UserInterestUtils.updateUserInterest(context, false, null);

            userInterest = UserInterestUtils.getUserInterest(context);
            posted = podcastOfTheDayNotificationFromSubscriptions(context, intervalRand, userInterest);
            // The catalogue is tried when subscriptions posted nothing, and also whenever the call
            // is forced, so a forced run can post two notifications, one from each source.
            if (!posted || display) {
                posted = podcastOfTheDayFromApi(context, userInterest, intervalRand) || posted;
            }

            // commit writes synchronously; the stored time feeds the 18-hour check on the next
            // run.
            if (posted)
                sharedPrefs.edit().putLong("PREF_LAST_NEW_EPISODES_NOTIFICATION_TIME", System.currentTimeMillis()).commit();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tag titles that exclude a series. Series tag titles are lowercased before the lookup, so
     * these entries must stay lowercase to match.
     */
    private static final String[] sIgnoreTagsForPodcastOfTheDay = new String[]{"news", "daily news", "breaking news"};

    /**
     * Catalogue source for podcast of the day, used only on Wi-Fi. Fetches popular episodes for
     * the user's language and scores recent ones against the user's interest tags. It drops
     * frequent or news series, sorts by score from highest down, and posts the top episode as not
     * subscribed. Returns true only when a notification was posted.
     */
    private static boolean podcastOfTheDayFromApi(Context context, Interest userInterest, long interval) {

        addLogMessage("podcast of the day from catalogue ");

        // Check if on WIFI connection
        if (!DeviceAndNetworkUtils.isOnWIFI(context)) {
            return false;
        }

        final PlayerFmApi api = new PlayerFmApiImpl(context);
        final String url = RestApiUrls.getPodcastOfTheDayUrl(LocaleHelper.getLanguage());
        // When the current language is supported, the first "/en/" in the URL is replaced with the
        // language segment, so "/en/" becomes "/de/" for German. Otherwise the URL is used
        // unchanged.
        Channel popularEpisodes = api.getCatalogueEpisodes(LanguagesHelper.isCurrentLanguageSupported() ? url.replaceFirst("/en/", "/" + LocaleHelper.getLanguage() + "/") : url, "popular", 0);
        // A null channel or a null episode list means nothing was fetched, and false is returned.
        if (popularEpisodes != null && popularEpisodes.episodes != null) {
            ArrayList interestTags = null;
            if (userInterest != null) {
                interestTags = userInterest.tags;
            }
            // An explicit Iterator lets episodes be removed while the list is walked; removing
            // through the list itself inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<Episode> iterator = popularEpisodes.episodes.iterator();
             while (iterator.hasNext()) {
                 Episode episode = iterator.next();
                 // Only episodes whose publishedAt is at or after the cut-off (in seconds) are
                 // scored and filtered. publishedAt must be a plain integer string, or parseLong
                 // throws.
                 if (!TextUtils.isEmpty(episode.publishedAt) && Long.parseLong(episode.publishedAt) >= interval) {
                    EpisodesScore.assignEpisodeScore(episode, interestTags);
                    // Exclude series publishing more often than every two days and news series

                    boolean ignoreShowDuration = false;
                    boolean ignoreShowTag = false;

                    if (episode.series.stats != null) {
                        // 172800 seconds is two days. A series whose stats show a shorter average
                        // interval, such as 86400 for a daily show, is excluded, and a null
                        // interval counts as 0, so it is excluded too. A series with no stats is
                        // not checked at all.
                        ignoreShowDuration = NumberUtils.parseInt(episode.series.stats.averageInterval != null ? episode.series.stats.averageInterval : "0") < 172800L;

                        ArrayList<Tagging> taggings2 = episode.series.getTaggings();
                        if (taggings2 != null) {
                            List<String> ignore = Arrays.asList(sIgnoreTagsForPodcastOfTheDay);
                            for (Tagging tagging : taggings2) {
                                // Tag titles are lowercased and checked against the ignore list,
                                // and the first match ends the scan.
                                if (tagging.tag != null && tagging.tag.title != null && ignore.contains(tagging.tag.title.toLowerCase())) {
                                    ignoreShowTag = true;
                                    break;
                                }
                            }
                        }
                    }

                     if (ignoreShowDuration || ignoreShowTag) {
                         String title = episode.series.title;
                         iterator.remove();
                     }
                 }
            }

            // Sorts by recommendation score from highest down, since comparing o2 to o1 reverses
            // the natural order. Each score is converted through String to Double before
            // comparing.
            Collections.sort(popularEpisodes.episodes, new Comparator<Episode>() {
                @Override
                public int compare(Episode o1, Episode o2) {
                    return Double.valueOf(String.valueOf(o2.recommendationsScore.getScore())).compareTo(Double.valueOf(String.valueOf(o1.recommendationsScore.getScore())));
                }
            });

            if (popularEpisodes.episodes.size() > 0) {
                // The top-scored episode left after filtering is posted; if the list is empty
                // after filtering, false is returned.
                Episode episode = popularEpisodes.episodes.get(0);
                addLogMessage("displaying podcast of the day notification from catalogue. Episode: " + episode.toString());
                Series series = episode.series;
                // isSubscribed=false makes the episode screen open without a channel uri.
                postNewEpisodeNotification(context, series.title, series.id, series.imageURL(), episode.series.imageUrlBase(), episode.series.imageUrlSuffix(), episode.id, episode.title, true, false, episode.description);
                return true;
            }
        }

        return false;
    }

    /**
     * Picks one recent unplayed episode at random from the selections with channel id "-6" and
     * posts it as podcast of the day. The pick is weighted by the log of each episode's duration,
     * and the method returns whether a notification was posted.
     */
    private static boolean podcastOfTheDayNotificationFromDiscover(Context context, long interval) {

        boolean posted = false;

        // The where clause keeps unplayed episodes: either no play record and no played-until
        // mark, or no play record and published after that mark, or a play record with played set
        // to 0. interval is the cut-off in seconds.
        Cursor c = context.getContentResolver().query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                new String[]{"episode_id", "episode_title", "series_title", "series.series_id", "series_image_url", "series_image_url_base", "series_image_sufix", "series_average_interval", "episode_duration", "substr(episode_description , 1, 800)"},
                "selections.selections_channel_id=? AND  CAST (episode_published_at as number) >? AND  ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )",
                new String[]{"-6", String.valueOf(interval)},
                null);

        if (c != null && c.moveToFirst()) {

            int columnIndexDuration = c.getColumnIndex("episode_duration");
            // First pass: sums log(duration) over the rows that have a duration; rows without one
            // add nothing to the total.
            double logIntervalSum = 0.0;
            while (!c.isAfterLast()) {

                String duration = c.getString(columnIndexDuration);
                double logDuration;
                if (!TextUtils.isEmpty(duration)) {
                    logDuration = Math.log(Double.valueOf(duration));
                    logIntervalSum += logDuration;

                }
                c.moveToNext();
            }

            // pick an episode at random, weighted by the log of its duration
            double randomNumber = (Math.random() * (logIntervalSum - 0));

            // Second pass: walks the rows, subtracting each log duration until the budget is used
            // up. Example: logs 3, 4 and 5 sum to 12; a draw of 6 leaves 3 after row one and -1
            // after row two, so row two is chosen.
            if (c.moveToFirst()) {

                int columnIndexDuration2 = c.getColumnIndex("episode_duration");
                double logDuration;

                while (!c.isAfterLast()) {

                    // A draw of exactly 0 stops at the first row before anything is subtracted.
                    if (randomNumber <= 0) {
                        break;
                    }

                    String duration = c.getString(columnIndexDuration2);
                    if (!TextUtils.isEmpty(duration)) {
                        logDuration = Math.log(Double.valueOf(duration));
                        randomNumber -= logDuration;
                    }

                    if (randomNumber > 0) {

                        c.moveToNext();
                    }
                }
            }

            // The cursor is read at the row where the walk stopped.
            String seriesId = c.getString(c.getColumnIndex("series_id"));
            String seriesTitle = c.getString(c.getColumnIndex("series_title"));
            String seriesImageUrl = c.getString(c.getColumnIndex("series_image_url"));
            String seriesImageUrlBase = c.getString(c.getColumnIndex("series_image_url_base"));
            String seriesImageUrlSuffix = c.getString(c.getColumnIndex("series_image_sufix"));
            String episodeId = c.getString(c.getColumnIndex("episode_id"));
            String episodeName = c.getString(c.getColumnIndex("episode_title"));
            // Position 9 is the substr description expression, the tenth column in this
            // projection.
            String episodeDescriptionHtml = c.getString(9);
            // Closing and nulling here keeps the shared close at the end from running on this
            // cursor again.
            c.close();
            c = null;
            addLogMessage("displaying podcast of the day notification from discover");
            postNewEpisodeNotification(context, seriesTitle, seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageUrlSuffix, episodeId, episodeName, true, false, episodeDescriptionHtml);
            posted = true;

        } else {
            addLogMessage("no new discover episodes for podcast of the day");
        }

        if (c != null)
            c.close();

        return posted;
    }

    /**
     * Subscription source for podcast of the day. It takes unplayed episodes of subscribed series
     * published after the cut-off and picks one at random, weighted by log of
     * series_average_interval, so series that publish less often weigh more. During the walk,
     * frequent or news series and rows with no interest-tag match each cause extra cursor moves.
     * Posts the episode as subscribed and returns whether it posted.
     */
    private static boolean podcastOfTheDayNotificationFromSubscriptions(Context context, long interval, Interest userInterest) {

        boolean posted = false;
        // unplayed subscription episodes published after the interval
        String selection = "channel_is_custom_subscription=?   AND  CAST (episode_published_at as number) >? AND ( (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 )";
        String[] selectionArgs = new String[]{"1", String.valueOf(interval)};

        Cursor cursor = context.getContentResolver().query(
                ApiContract.Episodes.getEpisodesUri(),
                new String[]{
                        "episode_id",
                        "episode_title",
                        "series_title",
                        "series.series_id",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                        "series_average_interval",
                        "series_tags_json",
                        "series_taggings_json",
                        "substr(episode_description , 1, 800)"
                },
                selection,
                selectionArgs,
                null);

        if (cursor != null && cursor.moveToFirst()) {

            // First pass: sums log(average interval). A value of "0" gives negative infinity,
            // which is skipped so that one such series cannot make the whole sum infinite; empty
            // values are skipped too.
            int columnIndex = cursor.getColumnIndex("series_average_interval");
            double randomNumber = 0.0;
            double intervalLog = 0.0;
            while (!cursor.isAfterLast()) {

                String averageInterval = cursor.getString(columnIndex);
                double logInterval;
                if (!TextUtils.isEmpty(averageInterval)) {
                    logInterval = Math.log(Double.valueOf(averageInterval));
                    if (!Double.isInfinite(logInterval)) {
                        intervalLog += logInterval;
                    }
                }

                cursor.moveToNext();
            }

            //generate random number in interval (from 0- to interval cumulative sum)
            randomNumber = (Math.random() * (intervalLog - 0));

            // Select filter tags
            ArrayList<String> sortedPlaylistTags = null;
            if (userInterest != null) {
                // Only membership in this list is checked below, against lowercased series tag
                // titles; with a null interest no tag can match.
                sortedPlaylistTags = UserInterestUtils.userInterestTagsSortedByPlayDuration(userInterest.tags);
            }

            boolean episodeTagFound;

            // The second pass reuses the same cursor, starting again from the first row.
            if (cursor.moveToFirst()) {

                int columnIndexAvergeInterval = cursor.getColumnIndex("series_average_interval");
                int columnIndexSeriesTitle = cursor.getColumnIndex("series_title");
                int columnIndexTagsJson = cursor.getColumnIndex("series_tags_json");
                int columnIndexTaggingsJson = cursor.getColumnIndex("series_taggings_json");

                double logInterval;
                while (!cursor.isAfterLast()) {
                    // The walk stops as soon as the remaining weight is 0 or less, before the
                    // current row is examined, so the cursor stays on the row that used up the
                    // budget.
                    if (randomNumber <= 0) {
                        break;
                    }

                    String averageInterval = cursor.getString(columnIndexAvergeInterval);
                    if (!TextUtils.isEmpty(averageInterval)) {
                        logInterval = Math.log(Double.valueOf(averageInterval));
                        if (!Double.isInfinite(logInterval)) {
                            randomNumber -= logInterval;
                        }
                    }

                    cursor.getString(columnIndexSeriesTitle);
                    // Taggings JSON is preferred, and tags JSON is read only when taggings are
                    // null. Gson parses them again on every row visited.
                    String tagsJson = cursor.getString(columnIndexTagsJson);
                    String taggingsJson = cursor.getString(columnIndexTaggingsJson);
                    episodeTagFound = false;

                    // Same two-day rule as the catalogue path: an average interval under 172800
                    // seconds, or a missing one, marks the series as too frequent.
                    boolean ignoreShowDuration = NumberUtils.parseInt(averageInterval != null ? averageInterval : "0") < 172800L;
                    boolean ignoreShowTag = false;

                    // A tag in the ignore list marks the series as news and stops the scan; any
                    // tag found in the user's interest list sets episodeTagFound.
                    if (taggingsJson != null) {
                        List<String> ignoreTags = Arrays.asList(sIgnoreTagsForPodcastOfTheDay);
                        Tagging[] taggings = new Gson().fromJson(taggingsJson, Tagging[].class);
                        if (taggings != null) {
                            for (Tagging tagging : taggings) {
                                Tag tag2 = tagging.tag;
                                if (tag2 != null) {
                                    if (tag2.title != null && ignoreTags.contains(tag2.title.toLowerCase())) {
                                        ignoreShowTag = true;
                                        break;
                                    }

                                    if (tag2.title != null && sortedPlaylistTags != null && !sortedPlaylistTags.isEmpty()) {
                                        if (sortedPlaylistTags.contains(tag2.title.toLowerCase())) { // series matches one of the user's interest tags
                                            episodeTagFound = true;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (tagsJson != null) {
                        List<String> ignoreTags = Arrays.asList(sIgnoreTagsForPodcastOfTheDay);
                        Tag[] tags = new Gson().fromJson(tagsJson, Tag[].class);
                        if (tags != null) {
                            for (Tag tag : tags) {
                                if (tag.title != null && ignoreTags.contains(tag.title.toLowerCase())) {
                                    ignoreShowTag = true;
                                    break;
                                }

                                if (tag.title != null && sortedPlaylistTags != null && !sortedPlaylistTags.isEmpty()) {
                                    if (sortedPlaylistTags.contains(tag.title.toLowerCase())) { // series matches one of the user's interest tags
                                        episodeTagFound = true;
                                    }
                                }
                            }
                        }
                    }

                    // In one pass, each of three conditions moves the cursor on its own: an
                    // excluded series, no interest-tag match, and weight still above 0. Example: a
                    // news series with no interest match and weight left moves the cursor three
                    // rows.
                    if (ignoreShowDuration || ignoreShowTag) {
                        cursor.moveToNext();
                    }
                    if (!episodeTagFound)
                        cursor.moveToNext();
                    if (randomNumber > 0)
                        cursor.moveToNext();
                }
            }

            // If the walk ran past the last row, no episode is posted and posted stays false.
            if (!cursor.isAfterLast()) {
                String seriesId = cursor.getString(cursor.getColumnIndex("series_id"));
                String seriesTitle = cursor.getString(cursor.getColumnIndex("series_title"));
                String seriesImageUrl = cursor.getString(cursor.getColumnIndex("series_image_url"));
                String seriesImageUrlBase = cursor.getString(cursor.getColumnIndex("series_image_url_base"));
                String seriesImageUrlSuffix = cursor.getString(cursor.getColumnIndex("series_image_sufix"));
                String episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
                String episodeName = cursor.getString(cursor.getColumnIndex("episode_title"));
                // Position 10 is the substr description expression, the eleventh column in this
                // projection.
                String episodeDescriptionHtml = cursor.getString(10);
                cursor.close();
                cursor = null;
                addLogMessage("displaying podcast of the day notification from subscriptions");
                // The 10-argument overload posts with isSubscribed=true.
                postNewEpisodeNotification(context, seriesTitle, seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageUrlSuffix, episodeId, episodeName, true, episodeDescriptionHtml);
                posted = true;
            }

        } else {
            addLogMessage("no new subscriptions episodes for podcast of the day");
        }

        // Reached with a non-null cursor only when nothing was posted.
        if (cursor != null)
            cursor.close();
        return posted;
    }

    /**
     * Display a Complete onboarding notification, if needed
     * @param context the context to be used to create notification
     * @param display indicates that no conditions have to be evaluated
     */
    public static void remindCompleteOnboarding(Context context, boolean display, long durationOfReminder) {

        // Shows the complete-onboarding reminder when forced or while onboarding is unfinished,
        // and in both cases only when online. If onboarding is unfinished and the device is
        // offline, a retry is scheduled in an hour (60*60*1000 = 3600000 ms).
        boolean isPassedOnboard = PrefUtils.isPassedOnboard(context);

        boolean isOnline = DeviceAndNetworkUtils.isOnline(context);
        // Example: onboarding done and not forced gives false. Unfinished but offline gives false
        // and triggers the retry below. Forced while online gives true even after onboarding.
        boolean showNotification = (display || !isPassedOnboard) && isOnline;

        if (!showNotification) {
            if (!isPassedOnboard && !isOnline) {
                scheduleCompleteOnboardingReminderNotification(context, (1 * 60 * 60 * 1000));
            }
            return;
        }

        Notification notification = createCompleteOnboardingReminderNotification(context);
        if (notification != null) {

            try {
                // Posting needs permission, but the next reminder is scheduled either way,
                // 7*24*60*60*1000 = 604800000 ms later. That product is computed in int and fits,
                // being below 2147483647.
                if (canPostNotifications(context)) {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    // we're using a different id/tag than podcast notification has
                    notificationManager.notify(null, COMPLETE_ONBOARDING_NOTIFICATION_ID, notification);

                    // Forced displays are not recorded, so they do not count as posted reminders.
                    if (!display) { // record the posted reminder only when it was not forced
                        PrefUtils.setRemindOnboardingNotificationPosted(context);
                        FA.remindOnboardingNotificationPosted(context);
                    }
                }

                // schedule next display of notification
                scheduleCompleteOnboardingReminderNotification(context, (7 * 24 * 60 * 60 * 1000));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sleeps one second even when nothing was shown.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tap-to-open reminder on the complete-onboarding channel: the launcher icon as
     * large icon, the app name as title, and a MainActivity intent carrying
     * FROM_ONBOARDING_NOTIFICATION=true.
     */
    private static Notification createCompleteOnboardingReminderNotification(Context context) {

        String CHANNEL_ID = CHANNEL_ID_COMPLETE_ONBOARDING;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence channelName = context.getResources().getString(R.string.notification_channel_complete_onboarding);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_COMPLETE_ONBOARDING, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            // This channel shows no badge, unlike the episode channels.
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Resources res = context.getResources();
        String title = res.getString(R.string.app_name);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(res.getString(R.string.complete_onboarding_notification_description));
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        notificationBuilder.setLargeIcon(largeIcon);
        // simple small app white icon
        notificationBuilder.setSmallIcon(R.drawable.app_icon_notification_logo_new);

        //Start MainActivity
        Intent showMainActivity = new Intent(context, MainActivity.class);
        showMainActivity.putExtra("FROM_ONBOARDING_NOTIFICATION", true);

        PendingIntent resultPendingIntent;
        resultPendingIntent = PendingIntent.getActivity(
                context,
                0,
                showMainActivity,
                Lazies.pendingIntentFlags(0, false)
        );

        notificationBuilder.setContentIntent(resultPendingIntent);
        // Automatically dismiss the notification when it is touched.
        notificationBuilder.setAutoCancel(true);
        Notification notification = notificationBuilder.build();

        return notification;
    }

    /**
     * Posts a logs notification with Clear, View and Share actions on the experimental-settings
     * channel.
     */
    public static void postLogsNotification(Context context) {
        if (!canPostNotifications(context)) {
            return;
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        // Each action has its own request code (1234, 1235, 1236), so the three broadcast
        // PendingIntents stay separate even if their intents compare equal.
        PendingIntent clearLogsAction = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                1234,
                SupportLogsIntentService.clearLogsIntent(context),
                Lazies.pendingIntentFlags(flags, false)
        );

        Intent viewLogsIntent = ReportProblemActivity.newIntentShowLogs(context);
        // The view-logs intent is retargeted to NotificationsReceiver with setClass so it is sent
        // as a broadcast, in the same way as the mark-as-played action.
        viewLogsIntent.setClass(context, NotificationsReceiver.class);
        PendingIntent viewLogsAction = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                1235,
                viewLogsIntent,
                Lazies.pendingIntentFlags(flags, false)
        );

        PendingIntent shareLogsAction = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                1236,
                SupportLogsIntentService.shareLogsIntent(context),
                Lazies.pendingIntentFlags(flags, false)
        );

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // On O and later a channel must exist before notify. ExperimentalSettingsActivity is asked
        // to create it before the builder uses the experimental-settings channel id.
        ExperimentalSettingsActivity.createNotificationChannel(context);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "fm_player_channel_experimental_settings");
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.logs_notification_title));
        notificationBuilder.setColor(context.getResources().getColor(R.color.app_icon_color));
        notificationBuilder.setSmallIcon(R.drawable.app_icon_notification_logo_new);
        // Auto-cancel is off and no content intent is set, so tapping the body does not dismiss
        // the notification.
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.addAction(
                R.drawable.ic_delete_white_24dp,
                context.getString(R.string.logs_notification_action_clear),
                clearLogsAction
        );
        notificationBuilder.addAction(
                R.drawable.action_search,
                context.getString(R.string.logs_notification_action_view),
                viewLogsAction
        );
        notificationBuilder.addAction(
                R.drawable.ic_share_white_24dp,
                context.getString(R.string.logs_notification_action_share),
                shareLogsAction
        );

        // Fixed id 3 with a null tag: posting logs again replaces the existing logs notification.
        notificationManager.notify(null, LOGS_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Posts a tap-to-open warning on the general channel; a tap opens MainActivity with
     * EXTRA_SHOW_CONTINUOUS_PLAY_WARNING=true.
     */
    public static void postContinuousPlayWarningNotification(Context context) {
        if (!canPostNotifications(context)) {
            return;
        }

        Alog.addLogMessage(TAG, "postContinuousPlayWarningNotification");

        int flags = 0;

        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        mainActivityIntent.putExtra("EXTRA_SHOW_CONTINUOUS_PLAY_WARNING", true);

        // Request code 999 keeps this activity PendingIntent apart from the request-code-0 ones
        // that also target MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                999,
                mainActivityIntent,
                Lazies.pendingIntentFlags(flags, false)
        );

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The general channel is registered before notify, so on O and later the post has a
        // channel to go to.
        createNotificationChannelGeneral(context);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID_OTHER);
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.notification_continuous_play_stream_warning_title));
        notificationBuilder.setContentText(context.getResources().getString(R.string.notification_continuous_play_stream_warning_description));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setColor(context.getResources().getColor(R.color.app_icon_color));
        notificationBuilder.setSmallIcon(R.drawable.app_icon_notification_logo_new);

        notificationBuilder.setAutoCancel(true);
        notificationManager.notify(null, CONTINUOUS_PLAY_WARNING_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Convenience overload for the subscription sources, with isSubscribed defaulting to true.
     */
    private static void postNewEpisodeNotification(Context context, String seriesTitle, String seriesId, String imageUrl, String imageUrlBase, String imageUrlSuffix, String episodeId, String episodeName, boolean podcastOfTheDay, String episodeDescriptionHtml) {
        postNewEpisodeNotification(context, seriesTitle, seriesId, imageUrl, imageUrlBase, imageUrlSuffix, episodeId, episodeName, podcastOfTheDay, true, episodeDescriptionHtml);
    }

    /**
     * Single posting path for episode alerts: it checks permission, then builds and posts the
     * standard notification. It then always tries the Samsung rich notification as well, even if
     * the standard one was not built, and a SecurityException from that attempt is only logged.
     */
    private static void postNewEpisodeNotification(Context context, String seriesName, String seriesId, String imageUrl, String imageUrlBase, String imageUrlSuffix, String episodeId, String episodeName, boolean podcastOfTheDay, boolean isSubscribed, String episodeDescriptionHtml) {
        if (!canPostNotifications(context)) {
            return;
        }

        Notification notification = createNewEpisodeNotification(context, seriesName, seriesId, imageUrl, imageUrlBase, imageUrlSuffix, episodeId, episodeName, podcastOfTheDay, isSubscribed, episodeDescriptionHtml);
        if (notification != null) {

            try {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // The tag is the episode id and the id is NEW_EPISODES_NOTIFICATION_ID.
                // removeNewEpisodeNotification uses the same pair, and a second post for the same
                // episode replaces the first.
                notificationManager.notify(episodeId, NEW_EPISODES_NOTIFICATION_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whenever a notification object was built, including when notify threw above.
            FA.newEpisodesNotificationPosted(context);
        }

        try {
            postSamsungRichNotification(context, seriesName, seriesId, imageUrl, imageUrlBase, imageUrlSuffix, episodeId, episodeName);
        } catch (SecurityException e) {
            addLogMessage("NotificationsTest srn.initialize error: " + e.getMessage());
        }
    }

    /**
     * Posts the Samsung rich version of an episode alert. The manager is started on a new
     * HandlerThread, the notification is posted, and the thread's looper is quit straight after.
     * SDK-unsupported and runtime errors are logged, not thrown, and logs are saved on every path.
     */
    private static void postSamsungRichNotification(Context context, String seriesName, String seriesId, String imageUrl, String imageUrlBase, String imageUrlSuffix, String episodeId, String episodeName) {

        try {
            addLogMessage("NotificationsTest srn.initialize");

            // Initialize the rich notification SDK.
            new Srn().initialize(context);

            // Create an SrnRichNotification instance.
            SrnRichNotification richNotification = createNewSamsungRichNotification(context, seriesName, seriesId, imageUrl, imageUrlBase, imageUrlSuffix, episodeId, episodeName);

            if (richNotification != null) {

                try {

                    // Manager object to control the notifications.
                    RichNotificationManager manager = new RichNotificationManager(context.getApplicationContext());

                    addLogMessage("NotificationsTest calling start");
                    // Start the manager on its own forwarding thread.
                    manager.start();

                    addLogMessage("NotificationsTest calling notify");
                    // Show the SrnRichNotification instance.
                    manager.post(richNotification);

                    addLogMessage("NotificationsTest calling stop");
                    // Stop the manager and its forwarding thread; an IllegalStateException from a
                    // manager that is not started is caught below and logged with the other errors.
                    manager.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    addLogMessage("NotificationsTest richNotification error: " + e.getMessage());
                    Alog.saveLogs(context);
                }
            }

            Alog.saveLogs(context);

        } catch (SsdkUnsupportedException e) {
            // Handle the exception.
            addLogMessage("NotificationsTest srn.initialize error: " + e.getMessage());
        } catch (RuntimeException e) {
            addLogMessage("NotificationsTest srn.initialize error: " + e.getMessage());
        }
        // Logs are saved once more after both catch branches, so every outcome is written out.
        Alog.saveLogs(context);
    }

    /**
     * Shows the "app is ready" notification after onboarding setup when posting is allowed, then
     * sleeps one second. The notification is built even when it cannot be posted.
     */
    public static void remindOnboardingSetupDone(Context context) {
        Notification notification = createOnboardingSetupDoneNotification(context);
        if (notification != null && canPostNotifications(context)) {

            try {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(null, ONBOARDING_SETUP_DONE_NOTIFICATION_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape and channel as the complete-onboarding reminder, but with the app-is-ready text
     * and a plain MainActivity intent that has no extras.
     */
    private static Notification createOnboardingSetupDoneNotification(Context context) {

        String CHANNEL_ID = CHANNEL_ID_COMPLETE_ONBOARDING;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence channelName = context.getResources().getString(R.string.notification_channel_complete_onboarding);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_COMPLETE_ONBOARDING, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Resources res = context.getResources();

        String title = res.getString(R.string.app_name);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(res.getString(R.string.onboarding_notification_app_is_ready));
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        notificationBuilder.setLargeIcon(largeIcon);
        // simple small app white icon
        notificationBuilder.setSmallIcon(R.drawable.app_icon_notification_logo_new);

        //Start MainActivity
        Intent showMainActivity = new Intent(context, MainActivity.class);

        PendingIntent resultPendingIntent;
        resultPendingIntent = PendingIntent.getActivity(
                context,
                ONBOARDING_SETUP_DONE_NOTIFICATION_ID,
                showMainActivity,
                Lazies.pendingIntentFlags(0, false)
        );

        notificationBuilder.setContentIntent(resultPendingIntent);
        // Automatically dismiss the notification when it is touched.
        notificationBuilder.setAutoCancel(true);
        Notification notification = notificationBuilder.build();

        return notification;
    }

    /**
     * Cancels one episode's alert, using NEW_EPISODES_NOTIFICATION_ID and the episode id as when
     * posting; other episodes' alerts stay. Failures are logged, not thrown.
     */
    public static void removeNewEpisodeNotification(Context context, String episodeId) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.cancel(episodeId, NEW_EPISODES_NOTIFICATION_ID);
        } catch (Exception e) {
            Alog.e("NotificationUtils", "removeNewEpisodeNotification exception", e, true);
        }
    }

    /**
     * Schedules a one-shot RTC alarm `time` ms from now that broadcasts NotificationsService's
     * onboarding-setup-done intent. Any pending alarm for an equal PendingIntent is cancelled
     * first, so repeated calls keep only the latest time.
     */
    public static void scheduleOnboardingSetupDoneNotification(Context context, long time) {
        Intent intent = NotificationsService.remindOnboardingSetupDoneIntent(context);
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(context.getPackageName());

        // FLAG_CANCEL_CURRENT discards any existing matching PendingIntent and makes a new one
        // carrying this intent's extras.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                Lazies.pendingIntentFlags(flags, true)
        );

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        long triggerTime = System.currentTimeMillis() + time;

        if (alarmManager != null) {
            // RTC uses wall-clock time and does not wake a sleeping device.
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
    }

    /**
     * Cancels any pending podcast-of-the-day alarm and, only while onboarding is unfinished, sets
     * a new one 24 hours (86400000 ms) ahead. Once onboarding is done, the call only cancels.
     */
    public static void schedulePodcastOfTheDayNotification(Context context) {
        Intent intent = NotificationsService.podcastOfTheDayIntent(context);
        intent.setPackage(context.getPackageName());

        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                Lazies.pendingIntentFlags(flags, true)
        );

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        long triggerTime = System.currentTimeMillis() + INTERVAL_1_DAY;

        if (alarmManager != null && !PrefUtils.isPassedOnboard(context)) {
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
    }

    /**
     * Repeating onboarding reminder. While fewer than 3 reminders have been displayed and
     * onboarding is unfinished, it replaces any pending alarm with one firing after `time` ms and
     * then every `time` ms. Example: time = 3600000 fires in an hour and hourly after that; with a
     * count of 3 or more, nothing is cancelled or set.
     */
    public static void scheduleCompleteOnboardingReminderNotification(Context context, long time) {

        int displayedCount = PrefUtils.getRemindOnboardingNotificationDisplayedCount(context);

        if (displayedCount < 3) {
            // time is also passed into the intent built by
            // NotificationsService.remindOnboardingIntent.
            Intent intent = NotificationsService.remindOnboardingIntent(context, time);
            intent.setPackage(context.getPackageName());
            int flags = PendingIntent.FLAG_CANCEL_CURRENT;

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    Lazies.pendingIntentFlags(flags, true)
            );

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }

            long triggerTime = System.currentTimeMillis() + (time);

            if (alarmManager != null && !PrefUtils.isPassedOnboard(context)) {
                alarmManager.setRepeating(AlarmManager.RTC, triggerTime, time, pendingIntent);
            }
        }
    }

    /**
     * Shows a push message as a local notification, on the channel the message names or on the
     * general channel when it names none. A tap follows the message's deeplink if one resolves;
     * otherwise it opens MainActivity, switching to the featured-podcasts action when clickAction
     * mentions featured-podcasts.
     */
    public static void showFcmNotification(Context context, RemoteMessage remoteMessage) {
        if (!canPostNotifications(context)) {
            return;
        }
        
        // When the message carries no notification payload, nothing is shown.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            createNotificationChannelGeneral(context);

            Intent notificationIntent = null;

            // The deeplink is read from the data map under the key "deeplink".
            String deeplink = remoteMessage.getData().get("deeplink");
            if (!TextUtils.isEmpty(deeplink)) {
                notificationIntent = DeeplinkRouter.resolveIntent(context, deeplink);
            }
            // Fallback used when there is no deeplink or no screen of the app takes it.
            if (notificationIntent == null) {
                notificationIntent = new Intent(context, MainActivity.class);

                String clickAction = notification.getClickAction();
                if (!TextUtils.isEmpty(clickAction) && clickAction.contains("featured-podcasts")) {
                    notificationIntent.setAction("ACTION_SHOW_FEATURED_PODCASTS");
                }
            }

            // FLAG_ACTIVITY_NEW_TASK is added because the activity is started from a notification,
            // outside any task of the caller.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    notificationIntent,
                    Lazies.pendingIntentFlags(0, false)
            );
            
            String channel = notification.getChannelId();
            // Only CHANNEL_ID_OTHER is created here; a channel id taken from the message is used
            // as given.
            String CHANNEL_ID = TextUtils.isEmpty(channel) ? CHANNEL_ID_OTHER : channel;
            
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            notificationBuilder.setContentTitle(notification.getTitle());
            notificationBuilder.setContentText(notification.getBody());
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(R.drawable.app_icon_notification_logo_new);
            // The color comes from the message, falling back to primary_color_1 through
            // parseFcmColor.
            notificationBuilder.setColor(parseFcmColor(context, notification.getColor()));
            notificationBuilder.setAutoCancel(true);
            
            // Fixed id 5 with a null tag: each new push replaces the previous one.
            NotificationManagerCompat.from(context).notify(null, FCM_NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    /**
     * Registers the low-importance, silent, badge-less general channel on O and later; below O
     * there are no channels and nothing happens.
     */
    private static void createNotificationChannelGeneral(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence channelName = context.getResources().getString(R.string.notification_channel_other);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_OTHER, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
