/*
 * Sends work requests to the sync and download services and manages the periodic sync job. A
 * single instance is created from the application context on first use of getInstance. Most public
 * methods build a Bundle of extras, wrap it with getServiceIntent and enqueue it on SyncService.
 * createTourist and synchronizeApp first enqueue a stop request, so the stop action is queued
 * ahead of their own. scheduleSync and synchronizeAfterOpen both read the update interval, with
 * the value 1 replaced by the adaptive interval.
 */
package fm.player.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import fm.player.App;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.downloads.downloadmanager.DownloadJobService;
import fm.player.downloads.downloadmanager.DownloadService;
import fm.player.onboarding.ChannelOnboard;
import fm.player.receivers.SyncReceiver;
import fm.player.sync.SyncJobService;
import fm.player.sync.SyncService;

import java.util.ArrayList;
import java.util.Date;

import unnamed.Lazies;
import unnamed.LogUtils;

public class ServiceHelper extends ContextWrapper {

	private final static String TAG = ServiceHelper.class.getSimpleName();

	private static ServiceHelper sInstance;

	public static boolean ONBOARDING = false;
	protected AlarmManager mAlarmManager;
	protected PendingIntent mPendingIntent;

	private ServiceHelper(Context context) {
		super(context);
	}

	/**
	 * Later calls ignore their context argument and return the instance built from the first
	 * caller's application context.
	 */
	public static ServiceHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ServiceHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	private void startService(Class<?> serviceClass, String action, Bundle extras) {
		startService(getServiceIntent(serviceClass, action, extras));
	}

	private void startSyncService(String action, Bundle extras) {
		// Sync work is enqueued with SyncService.enqueueWork rather than started directly.
		SyncService.enqueueWork(this, getServiceIntent(SyncService.class, action, extras));
	}

	/**
	 * Sends intent to synchronization service, to register the tourist account
	 */
	public void createTourist(ArrayList<ChannelOnboard> selectedChannels, String language, boolean resetAppTheme) {

		// The stop request is enqueued before the create request, so it is placed ahead of it in
		// the queue.
		stopServices();

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("EXTRAS_SELECTED_CHANNELS_IDS", selectedChannels);
		bundle.putString("EXTRAS_LANGUAGE", language);
		bundle.putBoolean("EXTRAS_RESET_APP_THEME", resetAppTheme);

		startSyncService("fm.player.ACTION_CREATE_TOURIST", bundle);
	}

