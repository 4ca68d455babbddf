/*
 * Decides when to auto-show the subscription recommendations dialog, at most once per week at
 * local midnight on Monday, and loads the data to show. maybeShowSubscriptionsRecommendations
 * checks the promo flag and connectivity and compares the stored next-show timestamp with now.
 * When that time has passed it first reschedules, and only then checks remote config and the user
 * setting. showSubscriptionsEpisodesRecommendations starts an asynchronous load. Its callback,
 * showLoadedRecommendations, checks the activity again, shows the dialog and sets the promo flag.
 */
package fm.player.recommendations.subscriptions;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import fm.player.analytics.RemoteConfigManager;
import fm.player.data.io.models.Episode;
import fm.player.data.settings.Settings;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class SubscriptionsRecommendationsHelper {

    private static final String TAG = "SubsRecommendationsHelper";

    public static boolean maybeShowSubscriptionsRecommendations(FragmentActivity activity) {
        boolean recommendationsDisplayed = false;
        // showLoadedRecommendations sets the whatsNewOrPromoDisplayed flag whenever the dialog is
        // shown, and this check skips auto-show while that flag is set.
        if (!PrefUtils.whatsNewOrPromoDisplayed(activity) && DeviceAndNetworkUtils.isOnline(activity)) {
            long nextAutoShowTime = PrefUtils.getSubscriptionsEpisodesRecommendationsAutoShowAfterTimestamp(activity);
            // A stored value of zero or less means nothing was ever scheduled. The new timestamp
            // is always a future Monday, so the very first check only schedules and shows nothing.
            if (nextAutoShowTime <= 0) {
                nextAutoShowTime = scheduleNextAutoShow(activity);
            }
            if (System.currentTimeMillis() >= nextAutoShowTime) {
                // Rescheduling comes before the remote config and settings checks, so a disabled
                // feature still moves the next check forward a week.
                scheduleNextAutoShow(activity);
                if (RemoteConfigManager.isAutoShowSubscriptionsEpisodesRecommendations()) {
                    if (Settings.getInstance(activity).notifications().isShowSubscriptionsEpisodesRecommendations()) {
                        showSubscriptionsEpisodesRecommendations(activity, false);
                        // Set as soon as loading starts, so true is returned even if the load
                        // later finds nothing to show.
                        recommendationsDisplayed = true;
                    }
                }
            }
        }
        return recommendationsDisplayed;
    }

    private static long scheduleNextAutoShow(Context context) {
        Calendar calendar = Calendar.getInstance();

        // On a Monday the day is advanced first, so the loop moves to the following Monday rather
        // than today. For example, a Wednesday advances 5 days, and a Monday advances 7.
        if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DATE, 1);
        }

        while (Calendar.MONDAY != calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DATE, 1);
        }

        // Truncated to local midnight in the default time zone that Calendar.getInstance uses.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timestamp = calendar.getTimeInMillis();
        PrefUtils.setSubscriptionsEpisodesRecommendationsAutoShowAfterTimestamp(context, timestamp);
        return timestamp;
    }

    public static void showSubscriptionsEpisodesRecommendations(FragmentActivity activity, boolean showToast) {
        // A null, destroyed or finishing activity returns before any toast or load.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;

        if (showToast) {
            Toast.makeText(activity, "Loading content...", Toast.LENGTH_SHORT).show();
        }

        // The engine gets the application context, but the callback holds the activity, which may
        // have finished by the time results arrive. That is why showLoadedRecommendations checks
        // it again.
        RecommendationsEngine.getInstance(activity.getApplicationContext()).loadSubscriptionsRecommendations(
                (recommendedEpisodes) -> showLoadedRecommendations(activity, showToast, recommendedEpisodes)
        );
    }

    private static void showLoadedRecommendations(FragmentActivity activity, boolean showToast, ArrayList<Episode> recommendedEpisodes) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;

        // The dialog appears only for a non-empty list, and only then is the promo flag set. An
        // empty or null result just writes a log line and, if requested, shows a toast.
        if (SubscriptionsRecommendationsDialogFragment.showIfEnoughContent(activity, recommendedEpisodes)) {
            PrefUtils.setWhatsNewOrPromoDisplayed(activity, true);
        } else {
            Alog.addLogMessage(TAG, "showSubscriptionsEpisodesRecommendations: not enough content");
            if (showToast) {
                Toast.makeText(activity, "Not enough content to be displayed", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
