/*
 * Runs the app's background synchronization as queued jobs. The static enqueueWork accepts or
 * cancels requests, and onHandleWork sends each intent action to synchronize, a batch upload or
 * tourist account creation. synchronize looks at login state, the auto-update setting, Wi‑Fi and
 * the time since the last successful sync to decide whether to pull data. If it does,
 * updateApiData runs a fixed sequence: user, initial uploads, channels, subscribed series,
 * recommendations, podchaser fields, catalogue files, notifications and campaigns. The static
 * mStoppingService flag is shared by the enqueueing caller, the worker thread and every pool
 * thread, and it is checked between stages so a stop or a manual restart can end a run early.
 * Channel progress is published through EventBus SyncState events, and series work is spread over
 * thread pools whose results are merged into content-provider batches.
 */
package fm.player.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.campaigns.CampaignsApiImpl;
import fm.player.campaigns.storage.CampaignsStorage;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.api.responses.SyncSeriesEpisodesResponse;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.TeslaUnreadHelper;
import fm.player.data.io.handlers.UserHandler;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkInfo;
import fm.player.data.io.models.Owner;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.io.models.SignupResult;
import fm.player.data.io.models.User;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.database.DatabaseOperationHandler;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.downloads.downloadmanager.StorageManager;
import fm.player.downloads.spacesaver.SpaceSaverIntentService;
import fm.player.eventsbus.Events;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.OnboardingPresenter;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.PremiumFeatures;
import fm.player.recommendations.RecommendationsPresenter;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.services.QueueJobIntentService;
import fm.player.stats.StatsHelper;
import fm.player.trumpet.TrumpetHelper;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.connection.SyncSchedulingActivity;
import fm.player.ui.themes.Theme;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiState;
import fm.player.utils.Alog;
import fm.player.utils.AlogTimingLogger;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;


/**
 * Work reaches this service only through enqueueWork under JOB_ID. mStoppingService is static, so
 * a stop request raised before any instance exists still applies to the next worker that reads it.
 */
public class SyncService extends QueueJobIntentService {

	private static final String TAG = "SyncService";
	public static final int JOB_ID = 109;
	/**
	 * Raised by the stop action and, for a moment, by a manual sync request; every long stage of a
	 * run checks it and returns early. It is written on the caller's thread in enqueueWork and
	 * read from the worker and pool threads.
	 */
	private static boolean mStoppingService = false;
	/**
	 * Update operations for series podchaser columns; pool threads add to it under
	 * mSeriesPodchaserSyncLock, and the last task of a pass applies it as a single batch.
	 */
	private ArrayList<ContentProviderOperation> mSeriesPodchaserSyncBatch;
	private final Object mSeriesPodchaserSyncLock = new Object();
	/**
	 * Number of podchaser fetch tasks currently running. updateSeriesPodchaserData waits whenever
	 * one more task would exceed MAX_SERIES_PODCHASER_SYNC_THREADS.
	 */
	private int mSeriesPodchaserSyncThreadsCount = 0;
	/**
	 * Series still outstanding in the current podchaser pass. It is set to the list size before
	 * dispatch and decremented once per finished task; reaching zero or below triggers the batch
	 * apply.
	 */
	private int mUnsyncedSeriesPodchaserCount = 0;
	private static final int MAX_SERIES_PODCHASER_SYNC_THREADS = 32;
	/**
	 * True from the start of a manual run until updateChannels finishes its loop;
	 * onEvent(GetSyncState) reports it.
	 */
	boolean mIsManualSyncRunning;
	/**
	 * Ids of channels already refreshed in the latest updateChannels pass. Each pass assigns a new
	 * list, so the field stays null until the first pass and a GetSyncState reply before then
	 * carries null.
	 */
	private ArrayList<String> mUpdatedChannelsIds;
	/**
	 * Ids of channels queued but not yet refreshed in the current pass; each id moves to
	 * mUpdatedChannelsIds once its request completes.
	 */
	private ArrayList<String> mUpdatingChannelsIds;
	/**
	 * Network type passed to the API and the network checks for the current run. It is 1 for
	 * forced runs (user change, manual or unconditional) and otherwise comes from
	 * getAllowedNetworkType.
	 */
	private int mAllowedNetworkType;

	public SyncService() {
		super(TAG);
	}

	private PlayerFmApiImpl mApi;
	/**
	 * Actions this service acts on; an intent whose action is not listed skips all work and only
	 * logs battery state.
	 */
	private IntentFilter mMatcher;

