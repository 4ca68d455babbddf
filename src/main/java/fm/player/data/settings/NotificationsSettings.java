/*
 * Holds notification and recommendation toggles as private booleans with getters and setters,
 * loading them from and saving them to SharedPreferences. load gives each absent key a default,
 * true for most, and derives the podcast-of-the-day flag from an older interval setting when the
 * newer boolean is missing. save writes back only the boolean keys and commits, and toString
 * renders the flags as a readable list.
 */
package fm.player.data.settings;

import android.content.SharedPreferences;

public class NotificationsSettings implements SettingsInterface {
    private static final String KEY_NEW_EPISODES_NOTIFICATION_INTERVAL = "KEY_NEW_EPISODES_NOTIFICATION_INTERVAL";
    public static final String KEY_PODCAST_OF_DAY_NOTIFICATIONS = "KEY_PODCAST_OF_DAY_NOTIFICATIONS";
    public static final String KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION = "KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION";
    public static final String KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED = "KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED";
    public static final String KEY_SHOW_WHATS_NEW = "KEY_SHOW_WHATS_NEW";
    /**
     * The stored key ends in _V2, so a value saved under the name without that suffix is never
     * read and the flag falls back to true.
     */
    public static final String KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT = "KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT_V2";
    public static final String KEY_SHOW_EPISODES_RECOMMENDATIONS = "KEY_SHOW_EPISODES_RECOMMENDATIONS";
    public static final String KEY_SHOW_SERIES_RECOMMENDATIONS = "KEY_SHOW_SERIES_RECOMMENDATIONS";
    public static final String KEY_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS = "KEY_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS";


    /**
     * Every flag is false until load runs, so load must be called before the getters are read.
     */
    private boolean mPodcastOfDayNotifications;
    private boolean mKeepPlaybackControlNotification;
    private boolean mNotificationShowMarkAsPlayed;
    private boolean mShowWhatsNew;
    private boolean mNewEpisodesNotificationsDefault;
    private boolean mShowSeriesRecommendations;
    private boolean mShowEpisodesRecommendations;
    private boolean mShowSubscriptionsEpisodesRecommendations;


    @Override
    public void load(SharedPreferences preferences) {
        // One day in milliseconds, assumed when the old interval key was never saved. It only
        // matters when KEY_PODCAST_OF_DAY_NOTIFICATIONS is absent: then any interval except -1
        // turns the flag on, so an absent interval or 3600000 gives true and -1 gives false.
        long defaultPodcastOfDayInterval = 86400000L;

        // this preference was in milliseconds and retired and replaced with a checkbox, careful when changing and migrating
        mPodcastOfDayNotifications = preferences.getBoolean(KEY_PODCAST_OF_DAY_NOTIFICATIONS, preferences.getLong(KEY_NEW_EPISODES_NOTIFICATION_INTERVAL, defaultPodcastOfDayInterval) != -1L);
        mKeepPlaybackControlNotification = preferences.getBoolean(KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION, true);
        // The only toggle here that defaults to false when its key is absent.
        mNotificationShowMarkAsPlayed = preferences.getBoolean(KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED, false);
        mShowWhatsNew = preferences.getBoolean(KEY_SHOW_WHATS_NEW, true);
        mNewEpisodesNotificationsDefault = preferences.getBoolean(KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT, true);
        mShowSeriesRecommendations = preferences.getBoolean(KEY_SHOW_SERIES_RECOMMENDATIONS, true);
        mShowEpisodesRecommendations = preferences.getBoolean(KEY_SHOW_EPISODES_RECOMMENDATIONS, true);
        mShowSubscriptionsEpisodesRecommendations = preferences.getBoolean(KEY_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS, true);
    }

