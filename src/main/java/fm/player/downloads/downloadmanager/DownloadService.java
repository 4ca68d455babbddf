/*
 * Runs episode downloads as a started Android service. Each start request becomes a message on a
 * background handler thread, which picks episodes to download, reconciles them with requests
 * DownloadManager is already running, and hands new ones over subject to Wi-Fi, charging and
 * premium settings. DownloadManager reports back through the DownloadListener methods, which post
 * progress events on EventBus and fill a map of active downloads. A second, lowest-priority thread
 * shows those downloads in the ongoing notification one at a time, every 2 seconds. When the
 * manager reports an empty queue, a cleanup message deletes old and played files and stops the
 * service if no start message is pending and the manager is idle.
 */
package fm.player.downloads.downloadmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Printer;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.LogUtils;

public class DownloadService extends Service implements DownloadListener {

    private static final String TAG = DownloadService.class.getSimpleName();
    private static final boolean DEBUG = false;

    // +++ MESSAGES FOR HANDLING
    private static final int WHAT_START_DOWNLOAD = 1;
    /**
     * Any other what value, such as the 0 left by a start intent with a different action, falls
     * into the start branch of handleMessage.
     */
    private static final int WHAT_NO_MORE_QUEUED = 2;

    /**
     * Both are set once in onCreate. onStartCommand and noMoreRequestInQueue post through the
     * handler, and onDestroy quits the looper.
     */
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    private DownloadManager mDownloadManager;
    private DownloadNotification mNotification;

    /**
     * Keyed by episode id in insertion order. Together with mNextNotificationPosition and
     * mNotificationStopped it is guarded by mProgressLock, because listener callbacks write it and
     * the notification thread reads it.
     */
    private LinkedHashMap<String, NotificationHelper> mProgress = new LinkedHashMap<>();
    /**
     * Index into the key order of mProgress for the next tick. It wraps to 0 once it reaches the
     * map size.
     */
    private int mNextNotificationPosition = 0;

    private final Object mProgressLock = new Object();
    private Handler mNotificationHandler;
    private Looper mNotificationLooper;
    /**
     * Set by finish so that a tick already queued returns without rescheduling.
     * showOngoingNotification clears it and posts the runnable again.
     */
    private boolean mNotificationStopped;
    /** The last unconditional start intent, carried over when a newer conditional one replaces it. */
    private Intent mUnconditionalIntent;

