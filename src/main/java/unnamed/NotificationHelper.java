/*
 * Static factories for playback notifications, notification channels and audio focus requests,
 * plus setup and cleanup hooks that do nothing. The Notification.Builder, NotificationChannel and
 * AudioFocusRequest.Builder constructors used here exist only from Android API level 26 onward.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioFocusRequest;

@SuppressWarnings("unused")
public abstract class NotificationHelper {
    public static PlayerState createPlayerState() { return new PlayerState(); }
    /**
     * Empty body, like ensureChannels and clearState, so calling them has no effect.
     */
    public static void prepareNotifications() {}
    public static void ensureChannels() {}
    public static void clearState() {}
    /**
     * Goes through createDefaultNotificationBuilder, so playback notifications always use the
     * fixed playback channel id.
     */
    public static Notification.Builder createPlaybackNotificationBuilder(Context context) {
        return createDefaultNotificationBuilder(context);
    }
    public static Notification.Builder createDefaultNotificationBuilder(Context context) {
        return createNotificationBuilder(context, "fm_player_channel_playback");
    }
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) { return new Notification.Builder(context, channelId); }
    public static NotificationChannel createNotificationChannel(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder(int audioFocusMode) { return new AudioFocusRequest.Builder(audioFocusMode); }
}
