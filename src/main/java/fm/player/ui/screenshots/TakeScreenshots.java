/*
 * Runs an automated capture session that logs in to a promo account per locale, walks a fixed list
 * of app screens for one device category, and marks completion with a file on external storage. A
 * run starts in a take*Screenshots method, which goes through
 * changePromoAccountAndStartScreenshots; if a user is logged in, logoutAndChangeAccount wipes the
 * data and LogoutAsyncTask re-enters that method, which then applies the locale and calls
 * loginAndStartScreenshots. After login, a background thread waits for setAppSynced(true), picks
 * an episode and a series, and executes the first Screenshot on the main thread. Each later call
 * to next advances through the list, then to the next locale via nextLocale, and finally runs the
 * matching finish method. All progress lives in the singleton's fields, so
 * setScreenshotsTakingForLocales or setLocale, plus the credentials, must be set before a run
 * starts.
 */
package fm.player.ui.screenshots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import fm.player.App;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.LoginResult;
import fm.player.data.settings.Settings;
import fm.player.downloads.DownloadEpisodesHelper;
import fm.player.login.LoginUtils;
import fm.player.playback.PlaybackHelper;
import fm.player.ui.BaseActivity;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.settings.experimental.ExperimentalSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.AppExecutors;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TakeScreenshots {

    /**
     * Directories under the external storage root where the finish methods drop the finished
     * marker; the last path segment of each equals the matching ScreenshotTypeName value.
     */
    public static final String SCREENSHOTS_DIR_PHONE = "PlayerFMScreenshots/phoneScreenshots";
    public static final String SCREENSHOTS_DIR_SEVEN_INCH_TABLET = "PlayerFMScreenshots/sevenInchScreenshots";
    public static final String SCREENSHOTS_DIR_TEN_INCH_TABLET = "PlayerFMScreenshots/tenInchScreenshots";

    /**
     * Keys into mEpisodesAndSeriesHashMap, filled by setEpisodeAndSubscriptionsIds; within this
     * class only EPISODE_DETAIL_ID is read, by the player step.
     */
    private static final String EPISODE_DETAIL_ID = "EPISODE_DETAIL_ID";
    private static final String SERIES_DETAIL_ID = "SERIES_DETAIL_ID";

    private static final String TAG = "TakeScreenshots";

    /**
     * Empty marker file created in a screenshots directory at the end of a run, and only if that
     * directory already exists.
     */
    private static final String FINISHED_FILE_NAME = "finished.txt";

    /**
     * Created lazily by getInstance; isScreenshotsTakingRunning reads it without creating it.
     */
    private static TakeScreenshots sInstance;

    /**
     * One step of a run: execute adjusts display settings and preferences, then starts an activity
     * whose intent carries ARG_TAKE_SINGLE_SCREENSHOT, a screenshot name and a ScreenshotTypeName
     * value.
     */
    public interface Screenshot{
        void execute(Activity activity);
    }

    /**
     * Selects which of the three lists next walks; it is stored in mScreenshotsType once a login
     * succeeds.
     */
    public enum ScreenshotCategoryType{
        PHONE,
        SEVEN_INCH,
        TEN_INCH
    }

    /**
     * String values sent as the ARG_SCREENSHOT_TYPE extra; the private constructor keeps this a
     * constant holder.
     */
    public static class ScreenshotTypeName{
        static final String PHONE_SCREENSHOTS = "phoneScreenshots";
        static final String SEVEN_INCH_SCREENSHOTS = "sevenInchScreenshots";
        static final String TEN_INCH_SCREENSHOTS = "tenInchScreenshots";

        private ScreenshotTypeName() {}
    }

    // List of Screenshots for each device
    ArrayList<Screenshot> mListPhoneScreenshots;
    ArrayList<Screenshot> mListSevenInchScreenshots;
    ArrayList<Screenshot> mListTenInchScreenshots;
    /**
     * Index of the step that ran last in the list for mScreenshotsType; reset to 0 when a login
     * succeeds and incremented by next before each later step.
     */
    int mCurrentPosition = 0;
    /**
     * Index shared by mLocales and mLocalesList, which are built in the same order; next advances
     * it when a list is exhausted, and the finish methods reset it to 0.
     */
    int mLocalesListPosition = 0;

    /**
     * Holds the series and episode ids found for the logged-in account; when a later lookup finds
     * no series, the values from an earlier locale stay.
     */
    private HashMap<String, String> mEpisodesAndSeriesHashMap = new HashMap<>();

    /**
     * Cleared by changePromoAccountAndStartScreenshots and set through setAppSynced; the thread
     * started on login success polls it every two seconds and does not move on until it is true.
     */
    volatile boolean mIsAppSynced;
    /**
     * Null until the first successful login; next switches on it.
     */
    ScreenshotCategoryType mScreenshotsType;
    /**
     * Counts failed login attempts; onLoginFailed retries while the count is at most 3.
     */
    int mLoginRetriesCount;
    
    /**
     * Set by a take*Screenshots call or by nextLocale, and cleared by a finish method.
     */
    private boolean mIsRunning;

    /**
     * Raw locale strings as passed to setScreenshotsTakingForLocales; used to derive promo
     * usernames and for the nextLocale toast, because the parsed Locale objects no longer hold
     * forms such as an "iw" prefix.
     */
    private ArrayList<String> mLocales = new ArrayList<>();
    private String mPromoAccountUsername;
    private String mPromoAccountPassword;
    
    /**
     * Parsed locales in the same order as mLocales; the list is empty after init, so a setter must
     * fill it before the take methods read index 0.
     */
    ArrayList<Locale> mLocalesList;

    /**
     * Builds the three screenshot lists only on the first call; later calls return the same
     * instance with its run state intact.
     */
    public static TakeScreenshots getInstance() {

        if (sInstance == null) {
            sInstance = new TakeScreenshots();
            sInstance.init();
        }
        return sInstance;
    }

    /**
     * Each configure method fills only its own list, and the order of adds inside each one decides
     * the capture sequence.
     */
    private void init() {
        mLocalesList = new ArrayList<>();

        mListPhoneScreenshots = new ArrayList<>();
        mListSevenInchScreenshots = new ArrayList<>();
        mListTenInchScreenshots = new ArrayList<>();

        configurePhoneDeviceScreenshots();
        configureSevenInchTabletDeviceScreenshots();
        configureTenInchTabletDeviceScreenshots();
    }

    /**
     * Static, so callers can check for an active run without creating the singleton; it returns
     * false when no instance exists yet.
     */
    public static boolean isScreenshotsTakingRunning(){
        return sInstance != null && sInstance.mIsRunning;
    }

    /**
     * Fills the phone list; steps run in the order they are added at the end of this method, not
     * the order they are declared, so playerScreenshot runs first, straight after login.
     */
    private void configurePhoneDeviceScreenshots(){
        Screenshot playerScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).display().setFullScreenControlsLike(true);
                Settings.getInstance(activity).display().setFullScreenControlsBookmark(false);
                Settings.getInstance(activity).display().setFullScreenControlsSpeedPlayer(false);
                Settings.getInstance(activity).display().setFullScreenControlsPlaylist(false);
                Settings.getInstance(activity).display().setFullScreenControlsMarkPlayed(false);
                Settings.getInstance(activity).display().setFullScreenControlsSleepTimer(false);
                Settings.getInstance(activity).save();

                // The id was stored by setEpisodeAndSubscriptionsIds on the login thread before
                // this first step was posted to the main looper.
                final String episodeId = mEpisodesAndSeriesHashMap.get(EPISODE_DETAIL_ID);
                PlaybackHelper.getInstance(activity).play(episodeId, null, "take_screenshots");

                // A Handler built without a looper binds to the calling thread's looper; this step
                // is run from a runnable posted to the main looper, so the pause fires there one
                // second after play is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        PlaybackHelper.getInstance(activity).pause();
                    }
                }, 1000);

                Intent i = EpisodeDetailActivity.createIntentTakeSingleScreenshot(activity, episodeId, true, true);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "advanced_audio");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.PHONE_SCREENSHOTS);
                // Clearing the task and starting a new one removes earlier screens from the back
                // stack before the detail screen opens.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        };

        // Only the theme is set before search opens through the SearchActivity factory;
        // subscription grouping and tile style stay as earlier steps left them.
        Screenshot searchScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).save();

                Intent i =  SearchActivity.newInstanceHybridNotEditableSeriesSearchVideos(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "video");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.PHONE_SCREENSHOTS);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        };

        // Tile style 1 and grouping by series are saved before the restart intent is sent.
        Screenshot subscriptionsScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).display().setSeriesTilesStyle(1);
                Settings.getInstance(activity).save();
                PrefUtils.setSubscriptionsGroupBySeries(activity, true);


                // Unlike the player and search steps, the MainActivity restart intents here add no
                // clear-task flags; only the ARG_SCREENSHOT_* boolean extra differs between the
                // steps that reuse this factory.
                Intent i =  MainActivity.newInstanceRestart(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "subscriptions");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.PHONE_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_SUBSCRIPTIONS", true);
                activity.startActivity(i);
            }
        };


        Screenshot discoverScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).save();
                PrefUtils.setSubscriptionsGroupBySeries(activity, true);


                Intent i =  MainActivity.newInstanceRestart(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "discover");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.PHONE_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_DISCOVER", true);
                activity.startActivity(i);
            }
        };

        // Runs in the phone list but tags its output with the ten-inch type name, and
        // finishPhoneCapture also marks the ten-inch directory.
        Screenshot multiDeviceN5Screenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).display().setSeriesTilesStyle(1);
                Settings.getInstance(activity).save();
                PrefUtils.setSubscriptionsGroupBySeries(activity, true);

                Intent i =  MainActivity.newInstanceRestart(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "multi_device_n5");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.TEN_INCH_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_SUBSCRIPTIONS", true);
                activity.startActivity(i);
            }
        };

        // Same restart as the subscriptions step, but with grouping by series turned off;
        // theme_black below differs only in using theme value 3.
        Screenshot themeRedScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).save();
                PrefUtils.setSubscriptionsGroupBySeries(activity, false);

                Intent i =  MainActivity.newInstanceRestart(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "theme_red");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.PHONE_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_SUBSCRIPTIONS", true);
                activity.startActivity(i);
            }
        };

        Screenshot themeBlackScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(3);
                Settings.getInstance(activity).save();
                PrefUtils.setSubscriptionsGroupBySeries(activity, false);

                Intent i =  MainActivity.newInstanceRestart(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "theme_black");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.PHONE_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_SUBSCRIPTIONS", true);
                activity.startActivity(i);
            }
        };

        // Only the theme is reset before restarting through the settings-specific factory, so
        // subscription grouping stays as the preceding discover step set it, which is on.
        Screenshot settingsScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).save();

                Intent i = MainActivity.newInstanceRestartSelectSettings(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "settings");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.PHONE_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_SETTINGS", true);
                activity.startActivity(i);
            }
        };

        // Capture order is player, discover, settings, subscriptions, multi_device_n5, theme_red,
        // theme_black. Index 0 is started by the login flow, calls 1 to 6 of next run the rest,
        // and the seventh call moves to the locale step.
        mListPhoneScreenshots.add(playerScreenshot);
        mListPhoneScreenshots.add(discoverScreenshot);
        mListPhoneScreenshots.add(settingsScreenshot);
        mListPhoneScreenshots.add(subscriptionsScreenshot);
        mListPhoneScreenshots.add(multiDeviceN5Screenshot);
        mListPhoneScreenshots.add(themeRedScreenshot);
        mListPhoneScreenshots.add(themeBlackScreenshot);
    }

    /**
     * A single-step list, so the first call to next after login already moves on to the next
     * locale or to finishing.
     */
    private void configureSevenInchTabletDeviceScreenshots(){
        Screenshot downloadsScreenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                // Only the downloads grouping preference changes here; the theme and other display
                // settings remain as the previous run left them.
                PrefUtils.setDownloadsGroupBySeries(activity, false);

                Intent i =  MainActivity.newInstanceRestart(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "downloads");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.SEVEN_INCH_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_DOWNLOADS", true);

                activity.startActivity(i);
            }
        };

        mListSevenInchScreenshots.add(downloadsScreenshot);
    }

    /**
     * Also a single step; it uses tile style 0, where the phone multi_device_n5 step uses 1.
     */
    private void configureTenInchTabletDeviceScreenshots(){
        Screenshot multiDeviceN10Screenshot = new Screenshot() {
            @Override
            public void execute(Activity activity) {
                ActiveTheme.reset();

                Settings.getInstance(activity).display().setTheme(1);
                Settings.getInstance(activity).display().setSeriesTilesStyle(0);
                Settings.getInstance(activity).save();
                PrefUtils.setSubscriptionsGroupBySeries(activity, true);

                Intent i =  MainActivity.newInstanceRestart(activity);
                i.putExtra("ARG_TAKE_SINGLE_SCREENSHOT", true);
                i.putExtra("ARG_SCREENSHOT_NAME", "multi_device_n10");
                i.putExtra("ARG_SCREENSHOT_TYPE", ScreenshotTypeName.TEN_INCH_SCREENSHOTS);
                i.putExtra("ARG_SCREENSHOT_SUBSCRIPTIONS", true);
                activity.startActivity(i);
            }
        };

        mListTenInchScreenshots.add(multiDeviceN10Screenshot);
    }

    /**
     * Logs in through classicLogin. On success it hands off to a background thread that waits for
     * sync, then posts the first step of the chosen category to the main looper.
     */
    final void loginAndStartScreenshots(final Activity activity, final String username, final String password, final ScreenshotCategoryType type) {

        mLocalesList.get(mLocalesListPosition).getLanguage();
        LoginUtils loginUtils = new LoginUtils();
        loginUtils.classicLogin(activity, username, password, new LoginUtils.LoginInterface() {
            @Override
            public void onLoginFailed() {
                App.getApp().showToast("PROMO ACCOUNT LOGIN FAILED - " + username);
                mLoginRetriesCount++;

                // Failures 1, 2 and 3 each trigger another attempt and the fourth stops, so at
                // most four attempts are made while the counter starts at zero.
                if(mLoginRetriesCount <= 3) {
                    loginAndStartScreenshots(activity, username, password, type);
                }
            }

            @Override
            public void onLoginSuccess(LoginResult data) {
                Toast.makeText(activity.getApplicationContext(), "Screenshots taking started for account: " + username, Toast.LENGTH_SHORT).show();

                // Marks onboarding and the advanced audio intro as done in preferences before any
                // step launches an activity.
                PrefUtils.setPassedOnboard(activity.getApplicationContext());
                PrefUtils.setAdvancedAudioIntroDisplayed(activity.getApplicationContext());

                // Polling on a separate thread keeps the main thread unblocked; the loop has no
                // timeout and exits only when mIsAppSynced becomes true.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mLocalesList.get(mLocalesListPosition).getLanguage();

                        // wait until the app has synced the promo account
                        while (!mIsAppSynced){
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // Applied after sync and before any step runs: hides played episodes and
                        // the download-state indicator on the play button for every screen
                        // captured in this locale.
                        Settings.getInstance(activity.getApplicationContext()).setShowPlayedEpisodes(false);
                        Settings.getInstance(activity.getApplicationContext()).display().setPlayBtnIndicateDownloadState(false);
                        Settings.getInstance(activity.getApplicationContext()).save();

                        mLocalesList.get(mLocalesListPosition).getLanguage();
                        // The database queries for ids run here on the background thread, before
                        // the first step needs EPISODE_DETAIL_ID.
                        setEpisodeAndSubscriptionsIds(activity);

                        // Steps start activities and create Handlers, so the first step is posted
                        // to the main looper rather than run on this thread.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Resetting here lets next count again from the first step for
                                // each locale.
                                mCurrentPosition = 0;

                                Screenshot screenshot = null;
                                // Records the category for next and takes index 0 of its list; a
                                // type matching none of the three leaves screenshot null, and the
                                // error toast is shown instead.
                                if(type == ScreenshotCategoryType.PHONE){
                                    mScreenshotsType = ScreenshotCategoryType.PHONE;
                                    screenshot = mListPhoneScreenshots.get(0);
                                }else if(type == ScreenshotCategoryType.SEVEN_INCH){
                                    mScreenshotsType = ScreenshotCategoryType.SEVEN_INCH;
                                    screenshot = mListSevenInchScreenshots.get(0);
                                }else if(type == ScreenshotCategoryType.TEN_INCH){
                                    mScreenshotsType = ScreenshotCategoryType.TEN_INCH;
                                   screenshot = mListTenInchScreenshots.get(0);
                                }

                                if(screenshot != null){
                                    screenshot.execute(activity);
                                }else {
                                    Toast.makeText(activity.getApplicationContext(), "ERROR: Unsupported screenshot type", Toast.LENGTH_SHORT).show();
                                }

                            }
                        };
                        mainHandler.post(myRunnable);
                    }
                }).start();
            }

            @Override
            public void onGoogleSignupOnlyFailedAccountExist() {

            }

            @Override
            public void onGoogleLoginOnlyFailedAccountDoesNotExist(LoginResult data) {

            }
        }, false);
    }

    /**
     * Signs out of Google only when the stored login type is 2 and the activity is a BaseActivity.
     * It then overwrites the session with fixed values and login type 0, so when LogoutAsyncTask
     * re-enters changePromoAccountAndStartScreenshots that call takes the login branch.
     */
    private void logoutAndChangeAccount(Activity activity, ScreenshotCategoryType screenshotsType, Locale locale) {
        if (Settings.getInstance(activity).getLoggedInType() == Settings.LOGGED_IN_TYPE_GOOGLE && activity instanceof BaseActivity) {
            LoginUtils.googleLogout(activity);
        }

        // Stores the current user id before the lines below overwrite it.
        PrefUtils.setPreviousUserId(activity, Settings.getInstance(activity).getUserId());

        Settings.getInstance(activity).setLoginType(Settings.LOGGED_OUT);
        Settings.getInstance(activity).setUserName("androidsavvy");
        Settings.getInstance(activity).setLoggedInSessionValue(null, null);
        Settings.getInstance(activity).setUserId("-1000");
        Settings.getInstance(activity).save();

        PrefUtils.setPassedOnboard(activity);

        // The data wipe runs in the task, and the account switch resumes from its onPostExecute.
        LogoutAsyncTask logoutAsyncTask = new LogoutAsyncTask(activity, screenshotsType, locale);
        logoutAsyncTask.execute();
    }

    /**
     * Reads all series ids of the user's prime channel, then stores the first one as the series id
     * and the episode chosen by getEpisodeId. On a null or empty list nothing is written, so any
     * ids from an earlier locale stay.
     */
    final void setEpisodeAndSubscriptionsIds(Context context) {
        ArrayList<String> seriesIdsList = QueryHelper.getAllSeriesIdsFromChannel(context, Settings.getInstance(context).getUserPrimeChannelId());

        if(seriesIdsList != null && !seriesIdsList.isEmpty()) {
            mEpisodesAndSeriesHashMap.put(SERIES_DETAIL_ID, seriesIdsList.get(0));

            String id = getEpisodeId(context, seriesIdsList);
            mEpisodesAndSeriesHashMap.put(EPISODE_DETAIL_ID, id);
        }
    }

    /**
     * Walks the series from index 1, queries the sorted episodes of each, and returns the first
     * episode of the first series that has any. Example: for [A, B, C], where B has none and C has
     * [e1, e2], it returns e1; A is never queried, and a one-element list yields null.
     */
    private String getEpisodeId(Context context, ArrayList<String> seriesIdsList) {
        if (seriesIdsList == null || seriesIdsList.isEmpty()){
            return null;
        }

        int listSize = seriesIdsList.size();

        for (int i = 1; i < listSize; i++) {
            ArrayList<String> eids = QueryHelper.getAllEpisodesFromSeriesSorted(context, seriesIdsList.get(i));

            if (eids != null && !eids.isEmpty()) {
                return eids.get(0);
            }
        }

        return null;
    }

    /**
     * All three take methods set mIsRunning and start with the first parsed locale; mLocalesList
     * must be non-empty, or get(0) throws IndexOutOfBoundsException.
     */
    public void takePhoneScreenshots(Activity activity) {
        mIsRunning = true;

        changePromoAccountAndStartScreenshots(activity, ScreenshotCategoryType.PHONE, mLocalesList.get(0));
    }

    public void takeSevenInchScreenshots(Activity activity) {
        mIsRunning = true;

        changePromoAccountAndStartScreenshots(activity, ScreenshotCategoryType.SEVEN_INCH, mLocalesList.get(0));
    }

    public void takeTenInchScreenshots(Activity activity) {
        mIsRunning = true;

        changePromoAccountAndStartScreenshots(activity, ScreenshotCategoryType.TEN_INCH, mLocalesList.get(0));
    }

    /**
     * Runs on the executor thread scheduled by next. It resets the locale index, writes the marker
     * into the phone directory and also into the ten-inch one, which the phone multi_device_n5
     * step names as its type, then clears mIsRunning and opens ExperimentalSettingsActivity.
     */
    private void finishPhoneCapture(Activity activity){

        mLocalesListPosition = 0;

        // createNewFile is tried only when the directory already exists; this method never creates
        // directories, and an IOException is only printed.
        File screenshotsRoot = new File(Environment.getExternalStorageDirectory(), SCREENSHOTS_DIR_PHONE);
        if (screenshotsRoot.exists() && screenshotsRoot.isDirectory()) {
            File finishedFile = new File(screenshotsRoot, FINISHED_FILE_NAME);

            if (!finishedFile.exists()) {
                try {
                    finishedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        File screenshotsRootTenInch = new File(Environment.getExternalStorageDirectory(), SCREENSHOTS_DIR_TEN_INCH_TABLET);
        if (screenshotsRootTenInch.exists() && screenshotsRootTenInch.isDirectory()) {
            File finishedFile = new File(screenshotsRootTenInch, FINISHED_FILE_NAME);

            if (!finishedFile.exists()) {
                try {
                    finishedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Cleared before the settings screen is launched, so isScreenshotsTakingRunning already
        // reports false when that screen starts.
        mIsRunning = false;

        Intent i = new Intent(activity, ExperimentalSettingsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Same sequence as finishPhoneCapture, but it marks only the seven-inch directory.
     */
    private void finishSevenInchCapture(Activity activity){
        mLocalesListPosition = 0;

        File screenshotsRoot = new File(Environment.getExternalStorageDirectory(), SCREENSHOTS_DIR_SEVEN_INCH_TABLET);
        if (screenshotsRoot.exists() && screenshotsRoot.isDirectory()) {
            File finishedFile = new File(screenshotsRoot, FINISHED_FILE_NAME);

            if (!finishedFile.exists()) {
                try {
                    finishedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        mIsRunning = false;
        
        Intent i = new Intent(activity, ExperimentalSettingsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Same sequence as finishPhoneCapture, but it marks only the ten-inch directory.
     */
    private void finishTenInchCapture(Activity activity){
        mLocalesListPosition = 0;

        File screenshotsRoot = new File(Environment.getExternalStorageDirectory(), SCREENSHOTS_DIR_TEN_INCH_TABLET);
        if (screenshotsRoot.exists() && screenshotsRoot.isDirectory()) {
            File finishedFile = new File(screenshotsRoot, FINISHED_FILE_NAME);

            if (!finishedFile.exists()) {
                try {
                    finishedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        mIsRunning = false;
        
        Intent i = new Intent(activity, ExperimentalSettingsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }

    /**
     * Advances one step for the category in mScreenshotsType. Past the end of the list it bumps
     * mLocalesListPosition, then either restarts the login cycle for that locale through
     * nextLocale or, after the last locale, schedules the finish method on an executor thread.
     * Example: a phone run with two locales and seven steps. Calls 1 to 6 run steps 1 to 6, and
     * call 7 moves to locale 1. That login resets the position, six more calls run the steps, and
     * the next one finds locale index 2 equal to the size and finishes.
     */
    public void next(final Activity activity) {
        mCurrentPosition++;
        switch (mScreenshotsType) {
            case PHONE:
                if(mCurrentPosition < mListPhoneScreenshots.size()) {
                    mListPhoneScreenshots.get(mCurrentPosition).execute(activity);
                } else {
                    mLocalesListPosition++;

                    if (mLocalesListPosition < mLocalesList.size()) {
                        nextLocale(activity, ScreenshotCategoryType.PHONE);
                    }else {
                        AppExecutors.getINSTANCE().getThreads(1).execute(() -> finishPhoneCapture(activity));
                    }
                }
                break;
            case SEVEN_INCH:
                if(mCurrentPosition < mListSevenInchScreenshots.size()) {
                    mListSevenInchScreenshots.get(mCurrentPosition).execute(activity);
                } else {
                    mLocalesListPosition++;

                    if (mLocalesListPosition < mLocalesList.size()) {
                        nextLocale(activity, ScreenshotCategoryType.SEVEN_INCH);
                    }else {
                        AppExecutors.getINSTANCE().getThreads(1).execute(() -> finishSevenInchCapture(activity));
                    }
                }
                break;
            case TEN_INCH:
                if(mCurrentPosition < mListTenInchScreenshots.size()) {
                    mListTenInchScreenshots.get(mCurrentPosition).execute(activity);
                } else {
                    mLocalesListPosition++;

                    if(mLocalesListPosition < mLocalesList.size()) {
                        nextLocale(activity, ScreenshotCategoryType.TEN_INCH);
                    }else {
                        AppExecutors.getINSTANCE().getThreads(1).execute(() -> finishTenInchCapture(activity));
                    }
                }
                break;
        }
    }

    /**
     * After two seconds on the main looper, it opens ExperimentalSettingsActivity and switches the
     * promo username to the one derived from the raw locale string at the new index. It then
     * restarts the account change with the parsed Locale at the same index, so mLocales and
     * mLocalesList must hold matching entries, as setScreenshotsTakingForLocales builds them.
     */
    private void nextLocale(final Activity activityContext, final ScreenshotCategoryType type) {
        mLocales.get(mLocalesListPosition);

        mIsRunning = true;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(activityContext, ExperimentalSettingsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityContext.startActivity(i);
                Toast.makeText(activityContext, "NextLocale: " + mLocales.get(mLocalesListPosition), Toast.LENGTH_LONG).show();
                setPromoAccountForLocale(mLocales.get(mLocalesListPosition));
                changePromoAccountAndStartScreenshots(activityContext, type, mLocalesList.get(mLocalesListPosition));
            }
        }, 2000);
    }

    /**
     * Releases the login thread's wait when true; changePromoAccountAndStartScreenshots sets the
     * flag back to false at every account change.
     */
    public void setAppSynced(boolean appSynced) {
        mIsAppSynced = appSynced;
    }

    /**
     * Replaces the locale list with one Locale parsed from the name; a null or empty name leaves
     * the list untouched. Unlike setScreenshotsTakingForLocales, it does not touch mLocales or the
     * credentials.
     */
    public void setLocale(String localeName) {
        // Names starting with "iw" become "he", and names starting with "no" become "no", which
        // drops any country; other names pass through. Example: "iw-IL" gives Locale("he"), and
        // "pt-BR" and "pt_BR" both give language "pt" with country "BR".
        localeName = localeName == null ? null : localeName.startsWith("iw") ? "he" : localeName.startsWith("no") ? "no": localeName;

        if (!TextUtils.isEmpty(localeName)) {
            String language = localeName.substring(0, 2);

            // The language is always the first two characters; the country is the second part
            // after splitting, with "-" checked before "_".
            String delimiter = localeName.contains("-") ? "-" : (localeName.contains("_") ? "_" : null);
            String[] splittedString = delimiter != null ? localeName.split(delimiter) : null;
            String country = splittedString != null && splittedString.length > 1 ? splittedString[1] : null;

            Locale locale = country != null ? new Locale(language, country) : new Locale(language);
            mLocalesList = new ArrayList<>(1);

            mLocalesList.add(locale);
        }
    }

    /**
     * Stored as given; changePromoAccountAndStartScreenshots shows a toast and does not start when
     * either value is empty.
     */
    public void setPromoAccountAccess(String promoAccountUsername, String promoAccountPassword) {
        mPromoAccountUsername = promoAccountUsername;
        mPromoAccountPassword = promoAccountPassword;
    }

    /**
     * Re-entrant: with a logged-in account it logs out, and LogoutAsyncTask calls back here once
     * the data is wiped. Because the logout set the login type to 0, that second pass applies the
     * locale and logs in.
     */
    private void changePromoAccountAndStartScreenshots(Activity activity, ScreenshotCategoryType screenshotCategoryType, Locale locale) {
        if(TextUtils.isEmpty(mPromoAccountUsername) || TextUtils.isEmpty(mPromoAccountPassword)){
            Toast.makeText(activity.getApplicationContext(), "ERROR: Missing screenshot account username or password", Toast.LENGTH_LONG).show();
            return;
        }

        // Reset on every account change so the login thread waits for a fresh sync of the new
        // account.
        mIsAppSynced = false;

        if(Settings.getInstance(activity).getLoggedInType() != Settings.LOGGED_OUT) {
            logoutAndChangeAccount(activity, screenshotCategoryType, locale);
        } else {
            // The locale goes to the JVM default, a stored preference, and both the application
            // and activity resources before login, so screens started afterwards are created under
            // it.
            Locale.setDefault(locale);
            PrefUtils.setCustomLocale(activity, locale.toString());
            Configuration cfg = activity.getResources().getConfiguration();
            cfg.setLocale(locale);
            activity.getApplicationContext().getResources().updateConfiguration(cfg, activity.getResources().getDisplayMetrics());
            activity.getResources().updateConfiguration(cfg, activity.getResources().getDisplayMetrics());

            loginAndStartScreenshots(activity, mPromoAccountUsername, mPromoAccountPassword, screenshotCategoryType);
        }
    }
    /**
     * Derives the promo username from a raw locale string, leaving the password unchanged. Traced
     * examples: "iw-IL" gives "hepromo", "da-DK" gives "dkpromo", "en-AU" loses its hyphen and is
     * lowercased to "enaupromo", and "fr-FR" keeps only its first two characters, giving
     * "frpromo".
     */
    private void setPromoAccountForLocale(String locale) {
        mPromoAccountUsername = locale.startsWith("iw") ? "hepromo" : locale.startsWith("da") ? "dkpromo" :
                locale.startsWith("en-ZA") || locale.startsWith("en-AU") || locale.startsWith("en-CA") || locale.startsWith("en-UK") || locale.startsWith("en-IN") ?
                locale.replaceAll("-", "").toLowerCase() + "promo" :
                locale.substring(0, 2).concat("promo");
    }

    /**
     * Prepares a multi-locale run: it stores the raw strings, parses each into a Locale with the
     * same rules as setLocale, keeps one password for all locales and sets the username for the
     * first locale. An empty list returns early and leaves earlier settings in place.
     */
    public void setScreenshotsTakingForLocales(final ArrayList<String> locales, final String password) {
        if(locales.isEmpty()){
            return;
        }

        // A copy, so changes to the caller's list after this call do not shift the indices used
        // during the run.
        mLocales = new ArrayList<>(locales);
        mLocalesList = new ArrayList<>();

        for (String localeName : locales) {
            localeName = localeName.startsWith("iw") ? "he" : localeName.startsWith("no") ? "no": localeName;
            String language = localeName.substring(0, 2);

            String delimiter = localeName.contains("-") ? "-" : (localeName.contains("_") ? "_" : null);
            String[] splittedString = delimiter != null ? localeName.split(delimiter) : null;
            String country = splittedString != null && splittedString.length > 1 ? splittedString[1] : null;

            Locale locale = country != null ? new Locale(language, country) : new Locale(language);
            mLocalesList.add(locale);
        }

        mPromoAccountPassword = password;
        setPromoAccountForLocale(mLocales.get(0));
    }

    /**
     * Static and independent of run state. Returns one parsed color for the twelve listed locales,
     * another for en-US, and 0 otherwise. Locale.equals compares language, country and variant
     * exactly, so ja-JP matches but plain ja does not, and vi matches only when no country is set.
     */
    public static int getFullPlayerColor(Context context) {

        // Get the desirable configuration
        Locale localeEnglishUS = new Locale("en", "US");
        Locale localeJapanJP = new Locale("ja", "JP");
        Locale localeKoreanKR = new Locale("ko", "KR");
        Locale localeChineseCN = new Locale("zh", "CN");
        Locale localeChineseTW = new Locale("zh", "TW");
        Locale localeChineseHK = new Locale("zh", "HK");
        Locale localeTurkishTR = new Locale("tr", "TR");
        Locale localeVietnameseVI = new Locale("vi");
        Locale localeIndonesianID = new Locale("id");
        Locale localeThaiTH = new Locale("th");
        Locale localeMalayMS = new Locale("ms");
        Locale localeArabicAR = new Locale("ar");
        Locale localeFarsiFA = new Locale("fa");

        // Get device current locale
        Locale locale = context.getResources().getConfiguration().locale;
        if(locale.equals(localeKoreanKR) || locale.equals(localeArabicAR) || locale.equals(localeChineseCN) || locale.equals(localeChineseHK) || locale.equals(localeChineseTW) ||
                locale.equals(localeIndonesianID) || locale.equals(localeJapanJP) || locale.equals(localeMalayMS) || locale.equals(localeFarsiFA) ||
                locale.equals(localeThaiTH) || locale.equals(localeTurkishTR) || locale.equals(localeVietnameseVI)) {

            return Color.parseColor("#235692");
        } else if(locale.equals(localeEnglishUS)){
            return Color.parseColor("#0170c1");
        } else {
            return 0;
        }
    }

    /**
     * A non-static inner class, so onPostExecute can call changePromoAccountAndStartScreenshots on
     * the enclosing singleton; it holds the activity, category and locale needed for that call.
     */
    public class LogoutAsyncTask extends ParallelAsyncTask<Void, Void, Void> {

        private Activity activity;
        private ScreenshotCategoryType screenshotsType;
        private Locale locale;

        public LogoutAsyncTask(Activity activity, ScreenshotCategoryType screenshotsType, Locale locale){
            this.activity = activity;
            this.screenshotsType = screenshotsType;
            this.locale = locale;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Resumes the account change once the data wipe in doInBackground has finished.
         */
        @Override
        public void onPostExecute(Void result) {
            changePromoAccountAndStartScreenshots(activity, screenshotsType, locale);
        }

        @Override
        public Void doInBackground(Void... params) {

            deleteAllPersonalData(activity);

            return null;
        }

        /**
         * Stops services first, resets two dismissal preferences, deletes user data, marks the app
         * uninitialized through PREF_IS_INITIALIZED and cancels downloads; nothing here touches
         * this class's run state.
         */
        private void deleteAllPersonalData(Context context) {

            // stop all services
            ServiceHelper.getInstance(context).stopServices();

            PrefUtils.resetDismissKeepSubscriptions(context);

            PrefUtils.resetDismissAllowDownloading(context);

            // delete user data
            Settings.getInstance(context).deleteUserData();

            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            SharedPreferences prefs = App.getSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("PREF_IS_INITIALIZED", false);
            editor.apply();

            DownloadEpisodesHelper downloadEpisodesHelper = new DownloadEpisodesHelper(context);
            downloadEpisodesHelper.cancelDownloads();
        }
    }
}
