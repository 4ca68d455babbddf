/*
 * Queues download Requests, runs them on DownloadThreads up to a parallel limit, and turns their
 * results into episode database updates. Worker threads call back into this class as a
 * DownloadListener. Each callback first writes state through DownloadServiceHelper on the calling
 * thread. It then posts to a main-looper Handler, which removes the finished thread and request,
 * forwards the event to mDownloadListener, and calls startDownload for the next entry. The queue
 * is ordered so that its first runningSize() entries are the running requests; startDownload and
 * the queue-trimming methods rely on that order.
 */
package fm.player.downloads.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.eventsbus.Events;
import fm.player.mediaplayer.utils.Mp3Reader;
import fm.player.utils.Alog;
import fm.player.utils.ChapterUtils;
import fm.player.utils.ReportExceptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;


public class DownloadManager  implements DownloadListener{

    static final String TAG = DownloadManager.class.getSimpleName();

    private DownloadListener mDownloadListener;

    /**
     * Entries from index 0 up to runningSize() are running, and the rest are waiting in order.
     * Running entries leave the queue in the posted finish or error runnables, or in forceRemoveRunning.
     */
    private ArrayList<Request> mDownloadQueue;

    /**
     * Holds one entry per started request, so its size is the running count that all index
     * arithmetic uses.
     */
    private ArrayList<DownloadThread> mDownloadThreads = new ArrayList<>();

    private Context mContext;

    /**
     * Defaults to one download at a time.
     */
    private int mAllowedParallelCount = 1;

    /**
     * Replaced with a fresh main-looper Handler whenever a post returns false, then the post is
     * retried once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private List<String> mUnsupportedFileTypes;

    private RealSystemFacade mRealSystemFacade ;
    /**
     * Updated on start, error, finish and forced removal, so callers can tell when download state
     * last changed.
     */
    private long mLastChangeTime;

    public DownloadManager(Context context, DownloadListener listener){
        mContext = context;
        mDownloadQueue = new ArrayList<>();
        mDownloadListener = listener;
        mRealSystemFacade = new RealSystemFacade(mContext);

    }

    /**
     * Duplicates are detected through Request.equals. A request already in the queue keeps its
     * position and takes only the new priority. Either way, startDownload is then tried.
     */
    public void addRequest(Request request){
        if (!mDownloadQueue.contains(request)) {
            mDownloadQueue.add(request);
        }else {
            int pos = mDownloadQueue.indexOf(request);
            if (pos != -1) {
                mDownloadQueue.get(pos).priority = request.priority;
            }
        }

        startDownload();
    }

