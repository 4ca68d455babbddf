/*
 * Runs the onboarding flow. It loads topic channels and their subchannels, fetches series
 * suggestions for each channel plus a fallback catalogue list, and merges them into one ranked
 * list for the registered views. The user's choices are recorded in the UserOnboard held by
 * UserOnboardHolder, which static helpers save to and load from a JSON file in the app files
 * directory. loadInitialData starts sponsored-content loading and channel loading together.
 * LoadChannelsTask then starts the subchannel and suggestion tasks, and each of them ends by
 * calling updateSeriesSuggestions. updateSeriesSuggestions checks a pair of flags and repeats
 * itself once sponsored content arrives, if it ran before that.
 */
package fm.player.onboarding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import fm.player.R;
import fm.player.campaigns.OnboardingCampaignsEngine;
import fm.player.common.Countries;
import fm.player.common.Languages;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Filter;
import fm.player.data.io.models.NetworkInfo;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.onboarding.helpers.OnboardingTopicsHelper;
import fm.player.onboarding.helpers.SeriesSuggestionsHelper;
import fm.player.onboarding.models.OnboardingTopic;
import fm.player.onboarding.models.OnboardingTopicsConfig;
import fm.player.onboarding.models.UserOnboard;
import fm.player.premium.FeatureTourHelper;
import fm.player.utils.AppExecutors;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.SettingsUtils;
import fm.player.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Presenter for onboarding. Model is also presented here.
 */
public class OnboardingPresenter {

    private static final String TAG = "OnboardingPresenter";

    /**
     * Used both as the count requested per topic from each suggestion source and as the threshold
     * below which LoadSeriesSuggestionsForChannel tops up a topic from the catalogue.
     */
    private static final int SERIES_PER_TOPIC_COUNT = 5;
    public static final int SERIES_SUGGESTIONS_SOURCE_ANDROIDSAVVY = 1;
    public static final int SERIES_SUGGESTIONS_SOURCE_CATALOGUE = 2;
    public static final int SERIES_SUGGESTIONS_SOURCE_SEARCH = 3;
    /**
     * Turned into the timestamp mSeriesSuggestionsLatestUpdateTimeStamp once, in the constructor,
     * so every request made by one presenter uses the same cutoff.
     */
    private static final int SERIES_SUGGESTIONS_LATEST_UPDATE_DAY_AGO = 30; //request suggestions not older than 30 days

    /**
     * Every backup helper builds its File from getFilesDir() plus this name, so save, load, exists
     * and delete all act on the same single file.
     */
    public static final String FILE_USER_ONBOARD_BACKUP = "user_onboard.json";

    /**
     * Observers are only ever added, never removed, and each notification loop walks this whole
     * list.
     */
    private ArrayList<IOnboardingView> mOnboardingViews = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the homecountry constructor argument and is passed as the language parameter to every
     * API call and task.
     */
    private String mLanguage;
    private long mSeriesSuggestionsLatestUpdateTimeStamp;
    /**
     * Stays null until LoadChannelsTask resolves a user country. Country-specific suggestions are
     * only requested when this is non-null and mLoadCountrySpecificSuggestions is true.
     */
    private String mCountrySlug = null;

    /**
     * These three selection lists are never filled here; callers fill them through the getters,
     * and resetChannelsSelectionAndSuggestions clears all three together.
     */
    private ArrayList<ChannelOnboard> mChannelsSelectedChannels = new ArrayList<>(); // includes top level and sub channels (all selected channels, including containers)
    private ArrayList<String> mChannelsSelectedChannelsIDs = new ArrayList<>(); // includes top level and sub channels
    private ArrayList<String> mChannelsSelectedChannelsTitles = new ArrayList<>(); // includes top level and sub channels
    /**
     * Kept so that loadInitialData and onDestroy can cancel a channel load that is still running.
     */
    private LoadChannelsTask mLoadChannelsTask;

    /**
     * Rebuilt from scratch by each updateSeriesSuggestions call. The same list instance is handed
     * to views, so they see later rebuilds through it.
     */
    private ArrayList<Series> mUserSeriesSuggestions = new ArrayList<>();
    /**
     * Filled by LoadChannelsTask only for topics that have subtopics, and read by LoadSubchannels
     * to build subchannels without a network call.
     */
    private HashMap<String, ArrayList<OnboardingTopic>> mTopicSubTopics = new HashMap<>(); //top level topic id => its sub topics
    /**
     * Its emptiness decides whether loadChannels fetches channels from scratch or restores them
     * from cached state.
     */
    private ArrayList<ChannelOnboard> mChannelOnboards = new ArrayList<>();
    /**
     * LoadSubchannels stores an entry only when a channel has at least one subchannel, so channels
     * without subchannels have no key here.
     */
    private HashMap<String, ArrayList<Channel>> mChannelsSubchannels = new HashMap<>();  //hash map channel.id to subchannels
    private ArrayList<String> mChannelsSubchannelsIds = new ArrayList<>();
    /**
     * Per-channel cache. The first non-null result stored for a channel id is kept, and later
     * loads for that id return it.
     */
    private HashMap<String, ArrayList<Series>> mChannelSeriesSuggestions = new HashMap<>();
    /**
     * Written on every per-channel load, even when the spotlight request returned null, so values
     * here may be null.
     */
    private HashMap<String, ArrayList<Series>> mSpotlightSeriesByChannel = new HashMap<>();
    private ArrayList<Series> mSeriesSuggestionsFallback = new ArrayList<>();
    /**
     * Makes sure the EU email-recommendation default of false is applied at most once per
     * presenter, even if channels are loaded again.
     */
    private boolean mIsEmailRecommendationDefaultSet = false;

    private boolean mLoadCountrySpecificSuggestions = false;
    private OnboardingCampaignsEngine mOnboardingCampaignsEngine;
    /**
     * Stays null until the campaigns engine has loaded. It is only read after
     * isSponsoredContentLoaded becomes true.
     */
    private OnboardingCampaignsEngine.SponsoredSeriesResult mSponsoredContent = null;
    /**
     * -1 means the view has not reported a position yet. In that case the remaining sponsored
     * series are never placed.
     */
    private int mSeriesSuggestionsFirstInvisiblePosition = -1;

    /**
     * Together these two flags let a suggestions rebuild that ran before sponsored content arrived
     * be repeated once that content is loaded.
     */
    private boolean isSponsoredContentLoaded = false;
    private boolean isUpdateSuggestionsWhenSponsoredContentIsLoaded = false;

    /**
     * Replaces whatever UserOnboard the holder had with a fresh one, so creating a presenter
     * discards any earlier in-memory onboarding state unless setUserOnboardFromBackup is called
     * afterwards.
     */
    public OnboardingPresenter(Context context, String homecountry) {
        mContext = context;
        mLanguage = homecountry;
        UserOnboardHolder.setUserOnboard(new UserOnboard());
        UserOnboardHolder.getUserOnboard().language = homecountry;
        mSeriesSuggestionsLatestUpdateTimeStamp = DateTimeUtils.timestampSecondsDaysAgoRoundedNearest(SERIES_SUGGESTIONS_LATEST_UPDATE_DAY_AGO);
        mOnboardingCampaignsEngine = new OnboardingCampaignsEngine(context);
    }

