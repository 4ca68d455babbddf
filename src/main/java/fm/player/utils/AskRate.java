/*
 * Decides whether to show a rate-the-app dialog and shows it if so. askRate starts a
 * CanAskRateTask, whose doInBackground runs canAskRate and whose onPostExecute, on a true result,
 * bumps the stored asked count and calls showDialog with the chosen variant. canAskRate combines
 * device checks, local play statistics, crash and install timestamps from shared preferences, and
 * a review date held on the server for the user. AskRateVariant is a separate holder of style and
 * origin that reads the same asked-count preference the task increments.
 */
package fm.player.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import fm.player.App;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.User;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.BaseActivity;
import fm.player.ui.fragments.dialog.AskRateDialogFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;

public class AskRate {

    private static final String TAG = AskRate.class.getSimpleName();

    private final static int FIVE_DAYS_IN_SECONDS = 432000;
    private final static int HALF_HRS_IN_SECONDS = 1800;
    /**
     * 36*60*60*1000 = 129,600,000, which still fits in an int.
     */
    private final static int HOURS_36_IN_MILLISECONDS = 36*60*60*1000;
    private final static int MIN_PLAYS = 3;
    private final static int MIN_LAUNCHES_COUNT = 2;

    /**
     * Picks the dialog in showDialog: 0 after play, 1 after subscription, 2 after app opened; any
     * other value falls back to after play.
     */
    private int askRateVariant;

    private CanAskRateTask mCanAskRateTask;

    public AskRate(int askRateVariant) {
        this.askRateVariant = askRateVariant;
    }

    /**
     * Each early false stops the later queries and the server call from running. A true result is
     * only possible through the branch that writes a new server review date.
     */
    private boolean canAskRate(BaseActivity context) {

        Alog.v(TAG, "Can ask rate called");

        // ask only for logged in users.
        if(!Settings.getInstance(context).isLoggedIn()) {
            return false;
        }

        if (!DeviceAndNetworkUtils.isOnline(context)) {
            return false;
        }

        if (DeviceAndNetworkUtils.isPowerSaveMode(context)) {
            return false;
        }

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return false;
        }

        int playedTimeSeconds;
        // SUM over all plays gives one row; a null or empty cursor counts as 0 seconds.
        Cursor cursor = context.getContentResolver().query(ApiContract.Plays.getPlaysUri(), new String[] {"SUM( play_latest_position  )"}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            playedTimeSeconds = cursor.getInt(0);
        } else {
            playedTimeSeconds = 0;
        }
        if (cursor != null) {
            cursor.close();
        }

        int startedEpisodesCount;
        // Counts rows of the plays table, not distinct episodes, so each play row adds one.
        Cursor cEpisodes = context.getContentResolver().query(ApiContract.Plays.getPlaysUri(), new String[] {"play_episode_id"}, null, null, null);
        if (cEpisodes != null) {
            startedEpisodesCount = cEpisodes.getCount();
        } else {
            startedEpisodesCount = 0;
        }
        if (cEpisodes != null) {
            cEpisodes.close();
        }

        // Check that the app hasn't crashed in the last five days.
        long lastAppCrash = App.getSharedPreferences(context).getLong("PREF_LAST_APP_CRASH", 0);
        // A missing crash time reads as 0, so the difference is huge and the check passes; a crash
        // 3 days ago gives 259,200 s, below 432,000, and fails.
        boolean noRecentCrash = (System.currentTimeMillis() - lastAppCrash) / 1000 > FIVE_DAYS_IN_SECONDS;

        // Check if user has had the app installed for more than 36 hours
        long appInitializedAt = App.getSharedPreferences(context).getLong("PREF_INITIALIZED_FIRST_TIME_AT", 0);
        // A stored value of 0 means no install time is known, which blocks the prompt rather than
        // passing.
        boolean installedMoreThan36Hours = appInitializedAt > 0 && System.currentTimeMillis() - appInitializedAt > HOURS_36_IN_MILLISECONDS;

        // Go on only if the user has listened long enough or played enough episodes, the app didn't crash recently, and the number of launches is over the min.
        if (!(installedMoreThan36Hours &&
                (playedTimeSeconds >= HALF_HRS_IN_SECONDS || startedEpisodesCount >= MIN_PLAYS) &&
                noRecentCrash &&
                PrefUtils.getLaunchesCount(context) > MIN_LAUNCHES_COUNT)) {
            return false;
        }

        // Remember listen time and number of episodes for heavy listeners
        if (playedTimeSeconds >= 9000 &&
                startedEpisodesCount >= 50) {
            App.getSharedPreferences(context).edit()
                    .putInt("PREF_APP_RATE_PLAYED_TIME_IN_SECONDS", playedTimeSeconds)
                    .putInt("PREF_APP_RATE_PLAYED_EPISODES_COUNT", startedEpisodesCount)
                    .apply();
        }

