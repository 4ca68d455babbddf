/*
 * Decides whether a series needs a server-side refresh and schedules the follow-up sync.
 * fetchSeries moves to the network executor, where doFetchSeries reads the stored fingerprint and
 * URL from the content provider, hashes the live feed with calculateSeriesFeedFingerprint and
 * compares the two. The answer is posted to the caller on the main thread. A change then triggers
 * requestSeriesFetch, and if that succeeds, scheduleSeriesSync sets a one-shot alarm that
 * broadcasts to SyncReceiver. Alarms are keyed by the numeric series id, so each series has at
 * most one pending sync and cancelPendingSeriesSync can find it again.
 */
package fm.player.sync.fetch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import fm.player.App;
import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.providers.ApiContract;
import fm.player.receivers.SyncReceiver;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.Lazies;

public class SeriesFetchHelper {

    private static final String TAG = "SeriesFetchHelper";

    /**
     * Downloads the feed and returns a SHA-256 hash of its UTF-8 bytes in Base64, or null when the
     * download is empty or the algorithm is unavailable. The 32-byte digest encodes to 44
     * characters ending in one '=', so stripping that suffix leaves 43.
     */
    public static String calculateSeriesFeedFingerprint(final Context context, final String url) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        String seriesFeed = api.getSeriesFeed(url);

        if (TextUtils.isEmpty(seriesFeed)) {
            return null;
        }

        String fingerprint = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

            messageDigest.update(seriesFeed.getBytes(StandardCharsets.UTF_8));
            fingerprint = new String(Base64.encode(messageDigest.digest(), Base64.NO_WRAP));

            if (!TextUtils.isEmpty(fingerprint)) {

                // URL safe variant of the Base64 fingerprint
                fingerprint = fingerprint.replaceAll("\\+", ",");
                fingerprint = fingerprint.replaceAll("/", "_");
                fingerprint = fingerprint.replaceAll("=$", "");

            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return fingerprint;

    }

    public static void cancelPendingSeriesSync(final Context context, String seriesId, int fetchIntervalSec) {
        // seriesId must be a decimal integer, since parseInt throws otherwise; the parsed value is
        // the request code, the same one scheduleSeriesSync uses.
        int alarmId = Integer.parseInt(seriesId);

        Intent intent = SeriesSyncJobIntentService.updateSeriesAfterFetch(context, seriesId, fetchIntervalSec);
        intent.setClass(context, SyncReceiver.class);

        intent.setPackage(context.getPackageName());

        // FLAG_NO_CREATE only looks up an existing pending intent and returns null when none
        // matches, so nothing is created just to be cancelled.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(
                context,
                alarmId,
                intent,
                Lazies.pendingIntentFlags(PendingIntent.FLAG_NO_CREATE, true));