    /**
     * Checks if the user onboard backup exists and reports the result to the listener on the main thread.
     */
    public static void runUserOnboardBackupExistCheck(Context context, OnboardBackupExistListener listener) {
        // Checks the file on the caller's thread. Only the listener callback is moved to the
        // main-thread executor.
        checkUserOnboardBackupExist(context, listener);
    }

    public static void preloadFeatureTours(final OnboardingPresenter onboardingPresenter) {
        onboardingPresenter.preloadFeatureToursNow();
    }

    public static void downloadSalesPagesNow(final OnboardingPresenter onboardingPresenter) {
        onboardingPresenter.downloadSalesPagesInBackground();
    }

    /**
     * Moves the blocking download onto the network executor and skips it entirely when no context
     * is set.
     */
    private void downloadSalesPages() {
        if (mContext != null) {
            AppExecutors.getINSTANCE().getNetworkIO().execute(new Runnable() {
                @Override
                public void run() {
                    downloadSalesPagesInBackground();
                }
            });
        }
    }

    /**
     * Writes synchronously on the caller's thread. backupUserOnboardModel is the variant that uses
     * the disk executor.
     */
    public static void writeUserOnboardBackup(final Context context, final UserOnboard userOnboard, final IUserBackup listener) {
        writeUserOnboardBackupNow(context, userOnboard, listener);
    }

    /**
     * Returns true when the file was deleted or was already absent. It returns false when the
     * context is null or File.delete fails.
     */
    public static boolean deleteUserOnboardbackup(final Context context) {
        if (context != null) {
            File file = new File(context.getApplicationContext().getFilesDir(), FILE_USER_ONBOARD_BACKUP);
            if (file.exists())
                return file.delete();
            else
                return true;
        }
        return false;
    }


    /**
     * Calls the listener on the caller's thread with no thread switch.
     */
    public static void notifyBackupExistResult(OnboardBackupExistListener listener, boolean isExisting) {
        notifyListenerResult(listener, isExisting);
    }


    /**
     * Reads the file on the caller's thread, then posts the listener callback to the main looper.
     */
    public static void loadUserOnboardBackupAndNotify(final Context context, final IUserBackup listener) {
        loadUserOnboardBackupAndNotifyNow(context, listener);
    }

    public static void notifyUserBackupLoaded(final IUserBackup listener, final UserOnboard userOnboard) {
        notifyUserBackupLoadedNow(listener, userOnboard);
    }

    /**
     * Returns a new list, never the cached one, with duplicates dropped by Series.equals. An
     * unknown channel id or an empty cache entry gives an empty list.
     */
    private ArrayList<Series> getTopicSuggestions(String channelId) {
        ArrayList<Series> ret = new ArrayList<>();
        if (mChannelSeriesSuggestions.containsKey(channelId)) {
            ArrayList<Series> serieses = mChannelSeriesSuggestions.get(channelId);
            if (serieses != null && !serieses.isEmpty()) {
                for (Series s : serieses) {
                    if (!ret.contains(s))
                        ret.add(s);
                }
            }
        }
        return ret;
    }

    /**
     * Runs the file write synchronously on the caller's thread using the presenter's context.
     */
    public static void backupCurrentUserOnboard(final OnboardingPresenter presenter, final IUserBackup listener) {
        presenter.backupCurrentUserOnboardNow(listener);
    }

    /**
     * Blocks the caller while the campaigns engine loads. loadSponsoredContent is the variant that
     * runs it on the disk executor.
     */
    public static void loadSponsoredContentNow(final OnboardingPresenter presenter) {
        presenter.loadSponsoredContentInBackground();
    }

