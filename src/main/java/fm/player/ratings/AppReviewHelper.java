/*
 * Decides when to ask the user for an app rating, then shows either the app's own five-star
 * pre-prompt or the Google Play in-app review flow. All counters live in the private "data" shared
 * preferences. initialize stores the launch count as currentSession and parses the remote review
 * configuration into NavigationUtils. actionPerformed counts playback starts, and appCrashed marks
 * the crashing session. Every user action goes through actionPerformed into maybeRequestReview,
 * which applies network, session, crash, prior-rating and trigger checks before prompting.
 * initialize should run before any action so the session number and configuration exist, and
 * remoteConfigFetched later replaces the configuration.
 */
package fm.player.ratings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.config.Features;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.utils.PromoPrefUtils;

import io.torverel.app.review.ui.BasicFiveStarsRatingPrompt;


import unnamed.AnalyticsWrapper;
import unnamed.NavigationUtils;
import unnamed.AppReviewWrapper;
import unnamed.IndexedResponseCallback;
import unnamed.PromptTheme;
import unnamed.ReviewConfig;
import unnamed.IndexedFunction;

public abstract class AppReviewHelper {

    public static final String ACTION_START_PLAYBACK = "start_playback";

    /**
     * Only a start_playback action, matched case-insensitively, raises coreActionsCount. Any other
     * non-empty action still goes on to the review checks. The count is read and written back as
     * two separate preference calls.
     */
    public static void actionPerformed(AppCompatActivity host, String actionPerformed) {
        if (!Features.ratingPromptEnabled()) return;
        if (TextUtils.isEmpty(actionPerformed)) return;
        if (host == null || host.isDestroyed() || host.isFinishing()) return;
        if (ACTION_START_PLAYBACK.equalsIgnoreCase(actionPerformed)) {
            long count = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("coreActionsCount", 0L);
            host.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong("coreActionsCount", count + 1L).apply();
        }
        maybeRequestReview(host, actionPerformed);
    }

    /**
     * Stores the current session number as the crash session, so maybeRequestReview stays quiet in
     * that session and the next one. A crash in session 5 blocks sessions 5 and 6, and session 7
     * (7 - 5 = 2) may prompt again.
     */
    public static void appCrashed(Context context) {
        long sessionCount = context.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("currentSession", 0L);
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong("lastSessionWithCrash", sessionCount).apply();
    }

    /**
     * Picks inverse surface and text colours when the active theme background is dark, and white
     * with normal text colours otherwise. The accent colour and the rounded background drawable
     * are the same in both cases.
     */
    private static PromptTheme getRatingPromptStyle(Context context) {
        boolean dark = ColorUtils.isColorDark(ActiveTheme.getBackgroundColor(context));
        return new PromptTheme(
                dark ? context.getColor(R.color.background_inverse) : context.getColor(R.color.white),
                dark ? context.getColor(R.color.body_text_1_inverse) : context.getColor(R.color.body_text_1),
                R.drawable.rounded_rectangle_12dp,
                context.getColor(R.color.primary_color_1),
                dark ? context.getColor(R.color.body_text_2_inverse) : context.getColor(R.color.body_text_2)
        );
    }

    /**
     * The launch count becomes the session number that every later check compares against. Unlike
     * remoteConfigFetched, this method catches no exception from parsing.
     */
    public static void initialize(Context context) {
        AppReviewWrapper wrapper = new AppReviewWrapper();
        String configStr = RemoteConfigManager.appReviewConfiguration();
        long appLaunchCount = Ivory_Java.Instance.Metrics.GetValueLong(Ivory_Java.SystemMetrics.APPLICATION_LaunchCount);
        IndexedFunction analyticsLogger = new IndexedFunction(22);
        NavigationUtils.appReviewWrapper = wrapper;
        NavigationUtils.analyticsWrapper = new AnalyticsWrapper(analyticsLogger);
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong("currentSession", appLaunchCount).apply();
        NavigationUtils.configuration = ReviewConfig.parse(configStr);
    }

