/*
 * Runs episode downloading for a hosting Service. Download triggers are posted as messages to a
 * background handler thread. On that thread the stored episode list is turned into download
 * requests, matched against what the DownloadManager is already running, and the requests allowed
 * by charging, Wi-Fi and per-network rules are queued. DownloadManager callbacks come back here to
 * post progress events on EventBus, retry failed downloads from a backup URL and hand finished
 * files to compression. A low-priority thread cycles one ongoing notification through the active
 * downloads every two seconds, using a map guarded by mProgressLock. When the queue empties and no
 * new pass is pending, cleanup runs and the service stops.
 */
package fm.player.downloads.downloadmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.StringBuilderPrinter;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.downloads.DownloadUtils;
import fm.player.downloads.EpisodeToDownload;
import fm.player.downloads.spacesaver.SpaceSaverIntentService;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.ReportExceptionHandler;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;


public class DownloadWork implements DownloadListener
{
    private static final boolean DEBUG = false;
    private static final String TAG = "DownloadWork";

    /**
     * Message codes for ServiceHandler. handleMessage treats every what other than
     * WHAT_NO_MORE_QUEUED as a download pass, and that includes 0, which addWork leaves when the
     * action is not the download action.
     */
    private static final int WHAT_START_DOWNLOAD = 1;
    private static final int WHAT_NO_MORE_QUEUED = 2;

    /**
     * Guards mProgress, mNextNotificationPosition and mNotificationStopped. These are written by
     * DownloadManager callbacks, read by the notification thread and stopped by finish.
     */
    private final Object mProgressLock = new Object();

    /**
     * Latest NotificationHelper for each active episode id. Insertion order sets the order in
     * which the notification cycles through episodes. Putting an existing key again replaces its
     * value but keeps its place in that order.
     */
    private LinkedHashMap<String, NotificationHelper> mProgress;
    /**
     * Position in mProgress key order of the episode shown on the next notification tick. It wraps
     * to 0 once it reaches the map size.
     */
    private int mNextNotificationPosition;

    /**
     * Self-reposting task on the notification thread. showOngoingNotification creates that thread
     * and posts this task the first time a download reports.
     */
    private Runnable mUpdateNotification;

    private Looper mNotificationLooper;
    private Handler mNotificationHandler;

    /**
     * Volatile so that the handler and looper set in onCreate are visible to threads that later
     * call addWork, noMoreRequestInQueue or onDestroy.
     */
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;

    private Service mServiceContext;

    private DownloadNotification mNotification;
    private DownloadManager mDownloadManager;

    /**
     * Called once from finish, always with false, just before the service stops itself.
     */
    private IDownloadJobListener mIDownloadJobListener;

    /**
     * Set by finish so that the notification loop stops reposting. Cleared by
     * showOngoingNotification, which also posts the loop again.
     */
    private boolean mNotificationStopped;

    /**
     * Callback through which the owner learns that the download job has ended. The boolean reports
     * whether it ended paused.
     */
    public interface IDownloadJobListener {
        public void jobFinished(boolean wasPaused);
    }

    /**
     * Only stores the service and listener and builds the notification loop. No threads start
     * here; onCreate and the first download notification start them.
     */
    public DownloadWork(Service service, IDownloadJobListener listener) {
        this.mServiceContext = service;
        this.mIDownloadJobListener = listener;


        mUpdateNotification = new Runnable() {
            @Override
            public void run() {
                // The whole tick, including its repost, runs under the lock. Because finish sets
                // mNotificationStopped and removes callbacks under the same lock, a tick either
                // runs fully before finish, and its repost is then removed, or it sees the flag
                // and returns without reposting.
                synchronized (mProgressLock) {
                    if (mNotificationStopped) {
                        return;
                    }
                    // get episode ids
                    Set<String> keys = mProgress.keySet();
                    // The keys are copied into an array so the entry to show can be picked by
                    // index.
                    int size = keys.size();
                    String keysArray[] = new String[size];
                    if (size > 0 && !keys.isEmpty()) {
                        int i = 0;
                        for (String key : keys) {
                            keysArray[i++] = key;
                        }
                    }

                    // get next notification position
                    if (mNextNotificationPosition >= size) {
                        mNextNotificationPosition = 0;
                    }

                    String episodeId = null;
                    for (int i = 0; i < size; i++) {
                        if (i == mNextNotificationPosition) {
                            episodeId = keysArray[i];
                        }
                    }
                    // This advances even when the map is empty. The next tick resets the position
                    // to 0 because it is not below a size of 0.
                    mNextNotificationPosition++;

                    if (episodeId != null) {
                        NotificationHelper notificationHelper = mProgress.get(episodeId);
                        if (notificationHelper != null) {
                            if (mNotification == null) {
                                mNotification = new DownloadNotification();
                            }

                            String title = mServiceContext.getResources().getString(R.string.downloads_notification_downloading_podcast);
                            // A single download uses the plain title. With two or more, the plural
                            // resource is chosen by count and its "count" placeholder is filled
                            // with the number of active downloads.
                            if (size > 1) {
                                String pTitle = mServiceContext.getResources().getQuantityString(R.plurals.downloads_notification_downloading_podcast_multiple, size);
                                pTitle = Phrase.from(pTitle)
                                        .put("count", size)
                                        .format()
                                        .toString();
                                title = pTitle;
                            }

                            // Shows the title of the episode whose turn it is, with the last
                            // progress stored for it, so each update reflects only that episode.
                            mNotification.showOngoingNotification(mServiceContext, title,
                                    notificationHelper.episodeTitle, notificationHelper.progress);
                        } else {
                            Alog.addLogMessage(TAG, "run: mUpdateNotification notificationHelper is NULL ");
                        }
                    }

                    // send update again
                    mNotificationHandler.postDelayed(this, 2000);
                }
            }
        };

        mProgress = new LinkedHashMap<String, NotificationHelper>();
        mNextNotificationPosition = 0;
    }