        if(alarmIntent != null) {
            alarmIntent.cancel();
        }

    }

    public interface ISeriesFetchFeedCheckResult {
        void onCompletion(String seriesId, boolean canFetch);
    }

    /**
     * Returns at once; all work, including the provider query and the network calls, runs on the
     * network executor. result may be null.
     */
    public static void fetchSeries(
            final Context context,
            final String seriesId,
            final String seriesTitle,
            final boolean skipCheck,
            final ISeriesFetchFeedCheckResult result
    ) {
        AppExecutors.getINSTANCE().getNetworkIO().execute(() ->
                        doFetchSeries(context, seriesId, result, seriesTitle, skipCheck));
    }

    private static void notifyFetchResult(ISeriesFetchFeedCheckResult result, String seriesId, boolean canFetch) {
        result.onCompletion(seriesId, canFetch);
    }

    /**
     * canFetch starts true, so a series with no stored fingerprint or URL is always fetched
     * without comparing. With both present, a failed feed download gives a null fingerprint and
     * canFetch false, and an equal fingerprint also gives false.
     */
    private static void doFetchSeries(final Context context, final String seriesId, final ISeriesFetchFeedCheckResult result, final String seriesTitle, final boolean skipCheck) {

        String url = null;
        String seriesFingerprint = null;

        Cursor cursor = context.getContentResolver().query(
                ApiContract.Series.getSeriesUri(seriesId),
                new String[]{
                    "series_fingerprint",
                    "series_url"
                },
                null, null, null
        );

        if (cursor != null && cursor.moveToFirst()) {
            seriesFingerprint = cursor.getString(0);
            url = cursor.getString(1);
        }

        // The cursor is closed whether or not it had a row.
        if (cursor != null) {
            cursor.close();
        }

        boolean canFetch = true;
        if (!TextUtils.isEmpty(seriesFingerprint) && !TextUtils.isEmpty(url)) {
            String feedFingerPrint = calculateSeriesFeedFingerprint(context, url);
            canFetch = feedFingerPrint != null && !seriesFingerprint.equals(feedFingerPrint);
            Alog.addLogMessage(TAG, "fetchSeries: can fetch? " + canFetch + ", url: " + url + ", seriesFingerprint: " + seriesFingerprint + ", feedFingerPrint: " + feedFingerPrint);
        }

        final boolean canFetchResult = canFetch;
        if (result != null) {
            // The caller is told on the main thread before requestSeriesFetch runs, so the dialog
            // can switch state without waiting for the request.
            new Handler(Looper.getMainLooper()).post(() -> notifyFetchResult(result, seriesId, canFetchResult));
        }

        if (canFetch) {

            PlayerFmApiImpl api = new PlayerFmApiImpl(context);
            boolean success = api.requestSeriesFetch(seriesId);

            if (success) {
                // Delay 0 and force false, so an alarm already pending for this series is kept
                // rather than replaced.
                scheduleSeriesSync(context, seriesId);
            } else {
                Alog.addLogMessage(TAG, "fetchSeries: requestSeriesFetch failed: series: " + seriesId + ", " + seriesTitle);
            }

        } else {
            // skipCheck does not bypass the comparison; it only decides whether the up-to-date
            // toast is shown when nothing changed.
            if (skipCheck) {
                Resources res = context.getResources();
                String text = res.getString(R.string.up_to_date);
                if (App.getApp() != null) {
                    App.getApp().showToast(text, false, false);
                }
            }
        }

    }


    private static void scheduleSeriesSync(Context context, String seriesId) {
        scheduleSeriesSync(context, seriesId, 0, false);
    }

    public static void scheduleSeriesSync(final Context context, String seriesId, int delayInSec, boolean force) {
        int alarmId = Integer.parseInt(seriesId);

        Intent intent = SeriesSyncJobIntentService.updateSeriesAfterFetch(context, seriesId, delayInSec);
        intent.setClass(context, SyncReceiver.class);

        intent.setPackage(context.getPackageName());

        PendingIntent alarmIntent = PendingIntent.getBroadcast(
            context, alarmId, intent,  Lazies.pendingIntentFlags(PendingIntent.FLAG_NO_CREATE, false)
        );

        // A matching pending intent means a sync is already scheduled; force skips this check and
        // reschedules.
        if (alarmIntent != null && !force) { // It is already set so don't start it again
            Alog.addLogMessage(TAG, "scheduleSeriesSync: already scheduled: " + seriesId + ", request: " + alarmId);
            return;
        }

        Alog.addLogMessage(TAG, "scheduleSeriesSync: for: " + seriesId + ", delay: " + delayInSec + ", request: " + alarmId);

        // FLAG_CANCEL_CURRENT drops any existing pending intent with this request code and creates
        // a fresh one carrying the current delay.
        alarmIntent = PendingIntent.getBroadcast(
            context,
            alarmId,
            intent,
            Lazies.pendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT, true)
        );

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(alarmIntent);
        }

        // Set the alarm to start after delayInSec
        long firstTime = System.currentTimeMillis();
        // For example, delayInSec 30 sets the alarm 30000 ms from now; AlarmManager.RTC fires on
        // wall-clock time without waking the device.
        firstTime += (long) (delayInSec * 1000);

        if (am != null) {
            am.set(AlarmManager.RTC, firstTime, alarmIntent);
        }
    }
}