	/**
	 * Replaces all local data with a new tourist account built from the onboarding channel
	 * choices. The theme and custom theme are read before the wipe and written back afterwards
	 * unless shouldResetAppThemes is true, so the user's look survives a tourist login.
	 */
	private void createTourist(ArrayList<ChannelOnboard> channels, String language, boolean shouldResetAppThemes) {

        int backupAppTheme = Settings.getInstance(this).display().getTheme();
        Theme backupCustomTheme = Settings.getInstance(this).display().getCustomTheme();

        Alog.addLogMessage(TAG, "createTourist: clear data");
		DataUtils.clearDatabaseAndPreferences(this);

        if (!shouldResetAppThemes) {
            // we should leave app theme without changed after tourist login
            Settings.getInstance(this).display().setTheme(backupAppTheme);
            Settings.getInstance(this).display().setCustomTheme(backupCustomTheme);
            Settings.getInstance(this).save();
        }

		// Server signup is tried at most twice: a null or unsuccessful first result triggers one
		// retry with the same channels and language.
		SignupResult result = mApi.signupTourist(channels, language);
		if(result == null || !result.isSuccess()) {
			result = mApi.signupTourist(channels, language);
		}
		boolean success = result != null && result.isSuccess();
		// On success the server session is stored with login type 3, onboarding is marked as
		// passed, listeners receive a successful TouristUserCreationEvent, and a full sync runs
		// with userChanged true so the new account's data is pulled.
		if(success) {

			Settings.getInstance(this).setLoginType(Settings.LOGGED_IN_TYPE_TOURIST);
			Settings.getInstance(this).setUserName(result.getUserName());
			Settings.getInstance(this).setLoggedInSessionValue(result.getSessionValue(), result.getSessionValueExpire());
			Settings.getInstance(this).setUserId(result.getUserId());
			Settings.getInstance(this).setUserPrimeChannelId(result.getPrimeChannelID());

			Settings.getInstance(this).save();

			PrefUtils.setPassedOnboard(this);

			EventBus.getDefault().post(new Events.TouristUserCreationEvent(true));

			FA.onboardingPassed(this, "tourist");
			FA.onboardingPassedTourist(this);

			synchronize(true, false);
		} else {
			// Fallback after both signup attempts fail: a user is parsed from the bundled
			// local_user.json asset and stored with login type 4 and no session value. If parsing
			// yields no user, the failure event is posted and the method returns before any
			// analytics are sent.
			User user = null;
			try {
				user = User.fromJson(FileUtils.getStringFromAssetsFile(getApplicationContext(), "local_user.json"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(user == null) {
				EventBus.getDefault().post(new Events.TouristUserCreationEvent(false));
				return;
			}

			Settings.getInstance(this).setLoginType(Settings.LOGGED_IN_TYPE_TOURIST_LOCAL);
			Settings.getInstance(this).setUserName(user.name);
			Settings.getInstance(this).setLoggedInSessionValue(null, null);
			Settings.getInstance(this).setUserId(user.id);
			Settings.getInstance(this).setUserPrimeChannelId(user.primeChannelID);

			Settings.getInstance(this).save();

			PrefUtils.setPassedOnboard(this);

			EventBus.getDefault().post(new Events.TouristUserCreationEvent(true));

			FA.onboardingPassed(this, "local_tourist");
			FA.onboardingPassedTourist(this);

			// The handler turns the asset user into database rows, and applyBatch writes them
			// before synchronize runs, so the sync starts from this user's stored data.
			UserHandler userHandler = new UserHandler(this);
			userHandler.parse(user);
			userHandler.applyBatch();

			synchronize(true, false);
		}

		// Reached by both the server and the local-asset path but not by a failed fallback; a null
		// channel list is reported as 0.
		FA.touristSelectedChannelsCount(this, channels != null ? channels.size() : 0);
	}

	/**
	 * Entry point for callers. The stop action raises the stop flag, drops queued work and returns
	 * without enqueueing, so the flag stays raised until the next enqueue. Every other action
	 * lowers the flag before enqueueing. For the manual action the flag is raised and the queue is
	 * cleared first, so queued automatic syncs do not run ahead of the user's request.
	 */
	public static void enqueueWork(Context context, Intent work) {

		if (("fm.player.ACTION_STOP_SERVICES".equals(work.getAction()))) {
			mStoppingService = true;

			QueueJobIntentService.clearQueue(context, SyncService.class);
			return;
		}

		if ("fm.player.ACTION_SYNCHRONIZE_APP_MANUAL".equals(work.getAction())) {
			Alog.addLogMessage(TAG, "onStartCommand: Sync - stop all running tasks and sync because user requested it");

			mStoppingService = true;

			QueueJobIntentService.clearQueue(context, SyncService.class);
		}

		mStoppingService = false;

		// These singletons are initialised from the application context before the job is
		// enqueued, so they already exist when onHandleWork runs on the worker thread.
		DatabaseOperationHandler.getInstance(context.getApplicationContext());

		ParallelAsyncTask.init();

		ImageFetcher.initialise(context.getApplicationContext());

		JobIntentService.enqueueWork(context, SyncService.class, JOB_ID, work);
	}

	/**
	 * Builds the action filter and API client once per service instance and registers with
	 * EventBus, so GetSyncState queries are answered while the service is alive.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		Alog.addLogMessage(TAG, "onCreate");
		Alog.saveLogs(this);

		mMatcher = new IntentFilter();
		mMatcher.addAction("fm.player.ACTION_SYNCHRONIZE_APP");
		mMatcher.addAction("fm.player.ACTION_SYNCHRONIZE_APP_MANUAL");
		mMatcher.addAction("fm.player.ACTION_API_UPLOAD_BATCH");
		mMatcher.addAction("fm.player.ACTION_CREATE_TOURIST");
		mMatcher.addAction("fm.player.update.conditional");
		mMatcher.addAction("fm.player.update.unconditional");
		mMatcher.addAction("fm.player.download.unconditional");

		mApi = new PlayerFmApiImpl(this);
		EventBus.getDefault().register(this);
	}

	/**
	 * Unregisters to match the registration in onCreate; after this, GetSyncState queries get no
	 * reply from this instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		Alog.addLogMessage(TAG, "onDestroy");
		Alog.saveLogs(this);
	}

	/**
	 * Replies with the manual-run flag and the two channel progress lists as they are now; either
	 * list may still be null if no channel pass has run.
	 */
	public void onEvent(Events.GetSyncState event) {
		EventBus.getDefault().post(new Events.SyncState(mIsManualSyncRunning, mUpdatedChannelsIds, mUpdatingChannelsIds));
	}

	/**
	 * Handles one dequeued intent. Plain and conditional syncs go to synchronize with the
	 * user-changed extra. The unconditional update forces the data pull, and the unconditional
	 * download also forces downloads.
	 */
	@Override
	public void onHandleWork(Intent intent) {
		super.onHandleWork(intent);

		Alog.logBattery(this, "Sync - start");

		final String action = intent != null ? intent.getAction() : null;

		if (mMatcher.matchAction(action)) {

			// Lowers the stop flag again for a manual run, since enqueueWork raises it while
			// clearing the queue and another request could have raised it since.
			if ("fm.player.ACTION_SYNCHRONIZE_APP_MANUAL".equals(action)) {
				mStoppingService = false;
			}

			if ("fm.player.ACTION_SYNCHRONIZE_APP".equals(action) || "fm.player.update.conditional".equals(action)) {
				// userChanged is false when the intent has no extras.
				boolean userChanged = intent.getExtras() != null && intent.getExtras().getBoolean("EXTRAS_USER_CHANGED_SYNC");
				boolean isConditional = "fm.player.update.conditional".equals(action);
				if(isConditional) {
					Alog.addLogMessage(TAG, "update intent conditional");
				}
				if (intent.getExtras() != null) {
					if (intent.getBooleanExtra("SCHEDULED_SYNC", false)) {
						Alog.addLogMessage(TAG, "Start scheduled sync");
					}
				}
				synchronize(userChanged, false, isConditional);
			} else if ("fm.player.ACTION_SYNCHRONIZE_APP_MANUAL".equals(action)) {
				synchronize(false, true);
			} else if ("fm.player.update.unconditional".equals(action)) {
				Alog.addLogMessage(TAG, "update intent unconditional");
				synchronize(false, false, false, true);
			} else if ("fm.player.download.unconditional".equals(action)) {
				Alog.addLogMessage(TAG, "download intent unconditional");
				synchronize(false, false, false, true, true);
			} else if ("fm.player.ACTION_API_UPLOAD_BATCH".equals(action)) {
				// The batch upload runs only when network operations are allowed and the
				// connection fits the auto-update setting; otherwise the intent is dropped without
				// a retry.
				if ( DeviceAndNetworkUtils.canRunNetworkOperation(this, false) &&
					 DeviceAndNetworkUtils.checkCanUseNetwork(this, getAllowedNetworkType(), "upload batch") ) {
					Alog.addLogMessage(TAG, "upload batch ACTION_API_UPLOAD_BATCH");
					mApi.uploadBatch(intent.getBooleanExtra("EXTRAS_BATCH_UPLOAD_HISTORY_ONLY", false), false, getAllowedNetworkType());
					Alog.addLogMessage(TAG, "Upload batch finished ACTION_API_UPLOAD_BATCH");
				}
			} else if ("fm.player.ACTION_CREATE_TOURIST".equals(action)) {
				// Tourist creation expects extras to be present; the reset-theme extra defaults to
				// true when it is missing.
				createTourist(intent.getExtras().getParcelableArrayList("EXTRAS_SELECTED_CHANNELS_IDS"), intent.getExtras().getString("EXTRAS_LANGUAGE"), intent.getExtras().getBoolean("EXTRAS_RESET_APP_THEME", true));
			}
		}

		Alog.logBattery(this, "Sync - end");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Maps the auto-update setting to a network type for the API checks: setting 2 gives 1, and
	 * any other value, including 0 and 1, gives 0. Example: autoupdate 1 returns 0.
	 */
	private int getAllowedNetworkType() {
		if (Settings.getInstance(this).getAutoUpdate() == ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE) {
			return DeviceAndNetworkUtils.NETWORK_MOBILE;
		} else {
			return DeviceAndNetworkUtils.NETWORK_WIFI;
		}
	}

	/**
	 * Combined result shared by all series tasks of one updateSubscriptionSeries call. It starts
	 * true and can only turn false; reports of true, false and true leave isSuccess false. The
	 * private constructor limits creation to SyncService.
	 */
	public static class SeriesSyncStatus {
		private boolean success = true;

		private SeriesSyncStatus() {}

		public boolean isSuccess() {
			return success;
		}

		/**
		 * Tasks report from parallel pool threads, so the AND is done under this object's lock to
		 * avoid losing a false result.
		 */
		public void seriesSyncFinished(boolean success) {
			synchronized (this) {
				this.success = this.success && success;
			}
		}
	}

	/**
	 * The shorter overloads pass false for every missing flag, so this form is neither
	 * conditional, unconditional nor a forced download.
	 */
	private void synchronize(boolean userChanged, boolean isManually) {
		synchronize(userChanged, isManually, false, false);
	}

	private void synchronize(boolean userChanged, boolean isManually, boolean conditionalIntent) {
		synchronize(userChanged, isManually, conditionalIntent, false);
	}

	private void synchronize(boolean userChanged, boolean isManually, boolean conditionalIntent, boolean unconditionalIntent) {
		synchronize(userChanged, isManually, conditionalIntent, unconditionalIntent, false);
	}

	/**
	 * Decides whether to pull new data, then always runs the download step. It needs a logged-in
	 * user, or the "-2" user id with an onboarding backup; otherwise it only logs and returns.
	 */
	private void synchronize(boolean userChanged, boolean isManually, boolean conditionalIntent, boolean unconditionalIntent, boolean downloadUnconditional) {

		Alog.addLogMessage(TAG, "Starting synchronize version: " +  DeviceAndNetworkUtils.getVersionName(this));

		if(Settings.getInstance(this).isLoggedIn() || ("-2".equals(Settings.getInstance(this).getUserId()) && OnboardingPresenter.userOnboardBackupExist(this))) {

			int autoupdate = Settings.getInstance(this).getAutoUpdate();
			boolean isConnectedToWifi = DeviceAndNetworkUtils.isOnWIFI(this);

			Alog.addLogMessage(TAG, ""
					+ "User changed: " + userChanged
					+ ", manual sync: " + isManually
					+ ", conditional intent sync: " + conditionalIntent
			        + " , unconditional intent sync: " +unconditionalIntent
			);

			Alog.addLogMessage(TAG, "Autoupdate:  " + autoupdate + " isConnectedToWifi: " + isConnectedToWifi);

			// always update if user changed or manual update
			boolean alwaysUpdate = userChanged || isManually || unconditionalIntent;

			// auto update runs on wifi only (1) when connected to wifi, or always (2)
			boolean runUpdate = autoupdate != ConnectionSettings.AUTO_UPDATE_NEVER && (autoupdate == ConnectionSettings.AUTO_UPDATE_WIFI && isConnectedToWifi || autoupdate == ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE);

			// An interval value of 1 means adaptive: the real interval in milliseconds is read
			// from the connection settings instead.
			long updateInterval = Settings.getInstance(this).getUpdateInterval();

			if (updateInterval == 1L) {
				updateInterval = Settings.getInstance(this).connections().getAdaptiveSyncInterval();
			}

			// PREF_LAST_SYNC_TIME is written only by saveSuccessSyncTime, so failed or stopped
			// runs leave it unchanged.
			long lastSyncTime = App.getSharedPreferences(this).getLong("PREF_LAST_SYNC_TIME", 0); // 0 always update
			long timeFromlastSync = System.currentTimeMillis() - lastSyncTime;
			// Requires a positive interval smaller than the elapsed time. Example: interval
			// 3600000 and the last sync two hours ago gives 7200000 elapsed, so the interval has
			// passed. An interval of 0 never elapses, so only forced or conditional triggers can
			// run.
			boolean updateIntervalTimeElapse = updateInterval > 0 && updateInterval < timeFromlastSync;

			Alog.addLogMessage(TAG, "Update interval: " + updateInterval + " milliseconds, " + "lastTimeSync: " + lastSyncTime + " timeSinceLastSync: " + timeFromlastSync + " intervalPassed:" + updateIntervalTimeElapse + " isActivityVisible: " + UiState.isUiVisible());

			// Automatic runs need the auto-update setting to allow the current connection, plus
			// either an elapsed interval or a conditional intent. Example: autoupdate 1 while off
			// Wi‑Fi makes runUpdate false, so only a forced trigger can update.
			boolean conditions = runUpdate && (updateIntervalTimeElapse || conditionalIntent);

			Alog.addLogMessage(TAG, "User changed or manual sync or unconditional sync: " + alwaysUpdate);
			Alog.addLogMessage(TAG, "Auto update conditions are met : " + conditions);

			// Forced triggers ignore the auto-update setting and the interval entirely.
			if (alwaysUpdate || conditions) {

				mIsManualSyncRunning = isManually;

				// notify about manual sync - started
				EventBus.getDefault().post(new Events.SyncState(mIsManualSyncRunning, new ArrayList<String>(), new ArrayList<String>()));

				// Forced runs use network type 1 whatever the setting is; automatic runs follow
				// getAllowedNetworkType.
				mAllowedNetworkType = alwaysUpdate ? DeviceAndNetworkUtils.NETWORK_MOBILE : getAllowedNetworkType();

				Alog.addLogMessage(TAG, "At least one condition is met. Starting update data");

				// The queued batch upload runs before updateApiData and only if networking is
				// allowed for this run's network type; a failed check skips the upload without
				// stopping the rest of the sync.
				if(DeviceAndNetworkUtils.canRunNetworkOperation(this, false)
						&& DeviceAndNetworkUtils.checkCanUseNetwork(this, mAllowedNetworkType, "upload batch")){

					Alog.addLogMessage(TAG, "upload batch");
					mApi.uploadBatch(false, true, mAllowedNetworkType);
					Alog.addLogMessage(TAG, "Upload batch finished");
				}

				// The manual and unconditional flags are merged into isManually, so both trigger
				// the storage check and bypass the network-type check for catalogue downloads.
				updateApiData(userChanged, isManually || unconditionalIntent);
				Alog.addLogMessage(TAG, "Update api data finished");

				// update network info
				long networkInfoUpdatedAt = PrefUtils.getNetworkInfoUpdatedAt(this);
				boolean networkInfoUpdateIntervalTimePassed = (System.currentTimeMillis() - networkInfoUpdatedAt) > 86400000L; // 1 day
				// Refreshes at most once a day, and always when no fetch was ever recorded. The
				// timestamp advances only when a country was returned, so a failed fetch is
				// retried on the next run.
				if (networkInfoUpdateIntervalTimePassed || networkInfoUpdatedAt == 0) {
					NetworkInfo networkInfo = mApi.getNetworkInfo();

					if (networkInfo != null && networkInfo.country != null) {
						// The country is stored lowercased; passing userChanged lets SettingsUtils
						// treat a new account differently from an existing one.
						SettingsUtils.setUserCountry(this, networkInfo.country.toLowerCase(), userChanged);

						Settings.getInstance(this).setUserRegions(networkInfo.regions);
						Settings.getInstance(this).save();

						PrefUtils.setNetworkInfoUpdatedAtFromThread(this, System.currentTimeMillis());
					}
				}

				AnalyticsUtils.syncAnalyticsToServer(getApplicationContext());

			} else {
				// Listeners still receive a SyncState saying no sync is running, so a screen
				// waiting for progress is told nothing will happen.
				Alog.addLogMessage(TAG, "Update is not executed because conditions are not met");
				EventBus.getDefault().post(new Events.SyncState(false, new ArrayList<String>(), new ArrayList<String>()));
			}

			// Downloads run whether or not the data update ran. The unconditional variant skips
			// the compression step that follows the normal download call.
			if (downloadUnconditional) {
				ServiceHelper.getInstance(this).downloadEpisodesUnconditional("Sync service");
			} else {
				ServiceHelper.getInstance(this).downloadEpisodes("Sync service");

                // Existing downloads are queued for compression only when the premium feature is
                // active and compression is switched on.
                if (PremiumFeatures.spaceSaver(this) && Settings.getInstance(this).isDownloadsCompressionOn()) {
		            SpaceSaverIntentService.enqueueWork(this, SpaceSaverIntentService.newIntentCompressExisting(this));
                }
			}


			Alog.addLogMessage(TAG, "Finished synchronize");

			saveLogs();

			// With the specific-time premium feature and an update interval of 0, the current hour
			// and minute are stored as the scheduled sync time.
			if (PremiumFeatures.syncAtSpecificTime(this)) {
				if (Settings.getInstance(this).connections().updateInterval == 0L) {

					final Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(System.currentTimeMillis());

					int hour = cal.get(Calendar.HOUR_OF_DAY);
					int minute = cal.get(Calendar.MINUTE);

					SyncSchedulingActivity.updateScheduledSyncTimes(this, hour, minute);
				}
			}

			// updates adaptive sync interval
			SettingsHelper.updateAdaptiveSyncInterval(getApplicationContext());

			// Stats load at the end of every run by a logged-in user, even when the data update
			// was skipped.
			StatsHelper.loadStats(getApplicationContext());

		}else{
			// we don't have user id, skip sync
			Alog.addLogMessage(TAG, "User is not logged in. Don't sync.");
		}
	}

	/**
	 * The ordered body of one data sync. After most stages it checks mStoppingService and returns,
	 * which also skips saveSuccessSyncTime, so the next automatic run still finds the interval
	 * elapsed. The isManually parameter already includes unconditional runs.
	 */
	private void updateApiData(boolean userChanged, boolean isManually) {
		long mTimeSyncStart = System.currentTimeMillis();
		AlogTimingLogger logger = new AlogTimingLogger("SyncService", "updateApiDataTimer");

		if (isManually) {
			// Storage space is checked only for manual or unconditional runs.
			StorageManager.verifySpaceForAppSync(getApplicationContext());
		}

		// A user change marks the data as not initialised; the flag becomes true again below only
		// when both the user and channel stages succeed.
		if(userChanged) {
			saveDataInitialised(false);
		}
		// When the premium features are missing, the upload-done flags are reset, so a later
		// upgrade triggers the initial uploads again.
		if(!userChanged && !PremiumFeatures.plays(this)) {
			PrefUtils.setHistoryUploaded(this, false);
		}
		if(!userChanged && !PremiumFeatures.settings(this)) {
			PrefUtils.setSeriesSettingsUploaded(this, false);
		}

		// The series settings upload also needs a non-empty user id, and its result becomes the
		// new done flag, so a failure is retried on the next run.
		if(PremiumFeatures.settings(this) && !PrefUtils.isSeriesSettingsUploaded(this) &&  !TextUtils.isEmpty(Settings.getInstance(this).getUserId())) {
			PrefUtils.setSeriesSettingsUploaded(this, mApi.initialSeriesSettingsUpload());
		}

		// The play-position settings upload keeps retrying on later runs until it reports success.
		if(PremiumFeatures.settings(this) && !PrefUtils.isTrackPlayPositionSettingsUploaded(this)){
			boolean success2 = mApi.initialTrackPlayPositionSettingsUpload();
			PrefUtils.setTrackPlayPositionSettingsUploaded(this, success2);
			Alog.addLogMessage(TAG, "initialTrackPlayPositionSettingsUpload: success? " + success2);
		}

		boolean success_user;
		// The "682" user id uses a separate user endpoint and skips the subscriptions, billing and
		// premium status calls.
		if ("682".equals(Settings.getInstance(this).getUserId())) {
			success_user = mApi.updateAndroidSavvyUserApi(RestApiUrls.getAndroidSavvyUserApiUrl());
		} else {
			boolean user_api = mApi.updateUserApi(mAllowedNetworkType);
			SettingsHelper.migrateAdaptiveSyncDefaultValue(this);
			boolean user_subscriptions_api = mApi.updateUserSubscriptionsApi(mAllowedNetworkType);
			// Both the user call and the subscriptions call must succeed; later stages such as
			// uploads, the initialised flag and notifications depend on success_user.
			success_user =  user_api && user_subscriptions_api;
			BillingProcessorHelper.checkPlanCancelationOrRenewalStatus(getApplicationContext());
			TrumpetHelper.refreshPremiumStatus(getApplicationContext());
		}

		logger.addSplit("update user");

		// Listeners hear about the new user only after the user data has been fetched, and not at
		// all if a stop is in progress.
		if (userChanged && !mStoppingService) {
			EventBus.getDefault().post(new Events.UserChangedEvent());
		}

		if(mStoppingService) {
			return;
		}

		// The play-later migration and initial history upload run only after a successful user
		// fetch.
		if(success_user) {
			PlaylistsHelper.migratePlayLaterToApi(this);
			logger.addSplit("migratePlayLaterToApi");
			// try to upload initial history for premium users
			if( PremiumFeatures.plays(this)
					 && !PrefUtils.isHistoryUploaded(this)
					 && !"-8".equals(Settings.getInstance(this).getUserPlaysChannelId()) )
			{
				// History is not uploaded when the plays channel id is "-8"; the result becomes
				// the done flag, so a failure is retried later.
				PrefUtils.setHistoryUploaded(this, mApi.initialHistoryUpload(getAllowedNetworkType()));
				logger.addSplit("initialHistoryUpload");
			}
		}

		if(mStoppingService) {
			return;
		}

		// A successful full settings upload also marks quick toggles as uploaded, so the separate
		// quick-toggles upload below runs only when settings went up earlier without them.
		if(success_user) {
			if( PremiumFeatures.settings(this)
				 && !PrefUtils.isSettingsUploaded(this) )
			{
				boolean settings_uploaded = mApi.initialSettingsUpload(getAllowedNetworkType());
				if(settings_uploaded) PrefUtils.setQuickTogglesSettingsUploaded(this, true);
				PrefUtils.setSettingsUploaded(this, settings_uploaded);
				logger.addSplit("initialSettingsUpload");
			}
			if( PremiumFeatures.settings(this)
				 && PrefUtils.isSettingsUploaded(this)
				 && !PrefUtils.isQuickTogglesSettingsUploaded(this) )
			{
				boolean quick_toggles_settings_uploaded = mApi.initialQuickTogglesSettingsUpload(getAllowedNetworkType());
				PrefUtils.setQuickTogglesSettingsUploaded(this, quick_toggles_settings_uploaded);
				logger.addSplit("initialQuickTogglesSettingsUpload");
			}
		}
		if(mStoppingService) {
			return;
		}

		// try to upload initial app theme for premium users
		if(success_user && PremiumFeatures.themes(this) && !PrefUtils.isThemesUploaded(this)){
			// The theme upload's result is stored as its done flag, so it is retried on later runs
			// until it succeeds.
			PrefUtils.setThemesUploaded(this, mApi.initialThemesUpload());
			logger.addSplit("initialThemesUpload");
		}
		if(mStoppingService) {
			return;
		}

		// The language is uploaded once: only while no user language is stored locally.
		if(Settings.getInstance(this).getUserLanguage() == null) {
			uploadUserLanguage();
		}

		// The mini player is refreshed before the channels for the same user, and after them when
		// the user changed.
		if(!userChanged) {
			updateMiniPlayer();
			logger.addSplit("updateMiniPlayer1");
		}

		// starredChannels is true only if every channel request succeeded and the pass was not
		// stopped.
		boolean starredChannels = updateChannels(userChanged, isManually);
		logger.addSplit("updateChannels");

		if(userChanged) {
			updateMiniPlayer();
			logger.addSplit("updateMiniPlayer2");
		}

		if(mStoppingService) {
			return;
		}

		// The initialised flag and its first-time timestamp are set only when both the user and
		// channel stages succeeded.
		if(success_user && starredChannels) {
			saveDataInitialised(true);
		}

		// Recommendations are refreshed here only for the same user; a user change skips this
		// step.
		if(!userChanged){
			RecommendationsEngine.getInstance(this).refreshAfterAppSync();
		}

		if(mStoppingService) {
			return;
		}

		// The podcast-of-the-day notification is only for routine automatic runs by the same user,
		// after both the user and channel stages succeeded.
		if( success_user &&
			starredChannels &&
				!userChanged &&
				!isManually)
		{
			NotificationsUtils.podcastOfDayNotification(this, false);

			logger.addSplit("podcastOfDayNotification");

			Alog.saveLogs(this);
		}

		if(mStoppingService) {
			return;
		}

		long seriesFetchTime = System.currentTimeMillis();

		// Blocks until every series task on the shared executor has finished or the queue was
		// cleared by a stop.
		boolean seriesSynced = updateSubscriptionSeries(userChanged);
		logger.addSplit("updateSubscriptionSeries");
		// mTimeSyncStart is reused here as the elapsed total in milliseconds since the start of
		// updateApiData.
		mTimeSyncStart = System.currentTimeMillis() - mTimeSyncStart;
		Alog.addLogMessage(TAG, "Sync time all: " + mTimeSyncStart + "ms Series: " + (System.currentTimeMillis() - seriesFetchTime));

		if(mStoppingService) {
			return;
		}

		Alog.addLogMessage(TAG, "Update suggestions");
		updateRecommendations();
		logger.addSplit("updateRecommendations");

		if(mStoppingService) {
			return;
		}

		Alog.addLogMessage(TAG, "Update series podchaser data");
		// Starts podchaser fetches on the network pool without waiting, so they may still be
		// running when later stages and the run itself finish.
		updateSubscriptionsPodchaserData();
		logger.addSplit("updateSubscriptionsPodchaserData");

		if(mStoppingService) {
			return;
		}

		Alog.addLogMessage(TAG, "updateSubscriptionSeries:synced set Sync success: " + (success_user && starredChannels && seriesSynced)
																				   + ", Update user success: " + success_user
																				   + " Update starred channels success: " + starredChannels
																				   + " series success: " + seriesSynced + "");

		if(mStoppingService) {
			return;
		}

		// Catalogue files are downloaded when networking is allowed and the run is either manual
		// or unconditional, or the connection passes the network-type check.
		if (DeviceAndNetworkUtils.canRunNetworkOperation(this, false)
				&& (isManually || DeviceAndNetworkUtils.checkCanUseNetwork(this, mAllowedNetworkType, "downloadsalespages"))) {
			mApi.downloadSalesPages(false);
			logger.addSplit("downloadsalespages");
			if(mStoppingService) {
				return;
			}

			final String language = LocaleHelper.getLanguage();

			mApi.downloadCatalogueSubChannelsJson(this,
					CatalogueNewActivity.CATALOGUE_ROUTE_LOOKUP, language);
			logger.addSplit("downloadCatalogueSubChannelsJson");

			mApi.downloadCategoriesSuggestions(this);
			logger.addSplit("downloadCategoriesSuggestions");
		}

		if (mStoppingService) {
			return;
		}

		// Success for the last-sync time depends only on the user and channel stages; the series
		// result is only logged. Example: user true, channels true and series false still saves
		// the time.
		boolean syncSuccess = success_user && starredChannels;
		saveSuccessSyncTime(syncSuccess);

		// The unread count must be taken before new_since_last_update is cleared below; in the
		// reverse order it would always add zero.
		if( syncSuccess && !userChanged ) {
			updateNewEpisodesCountForTeslaUnread();
			logger.addSplit("updateNewEpisodesCountForTeslaUnread");
		}

		if(mStoppingService) {
			return;
		}

		if( success_user &&
			starredChannels &&
				!userChanged )
		{
			NotificationsUtils.newEpisodeNotifications(this);

			//set all episodes new_since_last_update sync status = 0 (false)
			ContentValues episodesValues = new ContentValues();
			// The flag is reset on every episode row, since the update has no selection, so the
			// next run counts only episodes flagged by that run.
			episodesValues.put("new_since_last_update", false);
			try {
				// Provider errors here are logged and do not stop the campaign update that
				// follows.
				getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), episodesValues, null, null);
			} catch (IllegalStateException e) {
				Alog.e(TAG, "ContentResolver - update: IllegalStateException: " + e.getMessage());
			} catch (IllegalArgumentException e) {
				Alog.e(TAG, "ContentResolver - update: IllegalArgumentException: " + e.getMessage());
			}

			logger.addSplit("newEpisodeNotifications");
		}

		if(mStoppingService) {
			return;
		}

		updateCampaigns();
		logger.addSplit("end");
		logger.dumpToLog();
	}

	/**
	 * Replaces the stored campaigns with the active list returned by the API.
	 */
	private void updateCampaigns() {
		CampaignsStorage.getInstance().update(new CampaignsApiImpl(this).getActiveCampaigns());
	}

	/**
	 * Builds the list of channels to refresh, then requests them one by one on the calling thread.
	 * It returns true only if every request succeeded, and false when a stop is seen. Progress
	 * lists are rebuilt on each call.
	 */
	private boolean updateChannels(boolean userChanged, boolean isManually) {

		new Date().toString();
		AlogTimingLogger logger = new AlogTimingLogger("SyncService", "updateChannelsTimer");
		ArrayList<Channel> mChannels = new ArrayList<Channel>();
		mUpdatingChannelsIds = new ArrayList<String>();

		// Database channels are gathered only when the user id is not "-1"; the discover channel
		// below may still be added.
		if (!"-1".equals(Settings.getInstance(this).getUserId())) {
			// Selects custom subscriptions and playlists, listing custom subscriptions first.
			Cursor c = getContentResolver().query(ApiContract.Channels.getChannelsUri(),
					new String[]{"_id", "channel_lookup", "channel_updated_at", "channel_updated_at_previous", "channel_id", "channel_type", "channel_title", "channel_owner_id"},
					"channel_is_custom_subscription=? OR channel_type=? ",
					new String[]{"1", "playlist"},
					"channel_is_custom_subscription DESC");

			boolean hasPlayLaterChannel = false;
			String userPlaysChannelId = Settings.getInstance(this).getUserPlaysChannelId();
			if (c != null && c.moveToFirst()) {
				int colUpdatedAt = c.getColumnIndex("channel_updated_at");
				int colUpdatedAtPrevious = c.getColumnIndex("channel_updated_at_previous");
				int colLookup = c.getColumnIndex("channel_lookup");
				int colId = c.getColumnIndex("channel_id");
				int colslug = c.getColumnIndex("channel_type");
				int colTitle = c.getColumnIndex("channel_title");
				int colOwnerId = c.getColumnIndex("channel_owner_id");

				while (!c.isAfterLast()) {
					long updatedAt = c.getLong(colUpdatedAt);
					long updatedAtPrevious = c.getLong(colUpdatedAtPrevious);

					Alog.addLogMessage(TAG, "Update channel:" + c.getString(colId) + " title: " + c.getString(colTitle) + ", updated at last time: " + updatedAtPrevious + " last change in at: " + updatedAt + "");

					String channelId = c.getString(colId);

					// The plays channel counts as present even when it is skipped, which also
					// stops it from being added again after the loop.
					if (channelId.equals(userPlaysChannelId)) {
						hasPlayLaterChannel = true;
						if (userChanged && PremiumFeatures.plays(this)) {
							c.moveToNext();
							continue;
						}

					}

					boolean updateChannel = true;
					// A channel whose previous and current updated-at values are equal and nonzero
					// is treated as unchanged and skipped, except for user "682". Example:
					// previous 1700 and current 1700 is skipped, while a previous value of 0
					// always syncs.
					if (updatedAtPrevious != 0 && updatedAtPrevious == updatedAt && !"682".equals(Settings.getInstance(this).getUserId())) {
						updateChannel = false;
					}
					//create object with getting it's values from cursor
					if (updateChannel) {
						Channel channel = new Channel();
						channel.id = channelId;
						channel.lookup = c.getString(colLookup);
						channel.channelType = c.getString(colslug);
						channel.updatedAtPrev = updatedAtPrevious;
						channel.owner = new Owner();
						channel.owner.id = c.getString(colOwnerId);

						// A missing owner falls back to the current user, which makes the playlist
						// count as the user's own in the loop below.
						if(channel.owner.id == null) {
							channel.owner.id = Settings.getInstance(this).getUserId();
						}
						//add channel to list of channels for update
						mChannels.add(channel);
						mUpdatingChannelsIds.add(channel.id);
					}

					c.moveToNext();
				}
			}
			if (c != null) {
				c.close();
			}

			// A plays channel missing from the database is built from RestApiUrls unless its id is
			// empty, "-8" or already queued. It is also left out on a user change with the plays
			// feature, matching the skip inside the loop.
			if(!hasPlayLaterChannel && !TextUtils.isEmpty(userPlaysChannelId) && !"-8".equals(userPlaysChannelId)  && !mUpdatingChannelsIds.contains(userPlaysChannelId)) {
				if (!userChanged || !PremiumFeatures.plays(this)) {
					Channel channel = new Channel();
					channel.id = userPlaysChannelId;
					channel.lookup = RestApiUrls.getChannelUrl(Settings.getInstance(this).getUserId(), userPlaysChannelId, true);
					channel.customLookup = channel.lookup;
					channel.type = "playlist";
					mChannels.add(channel);

					mUpdatingChannelsIds.add(channel.id);
				}
			}
		}

		boolean discoverSynced = PrefUtils.isDiscoverSynced(this);
		// The discover channel "-6" is refreshed while the UI is visible, or until one discover
		// sync has succeeded.
		if (UiState.isUiVisible() || !discoverSynced) {
			Channel discoverChannel = new Channel();
			discoverChannel.id = "-6";
			discoverChannel.lookup = RestApiUrls.getDiscoveryChannelUrl(Settings.getInstance(this).getUserId());
			discoverChannel.customLookup = discoverChannel.lookup;
			discoverChannel.channelType = "discovery";
			discoverChannel.updatedAtPrev = 0;

			// Add discover channel before the play later channel
			int i =mChannels.indexOf(new Channel(Settings.getInstance(this).getUserPlayLaterChannelId()));
			if (i != -1) {
				mChannels.add(i,discoverChannel);
			} else {
				mChannels.add(discoverChannel);
			}

			mUpdatingChannelsIds.add(discoverChannel.id);
		}

		logger.addSplit("query and build list");

		if(mStoppingService) {
			return false;
		}
		//from all channels this request one of them, so we need use allCorrect variable to describe if all channels synced successfully(request response was successful)
		boolean allCorrent = true;
		// allCorrent starts true and becomes false on the first failed channel request; it is
		// never set back to true.
		Alog.addLogMessage(TAG, "starred channels for update: " + mChannels.size());

		mUpdatedChannelsIds = new ArrayList<String>();

		//for each channel send request from mChannels list

		for(Channel channel: mChannels) {

			// Each channel is routed by kind: playlist, discovery, or subscription channel.
			long mTimeChannel = System.currentTimeMillis();
			if (channel.isPlayList()) {
				boolean isMyPlaylist = channel.owner != null && !TextUtils.isEmpty(channel.owner.id) && channel.owner.id.equals(Settings.getInstance(this).getUserId());
				// The API call comes before the AND, so the playlist is requested even after an
				// earlier channel failed. Playlist counts refresh only while every request so far
				// has succeeded.
				allCorrent = mApi.updatePlaylist(channel.id, channel.getLookup(), channel.updatedAtPrev, mAllowedNetworkType, isMyPlaylist) && allCorrent;
				logger.addSplit("playlist updated: " + channel.id);
				if (allCorrent) {
					updateEpisodesInPlaylistCount();
				}
			} else if(channel.isDiscovery()){

				allCorrent = mApi.updateDiscovery(channel.getLookup(), mAllowedNetworkType) && allCorrent;
				logger.addSplit("discovery updated: " + channel.id);

				if (allCorrent) {
					try {
						if (channel.id.equals("-6")) {
							PrefUtils.setDiscoverSynced(this);
						}
					} catch (Exception e) {
						Alog.e(TAG, "save discover synced failed", e, true);
					}
				}

			} else {
				if ("682".equals(Settings.getInstance(this).getUserId())) {
					// update android savvy channels
					if(channel.id.equals("2224152")) {
						// For user "682", only channel "2224152" makes a request, and allCorrent
						// comes first, so the request is skipped once an earlier channel has
						// failed.
						allCorrent = allCorrent && mApi.updateAndroidsavvy(RestApiUrls.getAndroidSavvyApiUrl(LocaleHelper.getLanguage()), mAllowedNetworkType);
					}
				} else {
					// A channel never synced before (previous updated-at 0) first gets a full
					// syncChannel, whose result is not counted, followed by the series-id update
					// that is counted.
					if(channel.updatedAtPrev == 0) {
						mApi.syncChannel(channel.getLookup(), channel.updatedAtPrev, mAllowedNetworkType);
						allCorrent = mApi.updateSubscriptionsSeriesIdsChannel(channel.getLookup(), channel.updatedAtPrev, mAllowedNetworkType) && allCorrent;
					} else {
						allCorrent = mApi.updateSubscriptionsSeriesIdsChannel(channel.getLookup(), channel.updatedAtPrev, mAllowedNetworkType) && allCorrent;
					}
				}

				logger.addSplit("subscriptions updated: " + channel.id);
			}

			mTimeChannel = System.currentTimeMillis() - mTimeChannel;
			Alog.addLogMessage(TAG, "Updated channel " + channel + " time: " + mTimeChannel);

			// Moves the channel from pending to done. Progress is posted per channel only for
			// user-change or manual runs; routine runs post once at the end.
			mUpdatingChannelsIds.remove(channel.id);
			mUpdatedChannelsIds.add(channel.id);

			//on user change or manual sync broadcast progress
			if (userChanged || isManually) {
				EventBus.getDefault().post(new Events.SyncState(isManually, mUpdatedChannelsIds, mUpdatingChannelsIds));
			}

			// check whether service wasn't stopped in background thread
			if(mStoppingService) {
				return false;
			}

			// Update notifications
			if (!userChanged && !isManually) {
				// Routine automatic runs refresh new-episode notifications after every channel.
				NotificationsUtils.newEpisodeNotifications(this);
			}
		}
		// The manual flag is cleared when the channel pass ends, not when the whole run ends, and
		// is left unchanged if the pass returns early on a stop.
		mIsManualSyncRunning = false;

		EventBus.getDefault().post(new Events.SyncState(false, mUpdatedChannelsIds, mUpdatingChannelsIds));

		Alog.addLogMessage(TAG, "updateChannels finished at:" + new Date().toString());

		//Update build playlist
		EventBus.getDefault().post(new Events.BuildPlaylistEvent(TAG));

		logger.dumpToLog();

		return allCorrent;
	}

	/**
	 * Refreshes the cached playlist data through MemCache after a playlist or mini player change.
	 */
	private void updateEpisodesInPlaylistCount() {
		// update episode count in playlist
		MemCache.updatePlaylists(this);
	}

	/**
	 * Playlist counts refresh only when the mini player call reports success.
	 */
	private void updateMiniPlayer() {
		if(mApi.updateMiniPlayer(mAllowedNetworkType)) {
			updateEpisodesInPlaylistCount();
		}
	}

	/**
	 * Adds the number of subscribed-channel episodes flagged new_since_last_update to the stored
	 * running total, then passes the total to TeslaUnreadHelper. Example: a stored 4 plus 3
	 * flagged rows gives 7. A null cursor adds nothing.
	 */
	private void updateNewEpisodesCountForTeslaUnread() {

		Context context = getApplicationContext();

		// Add new episodes of subscriptions since the last update to the stored count
		int newEpisodesCount = PrefUtils.getTeslaUnreadNewEpisodesCount(context);

		Cursor c = context.getContentResolver().query(ApiContract.Episodes.getEpisodesUri(),
				new String[]{"episode_id"},
				"channel_is_custom_subscription=? AND new_since_last_update=?",
				new String[]{"1","1"},
				null);

		if (c != null) {
			newEpisodesCount += c.getCount();
			c.close();
		}

		PrefUtils.setTeslaUnreadNewEpisodesCount(context, newEpisodesCount);

		TeslaUnreadHelper.setTeslaUnreadCount(context, newEpisodesCount);
	}

	/**
	 * Writes PREF_IS_INITIALIZED with commit, so the value is on disk before the sync continues.
	 * The first-time timestamp is written only when true is stored and no timestamp exists yet.
	 */
	private void saveDataInitialised(boolean active) {
		SharedPreferences prefs = App.getSharedPreferences(this);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putBoolean("PREF_IS_INITIALIZED", active);
		if(active) {
			if(prefs.getLong("PREF_INITIALIZED_FIRST_TIME_AT", 0) == 0) {
				ed.putLong("PREF_INITIALIZED_FIRST_TIME_AT", System.currentTimeMillis());
			}
		}
		ed.commit();
	}

	private void saveLogs() {
		Alog.saveLogs(this);
	}

	/**
	 * Only success writes PREF_LAST_SYNC_TIME, posts SyncFinished and schedules the next sync; a
	 * failure leaves the old time, so the next automatic run still finds the interval elapsed.
	 */
	private void saveSuccessSyncTime(boolean success) {
		// Store latest successful synchronization time
		long now = System.currentTimeMillis();
		if(success) {
			//Save the time
			SharedPreferences prefs = App.getSharedPreferences(this);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putLong("PREF_LAST_SYNC_TIME", now );
			ed.commit();
			Alog.addLogMessage(TAG, "Sync success. Save last sync time: " + now);
			EventBus.getDefault().post(new Events.SyncFinished());

			ServiceHelper.getInstance(this).scheduleSync("saveSuccessSyncTime");

			if (TakeScreenshots.isScreenshotsTakingRunning()) {
				TakeScreenshots.getInstance().setAppSynced(true);
			}
		}
	}

	/**
	 * Pre-caches recommendations for every managed channel plus an extra channel "-7", after the
	 * popular-trending set. A stop calls isContinue and returns before the remaining channels are
	 * handled.
	 */
	private void updateRecommendations(){
		ArrayList<Channel> channels = QueryHelper.getManagedChannels(this);
		channels.add(new Channel("-7"));
		String channelSlug;

		new RecommendationsPresenter(this, null).preCachePopularTrendingTopicsRecommendations();

		for (Channel channel : channels) {

			if(mStoppingService) {
				isContinue(this, SyncService.class);
				return;
			}

			channelSlug = channel.slug;
			RecommendationsPresenter presenter = new RecommendationsPresenter(this, null);
			presenter.setChannelSlug(channel.slug, channel.id);
			presenter.preCacheCategoryRecommendations();
		}
	}

	/**
	 * Starts one podchaser fetch on the network pool. When one more task would exceed the limit it
	 * sleeps one second and calls itself again until a slot frees or a stop is seen; an
	 * interrupted sleep falls through and starts the task anyway.
	 */
	private void updateSeriesPodchaserData(Series series) {
		if ((mSeriesPodchaserSyncThreadsCount + 1) > MAX_SERIES_PODCHASER_SYNC_THREADS) {
			try {
				Thread.sleep(1000);
				if (mStoppingService) {
					return;
				}
				updateSeriesPodchaserData(series);
				return;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		AppExecutors.getINSTANCE().getNetworkIO().execute(
				() -> {

					synchronized (mSeriesPodchaserSyncLock) {
						mSeriesPodchaserSyncThreadsCount++;
					}
					String seriesTitle = series.title;
					String seriesId = series.id;
					if (mStoppingService) {
						return;
					}
					//Podchaser
					Series podchaserData;
					try{
						podchaserData = mApi.getSeriesPodchaserData(seriesId, series.lookup);
					}catch (OutOfMemoryError e){
						Alog.e(TAG, "getSeriesPodchaserData: OutOfMemoryError. Interrupting sync", e);
						ImageFetcher.getInstance(SyncService.this).onLowMemory();
						return;
					}

					// Only the fields that came back are written. The rating is written only with
					// a positive rating count. Example: an empty id, ratingCount 5 and no creators
					// writes the count, the rating and the timestamp.
					if (podchaserData != null && podchaserData.podchaser != null) {
						ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(series.id));

						boolean update = false;

						if (!TextUtils.isEmpty(podchaserData.podchaser.podchaserId)) {
							builder.withValue("series_podchaser_id", podchaserData.podchaser.podchaserId);
							update = true;
						}
						if (podchaserData.podchaser.ratingCount > 0) {
							builder.withValue("series_podchaser_rating_count", podchaserData.podchaser.ratingCount);
							update = true;
							builder.withValue("series_podchaser_rating", podchaserData.podchaser.rating);
						}
						if (podchaserData.podchaser.creators != null && !podchaserData.podchaser.creators.isEmpty()) {
							update = true;
							builder.withValue("series_podchaser_creators_json", podchaserData.getPodchaserCreatorsToJson());
						}

						if (update) {
							// The timestamp is stored as a string of seconds, which is what the
							// CAST comparison in updateSubscriptionsPodchaserData reads.
							builder.withValue("series_podchaser_data_updated_at", String.valueOf(System.currentTimeMillis() / 1000));
							//Add updates to batch
							synchronized (mSeriesPodchaserSyncLock) {
								// The batch is created here if no list exists yet; every pool
								// thread adds to it under the shared lock.
								if (mSeriesPodchaserSyncBatch == null) {
									mSeriesPodchaserSyncBatch = new ArrayList<ContentProviderOperation>();
								}
								mSeriesPodchaserSyncBatch.add(builder.build());
							}
						}
					}

					// The counter updates and the final apply share one lock, so exactly one task
					// sees the count reach zero.
					synchronized (mSeriesPodchaserSyncLock) {
						mUnsyncedSeriesPodchaserCount--;
						// we can run another thread
						if (mSeriesPodchaserSyncThreadsCount > 0) {
							mSeriesPodchaserSyncThreadsCount--;
						}

						//apply batch
						if (mUnsyncedSeriesPodchaserCount <= 0) {
							// The task that brings the count to zero applies all collected
							// updates, then clears the list so none are applied twice; apply
							// errors are only logged.
							if (mSeriesPodchaserSyncBatch != null && !mSeriesPodchaserSyncBatch.isEmpty()) {

								//Apply updates to db
								try {
									getContentResolver().applyBatch("fm.player", mSeriesPodchaserSyncBatch);
								} catch (Exception e) {
									Alog.e(TAG, "updateSeriesPodchaserData apply batch Error: " + e.getMessage());
								}
								mSeriesPodchaserSyncBatch.clear();
							}
						}
					} // synchronized
				}
		);
	}

	private void updateSubscriptionsPodchaserData(){
		// Threshold in seconds, seven days back. Example: now at 1000000 s gives 395200, so series
		// updated before that or never updated are selected.
		long podchaserThreshold = System.currentTimeMillis() / 1000 - 604800L;
		Cursor cur = getContentResolver().query(ApiContract.Series.getSeriesUri(),
				new String[] {
					"_id",
					"series_id",
					"series_lookup",
						"series_title",
						"series_podchaser_data_updated_at",
				},
				"series_is_subscribed=? AND (series_podchaser_data_updated_at IS NULL OR CAST (series_podchaser_data_updated_at as number) <? )", new String[] {"1", String.valueOf(podchaserThreshold)}, null);
		ArrayList<Series> series = new ArrayList<Series>();
		if (cur != null && cur.moveToFirst()) {
			while (!cur.isAfterLast()) {
				Series s = new Series();
				s.id = cur.getString(1);
				s.lookup = cur.getString(2);
				s.title = cur.getString(3);
				s.podchaserDataUpdatedAt = cur.getString(4);
				series.add(s);
				cur.moveToNext();
			}
		}
		if (cur != null) {
			cur.close();
		}
		if(mStoppingService) return;

		if(series.isEmpty()) {
			return;
		}

		// The batch and counter are reset before dispatch, so the tasks count down from exactly
		// the number of selected series.
		mSeriesPodchaserSyncBatch = new ArrayList<>();
		mUnsyncedSeriesPodchaserCount = series.size();

		for (Series s : series) {
			updateSeriesPodchaserData(s);
		}
	}

	/**
	 * Syncs episodes for subscribed series not yet marked synced, one parallel task per series. It
	 * waits for the pool to drain, then notifies observers and prunes extra episodes. It returns
	 * true only if no finished task reported a failure.
	 */
	private boolean updateSubscriptionSeries(boolean userChanged) {

		Alog.addLogMessage(TAG, "updateSubscriptionSeries");

		//status synced true when all series synced successfully, false otherwise
		final SeriesSyncStatus status = new SeriesSyncStatus();

		// Episode ids from every playlist except the plays channel are gathered once and
		// deduplicated; together with downloaded and played ids they protect episodes in
		// markExtraEpisodes.
		ArrayList<String> playlistsIds = QueryHelper.getPlaylistsIds(SyncService.this);
		ArrayList<String> playlistsEpisodeIds = new ArrayList<>();
		for (String id : playlistsIds) {
			if (id.equals(Settings.getInstance(this).getUserPlaysChannelId())) {
				continue;
			}
			ArrayList<String> ids = QueryHelper.getEpisodesIdsFromPlaylists(this, id);
			for (String episodeId : ids) {
				if (!playlistsEpisodeIds.contains(episodeId)) {
					playlistsEpisodeIds.add(episodeId);
				}

			}
		}

		ArrayList<String> downloadedEpisodeIds = QueryHelper.getDownloadedEpisodeIds(this);
		ArrayList<String> playedEpisodeIds = QueryHelper.getPlayedEpisodeIds(this);
		ArrayList<String> subscribedSeries = QueryHelper.getSubscribedSeriesIds(this);
		ArrayList<Series> seriesList = new ArrayList<>();

		//Series without synced episodes
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Selects only rows that are subscribed and not yet synced, so a series that synced
		// successfully drops out of later runs.
		Cursor c = getContentResolver().query(ApiContract.Series.getSeriesUri(),
				new String[] {
						"_id",
						"series_id",
						"series_lookup",
						"series_latest_lookup",
						"series_title",
						"series_previous_lookup_v2",
						"channel_title",
						"channel_id",
						"series_settings_download_limit",
						"series_settings_download_order",
						"series_number_of_episodes",
						"series_related_lookup",
						"series_user_updated_since",
						"series_updated_at",
						"series_related_series_updated_at",
						"series_taggings_updated_at",
				},
				"series_is_subscribed=? AND series_synced=?",
				new String[] {"1", "0"},
				null);

		if (c != null && c.moveToFirst()) {

			while (!c.isAfterLast()) {
				final String seriesId = c.getString(1);
				final String lookup = c.getString(2);
				final String lookupLatest = c.getString(3);
				final String seriesTitle = c.getString(4);

				// A null or -1 download limit falls back to the default keep-offline count per
				// series; a null download order becomes 0.
				int downloadLimit = !c.isNull(8) && c.getInt(8) != -1 ? c.getInt(8) : Settings.getInstance(this).download().getKeepOfflinePerSeriesDefault();
				int downloadOrder = c.isNull(9) ? 0 : c.getInt(9);
				int episodesNumber = c.getInt(10);
				String relatedLookup = c.getString(11);
				int userUpdatedSince = c.getInt(12);
				String seriesUpdatedAt = c.getString(13);
				String relatedSeriesUpdatedAt = c.getString(14);
				String seriesTaggingsUpdatedAt = c.getString(15);

				Alog.addLogMessage(TAG, "updateSubscriptionSeries: not synced series: " + seriesId);

				// Rows marked subscribed locally but absent from the ids returned by
				// getSubscribedSeriesIds are unsubscribed in one batch instead of being synced.
				if (!subscribedSeries.contains(seriesId)) {
					ops.add(ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(seriesId))
							.withValue("series_is_subscribed", false)
							.withValue("series_is_sponsored_content_subscription", false)
							.build());
				} else {
					Series series = new Series();
					series.id = seriesId;
					series.lookup = lookup;
					series.latestLookup = lookupLatest;
					series.relatedLookup = relatedLookup;
					series.title = seriesTitle;
					series.downloadLimit = downloadLimit;
					series.downloadOrder = downloadOrder;
					series.stats = new SeriesStats();
					series.stats.numberOfEpisodes = episodesNumber;
					series.userSubscribedSeriesUpdatedSince = userUpdatedSince;
					series.updatedAt = seriesUpdatedAt;
					series.relatedSeriesUpdatedAt = relatedSeriesUpdatedAt;
					series.taggingsUpdatedAt = seriesTaggingsUpdatedAt;
					Alog.addLogMessage(TAG, "updateSubscriptionSeries add series: " + seriesId + " to list of series for update ");
					// Duplicates are dropped by Series equality before the tasks are created.
					if(!seriesList.contains(series)) {
						seriesList.add(series);
					}
				}

				c.moveToNext();
			}
		}

		if (c != null) {
			c.close();
		}

		// Observers are notified only if the unsubscribe batch applied without an exception.
		if (!ops.isEmpty()) {
			try {
				//Apply updates to db
				getContentResolver().applyBatch("fm.player", ops);
				getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
				getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
				getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
			} catch (Exception e) {
				Alog.e(TAG, "updateSubscriptionSeries apply batch Error: " + e.getMessage());
			}
		}

		Alog.logUsedMemorySize("updateSubscriptionSeries.total.before");
		Alog.addLogMessage(TAG, "updateSubscriptionSeries, series count:  " + seriesList.size());

		// The loop only starts tasks; execute returns at once, and a stop returns false before the
		// remaining series get tasks.
		for(int i = 0; i < seriesList.size(); i++) {
			final Series series = seriesList.get(i);

			if(mStoppingService) {
				isContinue(this, SyncService.class);
				return false;
			}

			new UpdateSeriesAsyncTask<Void, Void, Void>() {
				@Override
				public Void doInBackground(Void... params) {

					final String seriesId = series.id;

					// check whether service wasn't stopped in background thread
					if(mStoppingService) {
						return null;
					}

					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

					int i = 0;
					boolean synced = false;
					ArrayList<String> targetIds = new ArrayList<String>();

					// now is in seconds, matching the stored taggings and related-series
					// timestamps.
					long now = System.currentTimeMillis() / 1000;
					long taggingsTimestamp = 0;
					if (!TextUtils.isEmpty(series.taggingsUpdatedAt)) {
						try {
							taggingsTimestamp = Long.parseLong(series.taggingsUpdatedAt);
						} catch (NumberFormatException e) {
							Alog.e(TAG, "NumberFormatException: " + e.getMessage());
						}
					}

					// Taggings are requested when no timestamp is stored or it is at least a week
					// old. An unparseable value leaves taggingsTimestamp at 0, which makes the age
					// large, so taggings are requested.
					boolean requestTagginsSync = TextUtils.isEmpty(series.taggingsUpdatedAt)
                            || (!TextUtils.isEmpty(series.taggingsUpdatedAt) && (now - taggingsTimestamp) >= 604800L);

                    int sortOrder = SeriesSortOrderPreferences.getSortOrder(getApplicationContext(), series.id);

                    // sort is false only for sort order 1 with download order 0; then the series'
                    // episode count no longer bounds the paging.
                    boolean sort =  !(sortOrder == 1 && series.downloadOrder == 0);

					Series seriesResponse = null;
					synced = true;

					// Parsed as (sort and i below the episode count) or i below any of three
					// limits. Pages start at offsets 0, 50, 100 and so on until i passes every
					// bound. Example: sort false with limits 3 and 5 makes one request at 0; sort
					// true with 120 episodes requests 0, 50 and 100.
					while (sort && i < series.stats.numberOfEpisodes || i < series.downloadLimit || i < Settings.getInstance(getApplicationContext()).getKeepOfflineSubscriptionsPerSeries() || i < 50) {
						SyncSeriesEpisodesResponse response = mApi.syncSeriesEpisodes(series.id, series.lookup, i, "newest", series.updatedAt, requestTagginsSync);

						// The first page's series decides the starting result: synced stays true
						// only if its updatedAt is greater than the stored updated-since value. A
						// null series sets false; a parse failure leaves true.
						if(seriesResponse == null) {
							seriesResponse = response.series;
							if(synced  && seriesResponse != null) {
								try {
									int seriesUpdatedAt = NumberUtils.parseInt(seriesResponse.updatedAt);
									synced = seriesUpdatedAt > series.userSubscribedSeriesUpdatedSince;
								} catch (NumberFormatException e) {
									Alog.e(TAG, "UpdateSeries: seriesResponse.updatedAt: " + seriesResponse.updatedAt + ", NumberFormatException: " + e.getMessage());
								}
							} else {
								synced = false;
							}
						}

						// Ids from every page are kept so markExtraEpisodes can tell which stored
						// episodes the server no longer listed.
						targetIds.addAll(response.syncedEpisodes);

						// A single failed page makes the whole series unsynced.
						synced = synced && response.success;
						i += 50; // this is like offset

						// check whether service wasn't stopped in background thread
						if(mStoppingService) {
							return null;
						}

					}

					Alog.addLogMessage(TAG, "updateSubscriptionSeries:synced set: " + synced
							+ " seriesId: " + series.id
							+ " userSubscribedSeriesUpdatedSince: " + series.userSubscribedSeriesUpdatedSince
							+ " seriesResponse.updatedAt: "
							+ (seriesResponse != null ? seriesResponse.updatedAt : " seriesResponse is null"));

					// A synced series gets its latest lookup copied into the previous lookup and
					// is flagged synced, which removes it from the next run's query.
					if(synced) {
						ops.add(ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(series.id))
								.withValue("series_latest_lookup", series.latestLookup)
								.withValue("series_previous_lookup_v2", series.latestLookup)
								.withValue("series_synced", true)
								.build());

						Alog.addLogMessage(TAG, "updateSubscriptionSeries: set series: " + series.id + " synced = true");
						markExtraEpisodes(ops, series.id, targetIds, playlistsEpisodeIds, downloadedEpisodeIds, playedEpisodeIds);
					}

					// The subscribed count is refreshed even when the sync failed; the
					// latest-unplayed value only after success.
					SeriesUtils.updateSeriesSubscribedCount(getApplicationContext(), series.id);

					if (synced) {
						SeriesUtils.updateSeriesLatestUnplayed(getApplicationContext(), series.id);
					}

					// Related series are fetched at most weekly, and only if the series has them;
					// the JSON is written with the current time when one is available.
					if (TextUtils.isEmpty(series.relatedSeriesUpdatedAt) ||
							(!TextUtils.isEmpty(series.relatedSeriesUpdatedAt) && (now - Long.parseLong(series.relatedSeriesUpdatedAt)) >= 604800L)) {
						if (series.hasRelatedSeries()) {
							Channel relatedSeries = mApi.getRelatedSeries(series.id);
							if (relatedSeries != null) {
								series.relatedSeriesChannelJson = Channel.toJson(relatedSeries);
							}
						}

						if (!TextUtils.isEmpty(series.relatedSeriesChannelJson)) {
							ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(seriesId))
									.withValue("series_related_series_json", series.relatedSeriesChannelJson)
									.withValue("series_related_series_updated_at", String.valueOf(now));
							ops.add(builder.build());
						}
					}

					// All updates for this series are applied in one batch; errors are only
					// logged, and the task still reports its result.
					if(!ops.isEmpty()) {
						try {
							//Apply updates to db
							getContentResolver().applyBatch("fm.player", ops);
						} catch (Exception e) {
							Alog.e(TAG, "updateSubscriptionSeries apply batch Error: " + e.getMessage());
						}
					}

					// Tasks that return early on a stop never report, so they do not lower the
					// combined status.
					status.seriesSyncFinished(synced);

					return null;
				}


			}.execute();
		}

		//wait for threads to finish or stopped sync
		int allThreadsCount;
		// Polls every second: purge removes cancelled tasks, then queued plus active tasks are
		// counted. On a stop the queue is cleared, so the loop ends once the running tasks finish.
		// The count covers every task on the shared executor, not only this call's.
		do {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			ThreadPoolExecutor executor = UpdateSeriesAsyncTask.PARALLEL_NETWORK_THREAD_POOL_EXECUTOR;
			executor.purge();
			allThreadsCount = executor.getQueue().size() + executor.getActiveCount();

			Alog.saveLogs(this);

			if (mStoppingService) {
				executor.getQueue().clear();
			}
		} while (allThreadsCount > 0);

		Alog.logUsedMemorySize("updateSubscriptionSeries.total.after");

		// Episode values changed
		getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
		// Observers are notified once after all tasks have finished, because the tasks apply their
		// batches without notifying.
		getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
		getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
		getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

		// The cached subscribed series are refreshed and extra-loaded episodes deleted only after
		// all the tasks' marking has been applied.
		MemCache.updateSubscribedSeries(getApplicationContext());
		EpisodeUtils.deleteExtraLoadedEpisodes(this);

		return status.isSuccess();
	}