    /**
     * Turns a stored episode into a Request. If the constructor throws, it returns null, so one
     * bad episode does not stop the rest of the pass.
     */
    private Request buildRequest(EpisodeToDownload episodeToDownload, String destinationFolderPath, boolean wifiOnly, boolean chargingRequired) {
        try {
            // The twelfth argument is the priority: 1 for manual downloads and 0 for others.
            // downloadNew uses it to pause running downloads that have no priority. The backup
            // retry passes request.priority in the same slot.
            return new Request(episodeToDownload.episodeId,
                    episodeToDownload.episodeTitle,
                    episodeToDownload.url,
                    destinationFolderPath,
                    wifiOnly,
                    chargingRequired,
                    episodeToDownload.seriesImageUrl,
                    episodeToDownload.seriesImageUrlBase,
                    episodeToDownload.seriesImageSuffix,
                    episodeToDownload.seriesId,
                    episodeToDownload.fileName,
                    episodeToDownload.manualDownload ? 1 : 0,
                    episodeToDownload.manualDownload,
                    episodeToDownload.downloadRetryCount,
                    episodeToDownload.seriesFetchConfidence,
                    mServiceContext.getApplicationContext());
        } catch (Exception e) {
            // On failure this posts a type 2 progress event, the code used for errors throughout
            // this class. It also marks the episode with state 5, which downloadNew later treats
            // as the error state it may retry.
            EventBus.getDefault().post(new Events.DownloadProgressUpdate(2, episodeToDownload.episodeId));
            DownloadServiceHelper.updateEpisodeError(mServiceContext, episodeToDownload.episodeId, 5, e.getMessage());
            ReportExceptionHandler.reportHandledException(episodeToDownload.toString(), e );
            Alog.addLogMessageError("DownloadManager error", "message: "+e.getMessage());
            Alog.saveLogs(mServiceContext);
            return null;
        }
    }