    private void startDownload(){

        // With the queue ordering rule, the running count is also the index of the first waiting
        // request.
        int pos = runningSize();

        // Example: with a limit of 1, one thread running and a queue of 3, pos 1 is not below 1,
        // so nothing starts. With a limit of 2, queue[1] starts.
        if (pos < mAllowedParallelCount && mDownloadQueue.size() > pos ) {
            final Request request = mDownloadQueue.get(pos);
            if (request != null){
                // Status 192 is set before the thread starts, because getRunningRequests filters
                // on that value.
                request.setStatus(DownloadStatus.STATUS_RUNNING);

                FA.downloadStarted(request.mEpisodeId, request.getAllowedNetworkLevelString(), request.mSeriesId);

                DownloadThread downloadThread = new DownloadThread(mContext, mRealSystemFacade, request, this,
                        mUnsupportedFileTypes);
                mDownloadThreads.add(downloadThread);
                new Thread(downloadThread, "DownloadThread-startDownload").start();
                // Starts at most one request per call. Further slots fill only when a later
                // callback or addRequest calls startDownload again.
                return;
            }
        }

        // The listener is told the queue is finished only when no thread runs and the queue is
        // empty or its head is null.
        if (!isDownloading() && (mDownloadQueue.isEmpty() || mDownloadQueue.get(0) == null)){
            if (!mDownloadQueue.isEmpty() && mDownloadQueue.get(0) == null){
                Alog.addLogMessage(TAG, "First request in queue is null");
            }
            // Handler.post returns false when its looper is exiting. The notice is then retried
            // once on a new main-looper Handler and only logged if that also fails.
            if (!mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadListener.noMoreRequestInQueue();
                }
            }))
            {
                Alog.e(TAG, "noMoreRequestInQueue() handler runnable not posted", null, true);
                Alog.addLogMessage(TAG, "noMoreRequestInQueue() handler runnable not posted, retry");
                mHandler = new Handler(Looper.getMainLooper());
                if (!mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadListener.noMoreRequestInQueue();
                    }
                }))
                {
                    Alog.addLogMessage(TAG, "noMoreRequestInQueue() handler runnable not posted on retry");
                }
            }
        }

    }

    @Override
    public void onDownloadStarted(final Request request) {
        Alog.getThreadNameId(Thread.currentThread());
        // The database update runs on the calling worker thread. Only the listener call moves to
        // the main thread.
        DownloadServiceHelper.updateEpisodeDownloadStarted(mContext, request.mEpisodeId);
        saveLastChangeTime();

        if (!mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onDownloadStarted(request);
            }
        }))
        {
            Alog.e(TAG, "onDownloadStarted() handler runnable not posted", null, true);
            Alog.addLogMessage(TAG, "onDownloadStarted() handler runnable not posted, retry");
            mHandler = new Handler(Looper.getMainLooper());
            if (!mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadListener.onDownloadStarted(request);
                }
            }))
            {
                Alog.addLogMessage(TAG, "onDownloadStarted() handler runnable not posted on retry");
            }
        }
    }

    @Override
    public void onDownloadError(final Request request, final String message, final DownloadThread downloadThread) {
        // Statuses 490, 195 and 197 are only logged. Every other status is written to the episode
        // as an error, with the stored retry count raised by one.
        if (request.getStatus() != DownloadStatus.STATUS_CANCELED && request.getStatus() != DownloadStatus.STATUS_WAITING_FOR_NETWORK &&
                request.getStatus() != 197) {
            Alog.addLogMessageError("DownloadManager error", request.toString()+ " message: " + message);
            // A separate error report is sent only for retried requests with series confidence of
            // 8 or more, and never for statuses 198, 489 or 4.
            if (request.downloadRetryCount > 0 && request.seriesFetchConfidence >= 8){
                if (request.getStatus() != DownloadStatus.STATUS_INSUFFICIENT_SPACE_WAITING && request.getStatus() !=
                        DownloadStatus.STATUS_CANNOT_RESUME && request.getStatus() != 4) {
                    Alog.e(TAG, request.toString() + " , " + request.getErrorStatusMessage());

                }
            }
            DownloadServiceHelper.updateEpisodeError(mContext, request.mEpisodeId, request.getStatus(),
                    DownloadStatus.statusToString(mContext, request.getStatus()), request.downloadRetryCount + 1);
        } else {
            Alog.addLogMessage(TAG, request.toString()+ " message: " + message);
        }
        saveLastChangeTime();
        Alog.saveLogs(mContext);

        // List changes and startDownload run on the main thread, so they follow each other in
        // order on that one thread.
        if (!mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadThreads.remove(downloadThread);
                mDownloadQueue.remove(request);
                mDownloadListener.onDownloadError(request, message, downloadThread);
                // Runs after the removals, so the freed slot and the shifted queue give the next
                // waiting request index runningSize().
                startDownload();
            }
        }))
        {
            Alog.e(TAG, "onDownloadError() handler runnable not posted", null, true);
            Alog.addLogMessage(TAG, "onDownloadError() handler runnable not posted, retry");
            mHandler = new Handler(Looper.getMainLooper());
            if (!mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadThreads.remove(downloadThread);
                    mDownloadQueue.remove(request);
                    mDownloadListener.onDownloadError(request, message, downloadThread);
                    startDownload();
                }
            }))
            {
                Alog.addLogMessage(TAG, "onDownloadError() handler runnable not posted on retry");
            }
        }
    }

    private void saveLastChangeTime(){
        mLastChangeTime = System.currentTimeMillis();
    }



    @Override
    public void onDownloadFinished(final Request request, final DownloadThread downloadThread) {
        Alog.getThreadNameId(Thread.currentThread());
        Alog.addLogMessage(TAG, "onDownloadFinished(...)");
        // Persists the outcome on the calling thread before the main-thread cleanup is posted.
        downloadFinished(request);
        Alog.addLogMessage(TAG, "onDownloadFinished(request) handled");
        saveLastChangeTime();
        Alog.addLogMessage(TAG, "saveLastChangeTime() handled");

        if (!mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadThreads.remove(downloadThread);
                mDownloadQueue.remove(request);
                Alog.addLogMessage(TAG, "onDownloadFinished handler(main) execute");
                mDownloadListener.onDownloadFinished(request, downloadThread);
                startDownload();
            }
        }))
        {
            Alog.e(TAG, "onDownloadFinished() handler runnable not posted", null, true);
            Alog.addLogMessage(TAG, "onDownloadFinished() handler runnable not posted, retry");
            mHandler = new Handler(Looper.getMainLooper());
            if (!mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadThreads.remove(downloadThread);
                    mDownloadQueue.remove(request);
                    Alog.addLogMessage(TAG, "onDownloadFinished handler(main) execute on retry");
                    mDownloadListener.onDownloadFinished(request, downloadThread);
                    startDownload();
                }
            }))
            {
                Alog.addLogMessage(TAG, "onDownloadFinished() handler runnable not posted on retry");
            }
        }
    }



    /**
     * Maps the final status to the episode record: 200 with a non-empty file becomes downloaded,
     * 490 is set to cloud, 1 goes back to queued with its file name, and anything else is stored
     * as that error status. Status 200 with a missing or empty file is also recorded as error 6.
     */
    private void downloadFinished(Request request){
        Alog.threadInfo(TAG, "downloadFinished ", Thread.currentThread());
        int status = request.getStatus();
        Alog.addLogMessage(TAG, "downloadFinished status " + status + " file " + request.getDownloadedFilePath() + " Thread: " +
                Alog.getThreadName(Thread.currentThread()));
        if (status == DownloadStatus.STATUS_SUCCESS) {
            File file = null;
            String localUri = request.getDownloadedFilePath();
            if (!TextUtils.isEmpty(localUri)){
                file = new File(localUri);
                Alog.addLogMessage(TAG, "downloadFinished downloaded file localUri: " + localUri);
                Alog.addLogMessage(TAG, "downloadFinished downloaded file exists: " + file.exists());
                Alog.addLogMessage(TAG, "downloadFinished downloaded file length: " + file.length());
            }
            // A success status alone is not trusted. The file must exist and be longer than zero
            // bytes, otherwise a leftover empty file is deleted and error 6 is recorded.
            if (file != null && file.exists() && file.length() > 0) {
                // get chapters from downloaded file
                final List chapters = ChapterUtils.loadChaptersFromFileUrl(mContext.getApplicationContext(), localUri);
                // Null chapters give a count of 0, and null is passed through to
                // getChaptersToJson.
                int totalChapters = chapters != null ? chapters.size() : 0;
                DownloadServiceHelper.updateEpisodeDownloaded(mContext, request.mEpisodeId, localUri, totalChapters, Episode.getChaptersToJson(chapters));
                EventBus.getDefault().post(new Events.EpisodeDownloaded(request.mEpisodeId, localUri));

                // if chapters successfully loaded, update also chapters from file
                if (chapters != null) {
                    final String episodeId = request.mEpisodeId;
                    // The parsed-chapters event is posted from the main thread, while
                    // EpisodeDownloaded is posted from the current thread.
                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Events.EmbededChaptersParsed(episodeId, chapters));
                        }
                    });
                }
                // The duration is read on its own thread. The analytics size below is in whole
                // megabytes by integer division, so 2,500,000 bytes is reported as 2.
                updateDuration(mContext, request.mEpisodeId, file.getPath());
                // analytics
                FA.downloadCompleted(mContext, request.mEpisodeId, file.length() / (1000 * 1000),
                        request.getAllowedNetworkLevelString(), request.mSeriesId);

            } else {
                Alog.addLogMessage(TAG, "Downloaded file localUri(path): " + localUri + " file is null or doesn' " +
                        "exist or length is 0 or localUri(path) is null");
                if (file != null && file.exists()) {
                    Alog.addLogMessage(TAG, "Delete file  size 0 file localUri: " + localUri);
                    file.delete();
                }
                DownloadServiceHelper.updateEpisodeError(mContext, request.mEpisodeId, 6,
                        mContext.getString(R.string.download_error_file_size_zero));
                ReportExceptionHandler.reportHandledException(request.toString(),
                        new Exception("downloaded file localUri(path): " + localUri + " file exists: " + (file != null && file.exists()) +
                                " file length: " + (file != null ? file.length() : -1)));
            }



        } else if (request.getStatus() == DownloadStatus.STATUS_CANCELED) {
            Alog.addLogMessage(TAG, "downloadFinished, STATUS_CANCELED, set to queued: " + request.mEpisodeId);
            DownloadServiceHelper.updateEpisodeCloud(mContext, request.mEpisodeId);
        } else if (request.getStatus() == 1) {
            Alog.addLogMessage(TAG, "downloadFinished, CONTROL_PAUSED, set to queued: " + request.mEpisodeId);
            DownloadServiceHelper.updateEpisodeQueued(mContext, request.mEpisodeId, request.getFileName());
        } else {
            Alog.addLogMessage(TAG, "downloadFinished, ERROR: " + request.getStatus() +
                    " , set to error: " + request.mEpisodeId);
            DownloadServiceHelper.updateEpisodeError(mContext, request.mEpisodeId, request.getStatus(),
                    DownloadStatus.statusToString(mContext, request.getStatus()));
        }

        // notify android DataObservers about updated data
        mContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

    }

    /**
     * Progress is only forwarded. Nothing is persisted, and a failed first post is retried without
     * an error report.
     */
    @Override
    public void onProgressUpdate(final Request request, final int currentBytes, final int fullBytes, final int progress, final String dataRate) {
        if (!mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onProgressUpdate(request, currentBytes, fullBytes,
                        progress, dataRate);
            }
        }))
        {
            mHandler = new Handler(Looper.getMainLooper());
            if (!mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadListener.onProgressUpdate(request, currentBytes, fullBytes,
                            progress, dataRate);
                }
            }))
            {
                Alog.addLogMessage(TAG, "onProgressUpdate() handler runnable not posted on retry");
            }
        }
    }

    @Override
    public void noMoreRequestInQueue() {
    }

    /**
     * Starts nothing by itself, and lowering the value stops no running thread. The new limit is
     * checked on the next startDownload.
     */
    public void setAllowedParallelCount(int count){
        mAllowedParallelCount = count;

    }

    /**
     * Relies on the queue ordering rule and keeps only the running prefix. For example, with 5
     * entries and 1 running, indices 1 to 4 are removed.
     */
    public void removeQueuedRequests(){
        final int runningSize = runningSize();

        while (mDownloadQueue.size() > runningSize) {
            mDownloadQueue.remove(runningSize);
        }
    }

    public void pauseAllDownloads(){

        // Running entries are also marked 1. If that status is still set when their thread reports
        // finished, downloadFinished records the episode as queued.
        for (Request request: mDownloadQueue) {
            Alog.addLogMessage(TAG, "pause all downloads. Set status CONTROL PAUSED");
            request.setStatus(1);
        }

        final int runningSize = runningSize();

        while (mDownloadQueue.size() > runningSize) {
            mDownloadQueue.remove(runningSize);
        }
    }

    /**
     * The count of waiting entries only, assuming running requests occupy the queue head.
     */
    public int getQueuedSize(){
        return mDownloadQueue.size() - runningSize();
    }

    private int runningSize(){
        return mDownloadThreads.size();
    }

    private boolean isDownloading(){
        return runningSize()>0;
    }


    /**
     * Reads metadata off the caller's thread and writes through the application context. The value
     * is divided by 1000, so 125,000 becomes 125, and both duration columns are written only when
     * the result is positive.
     */
    private void updateDuration(final Context context, final String episodeId, final String path ){

         final Context appContext = context.getApplicationContext();

        Thread thread = new Thread() {
            @Override
            public void run() {


                Alog.addLogMessage(TAG, "downloadFinished: duration get "  + " episodeId: " + episodeId + " path: " + path);
                int duration = Mp3Reader.getMetaData(path).duration/1000;
                Alog.addLogMessage(TAG, "downloadFinished: duration end: " + duration + " episodeId: " + episodeId + " path: " + path);

                if (duration > 0){
                    // update duration
                    ContentValues cv = new ContentValues();
                    cv.put("episode_duration", duration);
                    cv.put("episode_duration_real", duration);
                    appContext.getContentResolver().update(ApiContract.Episodes.getEpisodeUri(episodeId), cv, null, null);
                }
            }
        };
        thread.start();
    }

    public long getLastChangeTime(){
        return mLastChangeTime;
    }

    /**
     * Selects by status 192 rather than by the thread list. A request whose status has changed is
     * left out even if its thread is still tracked.
     */
    public ArrayList<Request> getRunningRequests(){
        ArrayList<Request> runningDownloads = new ArrayList<>();
        for (Request request: mDownloadQueue) {
            if (request.getStatus() == DownloadStatus.STATUS_RUNNING){
                runningDownloads.add(request);
            }
        }
        return runningDownloads;
    }

    /**
     * True while anything is running or waiting, since running requests stay in the queue until
     * their finish or error runnable removes them.
     */
    public boolean hasSomeWork(){
        return mDownloadQueue.size() > 0;
    }

    /**
     * The list is handed to threads created after this call. Threads already started keep the list
     * they were given.
     */
    public void setUnsupportedFileTypes(String[] fileTypes){
        List<String> unsupportedList = Arrays.asList(fileTypes);
        mUnsupportedFileTypes = unsupportedList;
    }

    /**
     * Removes the matching DownloadThread entries from the running list together with their queue
     * entry, so the queue ordering rule holds. The thread itself is left in place.
     */
    public void forceRemoveRunning(Request request){
        Iterator<DownloadThread> iter = mDownloadThreads.iterator();
        while (iter.hasNext()){
            DownloadThread downloadThread = iter.next();
            if (request.equals(downloadThread.getDownloadRequest())){
                iter.remove();
                mDownloadQueue.remove(request);
            }
        }
        saveLastChangeTime();
    }

    /**
     * Marks every tracked thread's policy dirty through setPolicyDirty, skipping null entries.
     */
    public void forceCheckNetworkAndBatteryConditions(){
        for (DownloadThread downloadThread : mDownloadThreads){
            if (downloadThread != null){
                downloadThread.setPolicyDirty(true);
            }
        }
    }
}