        // Check if user has been set back to see a popup.
        PlayerFmApi api = new PlayerFmApiImpl(context);
        // Server review dates are decimal strings in epoch seconds, compared against
        // currentTimeMillis / 1000.
        User user = api.getUser(Settings.getInstance(context).getUserId());
        if (user != null) {

            Alog.v(TAG, "nextAndroidReviewAfter: " + user.nextAndroidReviewAfter);

            long appRateNextReviewAfter = App.getSharedPreferences(context).getLong("PREF_APP_RATED_NEXT_REVIEW_AFTER", 0);
            // With a local review date stored, the method only copies it to the server and then
            // reaches the final return false, so the popup is not allowed in that case.
            if (appRateNextReviewAfter > 0) {

                // Push the locally stored review date if the server's one is missing or earlier
                if (TextUtils.isEmpty(user.nextAndroidReviewAfter)
                        || Long.valueOf(user.nextAndroidReviewAfter) < appRateNextReviewAfter) {

                    api.updateNextAndroidReviewAfter(appRateNextReviewAfter);
                }

            } else {

                // If no review date is set or it has passed, set it five days ahead and allow the popup.
                if (TextUtils.isEmpty(user.nextAndroidReviewAfter)
                        || Long.valueOf(user.nextAndroidReviewAfter) < System.currentTimeMillis() / 1000) {

                    // Example: at 1,000,000 s the new date becomes 1,432,000; the popup is allowed
                    // only if this server update reports success.
                    boolean result = api.updateNextAndroidReviewAfter((System.currentTimeMillis() / 1000) + (FIVE_DAYS_IN_SECONDS));

                    Alog.v(TAG, "update result: " + result);
                    return result;

                } else {
                    return false;
                }

            }
        } else {
            return false;
        }

        return false;
    }

    private void showDialog(BaseActivity context, int askRateVariant) {
        // The "ask_rate" tag lookup keeps a second dialog from being added while one is already
        // attached.
        if (context.getSupportFragmentManager().findFragmentByTag("ask_rate") == null) {
            AskRateDialogFragment fragment = AskRateDialogFragment.newInstanceVariantAfterPlay();
            switch (askRateVariant) {
                case 0:
                    fragment = AskRateDialogFragment.newInstanceVariantAfterPlay();
                    break;
                case 1:
                    fragment = AskRateDialogFragment.newInstanceVariantAfterSubscription();
                    break;
                case 2:
                    fragment = AskRateDialogFragment.newInstanceVariantAfterAppOpened();
                    break;
            }
            DialogFragmentUtils.showDialog(fragment, "ask_rate", context);
        }
    }

    public void askRate(BaseActivity context) {
        // Each call replaces the stored task, so cancel reaches only the most recent one.
        mCanAskRateTask = new CanAskRateTask(context, askRateVariant);
        mCanAskRateTask.execute();
    }

    public void cancel() {
        if (mCanAskRateTask != null) {
            // Passing false lets a running check finish without interruption.
            mCanAskRateTask.cancel(false);
        }
    }

    class CanAskRateTask extends ParallelAsyncTask<Void, Void, Boolean> {

        int askRateVariant;
        BaseActivity context;

        public CanAskRateTask(BaseActivity context, int askRateVariant) {
            this.context = context;
            this.askRateVariant = askRateVariant;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean canAskRate = canAskRate(context);
            return canAskRate;
        }

        @Override
        protected void onPostExecute(Boolean canAskRate) {
            // The count is raised before the dialog is shown, so it counts prompts shown, not
            // answers.
            if (canAskRate) {

                // Update asked count
                int askRateAskedCount = App.getSharedPreferences(context).getInt("PREF_APP_RATE_ASKED_COUNT_COUNT", 0);
                App.getSharedPreferences(context).edit().putInt("PREF_APP_RATE_ASKED_COUNT_COUNT", askRateAskedCount + 1).apply();

                showDialog(context, askRateVariant);
            }
        }
    }

    /**
     * Holds the style and start point of a prompt for analytics, plus the stored count of prompts
     * shown.
     */
    public static class AskRateVariant {

        private Context context;
        private String startedFrom;
        private String style;

        public AskRateVariant(Context context, String startedFrom) {
            // Keeps the application context rather than the one passed in.
            this.context = context.getApplicationContext();
            this.startedFrom = startedFrom;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getStyle() {
            return style;
        }

        public String getStartedFrom() {
            return startedFrom;
        }

        public int getAskedCount() {
            // Reads the same key that CanAskRateTask.onPostExecute increments, defaulting to 0.
            return App.getSharedPreferences(context).getInt("PREF_APP_RATE_ASKED_COUNT_COUNT", 0);
        }

        public String getAnalyticsCategory() {
            // If setStyle was never called, string concatenation yields the word "null" after the
            // category.
            return AnalyticsConstants.CATEGORY_ASK_RATE + " " + style;
        }

        @Override
        public String toString() {
            StringBuilder s = new StringBuilder();
            s.append(" style: ").append(style);
            s.append(" started from: ").append(startedFrom);
            return s.toString();
        }
    }
}