    /**
     * Returns true if any request has a priority above 0. An empty list gives false.
     */
    private static boolean containsPriorityRequest(List<Request> requests) {
        boolean contains = false;

        for (Request request : requests) {
            if (request.priority > 0) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Rebuilds the download queue from the episode store and matches it against the manager's
     * running downloads. When isUnconditional is true, the never-download flag, the charging rule
     * and the Wi-Fi rules are all bypassed.
     */
    private void downloadNew(boolean isUnconditional) {
        if (PremiumFeatures.downloading(mServiceContext)) {
            // Premium users get their configured parallel count, but never less than 1; a stored
            // value of 0 gives 1. Everyone else is limited to one download at a time.
            mDownloadManager.setAllowedParallelCount(Math.max(1, Settings.getInstance(mServiceContext).download().getPowerDownloadingParallelCount()));
        } else {
            mDownloadManager.setAllowedParallelCount(1); // not premium = max 1 download on a time
        }
        // The time is taken before the episodes are prepared, so the change check further down
        // also catches manager changes made while prepareEpisodes was running.
        long prepareStartTime = System.currentTimeMillis();
        Alog.addLogMessage(TAG, "Prepare episodes, start time: " + new Date(prepareStartTime).toString() +
                ", Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        DownloadServiceHelper.prepareEpisodes(mServiceContext, isUnconditional);

        Alog.addLogMessage(TAG, "downloadNew, getAllEpisodesForDownload() ");
        ArrayList<EpisodeToDownload> episodesForDownload = DownloadServiceHelper.getAllEpisodesForDownload(mServiceContext);

        if (episodesForDownload != null && episodesForDownload.size() > 0) {
            Alog.addLogMessage(TAG, episodesForDownload.size() + " episode(s) for download");
        } else {
            Alog.addLogMessage(TAG, "NO episodes for download");
        }

        //download path of downloaded episode
        String downloadDir = DownloadUtils.prepareDownloadsFolder(mServiceContext);

        // Without a downloads folder nothing is queued or paused; the pass only logs and saves the
        // logs.
        if (downloadDir != null) {

            // Episodes for download (queued or downloading state)
            ArrayList<EpisodeToDownload> finalEpisodeToDownloadList = new ArrayList<>();
            for (EpisodeToDownload episodeToDownload : episodesForDownload) {
                // States 1 and 2 are the queued and downloading states. An episode marked
                // never-download is kept only when the pass is unconditional.
                if (episodeToDownload.state == 1 || episodeToDownload.state == 2) {
                    if (!episodeToDownload.isNeverDownload() || isUnconditional) {
                        finalEpisodeToDownloadList.add(episodeToDownload);
                        Alog.addLogMessage(TAG, "episode for download: "+episodeToDownload.toString());
                    }
                }
            }

            // Episodes in error state 5 are retried only when no episode is queued or downloading,
            // so retries never compete with fresh downloads.
            if (finalEpisodeToDownloadList.isEmpty()) {
                Alog.addLogMessage(TAG, "0 episodes with queued and downloading state. Add episodes with error state.");
                for (EpisodeToDownload episodeToDownload : episodesForDownload) {
                    // error state
                    if (episodeToDownload.state == 5) {
                        if (!episodeToDownload.isNeverDownload() || isUnconditional) {
                            // An error episode is still retried at a count of 15. From 16 onward
                            // it is skipped and stays in the error state.
                            if (episodeToDownload.downloadRetryCount > 15) {
                                Alog.addLogMessage(TAG, "downloadNew: episode was retried 15 times. Not trying anymore to download: "+episodeToDownload.toString());
                                continue;
                            }
                            finalEpisodeToDownloadList.add(episodeToDownload);
                            Alog.addLogMessage(TAG, "episode for download: "+episodeToDownload.toString());
                        }
                    }
                }
            }


            // The queued requests are cleared so that only the requests built in this pass are
            // queued again. Running requests are not touched here; the loop below handles them.
            mDownloadManager.removeQueuedRequests();
            List<Request> requests = new ArrayList<>();

            // When no network operation is possible, no requests are built. All downloads are
            // paused in the manager and in the stored state instead.
            if (DeviceAndNetworkUtils.canRunNetworkOperation(mServiceContext, false)) {

                Alog.addLogMessage(TAG, "Creating download requests");
                for (EpisodeToDownload episodeToDownload : finalEpisodeToDownloadList) {

                    Request request = buildRequest(episodeToDownload, downloadDir, episodeToDownload.isWifiOnly(), episodeToDownload.isChargingRequired());
                    if (request != null) {
                        requests.add(request);
                    } else {
                        Alog.addLogMessage(TAG, "request is null, episodeToDownload: " + episodeToDownload.toString());
                    }
                }

                Alog.addLogMessage(TAG, "" + requests.size() + " request(s) created");

                // If currently running request is not in new list
                // STOP it
                List<Request> runningRequests = mDownloadManager.getRunningRequests();
                for (Request request : runningRequests) {
                    if (request != null) {
                        // Requests already cancelled or in status 1 are force-removed from the
                        // running set. They still go through the checks below, which may set their
                        // status again.
                        if (request.getStatus() == DownloadStatus.STATUS_CANCELED ||
                                request.getStatus() == 1) {
                            mDownloadManager.forceRemoveRunning(request);
                        }

                        Alog.addLogMessage(TAG, "Running request: " + request.toString());

                        if (!requests.contains(request)) {
                            Alog.addLogMessage(TAG, "request is running but not in new requests CANCEL it");
                            request.setStatus(DownloadStatus.STATUS_CANCELED);
                        } else if (request.priority == 0 && containsPriorityRequest(requests)) {
                            Alog.addLogMessage(TAG, "request is running but has no priority and there is request with priority. Set status CONTROL_PAUSED");
                            request.setStatus(1);
                        } else if (containsPriorityRequest(requests) && !request.equals(requests.get(0))) {
                            Alog.addLogMessage(TAG, "request is running, has priority, but top episode in request has higher priority and is not same episode. Set status CONTROL_PAUSED");
                            request.setStatus(1);
                        } else {
                            //if episode is in running requests and is present in new requests, set wifi only is true in running requests if is set in requests
                            int indexOfEpisodeInRequestList = requests.indexOf(request);
                            Request requestFromList = requests.get(indexOfEpisodeInRequestList);

                            request.setWifiOnly(requestFromList.isWifiOnly());
                            request.setChargingRequired(requestFromList.isChargingRequired());

                            // update priority in running requests
                            request.priority = requests.get(indexOfEpisodeInRequestList).priority;
                        }

                    }
                }


                // if device is charging or not
                boolean isDeviceCharging = DeviceAndNetworkUtils.isCharging(mServiceContext);

                // check if we are on WIFI
                boolean isOnWIFI = DeviceAndNetworkUtils.isOnWIFI(mServiceContext);

                // If the manager changed after preparation began, the pass starts again from the
                // beginning. The pass repeats until one completes without a newer change, and each
                // repeat clears the queued requests again.
                if (prepareStartTime < mDownloadManager.getLastChangeTime()) {
                    // There was some change in downloadmanager after we started preparing episodes
                    // so better to prepare again
                    Alog.addLogMessage(TAG, "Creating unique " +
                            "There was some change in downloadmanager after we started preparing episodes, so better to prepare again. " +
                            "prepare start time: " + new Date(prepareStartTime).toString() +
                            ", last change in download manager: " + new Date(mDownloadManager.getLastChangeTime()).toString());
                    downloadNew(isUnconditional);
                } else {
                    // The per-network allow rules apply only on Wi-Fi. On any other connection
                    // this stays true.
                    boolean isDownloadingEnabledOnCurrentWifi = true;
                    if (isOnWIFI) {
                        isDownloadingEnabledOnCurrentWifi = isDownloadOnCurrentWifiAllowed(mServiceContext.getApplicationContext());
                    }

                    // add requests allowed under current conditions and let download manager worry about what to download first
                    for (Request request : requests) {
                        // The && operators bind before the || operators, so an unconditional pass
                        // or a manual download is always queued. Example: a request needing
                        // charging, on Wi-Fi, with the device not charging and not manual, fails
                        // the first group and is not added in a conditional pass.
                        if ((isDeviceCharging || !request.isChargingRequired()) && (isOnWIFI || !request.isWifiOnly()) && isDownloadingEnabledOnCurrentWifi || isUnconditional || request.manualDownload) {
                            Alog.addLogMessage(TAG, "Add request to download manager. On WIFI? " + isOnWIFI +
                                    ", unconditional? " + isUnconditional +
                                    ", manualDownload? " + request.manualDownload +
                                    ", Request: " + request.toString());
                            mDownloadManager.addRequest(request);
                        }
                    }


                }
            } else {
                Alog.addLogMessage(TAG, "Download is not possible, pause downloads.");
                pauseDownload();
                DownloadServiceHelper.pauseDownloads(mServiceContext);
            }

            // Check network and battery conditions
            mDownloadManager.forceCheckNetworkAndBatteryConditions();
        } else {
            Alog.addLogMessage(TAG, "Downloads dir path is null. Can't continue download.");
        }

        Alog.saveLogs(mServiceContext);
    }

    /**
     * Ends the job in this order: leave the foreground, stop the notification loop, cancel the
     * notification, tell the listener, then stop the service.
     */
    private void finish() {
        Alog.addLogMessage(TAG, "finish, stopself and stopforeground");
        Alog.saveLogs(mServiceContext.getBaseContext());
        mServiceContext.stopForeground(true);
        // The flag and the callback removal happen under the lock the loop holds, so a tick
        // already running cannot post itself again after this.
        if (mNotificationHandler != null) {
            synchronized (mProgressLock) {
                mNotificationStopped = true;
                mNotificationHandler.removeCallbacks(mUpdateNotification);
            }
        }

        if (mNotification != null) {
            mNotification.cancel(mServiceContext.getBaseContext());
        }

        mIDownloadJobListener.jobFinished(false);

        if (mServiceContext != null) {
            mServiceContext.stopSelf(); // Stop download process
        }
    }


    /**
     * A network counts as blacklisted only on an exact name match. An unknown network name, or a
     * missing or empty list, returns false, which leaves downloading allowed in blacklist mode.
     */
    private boolean isCurrentWifiBlacklisted(Context context) {

        String wifiName = DeviceAndNetworkUtils.getWifiName(context);

        if (wifiName != null) {
            ArrayList<String> wifiBlacklist = Settings.getInstance(context).getPowerDownloadingWifiBlacklist();

            boolean blacklisted = false;
            if (wifiBlacklist != null && !wifiBlacklist.isEmpty()) {
                for (String s : wifiBlacklist) {
                    if (s.equals(wifiName)) {
                        blacklisted = true;
                        break;
                    }
                }
                if (blacklisted) {
                    Alog.addLogMessage(TAG, "current wi-fi is blacklisted: " + wifiName);
                    return true;
                }
            }

        } else {
            Alog.addLogMessage(TAG, "unable to detect current wi-fi name");
        }

        return false;
    }


    /**
     * An unknown network name, or a missing or empty whitelist, returns false. In whitelist mode
     * that blocks downloading on the current network.
     */
    private boolean isCurrentWifiWhitelisted(Context context) {

        String wifiName = DeviceAndNetworkUtils.getWifiName(context);

        if (wifiName != null) {
            ArrayList<String> wifiWhitelist = Settings.getInstance(context).getPowerDownloadingWifiWhitelist();

            boolean whitelisted = false;
            if (wifiWhitelist != null && !wifiWhitelist.isEmpty()) {
                for (String s : wifiWhitelist) {
                    if (s.equals(wifiName)) {
                        whitelisted = true;
                        break;
                    }
                }
                if (whitelisted) {
                    return true;
                }
                Alog.addLogMessage(TAG, "current wi-fi is not whitelisted: " + wifiName);
            }

        } else {
            Alog.addLogMessage(TAG, "unable to detect current wi-fi name");
        }

        return false;
    }

    /**
     * Only premium users have per-network rules. Mode 0 always allows, mode 1 allows only
     * whitelisted networks and mode 2 allows all but blacklisted ones.
     */
    private boolean isDownloadOnCurrentWifiAllowed(Context context) {
        if (PremiumFeatures.downloading(context)) {
            switch (Settings.getInstance(context).getPowerDownloadingWifi()) {
                case 0: // always
                    Alog.addLogMessage(TAG, "isDownloadOnCurrentWifiAllowed: ALWAYS: allowed "+" wifi name: "+DeviceAndNetworkUtils.getWifiName(context));
                    return true;
                case 1: // whitelist
                    boolean isWhitelisted = isCurrentWifiWhitelisted(context);
                    Alog.addLogMessage(TAG, "isDownloadOnCurrentWifiAllowed: WHITELIST: allowed: " + isWhitelisted+" wifi name: "+DeviceAndNetworkUtils.getWifiName(context));
                    return isWhitelisted;
                case 2: // blacklist
                    boolean isBlacklisted = isCurrentWifiBlacklisted(context);
                    boolean isAllowed = !isBlacklisted;
                    Alog.addLogMessage(TAG, "isDownloadOnCurrentWifiAllowed: BLACKLIST: allowed: " + isAllowed+" wifi name: "+DeviceAndNetworkUtils.getWifiName(context));
                    return isAllowed;
            }
        }

        // Non-premium users, and any mode value other than 0, 1 or 2, are allowed.
        return true;
    }

    private void pauseDownload() {
        Alog.addLogMessage(TAG, "Pause all downloads");
        mDownloadManager.pauseAllDownloads();
    }

    /**
     * The next tick cycles only through the remaining entries. An empty map keeps the loop running
     * but shows nothing new, and the last notification stays until finish cancels it.
     */
    private void removeNotification(String episodeId) {
        synchronized (mProgressLock) {
            mProgress.remove(episodeId);
        }
    }

    /**
     * Creates the lowest-priority notification thread on first use and starts the loop on it.
     * Every call records the episode's latest progress for the loop to show.
     */
    private void showOngoingNotification(String episodeId, String episodeTitle, int progress) {
        if (mNotificationHandler == null) {
            HandlerThread thread = new HandlerThread("DownloadService[NotificationHandlerThread]",
                    Process.THREAD_PRIORITY_LOWEST);
            thread.start();
            mNotificationLooper = thread.getLooper();
            mNotificationHandler = new Handler(mNotificationLooper);
            mNotificationHandler.post(mUpdateNotification);
        }
        synchronized (mProgressLock) {
            // map episode id to notification helper and save it for updating certain episode id ongoing notification
            mProgress.put(episodeId, new NotificationHelper(episodeId, episodeTitle, progress));
            // The loop stops after finish. Reporting a download again restarts it here, under the
            // lock, so the loop is not posted twice.
            if (mNotificationStopped) {
                mNotificationStopped = false;
                mNotificationHandler.post(mUpdateNotification);
            }
        }
    }

    private void spaceSaverCompressFile(String episodeId, String downloadedFilePath, String seriesId) {
        // Compression runs only when the user has the premium feature and has turned compression
        // on. The work is queued to the space saver service and not done here.
        if (PremiumFeatures.spaceSaver(mServiceContext) && Settings.getInstance(mServiceContext).isDownloadsCompressionOn()) {
            Intent intent = SpaceSaverIntentService.newIntentCompressEpisode(mServiceContext, episodeId, downloadedFilePath, seriesId, false);
            SpaceSaverIntentService.enqueueWork(mServiceContext.getApplicationContext(), intent);
        }
    }

    /**
     * One download pass on the service thread: queue the downloads, then tidy stored downloads and
     * tell observers that episode data may have changed.
     */
    private void startDownloadProcess(boolean isUnconditional) {

        Alog.addLogMessage(TAG, "STARTING DOWNLOAD DANCE. Checking download conditions. Thread: " + Alog.getThreadNameId(Thread.currentThread()));

        // Checking if downloads are possible
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(mServiceContext, false)) {
            Alog.addLogMessage(TAG, "Downloads is not possible, pause downloads.");
            pauseDownload();
            DownloadServiceHelper.pauseDownloads(mServiceContext);
        }

        downloadNew(isUnconditional);

        // clean old downloads?
        DownloadServiceHelper.deleteOldDownloadedEpisodes(mServiceContext);
        DownloadServiceHelper.deletePlayedDownloads(mServiceContext);
        DownloadServiceHelper.updateDownloadsSize(mServiceContext);
        DownloadServiceHelper.updateDuration(mServiceContext);

        DownloadUtils.updateEpisodesMediaStoreState(mServiceContext);

        Alog.saveLogs(mServiceContext.getBaseContext());

        // notify observers of changed content
        mServiceContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        mServiceContext.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        mServiceContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        mServiceContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }


    /**
     * Queues a download pass on the service thread. onCreate must have run first, because it
     * creates mServiceHandler.
     */
    public void addWork(String action, boolean manualSync) {
        Message msg = mServiceHandler.obtainMessage();
        // manualSync is autoboxed to the shared Boolean.TRUE or Boolean.FALSE instance. The
        // identity match in sendMessageToHandler depends on that.
        msg.obj = manualSync;

        if ("fm.player.ACTION_DOWNLOAD_EPISODES".equals(action)) {
            msg.what = WHAT_START_DOWNLOAD;
        }
        Alog.addLogMessage(TAG, "ServiceHandler send WHAT_START_DOWNLOAD onStartCommand test ");

        mServiceHandler.sendMessageToHandler(msg);
    }


    /**
     * Called by the manager when its queue runs empty. It posts a type 4 event with the queued
     * size, then sends WHAT_NO_MORE_QUEUED so that the finishing checks run on the service thread.
     */
    @Override
    public void noMoreRequestInQueue() {
        Alog.addLogMessage(TAG, "No more episodes to download in queue downloadservice");
        Events.DownloadProgressUpdate event = new Events.DownloadProgressUpdate(4, null, null, null, null, null, null, mDownloadManager.getQueuedSize(), 0, 0, 0, null);
        EventBus.getDefault().post(event);

        // when no more queued is received, start handling "finishing" process as immediately as possible
        Message message = mServiceHandler.obtainMessage();
        message.what = WHAT_NO_MORE_QUEUED;

        Alog.addLogMessage(TAG, "ServiceHandler send WHAT_NO_MORE_QUEUED");
        mServiceHandler.sendMessageToHandler(message);
    }

    /**
     * Must run before addWork or any callback. It creates the manager, with this class as its
     * listener, and the service handler thread.
     */
    public void onCreate() {
        Alog.logBattery(mServiceContext, "DownloadService - onCreate");

        // init download manager
        mDownloadManager = new DownloadManager(mServiceContext, this);
        mDownloadManager.setUnsupportedFileTypes(new String[]{".swf", ".mov"});

        // Start up the thread running the service. Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block. We also make it
        // background priority
        HandlerThread thread = new HandlerThread("DownloadServiceHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        Alog.addLogMessage(TAG, "onCreate - creating new ServiceHandler");
        mServiceHandler = new ServiceHandler(mServiceLooper);


        // The registration lets EventBus deliver NetworkStateChangedEvent to onEvent. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Looper.quit drops any messages still pending. A download pass that was queued but has not
     * started is discarded.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Alog.addLogMessage(TAG, "onDestroy - ServiceHandler service looper quit");
        if (mNotificationLooper != null) {
            mNotificationLooper.quit();
        }
        mServiceLooper.quit();

        Alog.logBattery(mServiceContext, "DownloadService - onDestroy");
    }

    @Override
    public void onDownloadError(final Request request, String error, DownloadThread crashedThread) {
        Alog.addLogMessage(TAG, "onDownloadError, Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        removeNotification(request.mEpisodeId);

        // A cancelled request, one waiting for network and one in status 197 produce no error
        // event or retry. These are treated as interruptions, not failures.
        if (request.getStatus() != DownloadStatus.STATUS_CANCELED && request.getStatus() != DownloadStatus.STATUS_WAITING_FOR_NETWORK && request.getStatus() != 197) {

            // A retry request has mRequestedFromBackup set. When it fails too, it falls through to
            // the plain error event, so each download is retried from backup at most once.
            if (PremiumFeatures.backup(mServiceContext) && !request.mRequestedFromBackup) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(mServiceContext.getApplicationContext());
                        String backupUrl = playerFmApi.getBackupUrl(request.mSeriesId, request.mEpisodeId);
                        Alog.addLogMessage(TAG, "onDownloadError: backupUrl: "+backupUrl);

                        if (backupUrl!= null) {
                            Request newRequest = new Request(
                                    request.mEpisodeId,
                                    request.mTitle,
                                    backupUrl,
                                    request.mDestinationFolderPath,
                                    request.isWifiOnly(),
                                    request.mChargingRequired,
                                    request.mSeriesImageUrl,
                                    request.mSeriesImageUrlBase,
                                    request.mSeriesImageSuffix,
                                    request.mSeriesId,
                                    request.getFileName(),
                                    request.priority,
                                    request.manualDownload,
                                    request.downloadRetryCount,
                                    request.seriesFetchConfidence,
                                    mServiceContext.getApplicationContext());

                            // The retry keeps every field of the failed request except the URL,
                            // including its priority and manual flag. It is added straight to the
                            // manager without going through downloadNew's condition checks.
                            newRequest.mRequestedFromBackup = true;

                            Alog.addLogMessage(TAG, "onDownloadError: retry from backup");
                            mDownloadManager.addRequest(newRequest);
                         } else {
                            // No backup URL was found, so the failure is reported as a type 2
                            // error event.
                            EventBus.getDefault().post(new Events.DownloadProgressUpdate(2, request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix, request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null));
                         }


                    }
                }).start();
            } else {
                EventBus.getDefault().post(new Events.DownloadProgressUpdate(2, request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix, request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null));
            }
        }
    }