    /**
     * Runs a chain of early returns: the first failing check ends the attempt silently, and a
     * prompt is shown only if every check passes.
     */
    private static void maybeRequestReview(AppCompatActivity host, String actionPerformed) {
        Object service = host.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = (service instanceof ConnectivityManager)
                ? (ConnectivityManager) service
                : null;
        if (cm == null) return;
        Network network = cm.getActiveNetwork();
        if (network == null) return;
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        // Because && binds tighter than ||, this returns when capabilities are missing or when the
        // network has neither a cellular nor a Wi-Fi transport.
        if (capabilities == null
                || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return;
        long currentSession = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("currentSession", 0L);
        long lastPrompt = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("lastSessionPrePromptWasDisplayed", 0L);
        // At most one pre-prompt per session: if one was already shown in this session, nothing
        // more is tried.
        if (lastPrompt == currentSession) return;
        long currentSession2 = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("currentSession", 0L);
        long lastCrash = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("lastSessionWithCrash", 0L);
        // Skips the crash session and the one after it. With the default of 0 for
        // lastSessionWithCrash, sessions 0 and 1 are also skipped, since 1 - 0 = 1.
        if (currentSession2 - lastCrash <= 1L) return;
        // A user who already tapped rate is asked again only when the configuration allows it, a
        // previous request date exists, and daysBeforeAskingAgain days have passed since that
        // date.
        if (host.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("hasTappedRate", false)) {
            ReviewConfig reviewConfig = NavigationUtils.getReviewConfig(host);
            if (reviewConfig != null && reviewConfig.askAgainAfterRating) {
                long lastRequestMs = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("lastReviewRequestDate", 0L);
                if (lastRequestMs == 0L) return;
                // Days are turned into milliseconds: for 30 days the wait is 30 * 86400 * 1000 =
                // 2,592,000,000 ms after the stored request time.
                long requestAfterDelay = lastRequestMs + reviewConfig.daysBeforeAskingAgain * 86400 * 1000L;
                if (System.currentTimeMillis() < requestAfterDelay) return;
            } else return;
        }
        ReviewConfig reviewConfig = NavigationUtils.getReviewConfig(host);
        // The action must be one of the configured trigger actions, so an action string that is
        // not listed never prompts.
        if (reviewConfig == null || !reviewConfig.triggerActions.contains(actionPerformed)) return;
        // The promo timestamp is updated here, before it is known whether either prompt will
        // actually appear.
        PromoPrefUtils.setPromoLastShownTime(host, System.currentTimeMillis());
        PromptTheme style = getRatingPromptStyle(host);
        ReviewConfig promptConfig = NavigationUtils.getReviewConfig(host);
        if (promptConfig == null) return;
        // Show the pre-prompt when enough sessions and core actions passed since the last one
        if (promptConfig.prePromptEnabled
                && host.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("prePromptShowCount", 0) < promptConfig.maxPrePromptCount) {
            // Both gaps must strictly exceed their minimums. With minSessionsBetweenPrePrompts 3
            // and the last pre-prompt in session 2, session 5 gives 3 and is refused, while
            // session 6 gives 4 and passes. The core-action gap below works the same way.
            long lastPrePromptSession = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("lastSessionPrePromptWasDisplayed", 0L);
            if (host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("currentSession", 0L) - lastPrePromptSession
                    > promptConfig.minSessionsBetweenPrePrompts) {
                long lastPrePromptActions = host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("coreActionCountWhenPrePromptWasTriggered", 0L);
                if (host.getSharedPreferences("data", Context.MODE_PRIVATE).getLong("coreActionsCount", 0L) - lastPrePromptActions
                        > promptConfig.minCoreActionsBetweenPrePrompts) {
                    if (!host.isDestroyed() && !host.isFinishing()) {
                        BasicFiveStarsRatingPrompt prompt = new BasicFiveStarsRatingPrompt();
                        prompt.setPromptConfig(style);
                        prompt.show(host.getSupportFragmentManager(), "ratingPrompt");
                    }
                    // Returning here stops the pre-prompt and the in-app review from both running
                    // for one action, even when the activity was finishing and nothing was shown.
                    return;
                }
            }
        }
        // The in-app review path is reached only when the pre-prompt was disabled, used up or not
        // yet due.
        if (!promptConfig.inAppReviewEnabled) return;
        // Otherwise start the Google Play in-app review flow
        FA.logEvent("in_app_review_triggered", null);
        if (!host.isDestroyed() && !host.isFinishing()) {
            Context applicationContext = host.getApplicationContext();
            // The review client prefers the application context and falls back to the activity
            // only when that context is null.
            Context reviewContext = applicationContext == null ? host : applicationContext;
            ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
            // Without the Play Store's review service the task fails at once with a
            // ReviewException; otherwise its outcome arrives later.
            Task<ReviewInfo> task = reviewManager.requestReviewFlow();
            // The same listener, given the activity and the review manager, is attached whether
            // the task failed at once or is still pending.
            task.addOnCompleteListener(new IndexedResponseCallback(29, host, reviewManager));
        }
        // The request date is stored whenever this point is reached, even if the activity was
        // finishing and no flow started. It feeds the ask-again wait checked earlier.
        long now = System.currentTimeMillis();
        host.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong("lastReviewRequestDate", now).apply();
    }

    public static void remoteConfigFetched() {
        // Re-reads the remote value and overwrites the configuration that initialize stored.
        String configStr = RemoteConfigManager.appReviewConfiguration();
        try {
            NavigationUtils.configuration = ReviewConfig.parse(configStr);
        } catch (Exception e) {
            // keep the previous configuration when parsing fails
        }
    }

}