    /**
     * Returns false only when channelId is a selected container and at least one of its
     * subchannels is also selected; every other id gives true. Example: container A is selected
     * and its subchannel B is selected, so A gives false and A's own suggestions and its entry in
     * UserOnboard.channels are skipped in favour of B.
     */
    private boolean isLoadSuggestionsForContainer(final String channelId) {
        for (ChannelOnboard c : mChannelsSelectedChannels) {
            if (c.id.equals(channelId) && c.container) {
                ArrayList<Channel> channels = mChannelsSubchannels.get(channelId);
                if (channels != null) {
                    for (Channel ch : channels) {
                        if (mChannelsSelectedChannelsIDs.contains(ch.id)) {
                            //container will be canceled because there are already selected channels for it.
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Saves whatever model the holder currently has. mContext must be non-null here.
     */
    private void backupCurrentUserOnboardNow(final IUserBackup listener) {
        File filePref = new File(mContext.getApplicationContext().getFilesDir(), FILE_USER_ONBOARD_BACKUP);
        FileUtils.writeStringToFile(filePref, UserOnboard.toJson(UserOnboardHolder.getUserOnboard()));
        if (listener != null)
            listener.onUserBackedUp();
    }


    private static void writeUserOnboardBackupNow(final Context context, final UserOnboard userOnboard, final IUserBackup listener) {
        File filePref = new File(context.getApplicationContext().getFilesDir(), FILE_USER_ONBOARD_BACKUP);
        FileUtils.writeStringToFile(filePref, UserOnboard.toJson(userOnboard));
        if (listener != null)
            listener.onUserBackedUp();
    }

    private void preloadFeatureToursNow() {
        FeatureTourHelper.preloadOnboardingFeaturesTours(mContext.getApplicationContext());
    }

    /**
     * The sales-page download blocks. Feature tours are only preloaded afterwards, on the main
     * looper, so the preload runs after the download has finished.
     */
    private void downloadSalesPagesInBackground() {
        PlayerFmApi api = new PlayerFmApiImpl(mContext.getApplicationContext());
        api.downloadSalesPages(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                preloadFeatureToursNow();
            }
        });
    }

    /**
     * The result is stored before the loaded flag is set, so a rebuild that sees the flag also
     * sees the result. A rebuild that was skipped while loading is reposted once on the main
     * looper.
     */
    private void loadSponsoredContentInBackground() {
        mOnboardingCampaignsEngine.load();
        final OnboardingCampaignsEngine.SponsoredSeriesResult sponsoredContent = mOnboardingCampaignsEngine.getSponsoredSeries();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mSponsoredContent = sponsoredContent;
                isSponsoredContentLoaded = true;
                if (isUpdateSuggestionsWhenSponsoredContentIsLoaded) {
                    isUpdateSuggestionsWhenSponsoredContentIsLoaded = false;
                    updateSeriesSuggestions();
                }
            }
        });
    }

    /**
     * Assumes a non-null listener; a null one would throw.
     */
    private static void notifyUserBackupLoadedNow(final IUserBackup listener, final UserOnboard userOnboard) {
        listener.onUserBackupLoaded(userOnboard);
    }

    /**
     * A null model, meaning no backup or a parse failure, is still passed to the listener.
     */
    private static void loadUserOnboardBackupAndNotifyNow(final Context context, final IUserBackup listener) {
        final UserOnboard userOnboard = loadUserOnboardModelBackup(context);
        new Handler(Looper.getMainLooper()).post(() -> notifyUserBackupLoaded(listener, userOnboard));
    }

    /**
     * Same as loadUserOnboardBackupAndNotify, except the file read runs on the disk executor.
     */
    public static void loadUserOnboardModelBackupAsync(final Context context, final IUserBackup listener) {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                loadUserOnboardBackupAndNotifyNow(context, listener);
            }
        });
    }

    private static void notifyListenerResult(OnboardBackupExistListener listener, boolean isExisting) {
        listener.result(isExisting);
    }

    /**
     * The existence check runs on whatever thread calls it; only the result callback goes to the
     * main-thread executor.
     */
    private static void checkUserOnboardBackupExist(Context context, OnboardBackupExistListener listener) {
        final boolean result = userOnboardBackupExist(context);
        AppExecutors.getINSTANCE().getMainThread().execute(() -> notifyListenerResult(listener, result));
    }

    /**
     * On the first call, while mChannelOnboards is empty, this starts LoadChannelsTask, which
     * chains the rest. On later calls it restores the views from cached state and only starts
     * tasks for the pieces that are still missing.
     */
    private void loadChannels() {
        if (mChannelOnboards.isEmpty()) {
            mLoadChannelsTask = new LoadChannelsTask(mContext, mLanguage);
            mLoadChannelsTask.execute();
        } else {
            for (IOnboardingView v : mOnboardingViews)
                v.onChannelsRestored();

            //load subchannels
            if (mChannelsSubchannels.isEmpty()) {
                // This runs when no channel had subchannels, or when they were cleared, so in that
                // case subchannels are rebuilt on every restore.
                for (ChannelOnboard c : mChannelOnboards) {
                    new LoadSubchannels(c.id).execute();
                }
            } else {
                for (IOnboardingView v : mOnboardingViews) {
                    v.onSubchannelsLoaded();
                }
            }

            // When suggestions are missing, the per-channel and fallback branches each either
            // start loads or rebuild. If both caches are full, updateSeriesSuggestions runs twice
            // here.
            if (mUserSeriesSuggestions.isEmpty()) {

                if (mChannelSeriesSuggestions.isEmpty()) {
                    //load series for newly added channels
                    for (ChannelOnboard c : mChannelOnboards) {
                        new LoadSeriesSuggestionsForChannel(mContext, mLanguage, c.id, c.slug, c.title, c.evergreen).execute();
                    }
                } else {
                    //update suggestions
                    updateSeriesSuggestions();
                }
                if (mSeriesSuggestionsFallback.isEmpty()) {
                    new LoadSeriesSuggestionsMore(mContext, mLanguage).execute();
                } else {
                    updateSeriesSuggestions();
                }
            } else {
                // A suggestions list that already exists is handed back as it is, with no rebuild
                // or reshuffle.
                for (IOnboardingView v : mOnboardingViews) {
                    v.onSeriesSuggestionsRestored(mUserSeriesSuggestions);
                }
            }
        }
    }

    /**
     * Moves the blocking campaigns load off the caller's thread. Its completion is what clears a
     * deferred rebuild.
     */
    private void loadSponsoredContent() {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                loadSponsoredContentInBackground();
            }
        });
    }

    /**
     * Returns null when the file is missing, when its contents read as null, or when reading or
     * parsing throws; the exception is printed and not passed on.
     */
    public static UserOnboard loadUserOnboardModelBackup(final Context context) {
        UserOnboard resultModel = null;
        File filePref = new File(context.getApplicationContext().getFilesDir(), FILE_USER_ONBOARD_BACKUP);
        if (filePref.exists()) {
            try {
                String json = FileUtils.getStringFromFile(filePref.getPath());
                if (json != null)
                    resultModel = UserOnboard.fromJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultModel;
    }

    /**
     * Clears both the selection lists and the isSelected and isExpanded flags on every channel and
     * subchannel, then rebuilds. With nothing selected, the rebuilt list holds only fallback
     * series, spotlights being keyed by selected ids.
     */
    private void resetChannelsSelectionAndSuggestions() {
        mChannelsSelectedChannels.clear();
        mChannelsSelectedChannelsIDs.clear();
        mChannelsSelectedChannelsTitles.clear();
        if (mChannelOnboards != null) {
            for (ChannelOnboard channelOnboard : mChannelOnboards) {
                channelOnboard.isSelected = false;
                channelOnboard.isExpanded = false;
                if (channelOnboard.subChannels != null) {
                    for (ChannelOnboard subChannelOnboard : channelOnboard.subChannels) {
                        subChannelOnboard.isSelected = false;
                        subChannelOnboard.isExpanded = false;
                    }
                }
            }
        }
        updateSeriesSuggestions();
    }

    /**
     * Checks on a background thread if the user onboard backup exists and lets the listener
     * receive the result on the main thread.
     */
    public static void userOnboardBackupExistAsync(final Context context, final OnboardBackupExistListener listener) {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                final boolean result = userOnboardBackupExist(context);
                AppExecutors.getINSTANCE().getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(result);
                    }
                });
            }
        });
    }

    /**
     * Writes the given model, not the holder's, on the disk executor.
     */
    public static void backupUserOnboardModel(final Context context, final UserOnboard userOnboard, final IUserBackup listener) {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                writeUserOnboardBackupNow(context, userOnboard, listener);
            }
        });
    }

    /**
     * Only checks whether the file exists; a file that cannot be parsed still counts as an
     * existing backup.
     */
    public static boolean userOnboardBackupExist(Context context) {
        File filePref = new File(context.getApplicationContext().getFilesDir(), FILE_USER_ONBOARD_BACKUP);
        return filePref.exists();
    }

    /**
     * The same view can be added twice, and it would then be notified twice.
     */
    public void addObserver(IOnboardingView onboardingView) {
        mOnboardingViews.add(onboardingView);
    }

    /**
     * Saves the holder's current model on the disk executor.
     */
    public void backupUserOnboardModel(final IUserBackup listener) {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                backupCurrentUserOnboardNow(listener);
            }
        });
    }

    /**
     * Rebuilds UserOnboard.channels from the current selection, leaving out containers that
     * already have a selected subchannel. Chosen series are cleared because the suggestions they
     * came from depend on the channels.
     */
    public void channelSelectionChanged() {
        ArrayList<ChannelOnboard> selectedChannels = new ArrayList<>();
        if (mChannelsSelectedChannels != null) {
            for (ChannelOnboard ch : mChannelsSelectedChannels) {
                if (isLoadSuggestionsForContainer(ch.id)) {
                    selectedChannels.add(ch);
                }
            }
        }
        UserOnboardHolder.getUserOnboard().channels = selectedChannels;

        // clear selected series
        clearSeriesSelection();
    }

    /**
     * After this call, the next loadChannels restore path starts new per-channel and fallback
     * loads, because the emptiness checks it relies on see empty caches.
     */
    public void clearLoadedSeriesData() {
        mChannelSeriesSuggestions.clear();
        mSpotlightSeriesByChannel.clear();
        mSeriesSuggestionsFallback.clear();
    }

    /**
     * A null series list is left as null; seriesSelected creates it when it is next needed.
     */
    public void clearSeriesSelection() {
        if (UserOnboardHolder.getUserOnboard().series != null)
            UserOnboardHolder.getUserOnboard().series.clear();
    }

    public void emailCollectionEmailSubmitted(String email, boolean optIn) {
        UserOnboardHolder.getUserOnboard().emailCollectionEmail = email;
        UserOnboardHolder.getUserOnboard().emailCollectionOptedInToPersonalization = optIn;
    }

    public void emailCollectionUseAccountDetails(boolean useAccountDetails) {
        UserOnboardHolder.getUserOnboard().emailCollectionUseAccountDetails = useAccountDetails;
    }


    /**
     * These getters return the live internal collections. Changing them changes the presenter's
     * state directly, which is how the selection lists get filled.
     */
    public ArrayList<ChannelOnboard> getChannelOnboards() {
        return mChannelOnboards;
    }

    public ArrayList<ChannelOnboard> getChannelsSelectedChannels() {
        return mChannelsSelectedChannels;
    }

    public ArrayList<String> getChannelsSelectedChannelsIDs() {
        return mChannelsSelectedChannelsIDs;
    }

    public ArrayList<String> getChannelsSelectedChannelsTitles() {
        return mChannelsSelectedChannelsTitles;
    }

    public HashMap<String, ArrayList<Channel>> getChannelsSubchannels() {
        return mChannelsSubchannels;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public UserOnboard getOnboardUser() {
        return UserOnboardHolder.getUserOnboard();
    }

    /**
     * Starts a fresh model that keeps only the language, the shuffled top-level channel order, the
     * purchase and the email-recommendation choice, then clears the channel selection and rebuilds
     * suggestions.
     */
    public void initOnboardUser() {
        UserOnboard userOnboardOld = UserOnboardHolder.getUserOnboard();
        UserOnboard userOnboard = new UserOnboard();
        userOnboard.language = userOnboardOld.language;
        userOnboard.topLevelChannelsIds = userOnboardOld.topLevelChannelsIds;

        // persist purchase and email opt-in
        userOnboard.purchaseDetails = userOnboardOld.purchaseDetails;
        userOnboard.emailRecommendations = userOnboardOld.emailRecommendations;

        UserOnboardHolder.setUserOnboard(userOnboard);
        resetChannelsSelectionAndSuggestions();
    }

    public boolean isPremiumPurchased() {
        return UserOnboardHolder.getUserOnboard().purchaseDetails != null;
    }

    /**
     * Cancels any earlier channel load first, so two LoadChannelsTask results cannot both replace
     * mChannelOnboards. The sponsored load then runs on the disk executor alongside the channel
     * load.
     */
    public void loadInitialData() {
        if (mLoadChannelsTask != null) {
            mLoadChannelsTask.cancel(true);
        }
        loadSponsoredContent();
        loadChannels();
    }

    /**
     * A cached channel only triggers a rebuild. An uncached one is loaded with updateSuggestions
     * set to true, so its result triggers the rebuild.
     */
    public void loadSeriesSuggestionsForChannel(String channelId, String topicSlug, String channelTitle, boolean evergreen) {
        if (!mChannelSeriesSuggestions.containsKey(channelId)) {
            new LoadSeriesSuggestionsForChannel(mContext, mLanguage, channelId, topicSlug, true, channelTitle, evergreen).execute();
        } else {
            updateSeriesSuggestions();
        }
    }

    public void onDestroy() {
        if (mLoadChannelsTask != null) {
            mLoadChannelsTask.cancel(true);
        }
        mOnboardingCampaignsEngine.onDestroy();
    }

    /**
     * Load suggestions for subchannels
     */
    public void preloadSeriesSuggestionsForSubchannels(ArrayList<ChannelOnboard> subchannels) {
        for (ChannelOnboard ch : subchannels) {
            new LoadSeriesSuggestionsForChannel(mContext, mLanguage, ch.id, ch.slug, false, ch.title, ch.evergreen).execute();
        }
    }

    public void premiumPurchased(Purchase purchaseDetails) {
        UserOnboardHolder.getUserOnboard().purchaseDetails = purchaseDetails;
    }

    public void receiveEmailRecommendations(boolean receive) {
        UserOnboardHolder.getUserOnboard().emailRecommendations = receive;
    }

    /**
     * Sets isSubscribed to true on every cached per-channel and fallback series. The suggestion
     * loaders give each series the same value when they load it.
     */
    public void resetAllSeriesSubscribedStatus() {
        for (ArrayList<Series> serieses : mChannelSeriesSuggestions.values()) {
            for (Series s : serieses)
                s.isSubscribed = true;
        }
        for (Series s : mSeriesSuggestionsFallback)
            s.isSubscribed = true;
    }

    /**
     * contains and remove rely on Series.equals, so selecting a series twice stores it once, and
     * removing one that is absent does nothing.
     */
    public void seriesSelected(Series series, boolean isSelected) {
        if (UserOnboardHolder.getUserOnboard().series == null) {
            UserOnboardHolder.getUserOnboard().series = new ArrayList<>();
        }
        if (isSelected) {
            if (!UserOnboardHolder.getUserOnboard().series.contains(series))
                UserOnboardHolder.getUserOnboard().series.add(series);
        } else {
            UserOnboardHolder.getUserOnboard().series.remove(series);
        }
    }

    /**
     * Marks the model as a Google signup and stores both tokens given by the caller.
     */
    public void setGoogleAccessToken(String accessToken, String idToken) {
        UserOnboardHolder.getUserOnboard().googleSignup = true;
        UserOnboardHolder.getUserOnboard().authToken = accessToken;
        UserOnboardHolder.getUserOnboard().IDtoken = idToken;
    }


    /**
     * The index where the remaining sponsored series start to be inserted during a rebuild; -1
     * turns that step off.
     */
    public void setSeriesSuggestionsFirstInvisiblePosition(int firstInvisiblePosition) {
        this.mSeriesSuggestionsFirstInvisiblePosition = firstInvisiblePosition;
    }

    public void setUserEmail(String email) {
        UserOnboardHolder.getUserOnboard().email = email;
    }

    public void setUserName(String name) {
        UserOnboardHolder.getUserOnboard().userName = name;
    }

    /**
     * Stores the given instance itself, so later changes made through the presenter change that
     * object.
     */
    public void setUserOnboardFromBackup(final UserOnboard userOnboard) {
        UserOnboardHolder.setUserOnboard(userOnboard);
    }

    /**
     * The same EU check also decides, in LoadChannelsTask, whether email recommendations default
     * to false.
     */
    public boolean showSignupForEmailsOptIn() {
        return SettingsHelper.isUserRegionEU(mContext);
    }

    /**
     * Builds the list in this order: deduplicated suggestions from selected channels, then
     * fallback series, then a weighted shuffle. Spotlights are then moved to the top, sponsored
     * slots 1 and 2 are placed at the very top, the remaining sponsored series are spread from the
     * first invisible position, and views are notified on the main looper.
     */
    public void updateSeriesSuggestions() {
        mUserSeriesSuggestions.clear();
        if (!mChannelsSelectedChannelsIDs.isEmpty()) {

            // Add series for selected channels
            for (String id : mChannelsSelectedChannelsIDs) {

                // Skipping a container whose subchannels are selected avoids mixing broad
                // container picks with the narrower subchannel picks.
                if (isLoadSuggestionsForContainer(id)) {
                    ArrayList<Series> suggestions = getTopicSuggestions(id);
                    for (Series s : suggestions) {
                        if (!mUserSeriesSuggestions.contains(s)) {
                            mUserSeriesSuggestions.add(s);
                        }
                    }
                }

            }
        }
        if (!mSeriesSuggestionsFallback.isEmpty()) {
            // Add fallback series
            for (Series s : mSeriesSuggestionsFallback) {
                if (!mUserSeriesSuggestions.contains(s))
                    mUserSeriesSuggestions.add(s);
            }

        }
        // Shuffles before any pinning, so spotlight and sponsored positions are fixed and only the
        // rest of the list varies.
        SeriesSuggestionsHelper.seriesWeightedShuffle(mUserSeriesSuggestions);

        //prioritize spotlights
        ArrayList<Series> spotlights = new ArrayList<>();
        HashSet<String> spotlightIds = new HashSet<>();
        for (String id : mChannelsSelectedChannelsIDs) {
            ArrayList<Series> localSpotlights = mSpotlightSeriesByChannel.get(id);
            if (localSpotlights != null) {
                for (Series s : localSpotlights) {
                    if (spotlightIds.add(s.id)) {
                        spotlights.add(s);
                    }
                }
            }
        }

        if (!spotlights.isEmpty()) {
            // removeAll followed by addAll at 0 moves each spotlight series to the front without
            // duplicating it, even when it was also a normal suggestion.
            mUserSeriesSuggestions.removeAll(spotlights);
            mUserSeriesSuggestions.addAll(0, spotlights);
        }

        //place campaign series first
        if (isSponsoredContentLoaded) {
            if (mSponsoredContent != null) {

                Series seriesSlot1 = mSponsoredContent.getSeriesSlot1();
                if (seriesSlot1 != null) {
                    mUserSeriesSuggestions.remove(seriesSlot1);
                    mUserSeriesSuggestions.add(0, seriesSlot1);
                }

                Series seriesSlot2 = mSponsoredContent.getSeriesSlot2();
                if (seriesSlot2 != null) {
                    mUserSeriesSuggestions.remove(seriesSlot2);
                    mUserSeriesSuggestions.add(seriesSlot1 == null ? 0 : 1, seriesSlot2);
                }

                //Place remaining sponsored series from the first invisible position on, if the list is long enough.
                ArrayList<Series> remainingSeries = mSponsoredContent.getRemainingSeries();
                // Needs a reported position, a non-empty remaining list, and more suggestions than
                // that position before anything is placed.
                if (mSeriesSuggestionsFirstInvisiblePosition != -1 &&
                        remainingSeries != null &&
                        !remainingSeries.isEmpty() &&
                        mUserSeriesSuggestions.size() > mSeriesSuggestionsFirstInvisiblePosition) {
                    for (Series series : remainingSeries) {
                        mUserSeriesSuggestions.remove(series);
                    }
                    // Each insert is followed by a step of two, so one normal item separates each
                    // pair of sponsored ones. Example: position 4, size 10 after removals,
                    // remaining [A, B, C]: A goes to 4, B to 6, C to 8.
                    int insertPosition = mSeriesSuggestionsFirstInvisiblePosition;
                    if (mUserSeriesSuggestions.size() > insertPosition) {
                        for (Series series : remainingSeries) {

                            if (mUserSeriesSuggestions.size() > insertPosition) {
                                // add lower on the list if there is room otherwise break the `for`
                                mUserSeriesSuggestions.add(insertPosition, series);
                                insertPosition = insertPosition + 2;
                            } else if (mUserSeriesSuggestions.size() == insertPosition) {
                                mUserSeriesSuggestions.add(series);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // Rebuilds that run before sponsored content loads still notify views. This flag makes
            // loadSponsoredContentInBackground run one more rebuild that includes the sponsored
            // series.
            isUpdateSuggestionsWhenSponsoredContentIsLoaded = true;
        }

        //notify suggestions changed
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IOnboardingView v : mOnboardingViews)
                    v.onSeriesSuggestionsUpdated(mUserSeriesSuggestions);
            }
        });


    }

    /**
     * Sets the auto-setup flag on the held model before it is saved asynchronously.
     */
    public void backupUserOnboardModel(boolean autoSetupComplete, IUserBackup userBackupListener) {
        UserOnboardHolder.getUserOnboard().notifyAutoSetupComplete = autoSetupComplete;
        backupUserOnboardModel(userBackupListener);
    }

    /**
     * Series selected/unselected
     */
    public void seriesSelected(ArrayList<Series> series, boolean isSelected) {
        for (Series s : series) {
            seriesSelected(s, isSelected);
        }

    }

    /**
     * The backup-exists helpers in this class call result on the main thread.
     */
    public interface OnboardBackupExistListener {
        /**
         * Returns true if onboard user backup exists
         */
        void result(boolean isBackupExist);
    }


    /**
     * onUserBackedUp is called on whatever thread did the write, which is the disk executor in the
     * async variants. onUserBackupLoaded is called on the main looper.
     */
    public interface IUserBackup {
        void onUserBackedUp();

        void onUserBackupLoaded(UserOnboard user);
    }

    /**
     * Builds one channel's suggestion list by merging several API sources that each carry a score,
     * then sorts and rescores the merged list. Its result is cached by channel id in
     * onPostExecute.
     */
    public class LoadSeriesSuggestionsForChannel extends OnboardingAsyncTask<Void, Void, ArrayList<Series>> {
        private Context mContext;
        private String mChannelId;
        private String mLanguage;
        private String mSlug;
        /**
         * Comes from the channel's evergreen flag and is passed to every suggestion request as its
         * last argument.
         */
        private boolean mCanUseOldSeries;
        /**
         * Stays false with the six-argument constructor, so loads started that way only fill the
         * caches.
         */
        private boolean mUpdateSuggestions = false;
        /**
         * Set in doInBackground and read in onPostExecute, which stores it even when it is null.
         */
        private ArrayList<Series> mSpotlightResult;
        private String mChannelTitle;

        public LoadSeriesSuggestionsForChannel(Context context, String language, String channelId, String slug, String channelTitle, boolean evergreen) {
            // Stores the application context rather than the context that was passed in.
            mContext = context.getApplicationContext();
            mLanguage = language;
            mChannelId = channelId;
            mSlug = slug;
            mChannelTitle = channelTitle;
            mCanUseOldSeries = evergreen;
        }

        public LoadSeriesSuggestionsForChannel(Context context, String language, String channelId, String slug, boolean updateSuggestions, String channelTitle, boolean evergreen) {
            this(context, language, channelId, slug, channelTitle, evergreen);
            mUpdateSuggestions = updateSuggestions;
        }

        @Override
        public ArrayList<Series> doInBackground(Void... params) {

            // Returns the cached instance itself. Because onPostExecute only stores when the key
            // is absent, the cache entry is not replaced.
            if (mChannelSeriesSuggestions.containsKey(mChannelId)) {
                //return serieses we've already loaded
                mSpotlightResult = mSpotlightSeriesByChannel.get(mChannelId);
                return mChannelSeriesSuggestions.get(mChannelId);
            }

            PlayerFmApi api = new PlayerFmApiImpl(mContext);

            //spotlights
            mSpotlightResult = api.getSpotlightTopicSeries(mLanguage, mSlug);
            if (mSpotlightResult != null && !mSpotlightResult.isEmpty()) {
                for (Series sr : mSpotlightResult) {
                    sr.isSubscribed = true;
                    sr.setReason(mChannelTitle);
                }
            }


            ArrayList<Series> ret = new ArrayList<>();
            String userCountry = Settings.getInstance(mContext).getUserCountry();

            //try and load serieses based on country
            ArrayList<Series> contrySpecificSubscriptionSuggestions = new ArrayList<>();
            // The country step only runs after LoadChannelsTask has resolved a country slug.
            if (mLoadCountrySpecificSuggestions && mCountrySlug != null) {
                ArrayList<String> countryExclusion = SeriesSuggestionsHelper.getCountrySuggestionExclusion();
                ArrayList<Series> countrySubscriptionSuggestions = api.getOnboardingCountrySeriesSuggestions(mLanguage, mCountrySlug, mSlug, SERIES_PER_TOPIC_COUNT, mSeriesSuggestionsLatestUpdateTimeStamp, mCanUseOldSeries);
                if (countrySubscriptionSuggestions != null) {

                    for (Series s : countrySubscriptionSuggestions) {
                        s.isSubscribed = true;
                        s.setReason(mChannelTitle);
                        // A series is marked local only when the user's country is known and not
                        // in the exclusion list; otherwise it keeps only the reason tag.
                        if (!TextUtils.isEmpty(userCountry) && !countryExclusion.contains(userCountry)) {
                            s.setLocal(true);
                            s.setCountryCode(userCountry);
                        }
                    }

                    SeriesSuggestionsHelper.scoreSeriesBasedOnTopicLocality(mContext, countrySubscriptionSuggestions, mSlug, 0.9f);//score local series based on topic locality
                    contrySpecificSubscriptionSuggestions.addAll(countrySubscriptionSuggestions);
                }
            }


            //add series in user language
            ArrayList<Series> languageTopicSeries = new ArrayList<>();
            // The second-language step only runs when the app's display language differs from the
            // user country's language, or when the display language is not supported. Example:
            // display language en and country language de fetches a German-language catalogue for
            // this topic.
            if (mLoadCountrySpecificSuggestions && !TextUtils.isEmpty(userCountry)) {

                String appDisplayLanguage = LocaleHelper.getLanguage();
                String userCountryLanguage = Countries.getCountryLanguageCode(userCountry);

                if (!appDisplayLanguage.equals(userCountryLanguage) || !LanguagesHelper.isLanguageSupported(appDisplayLanguage)) {

                    ArrayList<Series> languageTopicSeriesCataloue = api.getOnboardingTopicSeriesSuggestionsCatalogue(userCountryLanguage, mSlug, SERIES_PER_TOPIC_COUNT, mSeriesSuggestionsLatestUpdateTimeStamp, mCanUseOldSeries);
                    if (languageTopicSeriesCataloue != null && !languageTopicSeriesCataloue.isEmpty()) {
                        // Looks up the resource named translation_language_ followed by the
                        // language code first, and falls back to Languages.getLanguageName when
                        // that gives an empty result.
                        String languageName = StringUtils.getResourcesStringByName(mContext, "translation_language_" + userCountryLanguage);
                        if (TextUtils.isEmpty(languageName))
                            languageName = Languages.getLanguageName(mContext, userCountryLanguage);
                        for (Series s : languageTopicSeriesCataloue) {
                            s.isSubscribed = true;
                            s.setReason(mChannelTitle);
                            s.setLanguageName(languageName);
                        }
                        SeriesSuggestionsHelper.scoreSeries(languageTopicSeriesCataloue, 0.5f, 0.9f);
                        languageTopicSeries.addAll(languageTopicSeriesCataloue);
                    }
                }
            }


            //get AndroidSavvy picks
            ArrayList<Series> series = api.getOnboardingTopicSeriesSuggestionsAndroidSavvy(mLanguage, mSlug, SERIES_PER_TOPIC_COUNT, mSeriesSuggestionsLatestUpdateTimeStamp, mCanUseOldSeries);

            if (series != null) {
                for (Series s : series) {
                    s.isSubscribed = true;
                    s.setReason(mChannelTitle);
                    if (!languageTopicSeries.contains(s)) //filter duplicates in this step and at the end
                        languageTopicSeries.add(s);
                }
            }

            SeriesSuggestionsHelper.scoreSeries(languageTopicSeries, 1f, 0.9f);


            //if we have less than X results, reach for more in the catalogue
            if (languageTopicSeries.size() < SERIES_PER_TOPIC_COUNT) {

                // Asks for twice the shortfall, or the full count when nothing was found. Example:
                // 3 found gives (5 - 3) × 2 = 4 requested; 0 found gives 5.
                int criticalSuggestionsCount = (languageTopicSeries.size() > 0) ? (SERIES_PER_TOPIC_COUNT - languageTopicSeries.size()) * 2 : SERIES_PER_TOPIC_COUNT;
                ArrayList<Series> catalogueSeries = api.getOnboardingTopicSeriesSuggestionsCatalogue(mLanguage, mSlug, criticalSuggestionsCount, mSeriesSuggestionsLatestUpdateTimeStamp, mCanUseOldSeries);

                if (catalogueSeries != null) {
                    ArrayList<Series> catalogueSeriesToApply = new ArrayList<>();
                    for (Series s : catalogueSeries) {
                        if (languageTopicSeries.size() >= SERIES_PER_TOPIC_COUNT)
                            break;
                        s.isSubscribed = true;
                        s.setReason(mChannelTitle);
                        if (!languageTopicSeries.contains(s))
                            catalogueSeriesToApply.add(s);
                    }
                    if (catalogueSeriesToApply.size() > 0)
                        SeriesSuggestionsHelper.scoreSeries(catalogueSeriesToApply, 0.5f, 0.9f);
                    languageTopicSeries.addAll(catalogueSeriesToApply);
                }
            }


            // Country series go first, then the rest, deduplicated by equals, so a series returned
            // by several sources is counted once.
            ret.addAll(contrySpecificSubscriptionSuggestions);

            //add language specific serieses
            for (Series tmpS : languageTopicSeries) {
                if (!ret.contains(tmpS))
                    ret.add(tmpS);
            }

            //sort based on scoring from all sources
            Collections.sort(ret, new Comparator<Series>() {
                @Override
                public int compare(Series o1, Series o2) {
                    return Float.compare(o2.getScore(), o1.getScore());
                }
            });

            //rescore the merged list
            SeriesSuggestionsHelper.scoreSeries(ret, 1f, 0.9f);


            return ret;
        }

        @Override
        public void onPostExecute(ArrayList<Series> serieses) {
            // Caches only when the id is absent and the result is non-null. The spotlight entry is
            // overwritten each time, and the rebuild only runs when mUpdateSuggestions is true.
            super.onPostExecute(serieses);

            //cache results
            if (!mChannelSeriesSuggestions.containsKey(mChannelId) && serieses != null)
                mChannelSeriesSuggestions.put(mChannelId, serieses);

            mSpotlightSeriesByChannel.put(mChannelId, mSpotlightResult);
            if (mUpdateSuggestions) {
                updateSeriesSuggestions();
            }
        }
    }

    /**
     * Loads general catalogue series that fill the list when the selected channels offer few
     * suggestions. The result fully replaces mSeriesSuggestionsFallback.
     */
    public class LoadSeriesSuggestionsMore extends OnboardingAsyncTask<Void, Void, ArrayList<Series>> {
        private Context mContext;
        private String mLanguage;

        public LoadSeriesSuggestionsMore(Context context, String language) {
            mContext = context.getApplicationContext();
            mLanguage = language;
        }

        @Override
        public ArrayList<Series> doInBackground(Void... params) {
            PlayerFmApi api = new PlayerFmApiImpl(mContext);
            ArrayList<Series> ret = new ArrayList<>();
            // The later catalogue calls are only made when this first call returned at least one
            // series.
            ArrayList<Series> catalogueSeries = api.getOnboardingSeriesSuggestionsCatalogue(mLanguage, 5, 0, mSeriesSuggestionsLatestUpdateTimeStamp);
            String tagDefault = mContext.getResources().getString(R.string.onboarding_series_tag_default);
            if (catalogueSeries != null) {
                for (Series s : catalogueSeries) {
                    s.isSubscribed = true;
                    s.setReason(tagDefault);
                }
                SeriesSuggestionsHelper.scoreSeries(catalogueSeries, 0.6f, 0.9f);
                ret.addAll(catalogueSeries);
            }

            //if the first catalogue page returned anything, reach for more in the catalogue
            if (ret.size() > 0) {
                // The second and third calls use the argument pairs (50, 5) and (50, 50) and score
                // their series with 0.01f and 1f instead of 0.6f and 0.9f. New series are appended
                // only if they are not already in the list.
                ArrayList<Series> catalogueSeries2 = api.getOnboardingSeriesSuggestionsCatalogue(mLanguage, 50, 5, mSeriesSuggestionsLatestUpdateTimeStamp);
                if (catalogueSeries2 != null) {
                    for (Series s : catalogueSeries2) {
                        s.isSubscribed = true;
                        s.setReason(tagDefault);
                    }
                    SeriesSuggestionsHelper.scoreSeries(catalogueSeries2, 0.01f, 1f);
                    for (Series s : catalogueSeries2) {
                        if (!ret.contains(s)) //filter out duplicates
                            ret.add(s);
                    }
                    ArrayList<Series> catalogueSeries3 = api.getOnboardingSeriesSuggestionsCatalogue(mLanguage, 50, 50, mSeriesSuggestionsLatestUpdateTimeStamp);
                    if (catalogueSeries3 != null) {
                        for (Series s : catalogueSeries3) {
                            s.isSubscribed = true;
                            s.setReason(tagDefault);
                        }
                        SeriesSuggestionsHelper.scoreSeries(catalogueSeries3, 0.01f, 1f);
                        for (Series s : catalogueSeries3) {
                            if (!ret.contains(s)) //filter out duplicates
                                ret.add(s);
                        }
                    }
                }
            }
            return ret;
        }

        @Override
        public void onPostExecute(ArrayList<Series> serieses) {
            super.onPostExecute(serieses);
            // Clears the fallback list before adding the new series, so repeated loads replace it
            // rather than add to it.
            mSeriesSuggestionsFallback.clear();
            mSeriesSuggestionsFallback.addAll(serieses);
            updateSeriesSuggestions();
        }
    }

    /**
     * Builds the ordered top-level channel list from the onboarding topics config and resolves the
     * user's country. Its completion starts all the subchannel, per-channel and fallback loads.
     */
    public class LoadChannelsTask extends OnboardingAsyncTask<Void, Void, ArrayList<ChannelOnboard>> {
        private Context mContext;
        private String mLanguage;

        public LoadChannelsTask(Context context, String language) {
            mContext = context.getApplicationContext();
            mLanguage = language;
        }

        @Override
        public ArrayList<ChannelOnboard> doInBackground(Void... params) {
            ArrayList<ChannelOnboard> ret = new ArrayList<>();
            PlayerFmApi api = new PlayerFmApiImpl(mContext);

            // Resets the country state first, so a load that cannot find a country turns
            // country-specific suggestions off.
            mCountrySlug = null;
            mLoadCountrySpecificSuggestions = false;
            String userCountry = Settings.getInstance(mContext).getUserCountry();
            // With no stored country, the country comes from NetworkInfo and is saved to settings
            // along with the regions. The slug is the lowercased country name with spaces replaced
            // by hyphens, e.g. United Kingdom becomes united-kingdom.
            if (TextUtils.isEmpty(userCountry)) {
                // We do not have user country, get it from NetworkInfo
                NetworkInfo netInfo = api.getNetworkInfo();
                if (netInfo != null && netInfo.country != null) {
                    userCountry = netInfo.country.toLowerCase();
                    SettingsUtils.setUserCountry(mContext, userCountry, true);
                    Settings.getInstance(mContext).setUserRegions(netInfo.regions);
                    Settings.getInstance(mContext).save();
                    String countryName = Countries.getCountryName(userCountry);
                    mCountrySlug = countryName.toLowerCase().replaceAll(" ", "-");
                    mLoadCountrySpecificSuggestions = true;
                }
            } else {
                String countryName = Countries.getCountryName(userCountry);
                mCountrySlug = countryName.toLowerCase().replaceAll(" ", "-");
                mLoadCountrySpecificSuggestions = true;
            }

            // For EU users, email recommendations are set to false once per presenter, so a later
            // choice by the user is not overwritten when channels reload.
            if (showSignupForEmailsOptIn() && !mIsEmailRecommendationDefaultSet) {
                mIsEmailRecommendationDefaultSet = true;
                receiveEmailRecommendations(false);
            }

            OnboardingTopicsConfig onboardingTopicsConfig = OnboardingTopicsHelper.loadOnboardingTopicsConfig(mContext, mLanguage);

            // Reads the country from settings again, so a country fetched from NetworkInfo above
            // already applies here.
            onboardingTopicsConfig.invalidateForCountry(Settings.getInstance(mContext).getUserCountry());
            onboardingTopicsConfig.addIcons();

            //topics hidden from onboarding
            ArrayList<String> hiddenTopicsSlug = new ArrayList<String>();
            // Topics with these slugs are skipped, and no ChannelOnboard or subtopic entry is
            // created for them.
            hiddenTopicsSlug.add("binge-worthy-fiction");

            for (OnboardingTopic topic : onboardingTopicsConfig.topics) {
                if (hiddenTopicsSlug.contains(topic.slug))
                    continue;
                ChannelOnboard channelOnboard = new ChannelOnboard(topic.id, topic.title, topic.shortTitle, topic.slug, false, topic.evergreen, topic.iconRes);
                channelOnboard.container = topic.container;
                ret.add(channelOnboard);

                //sub topic check
                if (topic.subTopics != null)
                    mTopicSubTopics.put(channelOnboard.id, topic.subTopics);
            }

            // The full list is shuffled first, then reordered: the four top slugs go first in
            // shuffled order, then comedy, then everything else in its shuffled order.
            Collections.shuffle(ret);

            ArrayList<ChannelOnboard> topAll = new ArrayList<>();
            ChannelOnboard pwn = null;

            for (ChannelOnboard f : ret) {
                if ("self-improvement".equals(f.slug)) {
                    topAll.add(f);

                } else if ("news".equals(f.slug)) {
                    topAll.add(f);

                } else if ("sports".equals(f.slug)) {
                    topAll.add(f);

                } else if ("storytelling".equals(f.slug)) {
                    topAll.add(f);

                } else if ("comedy".equals(f.slug)) {
                    pwn = f; //added right after the top topics

                }
            }

            Collections.shuffle(topAll); //shuffle the top topics

            //top topics first, then comedy, then the rest
            ArrayList<ChannelOnboard> retNew = new ArrayList<>(ret.size());
            retNew.addAll(topAll);
            if (pwn != null)
                retNew.add(pwn);

            for (ChannelOnboard ch : ret) {
                if (!retNew.contains(ch)) {
                    retNew.add(ch);
                }
            }

            //set new order
            ret.clear();
            ret.addAll(retNew);

            //move these channels to the end of the list
            int len = ret.size();
            if (ret.indexOf(new ChannelOnboard("827")) > 0)
                Collections.swap(ret, ret.indexOf(new ChannelOnboard("827")), len - 3);
            if (ret.indexOf(new ChannelOnboard("820")) > 0)
                Collections.swap(ret, ret.indexOf(new ChannelOnboard("820")), len - 2);
            if (ret.indexOf(new ChannelOnboard("818")) > 0)
                Collections.swap(ret, ret.indexOf(new ChannelOnboard("818")), len - 1);

            return ret;
        }

        @Override
        public void onPostExecute(ArrayList<ChannelOnboard> channelOnboards) {
            super.onPostExecute(channelOnboards);
            // A cancelled load leaves the channels, views and the model's channel order untouched
            // and starts no further tasks.
            if (isCancelled())
                return;

            mChannelOnboards.clear();
            mChannelOnboards.addAll(channelOnboards);

            //backup top level channels ids after shuffling
            if ((UserOnboardHolder.getUserOnboard().topLevelChannelsIds) == null)
                UserOnboardHolder.getUserOnboard().topLevelChannelsIds = new ArrayList<>(channelOnboards.size());
            UserOnboardHolder.getUserOnboard().topLevelChannelsIds.clear();
            for (ChannelOnboard channelOnboard : channelOnboards) {
                UserOnboardHolder.getUserOnboard().topLevelChannelsIds.add(channelOnboard.id);
            }

            for (IOnboardingView v : mOnboardingViews)
                v.onChannelsLoaded();

            //load subchannels
            for (ChannelOnboard c : channelOnboards) {
                new LoadSubchannels(c.id).execute();
            }

            //load series for newly added channels
            for (ChannelOnboard c : channelOnboards) {
                new LoadSeriesSuggestionsForChannel(mContext, mLanguage, c.id, c.slug, c.title, c.evergreen).execute();
            }

            //load filler series suggestions
            new LoadSeriesSuggestionsMore(mContext, mLanguage).execute();

        }
    }

    /**
     * Builds a channel's subchannels from the cached subtopics without any network call, producing
     * Channel objects with a Filter for the views and ChannelOnboard entries attached to the
     * parent for selection.
     */
    public class LoadSubchannels extends OnboardingAsyncTask<Void, Void, ArrayList<Channel>> {
        private static final String TAG = "LoadSubchannels";

        private String mChannelId;

        public LoadSubchannels(String channelId) {
            mChannelId = channelId;
        }

        @Override
        public ArrayList<Channel> doInBackground(Void... params) {
            ArrayList<Channel> ret = new ArrayList<>();

            //find channel first
            ChannelOnboard channelOnboard = null;
            if (mChannelOnboards != null) {
                for (ChannelOnboard channel : mChannelOnboards) {
                    if (mChannelId.equals(channel.id)) {
                        channelOnboard = channel;
                        break;
                    }
                }
            }

            ArrayList<ChannelOnboard> subChannels = new ArrayList<>();
            ArrayList<OnboardingTopic> subTopics = mTopicSubTopics.get(mChannelId);
            if (subTopics != null && !subTopics.isEmpty()) {
                for (OnboardingTopic topic : subTopics) {
                    //create filter
                    Channel ch = new Channel(topic.id, topic.slug, topic.title);
                    ch.shortTitle = topic.shortTitle;

                    Filter f = new Filter();
                    ch.filter = f;
                    f.title = topic.title;
                    f.shortTitle = topic.shortTitle;
                    ret.add(ch);


                    //add topic as ChannelOnboard for onboarding suggestions
                    ChannelOnboard chOnboard = new ChannelOnboard(topic.id, topic.title, topic.shortTitle, topic.slug, false, topic.evergreen);
                    chOnboard.container = topic.container;
                    subChannels.add(chOnboard);

                }
            }
            // Set even when there are no subtopics, so the parent then gets an empty list rather
            // than keeping an older one.
            if (channelOnboard != null) {
                channelOnboard.subChannels = subChannels;
            }

            return ret;
        }

        @Override
        public void onPostExecute(ArrayList<Channel> channels) {
            super.onPostExecute(channels);

            // Empty results are not stored, so loadChannels keeps seeing mChannelsSubchannels as
            // empty when no topic has subtopics.
            if (channels != null && channels.size() > 0) {
                //save subchannels
                mChannelsSubchannels.put(mChannelId, channels);

                //save subchannels ids
                for (Channel channel : channels) {
                    // The parent's own id and ids already recorded are skipped, so the id list
                    // holds each subchannel once.
                    if (!mChannelId.equals(channel.id) && !mChannelsSubchannelsIds.contains(channel.id)) {
                        mChannelsSubchannelsIds.add(channel.id);
                    }

                }
            }
            //notify
            for (IOnboardingView v : mOnboardingViews)
                v.onSubchannelsLoaded();
        }
    }


}