	public void downloadEpisodes(String calledFrom) {

		LogUtils.log("Sending download episodes event now. test Called from: ", calledFrom, TAG);

		// On Android O and later, downloads go through the job service; older versions start
		// DownloadService with the same action.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			DownloadJobService.scheduleNow(this, "fm.player.ACTION_DOWNLOAD_EPISODES");
		} else {
			ServiceHelper.getInstance(this).startService(DownloadService.class, "fm.player.ACTION_DOWNLOAD_EPISODES", new Bundle());
		}
	}

	public void downloadEpisodesUnconditional(String calledFrom) {

		LogUtils.log("Sending download episodes unconditional event now. test Called from: ", calledFrom, TAG);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The extra true argument to scheduleNow is the job-service counterpart of the
			// EXTRAS_DOWNLOAD_UNCONDITIONAL extra used on older versions.
			DownloadJobService.scheduleNow(this, "fm.player.ACTION_DOWNLOAD_EPISODES", true);
		} else {
			Bundle extras = new Bundle();
			extras.putBoolean("fm.player.EXTRAS_DOWNLOAD_UNCONDITIONAL", true);
			ServiceHelper.getInstance(this).startService(DownloadService.class, "fm.player.ACTION_DOWNLOAD_EPISODES", extras);
		}
	}

	public AlarmManager getAlarmManager() {
		// The system service is looked up again on every call, and the field is overwritten each
		// time.
		return mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Returns broadcast pending intent for the scheduled sync
	 */
	public PendingIntent getScheduledSyncInvocationPendingIntent(String scheduleSource) {
		Alog.addLogMessage(TAG,"getScheduledSyncInvocationPendingIntent");
		Bundle bundle = new Bundle();
		Intent intent = getServiceIntent(SyncService.class, "fm.player.ACTION_SYNCHRONIZE_APP", bundle);
		intent.putExtra("SCHEDULED_SYNC", true);
		// The intent keeps SyncService's action and extras but is redirected to SyncReceiver,
		// which is why a broadcast PendingIntent is returned.
		intent.setClass(this, SyncReceiver.class);
		intent.setPackage(getApplicationContext().getPackageName());
		// The request code is the source string's hash, so each schedule source has its own
		// PendingIntent, and FLAG_CANCEL_CURRENT replaces any earlier one for that source.
		return PendingIntent.getBroadcast(this, scheduleSource.hashCode(), intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT, true));
	}

	public Intent getServiceIntent(Class<?> serviceClass, String action, Bundle extras) {
		Intent intent = new Intent(action, null, this, serviceClass);
		intent.putExtras(extras);
		return intent;
	}

	/**
	 * Start repeating sync job
	 */
	public void scheduleSync(String scheduledFrom) {

		Intent intent;

		Bundle bundle = new Bundle();
		bundle.putBoolean("EXTRAS_USER_CHANGED_SYNC", false);

		intent = getServiceIntent(SyncService.class, "fm.player.ACTION_SYNCHRONIZE_APP", bundle);
		intent.setPackage(getApplicationContext().getPackageName());
		mPendingIntent = PendingIntent.getService(this, 0, intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT, true));

		long interval = Settings.getInstance(this).getUpdateInterval();
		// An interval of 1 is not used as a duration; it is replaced by the adaptive interval from
		// the connection settings.
		if (interval == 1) {
			interval = Settings.getInstance(this).connections().getAdaptiveSyncInterval();
		}

		Alog.addLogMessage(TAG, "JobScheduler Schedule SyncJob called from " + scheduledFrom);

		JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);

		// Sync is scheduled only when auto-update is not 0 and the interval is positive; otherwise
		// the job with id 1 is cancelled below.
		if (Settings.getInstance(this).getAutoUpdate() != ConnectionSettings.AUTO_UPDATE_NEVER && interval > 0) {

			SharedPreferences prefs = App.getSharedPreferences(this);

			long lastSyncTime = prefs.getLong("PREF_LAST_SYNC_TIME", 0);

			// An auto-update value of 1 requires an unmetered network; any other nonzero value
			// allows any network.
			int networkType = Settings.getInstance(this).getAutoUpdate() == ConnectionSettings.AUTO_UPDATE_WIFI ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY;

			// Job id 1 is shared with the cancel call below, so scheduling again replaces the
			// earlier job rather than adding another.
			JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(this, SyncJobService.class));
			builder.setPersisted(true);
			builder.setRequiredNetworkType(networkType); //network type based on settings
			// For example, an interval of 3600000 gives a job that repeats hourly, and
			// setPersisted keeps it scheduled across device reboots.
			builder.setPeriodic(interval > 0 ? interval : AlarmManager.INTERVAL_HOUR); //period in millis
			JobInfo job = builder.build();

			jobScheduler.schedule(job);

			String message = "JobScheduler Schedule sync. Set repeating. "
					+ "Last sync start time: " + new Date(lastSyncTime).toString()
					+ " update interval: " + interval + " milliseconds "
					+ " network type: " + (networkType == JobInfo.NETWORK_TYPE_UNMETERED ? " wifi " : " any ")
					+ " job: " + job.toString();
			Alog.addLogMessage(TAG, message);

		} else {
			// turned to manual syncing so stop jobs
			jobScheduler.cancel(1);
		}
	}

	/**
	 * Check if the scheduled sync broadcast pending intent exists already
	 */
	public boolean scheduledSyncInvocationPendingIntentExists(String scheduleSource) {
		Bundle bundle = new Bundle();
		Intent intent = getServiceIntent(SyncService.class, "fm.player.ACTION_SYNCHRONIZE_APP", bundle);
		intent.putExtra("SCHEDULED_SYNC", true);
		intent.setClass(this, SyncReceiver.class);
		intent.setPackage(getApplicationContext().getPackageName());
		// With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent when none
		// matches this source's hash code.
		boolean alarmUp = (PendingIntent.getBroadcast(this, scheduleSource.hashCode(), intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_NO_CREATE, true)) != null);
		return alarmUp;
	}

	/**
	 * Sends intent to synchronization service, to stop its services
	 */
	public void stopServices() {
		Bundle bundle = new Bundle();
		Alog.addLogMessage(TAG, "stop services");
		startSyncService("fm.player.ACTION_STOP_SERVICES", bundle);
	}

	/**
	 * Starts synchronization if the last sync is older than the update interval
	 */
	public void synchronizeAfterOpen() {

		SharedPreferences prefs = App.getSharedPreferences(this);

		long lastSyncTime = prefs.getLong("PREF_LAST_SYNC_TIME", 0);

		long interval = Settings.getInstance(this).getUpdateInterval();
		if (interval == 1) {
			interval = Settings.getInstance(this).connections().getAdaptiveSyncInterval();
		}

		// A last sync time of 0 counts as never synced and does not trigger a sync here.
		// Otherwise, with an interval of 3600000 and a last sync two hours ago, 7200000 exceeds
		// 3600000 and a sync is enqueued.
		final boolean isTimeSync = lastSyncTime != 0 && interval > 0 && (System.currentTimeMillis() - lastSyncTime) > interval;

		if (isTimeSync) {
			Alog.addLogMessage(TAG, "sync after app opened source");

			// sync immediately
			Bundle bundle = new Bundle();
			startSyncService("fm.player.ACTION_SYNCHRONIZE_APP", bundle);
		}
	}

	/**
	 * Sends intent to synchronization service, to synchronize the app
	 */
	public void synchronizeApp(boolean isUserChangedSync) {

		// Running services are asked to stop before the new sync request is enqueued.
		stopServices();

		Bundle bundle = new Bundle();
		// The flag records whether the user changed sync settings; scheduleSync always sends false
		// for it.
		bundle.putBoolean("EXTRAS_USER_CHANGED_SYNC", isUserChangedSync);
		startSyncService("fm.player.ACTION_SYNCHRONIZE_APP", bundle);
	}

	/**
	 * Sends intent to synchronization service, to start a manual sync
	 */
	public void synchronizeAppManual() {
		Bundle bundle = new Bundle();
		Alog.addLogMessage(TAG, "manual sync source");
		startSyncService("fm.player.ACTION_SYNCHRONIZE_APP_MANUAL", bundle);
	}

	/**
	 * Sends intent to synchronization service, to upload a batch
	 */
	public void uploadBatch() {
		Alog.addLogMessage(TAG, "upload batch");
		Bundle bundle = new Bundle();
		startSyncService("fm.player.ACTION_API_UPLOAD_BATCH", bundle);
	}

	/**
	 * Sends intent to synchronization service, to upload a batch with history only
	 */
	public void uploadBatchHistoryOnly() {
		Alog.addLogMessage(TAG, "upload batch - history only");
		Bundle bundle = new Bundle();
		// This sends the same upload action as uploadBatch, with an extra flag limiting it to
		// history.
		bundle.putBoolean("EXTRAS_BATCH_UPLOAD_HISTORY_ONLY", true);
		startSyncService("fm.player.ACTION_API_UPLOAD_BATCH", bundle);
	}

	public void createTourist(ArrayList<ChannelOnboard> selectedChannels, String language) {
		// This overload always asks for the app theme to be reset.
		createTourist(selectedChannels, language, true);
	}
}