    /**
     * Runs every 2 s on the notification thread while downloads are in progress. Each tick shows
     * one entry from mProgress, so with three downloads the notification cycles A, B, C, A.
     * Rescheduling only stops when finish() stops it or the notification looper quits.
     */
    Runnable mUpdateNotification = new Runnable() {
        @Override
        public void run() {
            synchronized (mProgressLock) {
                // Returning here without postDelayed is what ends the 2 s cycle after finish.
                if (mNotificationStopped) {
                    return;
                }
                int i = 0;

                // copy keys to new array
                Set<String> keySet = mProgress.keySet();
                int progressSize = keySet.size();
                // The keys are copied into an array because the map has no index access. The array
                // keeps the LinkedHashMap insertion order.
                Object[] keys = new Object[progressSize];

                if ((progressSize > 0) && (!keySet.isEmpty())) {
                    Iterator<String> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        keys[i] = iterator.next();
                        i++;
                    }
                }

                // pick the next download to show, rotating through all downloads in progress
                String key = null;
                // With entries A and B, a position of 2 resets to 0, so A is shown and the
                // position becomes 1. The same reset covers a map that shrank after removals. With
                // an empty map the key stays null and nothing is shown.
                if (mNextNotificationPosition >= progressSize) {
                    mNextNotificationPosition = 0;
                }
                for (i = 0; i < progressSize; i++) {
                    if (i == mNextNotificationPosition) {
                        key = (String) keys[i];
                    }
                }
                mNextNotificationPosition++;

                if (key != null) {
                    NotificationHelper notificationHelper = mProgress.get(key);
                    if (notificationHelper != null) {
                        if (mNotification == null) {
                            mNotification = new DownloadNotification();
                        }
                        // A single download gets the plain title. Two or more get the plural
                        // resource with the count filled in, for example 3.
                        String title = getResources().getString(R.string.downloads_notification_downloading_podcast);
                        if (progressSize > 1) {
                            Phrase phrase = Phrase.from(getResources().getQuantityString(
                                    R.plurals.downloads_notification_downloading_podcast_multiple, progressSize));
                            phrase.put("count", progressSize);
                            title = phrase.format().toString();
                        }

                        mNotification.showOngoingNotification(DownloadService.this, title, notificationHelper.episodeTitle, notificationHelper.progress);
                    } else {
                        Alog.addLogMessage(TAG, "run: mUpdateNotification notificationHelper is NULL ");
                    }
                }

                // The runnable reschedules even when nothing was shown, so rotation resumes as
                // soon as a new entry appears.
                mNotificationHandler.postDelayed(this, 2000);
            }
        }
    };

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Alog.logBattery(this, "DownloadService - onCreate");

        // Message handling runs on this background thread, so episode selection, file cleanup and
        // content resolver work stay off the main thread and run one message at a time.
        HandlerThread thread = new HandlerThread("DownloadServiceHandlerThread",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        Alog.addLogMessage(TAG, "onCreate - creating new ServiceHandler");
        mServiceHandler = new ServiceHandler(mServiceLooper);

        // The service passes itself both as the context and as the listener that receives download
        // callbacks.
        mDownloadManager = new DownloadManager(this, this);
        mDownloadManager.setUnsupportedFileTypes(new String[]{".swf", ".mov"});
        // Registration is needed for onEvent to receive network changes. onDestroy undoes it.
        EventBus.getDefault().register(this);

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent and startId ride on the message. Only the download action sets
        // WHAT_START_DOWNLOAD, but a null intent or another action still leads to a download pass.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        String action = intent != null ? intent.getAction() : null;

        if ("fm.player.ACTION_DOWNLOAD_EPISODES".equals(action)) {
            msg.what = WHAT_START_DOWNLOAD;
        }

        Alog.addLogMessage(TAG, "ServiceHandler send WHAT_START_DOWNLOAD onStartCommand test ");
        mServiceHandler.sendMessageToHandler(msg);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Alog.addLogMessage(TAG, "onDestroy - ServiceHandler service looper quit");
        // The notification looper exists only after the first showOngoingNotification call.
        if (mNotificationLooper != null) {
            mNotificationLooper.quit();
        }
        // Quitting the looper drops any messages still queued for the handler.
        mServiceLooper.quit();
        Alog.logBattery(this, "DownloadService - onDestroy");
    }

    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == WHAT_NO_MORE_QUEUED) {
                Alog.addLogMessage(TAG, "ServiceHandler WHAT_NO_MORE_QUEUED");
                logPendingMessages();

                // hasMessages sees only messages still queued, not the one being handled. A
                // pending start means a later pass will rebuild the work, so cleanup and stopping
                // wait for it.
                if (!hasMessages(WHAT_START_DOWNLOAD) && !mDownloadManager.hasSomeWork()) {
                    // clean stuff
                    DownloadServiceHelper.deleteOldDownloadedEpisodes(DownloadService.this);
                    DownloadServiceHelper.deletePlayedDownloads(DownloadService.this);
                    DownloadServiceHelper.deleteFilesWithoutEpisodeReference(DownloadService.this);
                    DownloadServiceHelper.updateDownloadsSize(DownloadService.this);
                    DownloadUtils.updateEpisodesMediaStoreState(DownloadService.this);
                    Alog.addLogMessage(TAG, "ServiceHandler finish - no more queued");
                    Alog.saveLogs(getBaseContext());
                    finish();
                }
            } else {
                Alog.addLogMessage(TAG, "ServiceHandler else startDownloadProcess what: " + msg.what);
                logPendingMessages();
                Intent intent = (Intent) msg.obj;
                // The platform can deliver a null intent, and then the pass runs as not
                // unconditional.
                boolean unconditional = (intent != null) && intent.getBooleanExtra("fm.player.EXTRAS_DOWNLOAD_UNCONDITIONAL", false);
                startDownloadProcess(unconditional);
                // The service stops only when neither kind of message is pending and the manager
                // is idle. Otherwise a queued message or a later noMoreRequestInQueue callback
                // decides.
                boolean pendingCheckNotFinished = hasMessages(WHAT_START_DOWNLOAD) || hasMessages(WHAT_NO_MORE_QUEUED);
                if (!pendingCheckNotFinished && !mDownloadManager.hasSomeWork()) {
                    ServiceHelper.ONBOARDING = false;
                    Alog.addLogMessage(TAG, "ServiceHandler finish");
                    Alog.saveLogs(getBaseContext());
                    finish();
                }
            }
        }

        /**
         * Removes scheduled messages of the same kind and sends the new message immediately
         */
        public void sendMessageToHandler(Message msg) {
            // Only one message per what is kept pending. A newer request replaces an older one
            // instead of queuing behind it, but a pending unconditional request is carried over.
            if (msg.obj instanceof Intent && ((Intent) msg.obj).getBooleanExtra("fm.player.EXTRAS_DOWNLOAD_UNCONDITIONAL", false)) {
                // The latest unconditional intent is remembered so that a plain request replacing
                // it while it waits does not lose the flag.
                mUnconditionalIntent = (Intent) msg.obj;
            } else if (mUnconditionalIntent != null && hasMessages(msg.what, mUnconditionalIntent)) {
                // hasMessages with an object matches by identity, so the swap happens only while
                // that exact intent is still queued. Example: unconditional intent U is pending
                // and plain intent P arrives; P's message is sent carrying U, so the pass still
                // runs unconditionally.
                msg.obj = mUnconditionalIntent;
            }
            // Drops every pending message of this what, including the one whose intent was just
            // carried over, so at most one stays queued.
            removeMessages(msg.what);
            logPendingMessages();
            sendMessageDelayed(msg, 0);
        }
        private void logPendingMessages() {
            StringBuilder sb = new StringBuilder();
            Printer pw = new StringBuilderPrinter(sb);
            // Looper.dump writes the queued messages through the printer into sb.
            getLooper().dump(pw, TAG);
            Alog.addLogMessage(TAG, "ServiceHandler Pending messages: " + sb.toString());
            Alog.saveLogs(getApplicationContext());
        }
    }

    /**
     * greenrobot EventBus delivers NetworkStateChangedEvent to this onEvent method while the
     * service is registered.
     */
    public void onEvent(Events.NetworkStateChangedEvent event) {

        if (mDownloadManager != null) {
            // The manager re-evaluates network and battery conditions against its current
            // requests.
            mDownloadManager.forceCheckNetworkAndBatteryConditions();
        }
    }

    private void startDownloadProcess(boolean unconditional) {
        Alog.addLogMessage(TAG, "STARTING DOWNLOAD DANCE. Checking download conditions. Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        // When network use is not allowed, downloads are paused, but the pass goes on. downloadNew
        // checks again, and the cleanup and counters below still run.
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(DownloadService.this, false)) {
            Alog.addLogMessage(TAG, "Downloads is not possible, pause downloads.");
            pauseDownload();
            DownloadServiceHelper.pauseDownloads(DownloadService.this);
        }

        downloadNew(unconditional);
        DownloadServiceHelper.deleteOldDownloadedEpisodes(this);
        DownloadServiceHelper.deletePlayedDownloads(this);
        DownloadServiceHelper.updateDownloadsSize(DownloadService.this);
        DownloadServiceHelper.updateDuration(DownloadService.this);
        // +++ update media store state of episodes
        DownloadUtils.updateEpisodesMediaStoreState(DownloadService.this);
        Alog.saveLogs(getBaseContext());

        // +++ notify that some downloads have been added and changed
        getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }

    private void downloadNew(boolean unconditional) {

        // +++ set parallel downloads if premium downloading is available
        boolean subscribedForDownloads = PremiumFeatures.downloading(this);
        if (subscribedForDownloads) {
            // Math.max keeps at least one slot. A setting of 0 gives 1, and a setting of 3 gives 3
            // parallel downloads. Without premium downloading the count is 1.
            mDownloadManager.setAllowedParallelCount(
                    Math.max(1, Settings.getInstance(this).download().getPowerDownloadingParallelCount()));
        } else {
            mDownloadManager.setAllowedParallelCount(1);
        }

        ArrayList<EpisodeToDownload> chosenForDownloadEpisodes = new ArrayList<>();
        // This timestamp is compared with the manager's last change time after the requests are
        // reconciled, to detect changes made during preparation.
        long start = System.currentTimeMillis();
        try {
            Alog.addLogMessage(TAG, "Prepare episodes, start time: " + new Date(start).toString() + ", Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        } catch (AssertionError e) {
            // formatting the date may fail on some devices
            Alog.e(TAG, e.getMessage());
        }
        // Episode rows are prepared before the list is read, so getAllEpisodesForDownload sees the
        // updated state.
        DownloadServiceHelper.prepareEpisodes(DownloadService.this, unconditional);

        Alog.addLogMessage(TAG, "downloadNew, getAllEpisodesForDownload() ");
        ArrayList<EpisodeToDownload> episodeToDownloads = DownloadServiceHelper.getAllEpisodesForDownload(this);


        if (episodeToDownloads != null && episodeToDownloads.size() > 0) {
            Alog.addLogMessage(TAG, episodeToDownloads.size() + " episode(s) for download");
        } else {
            Alog.addLogMessage(TAG, "NO episodes for download");
        }

        String dir = DownloadUtils.prepareDownloadsFolder(DownloadService.this);
        // Without a folder the method returns before any queued request is removed or conditions
        // are rechecked, so the manager keeps its current requests.
        if (dir == null) {
            Alog.addLogMessage(TAG, "Downloads dir path is null. Can't continue download.");
            Alog.saveLogs(DownloadService.this);
            return;
        }
        // The first pass takes episodes in state 1 or 2. Episodes flagged never-download are
        // skipped unless the pass is unconditional.
        for (EpisodeToDownload episodeToDownload : episodeToDownloads) {

            // queued or downloading
            if ((episodeToDownload.state == 1
                    || episodeToDownload.state == 2)
                    && (!episodeToDownload.isNeverDownload() || unconditional)) {
                chosenForDownloadEpisodes.add(episodeToDownload);
                Alog.addLogMessage(TAG, "episode for download: " + episodeToDownload.toString());
            }
        }

        // Errored episodes in state 5 are retried only when the first pass chose nothing.
        if (chosenForDownloadEpisodes.isEmpty()) {
            Alog.addLogMessage(TAG, "0 episodes with queued and downloading state. Add episodes with error state.");
            for (EpisodeToDownload episodeToDownload : episodeToDownloads) {
                // error state
                if (episodeToDownload.state == 5 && (!episodeToDownload.isNeverDownload() || unconditional)) {

                    // A count of 15 is still retried, and a count of 16 is skipped for good.
                    if (episodeToDownload.downloadRetryCount > 15) {
                        Alog.addLogMessage(TAG, "downloadNew: episode was retried 15 times. Not trying anymore to download: " + episodeToDownload.toString());
                        continue;
                    }
                    chosenForDownloadEpisodes.add(episodeToDownload);
                    Alog.addLogMessage(TAG, "episode for download: " + episodeToDownload.toString());
                }
            }
        }

        // also first cancel all cause we are going to add all queued/downloading Requests again
        mDownloadManager.removeQueuedRequests();
        ArrayList<Request> requests = new ArrayList<>();
        // Network permission is checked again here because the selection above can take time.
        if (DeviceAndNetworkUtils.canRunNetworkOperation(this, false)) {
            Alog.addLogMessage(TAG, "Creating download requests");
            for (EpisodeToDownload episodeToDownload : chosenForDownloadEpisodes) {
                // The third and fourth arguments get the episode's wifi-only and charging-required
                // flags, not the current device state.
                Request request = buildRequest(episodeToDownload, dir,
                        episodeToDownload.isWifiOnly(),
                        episodeToDownload.isChargingRequired());
                if (request != null) {
                    requests.add(request);
                } else {
                    Alog.addLogMessage(TAG, "request is null, episodeToDownload: " + episodeToDownload.toString());
                }
            }

            Alog.addLogMessage(TAG, requests.size() + " request(s) created");

            // +++ check the requests that are already running
            List<Request> runningRequests = mDownloadManager.getRunningRequests();
            // Each running request is matched against the new list by Request.equals. Rules apply
            // in order, and each continue ends the handling of that request.
            for (Request runningRequest : runningRequests) {
                if (runningRequest == null) {
                    continue;
                }

                // Forced removal does not end this iteration, so the request still goes through
                // the checks below.
                if (runningRequest.getStatus() == DownloadStatus.STATUS_CANCELED || runningRequest.getStatus() == 1) {
                    // remove requests that are already cancelled or paused
                    mDownloadManager.forceRemoveRunning(runningRequest);
                }

                Alog.addLogMessage(TAG, "Running request: " + runningRequest.toString());
                // if some running request is not in new list. Then set its status to cancel.
                if (!requests.contains(runningRequest)) {
                    Alog.addLogMessage(TAG, "request is running but not in new requests CANCEL it");
                    runningRequest.setStatus(DownloadStatus.STATUS_CANCELED);
                    continue;
                }

                // if request is running without priority and some new request has priority, pause this one.
                if (runningRequest.priority == 0 && containsPriorityRequest(requests)) {
                    Alog.addLogMessage(TAG, "request is running but has no priority and there is request with priority. Set status CONTROL_PAUSED");
                    runningRequest.setStatus(1);
                    continue;
                }

                // if there is a request with priority and the running request is not the top one, pause it
                if (!(runningRequest.equals(requests.get(0))) && containsPriorityRequest(requests)) {
                    Alog.addLogMessage(TAG, "request is running, has priority, but top episode in request has higher priority and is not same episode. Set status CONTROL_PAUSED");
                    runningRequest.setStatus(1);
                    continue;
                }

                // otherwise update its options from the new request
                Request currentRequest = requests.get(requests.indexOf(runningRequest));
                runningRequest.setWifiOnly(currentRequest.isWifiOnly());
                runningRequest.setChargingRequired(currentRequest.isChargingRequired());
                runningRequest.priority = requests.get(requests.indexOf(runningRequest)).priority;
            }


            final boolean isCharging = DeviceAndNetworkUtils.isCharging(DownloadService.this);
            final boolean isOnWifi = DeviceAndNetworkUtils.isOnWIFI(DownloadService.this);
            // If the manager changed after preparation started, the whole pass repeats, and the
            // requests built in this pass are not added.
            if (start < mDownloadManager.getLastChangeTime()) {
                // download manager changed while episodes were being prepared, so prepare them again
                Alog.addLogMessage(TAG, "Creating unique " +
                        "There was some change in downloadmanager after we started preparing episodes, " +
                        "so better to prepare again. prepare start time: " +
                        new Date(start).toString() + ", last change in download manager: " +
                        new Date(mDownloadManager.getLastChangeTime()).toString());

                downloadNew(unconditional);
            } else {


                // only if we are in wifi check if it is allowed to download in current wifi (if isOnWiFi = false, isDownloadOnCurrentWifiAllowed = true)
                boolean isAllowedOnCurrentWiFi = isOnWifi ? isDownloadOnCurrentWifiAllowed(getApplicationContext()) : true;

                for (Request request : requests) {

                    boolean chargingCheckOK = true, wifiCheckOK = true;

                    if (request.isChargingRequired() && !isCharging) {
                        chargingCheckOK = false;
                    }

                    if (!isOnWifi && request.isWifiOnly()) {
                        wifiCheckOK = false;
                    }
                    // Example: a wifi-only request on mobile data fails wifiCheckOK and is added
                    // only if the pass is unconditional or the request was a manual download. A
                    // charging-required request on battery is handled the same way.
                    if ((chargingCheckOK && wifiCheckOK && isAllowedOnCurrentWiFi) || unconditional || request.manualDownload) {
                        Alog.addLogMessage(TAG, "Add request to download manager." +
                                " On WIFI? " + isOnWifi +
                                ", unconditional? " + unconditional +
                                ", manualDownload? " + request.manualDownload +
                                ", Request: " + request.toString());

                        mDownloadManager.addRequest(request);
                    }
                }
            }
        } else {
            Alog.addLogMessage(TAG, "Download is not possible, pause downloads.");

            pauseDownload();
            DownloadServiceHelper.pauseDownloads(this);
        }
        // Every path that reaches this line ends with a forced check, so requests just added or
        // paused are judged against current conditions.
        mDownloadManager.forceCheckNetworkAndBatteryConditions();
        Alog.saveLogs(DownloadService.this);
    }

    /**
     * Returns true as soon as any request has priority above 0. An empty list gives false.
     */
    private static boolean containsPriorityRequest(List<Request> requests) {

        for (Request request : requests) {
            if (request.priority > 0) {
                return true;
            }
        }
        return false;
    }

    private Request buildRequest(EpisodeToDownload episodeToDownload, String dir, boolean isOnWiFi, boolean isCharging) {
        Request request = null;
        try {
            // manualDownload is passed to the constructor twice, once as 1 or 0 and once as a
            // boolean.
            int manualDownload = (episodeToDownload.manualDownload) ? 1 : 0;
            request = new Request(
                    episodeToDownload.episodeId,
                    episodeToDownload.episodeTitle,
                    episodeToDownload.url,
                    dir,
                    isOnWiFi,
                    isCharging,
                    episodeToDownload.seriesImageUrl,
                    episodeToDownload.seriesImageUrlBase,
                    episodeToDownload.seriesImageSuffix,
                    episodeToDownload.seriesId,
                    episodeToDownload.fileName,
                    manualDownload,
                    manualDownload != 0,
                    episodeToDownload.downloadRetryCount,
                    episodeToDownload.seriesFetchConfidence,
                    getApplicationContext()
                    );
        } catch (Exception e) {
            // error update
            Events.DownloadProgressUpdate update = new Events.DownloadProgressUpdate(
                    2,
                    episodeToDownload.episodeId);
            // Any exception while building marks the episode as errored with state 5, posts an
            // error update and reports it. The method then returns null, which downloadNew logs
            // and skips.
            EventBus.getDefault().post(update);
            DownloadServiceHelper.updateEpisodeError(this, episodeToDownload.episodeId,
                    5, e.getMessage());

            ReportExceptionHandler.reportHandledException(episodeToDownload.toString(), e);
            Alog.addLogMessageError("DownloadManager error", "message: " + e.getMessage());
            Alog.saveLogs(DownloadService.this);
        }

        return request;
    }
    private boolean isDownloadOnCurrentWifiAllowed(Context context){
        // Without premium downloading, every Wi-Fi is allowed. A setting value other than 0, 1 or
        // 2 also falls through to true.
        if (PremiumFeatures.downloading(context)) {
            Settings settings = Settings.getInstance(context);
            switch (settings.getPowerDownloadingWifi()) {
                case 0: // always
                    Alog.addLogMessage(TAG, "isDownloadOnCurrentWifiAllowed: ALWAYS: allowed "+" wifi name: "+DeviceAndNetworkUtils.getWifiName(context));
                    return true;
                case 1: // whitelist
                    boolean allowedWhitelist = isCurrentWifiWhitelisted(context);
                    Alog.addLogMessage(TAG, "isDownloadOnCurrentWifiAllowed: WHITELIST: allowed: " + allowedWhitelist+" wifi name: "+DeviceAndNetworkUtils.getWifiName(context));
                    return allowedWhitelist;
                case 2: // blacklist
                    boolean allowedBlacklist = !isCurrentWifiBlacklisted(context);
                    Alog.addLogMessage(TAG, "isDownloadOnCurrentWifiAllowed: BLACKLIST: allowed: " + allowedBlacklist+" wifi name: "+DeviceAndNetworkUtils.getWifiName(context));
                    return allowedBlacklist;
            }
        }
        return true;
    }

    /**
     * Names are compared with equals, so the match is exact and case-sensitive. An unknown Wi-Fi
     * name counts as not blacklisted, so blacklist mode then allows the download.
     */
    private boolean isCurrentWifiBlacklisted(Context context){
        String wifiName = DeviceAndNetworkUtils.getWifiName(context);
        if (wifiName != null) {
            Settings settings = Settings.getInstance(context);
            ArrayList<String> wifiesBlacklist = settings.getPowerDownloadingWifiBlacklist();
            if(wifiesBlacklist != null && !wifiesBlacklist.isEmpty()){
                for(String wifiBlacklisted: wifiesBlacklist){
                    if(wifiBlacklisted.equals(wifiName)){
                        Alog.addLogMessage(TAG, "current wi-fi is blacklisted: " + wifiName);
                        return true;
                    }
                }
            }
        }else{
            Alog.addLogMessage(TAG, "unable to detect current wi-fi name");
        }
        return false;
    }


    /**
     * An unknown Wi-Fi name or an empty whitelist returns false, so whitelist mode then blocks the
     * download.
     */
    private boolean isCurrentWifiWhitelisted(Context context){

        String wifiName = DeviceAndNetworkUtils.getWifiName(context);
        if (wifiName != null) {
            Settings settings = Settings.getInstance(context);
            ArrayList<String> wifiesWhitelist = settings.getPowerDownloadingWifiWhitelist();
            if(wifiesWhitelist != null && !wifiesWhitelist.isEmpty()){
                for(String wifiWhitelisted: wifiesWhitelist){
                    if(wifiWhitelisted.equals(wifiName)){
                        return true;
                    }
                }
                Alog.addLogMessage(TAG, "current wi-fi is not whitelisted: " + wifiName);
            }
        }else{
            Alog.addLogMessage(TAG, "unable to detect current wi-fi name");
        }
        return false;
    }

    private void finish() {

        Alog.addLogMessage(TAG, "finish, stopself and stopforeground");
        Alog.saveLogs(getBaseContext());

        // Passing true to stopForeground also removes the foreground notification.
        stopForeground(true);
        stopSelf();
        if (mNotificationHandler != null) {
            // The flag and callback removal happen under the lock, so a tick running now sees the
            // flag and does not reschedule.
            synchronized (mProgressLock) {
                mNotificationStopped = true;
                mNotificationHandler.removeCallbacks(mUpdateNotification);
            }
        }
    }


    private void pauseDownload() {

        Alog.addLogMessage(TAG, "Pause all downloads");
        mDownloadManager.pauseAllDownloads();
    }

    @Override
    public void onDownloadFinished(Request request, DownloadThread downloadThread) {
        // The finished update is posted whatever the final status, but compression runs only on
        // success.
        Alog.addLogMessage(TAG, "onDownloadFinished downloadservice");

        // finished update
        Events.DownloadProgressUpdate update = new Events.DownloadProgressUpdate(
                3,
                request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix, request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null);
        EventBus.getDefault().post(update);

        Alog.addLogMessage(TAG, "Download finished for episode id: " + request.mEpisodeId + ", Request: " + request.toString());
        Alog.saveLogs(this);

        // Removing the entry lets the rotation move on to the downloads still running.
        removeNotification(request.mEpisodeId);

        // Space saver called after successful download
        if (request.getStatus() == DownloadStatus.STATUS_SUCCESS) {
            String outPath = request.getDownloadedFilePath();
            spaceSaverCompressFile(request.mEpisodeId, outPath, request.mSeriesId);
        }
    }

    private void spaceSaverCompressFile(String podcastId, String outPath, String podcastExternalId) {
        // Compression is queued only when both the premium feature and the compression setting are
        // on.
        if (PremiumFeatures.spaceSaver(DownloadService.this)) {
            if (Settings.getInstance(DownloadService.this).isDownloadsCompressionOn()) {
                Intent intent = SpaceSaverIntentService.newIntentCompressEpisode(DownloadService.this, podcastId, outPath, podcastExternalId, false);
                SpaceSaverIntentService.enqueueWork(getApplicationContext(), intent);
            }
        }
    }

    @Override
    public void onDownloadStarted(Request request) {
        // started update
        Events.DownloadProgressUpdate update = new Events.DownloadProgressUpdate(
                0,
                request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix, request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null);
        EventBus.getDefault().post(update);
        Alog.addLogMessage(TAG, "Download started for episode id: " + request.mEpisodeId + " episode title: " + request.mTitle);
        Alog.saveLogs(this);

        // Progress 0 registers the episode and starts the notification rotation if needed.
        showOngoingNotification(request.mEpisodeId, request.mTitle, 0);
    }

    @Override
    public void onProgressUpdate(Request request, int bytesRead, int bytesToRead, int status, String message) {
        // progress update
        Events.DownloadProgressUpdate update = new Events.DownloadProgressUpdate(
                1,
                request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix,  request.mSeriesId, mDownloadManager.getQueuedSize(), bytesRead, bytesToRead, status, message);
        EventBus.getDefault().post(update);
        // The float math avoids int overflow on large byte counts. Example: 512 of 2048 bytes
        // gives 25. A bytesToRead of 0 gives infinity or NaN, and the int cast turns those into
        // Integer.MAX_VALUE, clamped below to 100, or 0.
        int progress = (int) ((bytesRead * 100.0f) / bytesToRead);
        // bytesRead can be greater than bytesToRead,
        // and then we would get progress value greater than 100
        if (progress > 100) {
            progress = 100;
        }
        showOngoingNotification(request.mEpisodeId, request.mTitle, progress);
    }

    @Override
    public void onDownloadError(final Request request, String errorString, DownloadThread downloadThread) {
        Alog.addLogMessage(TAG, "onDownloadError, Thread: " + Alog.getThreadNameId(Thread.currentThread()));
        // The notification entry is removed for every status, including the ones skipped below.
        removeNotification(request.mEpisodeId);
        // error can come from download which was cancelled by user and call onDownloadError, don´t update on that
        if (request.getStatus() != DownloadStatus.STATUS_CANCELED && request.getStatus() != DownloadStatus.STATUS_WAITING_FOR_NETWORK && request.getStatus() != 197) {
            // A backup source is tried only for premium users and only once per request. Otherwise
            // an error update is posted at once.
            if (PremiumFeatures.backup(DownloadService.this) && !request.mRequestedFromBackup) {
                // The backup URL lookup is an API call, so it runs on a new thread instead of the
                // callback's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(getApplicationContext());
                        String backupUrl = playerFmApi.getBackupUrl(request.mSeriesId, request.mEpisodeId);
                        LogUtils.log("onDownloadError: backupUrl: ", backupUrl, TAG);
                        if (backupUrl != null) {
                            Request backupRequest = new Request(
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
                                    getApplicationContext()
                                    );
                            // Marking the new request keeps a second failure from asking for
                            // another backup URL.
                            backupRequest.mRequestedFromBackup = true;
                            Alog.addLogMessage(TAG, "onDownloadError: retry from backup");
                            mDownloadManager.addRequest(backupRequest);
                        } else {
                            // error update
                            Events.DownloadProgressUpdate update = new Events.DownloadProgressUpdate(
                                    2,
                                    request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix,  request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null);
                            EventBus.getDefault().post(update);

                        }
                    }
                }).start();

            } else {
                // error update
                Events.DownloadProgressUpdate update = new Events.DownloadProgressUpdate(
                        2,
                        request.mEpisodeId, request.mTitle, request.mSeriesImageUrl, request.mSeriesImageUrlBase, request.mSeriesImageSuffix,  request.mSeriesId, mDownloadManager.getQueuedSize(), 0, 0, 0, null);
                EventBus.getDefault().post(update);
            }
        }

    }

    @Override
    public void noMoreRequestInQueue() {
        Alog.addLogMessage(TAG, "No more episodes to download in queue downloadservice");

        // no more queued update
        Events.DownloadProgressUpdate update = new Events.DownloadProgressUpdate(
                4,
                null, null, null, null, null, null, mDownloadManager.getQueuedSize(), 0, 0, 0, null);
        EventBus.getDefault().post(update);

        // Sending through sendMessageToHandler collapses repeated empty-queue signals into one
        // pending message.
        Message msg = mServiceHandler.obtainMessage();
        msg.what = WHAT_NO_MORE_QUEUED;
        Alog.addLogMessage(TAG, "ServiceHandler send WHAT_NO_MORE_QUEUED");

        mServiceHandler.sendMessageToHandler(msg);
    }

    private void showOngoingNotification(String episodeId, String episodeTitle, int progress) {
        // The notification thread and its first tick are created lazily on the first download
        // callback.
        if (mNotificationHandler == null) {
            HandlerThread thread = new HandlerThread("DownloadService[NotificationHandlerThread]",
                    Process.THREAD_PRIORITY_LOWEST);
            thread.start();

            mNotificationLooper = thread.getLooper();
            mNotificationHandler = new Handler(mNotificationLooper);
            mNotificationHandler.post(mUpdateNotification);
        }
        synchronized (mProgressLock) {
            // Putting an existing episode id again replaces its progress without changing its
            // place in the rotation order.
            mProgress.put(episodeId, new NotificationHelper(episodeId, episodeTitle, progress));
            if (mNotificationStopped) {
                mNotificationStopped = false;
                mNotificationHandler.post(mUpdateNotification);
            }
        }
    }


    /**
     * After a removal the rotation index may point past the end. The runnable's wrap to 0 handles
     * that.
     */
    private void removeNotification(String episodeId) {
        synchronized (mProgressLock) {

            // when some episode finished or failed its download, remove it from our progress list
            // so that next time some other downloading episode is shown in notification

            mProgress.remove(episodeId);
        }
    }
    /**
     * Holds the title and last percent shown for one episode. The rotation reads it under
     * mProgressLock.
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