    /**
     * Only the boolean keys are written. The old interval key is left as it was, but once
     * KEY_PODCAST_OF_DAY_NOTIFICATIONS exists, load no longer consults it, so the first save ends
     * the migration.
     */
    @Override
    public void save(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PODCAST_OF_DAY_NOTIFICATIONS, mPodcastOfDayNotifications);
        editor.putBoolean(KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION, mKeepPlaybackControlNotification);
        editor.putBoolean(KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED, mNotificationShowMarkAsPlayed);
        editor.putBoolean(KEY_SHOW_WHATS_NEW, mShowWhatsNew);
        editor.putBoolean(KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT, mNewEpisodesNotificationsDefault);
        editor.putBoolean(KEY_SHOW_SERIES_RECOMMENDATIONS,mShowSeriesRecommendations);
        editor.putBoolean(KEY_SHOW_EPISODES_RECOMMENDATIONS, mShowEpisodesRecommendations);
        editor.putBoolean(KEY_SHOW_SUBSCRIPTIONS_EPISODES_RECOMMENDATIONS,mShowSubscriptionsEpisodesRecommendations);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public boolean isPodcastOfDayNotifications() {
        return mPodcastOfDayNotifications;
    }

    public boolean isKeepPlaybackControlNotification() {
        return mKeepPlaybackControlNotification;
    }

    public boolean isNotificationShowMarkAsPlayed() {
        return mNotificationShowMarkAsPlayed;
    }

    public boolean isShowWhatsNew(){
        return mShowWhatsNew;
    }

    /**
     * Whether notifications start turned on for new subscriptions; true when its key is absent.
     */
    public boolean getNewEpisodesNotificationsDefault(){
        return mNewEpisodesNotificationsDefault;
    }

    public boolean isShowSeriesRecommendations(){
        return mShowSeriesRecommendations;
    }

    public boolean isShowEpisodesRecommendations(){
        return mShowEpisodesRecommendations;
    }

    public boolean isShowSubscriptionsEpisodesRecommendations(){
        return mShowSubscriptionsEpisodesRecommendations;
    }




    public void setPodcastOfDayNotifications(boolean podcastOfDayNotifications) {
        mPodcastOfDayNotifications = podcastOfDayNotifications;
    }

    public void setKeepPlaybackControlNotification(boolean keepPlaybackControlNotification) {
        mKeepPlaybackControlNotification = keepPlaybackControlNotification;
    }

    public void setNotificationShowMarkAsPlayed(boolean notificationShowMarkAsPlayed) {
        mNotificationShowMarkAsPlayed = notificationShowMarkAsPlayed;
    }

    public void setShowWhatsNew(boolean showWhatsNew){
        mShowWhatsNew = showWhatsNew;
    }

    public void setNewEpisodesNotificationsDefault(boolean activate){ mNewEpisodesNotificationsDefault = activate;}

    public void setShowSeriesRecommendations(boolean showSeriesRecommendations){
        mShowSeriesRecommendations = showSeriesRecommendations;
    }

    public void setShowEpisodesRecommendations(boolean showEpisodesRecommendations){
        mShowEpisodesRecommendations = showEpisodesRecommendations;
    }

    public void setShowSubscriptionsEpisodesRecommendations(boolean showSubscriptionsEpisodesRecommendations){
        mShowSubscriptionsEpisodesRecommendations = showSubscriptionsEpisodesRecommendations;
    }

    /**
     * Prints each flag as true or false, except the new-subscriptions default, which goes through
     * SettingsHelper.booleanToOnOff; lines follow display order rather than field order.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("Show What' New: ").append(mShowWhatsNew)
                .append("\n"+"Show series recommendations: ").append(mShowSeriesRecommendations)
                .append("\n"+"Show episodes recommendations: ").append(mShowEpisodesRecommendations)
                .append("\n"+"Show subscriptions episodes recommendations: ").append(mShowSubscriptionsEpisodesRecommendations)
                .append("\n"+"Podcast of the day notification: ").append(mPodcastOfDayNotifications)
                .append("\n"+"Keep playback notification after leaving app: ").append(mKeepPlaybackControlNotification)
                .append("\n"+"Show mark as played in notification: ").append(mNotificationShowMarkAsPlayed)
                .append("\n"+"Turn notifications on for new subscriptions: ").append(SettingsHelper.booleanToOnOff(mNewEpisodesNotificationsDefault))
                .append("\n");
        return sb.toString();
    }
}