	/**
	 * Picks the language to upload: the app language when a custom locale is set or the current
	 * language is supported, otherwise "en". It is stored locally before the API call, which is
	 * what limits the upload to one attempt.
	 */
	private void uploadUserLanguage() {
		String languageToUpload;
		if (PrefUtils.getCustomLocale(this) == null) {
			if (LanguagesHelper.isCurrentLanguageSupported()) {
				languageToUpload = LocaleHelper.getLanguage();
			} else {
				languageToUpload = "en";
			}
		} else {
			languageToUpload = LocaleHelper.getLanguage();
		}

		Settings.getInstance(this).setUserLanguage(languageToUpload);
		Settings.getInstance(this).save();
		LocaleHelper.updateAppLocaleSettingAutoDetectCountry(this, languageToUpload);
		mApi.updateUserLanguage(languageToUpload);
	}

	private void markExtraEpisodes(ArrayList<ContentProviderOperation> ops, String seriesId, ArrayList<String> targetIds, ArrayList<String> playlistsEpisodeIds, ArrayList<String> downloadedEpisodeIds, ArrayList<String> playedEpisodeIds) {
		// Episodes of the series that the sync did not return count as extra.
		ArrayList<Episode> episodes = QueryHelper.getAllEpisodesAndArchivedStatusFromSeries(this, seriesId);
		ArrayList<Episode> extraEpisodes = new ArrayList<Episode>();
		for (Episode episode: episodes) {
			if (!targetIds.contains(episode.id)) {
				extraEpisodes.add(episode);
			}
		}

		for (Episode extraEpisode : extraEpisodes) {
			ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodesUri());
			String episodeId = extraEpisode.id;
			builder.withSelection("episode_id=?", new String[]{episodeId});

			// Extra episodes that are in a playlist, downloaded or played keep
			// episode_extra_loaded false and get an archive time if none is set. All others are
			// flagged extra-loaded. Example: an unlisted episode that was played is archived and
			// kept, while an unlisted untouched one is flagged.
			if (playlistsEpisodeIds.contains(episodeId) || downloadedEpisodeIds.contains(episodeId) || playedEpisodeIds.contains(episodeId)) {
				// store the archived date if it is not set yet
				if (extraEpisode.archived == null) {
					builder.withValue("episode_archived_at", (int) (System.currentTimeMillis() / 1000));
				}

				builder.withValue("episode_extra_loaded", false);

				ops.add(builder.build());
			} else {
				builder.withValue("episode_extra_loaded", true);
				ops.add(builder.build());
			}
		}
	}
}
