/*
 * Shows, updates and removes one progress notification for a running download service. The first
 * call to showOngoingNotification creates the quiet channel, the tap intent and a builder, and
 * later calls reuse that builder to change the title, text and progress bar. On Android S and
 * later the notification is posted directly if posting is allowed; on older versions the service
 * is started in the foreground with it.
 */
package fm.player.downloads.downloadmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import fm.player.R;
import fm.player.ui.MainActivity;
import fm.player.utils.NotificationsUtils;

import unnamed.Lazies;
import androidx.core.app.NotificationCompat;

/**
 * This will handle downloading notification to activity status bar
 */
public class DownloadNotification {

    private static final String TAG = DownloadNotification.class.getSimpleName();

    /**
     * Used for posting, for foreground start and for cancel, so each update replaces the one shown
     * notification.
     */
    private static final int ONGOING_NOTIFICATION_ID = 12;

    private Intent notificationIntent;
    private NotificationCompat.Builder builder;
    /**
     * Last progress drawn; a repeated positive value is skipped.
     */
    private int currentProgress;
    private static final String CHANNEL_ID_DOWNLOADING = "fm_player_channel_downloading";

    private void createNotificationChannel(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getResources().getString(R.string.notification_channel_downloading);
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_DOWNLOADING, name, importance);

            // A channel with a null sound makes updates silent.
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void showOngoingNotification(Service service, String status, String progressText, int progress) {
        // Progress of zero or below always redraws. For example, 40 followed by 40 draws once, but
        // 0 followed by 0 draws twice.
        if (progress <= 0 || currentProgress != progress) {
            currentProgress = progress;
            // A null intent marks the first call, and the builder is set up here at the same time.
            if (notificationIntent == null) {

                createNotificationChannel(service);
                notificationIntent = MainActivity.newIntentDownloadsQueued(service);

                PendingIntent resultPendingIntent = PendingIntent.getActivity(service, 0,
                        notificationIntent, Lazies.pendingIntentFlags(0, false));

                builder = new NotificationCompat.Builder(service, CHANNEL_ID_DOWNLOADING);
                builder.setColor(service.getResources().getColor(R.color.app_icon_color));
                builder.setSmallIcon(R.drawable.ic_stat_notif_currently_downloading);
                builder.setContentIntent(resultPendingIntent);
                builder.setGroup("downloadnotification");
            }

            builder.setContentTitle(status);
            builder.setTicker(status);
            builder.setContentText(progressText);
            // The progress is a percentage out of 100, not an indeterminate bar.
            builder.setProgress(100, progress, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setGroupSummary(true);
                // Without permission nothing is shown, but currentProgress is still updated.
                if (NotificationsUtils.canPostNotifications(service)) {
                    ((NotificationManager) service.getSystemService(
                            android.content.Context.NOTIFICATION_SERVICE)).notify(ONGOING_NOTIFICATION_ID, builder.build());
                }
            } else {
                service.startForeground(ONGOING_NOTIFICATION_ID, builder.build());
            }


        }
    }

    /**
     * The builder and currentProgress are kept, so a later show reuses them.
     */
    public void cancel(Context context) {
        ((NotificationManager) context.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).cancel(ONGOING_NOTIFICATION_ID);
    }

}