    @Override
    public void onDownloadFinished(Request request, DownloadThread t) {
        Alog.addLogMessage(TAG, "onDownloadFinished downloadservice");
        EventBus.getDefault().post(new Events.DownloadProgressUpdate(3, request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix, request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null));

        Alog.addLogMessage(TAG, "Download finished for episode id: " + request.mEpisodeId + ", Request: " + request.toString());
        Alog.saveLogs(mServiceContext);

        removeNotification(request.mEpisodeId);

        // Episode was downloaded
        if (request.getStatus() == DownloadStatus.STATUS_SUCCESS) {
            String destinationPath = request.getDownloadedFilePath();
            spaceSaverCompressFile(request.mEpisodeId, destinationPath, request.mSeriesId);
        }
    }

    @Override
    public void onDownloadStarted(Request request) {
        // Type 0 marks the start of a download. The notification entry starts at 0 percent until
        // the first progress update arrives.
        EventBus.getDefault().post(new Events.DownloadProgressUpdate(0, request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix, request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null));
        Alog.addLogMessage(TAG, "Download started for episode id: " + request.mEpisodeId + " episode title: " + request.mTitle);
        Alog.saveLogs(mServiceContext);

        showOngoingNotification(request.mEpisodeId, request.mTitle, 0);
    }

    /**
     * Called by EventBus when the network state changes. It asks the manager to check conditions
     * again, so paused downloads can resume without a new pass.
     */
    public void onEvent(Events.NetworkStateChangedEvent event) {

        // check if we can recover from paused state
        if (mDownloadManager != null) {
            mDownloadManager.forceCheckNetworkAndBatteryConditions();
        }
    }

    @Override
    public void onProgressUpdate(Request request, int downloadedBytes, int totalBytes, int percent, String detailedProgress) {
        EventBus.getDefault().post(new Events.DownloadProgressUpdate(1, request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix, request.mSeriesId, mDownloadManager.getQueuedSize(), downloadedBytes, totalBytes, percent, detailedProgress));
        // The division is done in float. For example, 5,000,000 of 20,000,000 bytes gives 25. A
        // total of 0 with bytes downloaded gives infinity, which casts to Integer.MAX_VALUE and is
        // capped to 100. Zero of zero gives NaN, which casts to 0.
        int progressInPercents = (int) (100f * downloadedBytes / totalBytes);
        if (progressInPercents > 100) {
            progressInPercents = 100;
        }

        showOngoingNotification(request.mEpisodeId, request.mTitle, progressInPercents);
    }

    /** Handles download work messages on the service thread */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Writes a dump of the looper's pending queue to the log. Every exception is swallowed so
         * that logging cannot break message handling.
         */
        private void logPendingMessages() {
            try {
                StringBuilder dump = new StringBuilder();
                StringBuilderPrinter stringBuilderPrinter = new StringBuilderPrinter(dump);
                getLooper().dump(stringBuilderPrinter, TAG);
                Alog.addLogMessage(TAG, "ServiceHandler Pending messages: " + dump.toString());
                Alog.saveLogs(mServiceContext.getApplicationContext());
            } catch (Exception e) {
                //do nothing
            }
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == WHAT_NO_MORE_QUEUED) {
                Alog.addLogMessage(TAG, "ServiceHandler WHAT_NO_MORE_QUEUED");
                logPendingMessages();

                // finish service ONLY if we don't have next ServiceHandler.WHAT_START_DOWNLOAD message
                if (!hasMessages(WHAT_START_DOWNLOAD)
                        && !mDownloadManager.hasSomeWork()) {

                    // do some after download stuff and finish service in the end
                    DownloadServiceHelper.deleteOldDownloadedEpisodes(mServiceContext);
                    DownloadServiceHelper.deletePlayedDownloads(mServiceContext);
                    DownloadServiceHelper.deleteFilesWithoutEpisodeReference(mServiceContext);
                    DownloadServiceHelper.updateDownloadsSize(mServiceContext);

                    DownloadUtils.updateEpisodesMediaStoreState(mServiceContext);

                    Alog.addLogMessage(TAG, "ServiceHandler finish - no more queued");
                    Alog.saveLogs(mServiceContext.getBaseContext());
                    finish();
                }
            } else {
                Alog.addLogMessage(TAG, "ServiceHandler else startDownloadProcess what: " + msg.what);
                logPendingMessages();

                // Only addWork sets obj on messages that reach this branch, always as a Boolean. A
                // message with a null obj would fail this unboxing.
                boolean isUnconditional = (boolean) msg.obj;
                startDownloadProcess(isUnconditional);

                // After a pass the service stops only if nothing else is pending and the manager
                // has no work. Otherwise a later message or a WHAT_NO_MORE_QUEUED from the manager
                // finishes it.
                if (!hasMessages(WHAT_START_DOWNLOAD)
                        && !hasMessages(WHAT_NO_MORE_QUEUED)
                        && !mDownloadManager.hasSomeWork()) {
                    ServiceHelper.ONBOARDING = false;
                    Alog.addLogMessage(TAG, "ServiceHandler finish");
                    Alog.saveLogs(mServiceContext.getBaseContext());
                    finish();
                }

            }
        }

        public void sendMessageToHandler(Message message) {
            // Coalesces bursts: an older pending message with the same what is dropped, so
            // repeated download triggers collapse into one pass. A pending unconditional request
            // is carried over to the newer message, so it is never replaced by a conditional one.
            if (Boolean.FALSE.equals(message.obj) && hasMessages(message.what, Boolean.TRUE)) {
                message.obj = Boolean.TRUE;
            }
            removeMessages(message.what);
            logPendingMessages();

            // A zero delay places the message behind the one currently being handled, so a trigger
            // that arrives during a pass runs after that pass ends.
            sendMessageDelayed(message, 0);
        }
    }


    /**
     * Snapshot of one episode's title and last progress percentage. A new instance replaces the
     * old one on every update.
     */
    public static class NotificationHelper {
        String episodeId;
        String episodeTitle;
        int progress;

        private NotificationHelper(String episodeId, String episodeTitle, int progress) {
            this.episodeId = episodeId;
            this.episodeTitle = episodeTitle;
            this.progress = progress;
        }
    }
}
