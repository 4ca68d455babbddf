/*
 * Downloads one episode's file over HTTP on a background thread and reports the result through a
 * DownloadListener. run() first checks pause, cancel, network and charging rules, marks the
 * request running, then hands off to runInternal. runInternal holds wake and Wi-Fi locks while
 * executeDownload opens connections, follows redirects, reads headers and appends the body to a
 * file on disk. Every step reports a stop by throwing StopRequestException with a final status.
 * runInternal either calls itself again for another attempt or cleans up the file and notifies the
 * listener. Pause and cancel work by polling the shared Request status between reads, and
 * setPolicyDirty forces a connectivity recheck on the next poll.
 */
package fm.player.downloads.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.bitmaputils.ImagesDiskCache;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.OkHttpClientWrapper;
import fm.player.utils.OkUrlFactory;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * One instance handles one Request and passes itself to onDownloadFinished and onDownloadError
 * along with the request.
 */
public class DownloadThread implements Runnable {

    /**
     * Also names the partial wake lock and the Wi-Fi lock taken in runInternal.
     */
    private static final String TAG = "DownloadThread2";

    /**
     * Used as both connect and read timeout, so a stalled connection or read fails after 60
     * seconds with an IOException, which becomes the retryable STATUS_HTTP_DATA_ERROR.
     */
    private static final int DEFAULT_TIMEOUT = 60 * 1000;

    /**
     * HttpURLConnection defines no constants for 416 and 307, so they are declared here for the
     * response switch in executeDownload.
     */
    private static final int HTTP_REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    private static final int HTTP_TEMP_REDIRECT = 307;

    private final Context mContext;
    private final RealSystemFacade mSystemFacade;

    private final Request mDownloadRequest;

    /**
     * Receives onDownloadStarted and onProgressUpdate, then onDownloadFinished (for success,
     * pause-like stops and any stop before start) or onDownloadError.
     */
    private DownloadListener mDownloadListener;

    /**
     * When set, connectivity is checked again on the next pause/cancel check.
     */
    private volatile boolean mPolicyDirty;

    /**
     * Recreated at the start of each runInternal attempt and used by writeDataToDestination for
     * its free-space checks.
     */
    private StorageManager mStorageManager;

    private static final String TAG_PERFORMANCE = "DownloadThread-Performance";

    /**
     * Compared with the saved name's suffix from its last dot, so entries only match when they
     * include the dot, as in ".mp3"; null turns the check off.
     */
    private List<String> mUnsupportedFileTypes;

   /**
     * State for the entire run() method.
     */
    public static class State {

        public String mFilename;
        public String mMimeType;
        /**
         * Holds seconds from Retry-After until parseRetryAfterHeaders converts it to milliseconds;
         * stays 0 when the header is absent.
         */
        public int mRetryAfter = 0;
        public boolean mGotData = false;
        public String mRequestUri;
        /**
         * -1 means unknown; after a resumed 206 response it also counts the bytes already on disk.
         */
        public long mTotalBytes = -1;
        /**
         * Starts at the existing file length when resuming and grows only after each successful
         * write, so it always matches the file on disk.
         */
        public long mCurrentBytes = 0;

        /** Historical bytes/second speed of this download. */
        public long mSpeed;
        /** Time when current sample started. */
        public long mSpeedSampleStart;
        /**
         * Value of mCurrentBytes when the current speed sample began; reportProgress divides the
         * growth since then by the elapsed time.
         */
        public long mSpeedSampleBytes;

        /**
         * Raw Content-Length of the latest response; -1 when it is missing, unparsable or when
         * Transfer-Encoding is present.
         */
        public long mContentLength = -1;
        public String mContentDisposition;
        public String mContentLocation;
        /**
         * Counts connections made during one executeDownload call, redirect hops included;
         * resetBeforeExecute sets it back to 0.
         */
        public int mRedirectionCount;

        /**
         * Current target; runInternal builds it from mRequestUri, and each redirect or URL rebuild
         * replaces it.
         */
        public URL mUrl;

        /**
         * One State follows a download across the retries in runInternal, keeping filename, byte
         * counts, MIME type and any permanent-redirect target. Only the fallback user-agent
         * restart starts again with a new State built from the request.
         */
        public State(Request request) {
            mRequestUri = request.mUri;
            mFilename = request.getFileName();
        }


        /**
         * Byte counts, filename and MIME type are left alone, so a retry can resume from where the
         * previous attempt stopped.
         */
        public void resetBeforeExecute() {
            // Reset the download length and Content-Disposition and/or Content-Location
            // values that might have been automatically assigned from a
            // previous response.
            mContentLength = -1;
            mContentDisposition = null;
            mContentLocation = null;
            mRedirectionCount = 0;
        }

        @Override
        public String toString() {
            // Written to the log when a download stops with a StopRequestException.
            return "\nFilename "              + mFilename +
                    "\nMimeType "              + mMimeType +
                    "\nRetryAfter "            + mRetryAfter +
                    "\nGotData "               + mGotData +
                    "\nRequestUri "            + mRequestUri +
                    "\nTotalBytes "            + mTotalBytes +
                    "\nCurrentBytes "          + mCurrentBytes +
                    "\nContinuingDownload "    + mContinuingDownload +
                    "\nBytesNotified "         + mBytesNotified +
                    "\nTimeLastNotification "  + mTimeLastNotification +
                    "\nNetworkType "           + mNetworkType +
                    "\nSpeed "                 + mSpeed +
                    "\nSpeedSampleStart "      + mSpeedSampleStart +
                    "\nSpeedSampleBytes "      + mSpeedSampleBytes +
                    "\nContentLength "         + mContentLength +
                    "\nContentDisposition "    + mContentDisposition +
                    "\nContentLocation "       + mContentLocation +
                    "\nRedirectionCount "      + mRedirectionCount +
                    "\nUrl "                   + mUrl;
        }

        /**
         * Set by setupDestinationFile when a non-empty file exists. It makes addRequestHeaders
         * send a Range header and makes executeDownload accept only 206, not 200.
         */
        public boolean mContinuingDownload = false;
        public long mBytesNotified = 0;
        public long mTimeLastNotification = 0;
        /**
         * ConnectivityManager type seen when the attempt started, or -1 when offline; a retry
         * compares the current network with it.
         */
        public int mNetworkType = -1;
    }

    /**
     * Constructor
     *
     * @param context The context
     * @param systemFacade The context's facade
     * @param mDownloadRequest The request to execute
     */
    public DownloadThread(Context context, RealSystemFacade systemFacade,
            Request mDownloadRequest, DownloadListener downloadListener, List<String> unsupportedFileTypes) {
        // The list of unsupported file types may be null, which disables the extension check in
        // processResponseHeaders.
        mContext = context;
        mSystemFacade = systemFacade;
        this.mDownloadRequest = mDownloadRequest;
        mDownloadListener = downloadListener;
        mUnsupportedFileTypes = unsupportedFileTypes;
    }


    public Request getDownloadRequest() {
        return mDownloadRequest;
    }

    /**
     * May be called from another thread, hence the volatile field. Passing true makes the next
     * checkPausedOrCanceled call also recheck network and charging; that call runs before each
     * connection and each 4 KB read.
     */
    public void setPolicyDirty(boolean policyDirty) {
        mPolicyDirty = policyDirty;
    }


    /**
     * Returns the experimental user agent from the settings, or the default one
     */
    private String getUserAgentDefault(Context context) {
        // An empty or missing setting gives the built-in client string. runInternal compares the
        // current agent with this value to learn whether the fallback agent has been tried yet.
        String userAgent = Settings.getInstance(context).getExperimentalUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Podcast Client Android";
        }
        return userAgent;
    }

    private String getUserAgentFallback() {
        // A desktop browser string, tried once with a fresh State after a non-retryable failure
        // under the default agent.
        return "Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1667.0 Safari/537.36";
    }


    /**
     * Executes the download in a separate thread
     */
    @Override
    public void run() {
        // Lowers this thread's scheduling priority so the download yields to foreground work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        Alog.addLogMessage(TAG, "DownloadThread start");
        Alog.logBattery(mContext, "DownloadThread start");
        Alog.saveLogs(mContext);


        try {
            // Check if the download request can start
            mPolicyDirty = true;

            // With the flag set, this also tests network and charging, so a paused, canceled,
            // offline or disallowed request stops here before any lock is taken or any connection
            // opened.
            checkPausedOrCanceled();

        } catch (StopRequestException e) {
            Alog.addLogMessage(TAG, "Download "+mDownloadRequest.mEpisodeId+" will not start because of status: "+
                    e.getFinalStatus()+" message: "+e.getMessage());
            // Pause-like outcomes are collapsed to status 1; any other status is stored unchanged.
            int finalSatus =  e.getFinalStatus();
            // 195: waiting for network, 197: waiting for charging, 1: control paused
            if (finalSatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK ||
                    finalSatus == 197 ||
                    finalSatus == 1) {

                Alog.addLogMessage(TAG, "Checking request before start - Set status CONTROL_PAUSED because "
                        + " Waiting for network: " + (finalSatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK)
                        + " Waiting for charging: " + (finalSatus == 197)
                        + " Control Paused: " + (finalSatus == 1));

                if (finalSatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK) {
                    final NetworkInfo info = mSystemFacade.getActiveNetworkInfo();
                    Alog.addLogMessage(TAG, "Network info: " + (info != null ? info.toString() : null));
                }
                mDownloadRequest.setStatus(1);
            } else {
                mDownloadRequest.setStatus(e.getFinalStatus());
            }
            // Every stop before start is reported through onDownloadFinished, never
            // onDownloadError, and onDownloadStarted is never sent for it.
            mDownloadListener.onDownloadFinished(mDownloadRequest, this);
            return;
        }

        // running
        mDownloadRequest.setStatus(DownloadStatus.STATUS_RUNNING);
        // onDownloadStarted fires only after the preliminary check has passed and the status is
        // set to running.
        mDownloadListener.onDownloadStarted(mDownloadRequest);

        // Starts with attempt counter 0 and no State; runInternal builds the State and retries by
        // calling itself.
        runInternal(0, null, getUserAgentDefault(mContext));

        Alog.addLogMessage(TAG, "DownloadThread - end");
        Alog.logBattery(mContext, "DownloadThread - end");
        Alog.saveLogs(mContext);
    }


    /**
     * Runs one attempt under wake and Wi-Fi locks, then either reports a final result or calls
     * itself with the same or a fresh State. A chain has at most six attempts: the counter allows
     * four restarts for retryable failures, and the fallback agent gives one more restart.
     */
    private void runInternal(int attemptNum, State previousState, String userAgent) {

        State state = (previousState != null) ? previousState : new State(mDownloadRequest);

        mStorageManager = new StorageManager(mContext);

        // unknown error until the download finishes
        int finalStatus = DownloadStatus.STATUS_UNKNOWN_ERROR;
        // Set only when another attempt follows; it suppresses both cleanup and the completion
        // callback in the finally block.
        boolean doRestart = false;
        String errorMsg = null;


        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = null;

        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiManager.WifiLock wifiLock = null;

        try {
            // The partial wake lock keeps the CPU running with the screen off. Because it is not
            // reference counted, a single release frees it no matter how often it was acquired.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
            // acquire the wifi wake lock as well
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG);
            // The high-performance Wi-Fi lock, also not reference counted, keeps the radio out of
            // power saving while data streams.
            wifiLock.setReferenceCounted(false);
            wifiLock.acquire();

            Alog.addLogMessage(TAG, "WakeLock: Acquire wakelocks to prevent power or wifi shutdown during downloading");

            String episodeId = mDownloadRequest.mEpisodeId;


            // Remembered so that a retry can tell whether the network dropped or changed type in
            // the meantime.
            final NetworkInfo activeInfo = mSystemFacade.getActiveNetworkInfo();
            if (activeInfo != null) {
                state.mNetworkType = activeInfo.getType();
            }
            try {
                // Rebuilt from mRequestUri on every attempt, so a retry starts at the original
                // address or at the last 301 target, never at a temporary redirect.
                state.mUrl = new URL(state.mRequestUri);
            } catch (MalformedURLException e) {
                throw new StopRequestException(DownloadStatus.STATUS_BAD_REQUEST, e);
            }

            executeDownload(state, userAgent);

            finalStatus = DownloadStatus.STATUS_SUCCESS;

            finalizeDestinationFile(state);
        } catch (StopRequestException error) {
            errorMsg = error.getMessage();
            String msg = "Stop download request for episode id: "+mDownloadRequest.mEpisodeId+" episode title: "+mDownloadRequest.mTitle+". "
                    + "Status: " + error.getFinalStatus()+ " status description: "+ DownloadStatus.statusToString(mContext, error.getFinalStatus()) + ", error message: " + errorMsg;

            msg += " state: "+state.toString();

            Alog.addLogMessage(TAG, msg);

            finalStatus = error.getFinalStatus();
            // fall through to finally block
            if (finalStatus == DownloadStatus.STATUS_WAITING_TO_RETRY) {
                // shouldn't happen
                throw new IllegalStateException("Execution should always throw final error codes");
            } else if (finalStatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK) {
                // waiting for network
                final NetworkInfo info = mSystemFacade.getActiveNetworkInfo();
                Alog.addLogMessage(TAG, "Network info: " + (info != null ? info.toString() : null));
            }

            // HTTP 503 and 500, file and data errors, and waiting for network all get another
            // attempt on the same State; waiting for network first sleeps one second.
            if (isStatusRetryable(finalStatus) || finalStatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK) {
                if (finalStatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Example: failures at attempts 0 to 3 raise the counter to 1 to 4 and each
                // restarts. The next failure makes it 5, no restart follows, and that failure's
                // status is reported.
                attemptNum += 1;
                if (attemptNum < 5) {
                    doRestart = true;
                    // Check if network is back before next attempt
                    NetworkInfo activeInfo = mSystemFacade.getActiveNetworkInfo();
                    if (activeInfo == null ||
                            activeInfo.getType() != state.mNetworkType || !activeInfo.isConnected()) {
                        finalStatus = DownloadStatus.STATUS_WAITING_FOR_NETWORK;
                    } else {
                        finalStatus = DownloadStatus.STATUS_WAITING_TO_RETRY;
                    }
                }
            } else if (userAgent.equals(getUserAgentDefault(mContext))) {
                // start over with a fresh state and the fallback user agent
                userAgent = getUserAgentFallback();
                // Reached for statuses not handled above, but only while the default agent is in
                // use. After the switch the comparison fails, so the next such failure is final.
                // Clearing state makes the retry build a new one from the request.
                finalStatus = DownloadStatus.STATUS_WAITING_TO_RETRY;
                doRestart = true;
                state = null;
            }
        } catch (Throwable error) {
            errorMsg = error.toString();
            Alog.e(TAG, "Unknown download error. Exception for episode id " + mDownloadRequest.mEpisodeId + ": " + error.toString(), error, true);
            // falls through to the code that reports an error
        } finally {
            // Skipped when restarting, so a partial file stays on disk for the next attempt to
            // resume and listeners only see the last attempt's outcome.
            if (!doRestart) {
                cleanupDestination(state, finalStatus);
                notifyDownloadCompleted(state, finalStatus, errorMsg, attemptNum);
            }

            if (wakeLock != null) {
                Alog.addLogMessage(TAG, "WakeLock: Release wakelocks");
                Alog.saveLogs(mContext);
                // Release failures are swallowed so they cannot replace the reported outcome or
                // prevent the restart below.
                try {
                    wakeLock.release();
                } catch (Exception e) {
                    // no reason to handle
                }
            }

            if (wifiLock != null) {
                try {
                    wifiLock.release();
                } catch (Exception e) {
                    // no reason to handle
                }
            }
        }

        // The restart runs after both locks are released, and the next attempt acquires its own.
        if (doRestart) {
            runInternal(attemptNum, state, userAgent);
        }
    }

    /**
     * Any 2xx value counts as success; notifyDownloadCompleted applies this to the final download
     * status.
     */
    public static boolean isStatusSuccess(int httpStatus) {
        return (httpStatus >= 200 && httpStatus < 300);
    }

    /**
     * Mixes HTTP codes (503, 500) with the downloader's own file and data error statuses, because
     * StopRequestException carries either kind.
     */
    public static boolean isStatusRetryable(int httpStatus) {
        return httpStatus == HttpURLConnection.HTTP_UNAVAILABLE
                || httpStatus == HttpURLConnection.HTTP_INTERNAL_ERROR
                || httpStatus == DownloadStatus.STATUS_FILE_ERROR
                || httpStatus == DownloadStatus.STATUS_HTTP_DATA_ERROR;
    }

    /**
     * Fully execute a single download request - setup and send the request,
     * handle the response, and transfer the data to the destination file.
     */
    private void executeDownload(State state, final String userAgent)
            throws StopRequestException {

        // Clears header values and the redirect count from earlier responses before a new series
        // of connections.
        state.resetBeforeExecute();
        // May put the State into resume mode when a partial file is already on disk.
        setupDestinationFile(state);
        Alog.addLogMessage(TAG,"executeDownload: after setupDestinationFile");
        // A fresh State has mTotalBytes -1, so this only returns early on a retry whose earlier
        // attempt had already stored every byte; runInternal then treats the download as
        // successful.
        if (state.mCurrentBytes == state.mTotalBytes) {
            String episodeId = mDownloadRequest.mEpisodeId;
            return;
        }

        // One client is used for every redirect hop in this call.
        OkHttpClient client =  OkHttpClientWrapper.getUniqueOkHttpClientNonControledServerInstance();

        // The post-increment lets counts 0 to 15 pass, so at most 16 connections are made before
        // STATUS_TOO_MANY_REDIRECTS.
        while (state.mRedirectionCount++ < 16) {
            // Open connection and follow any redirects until we have a useful
            // response with body.
            Alog.addLogMessage(TAG, "executeDownload: redirectCount: "+state.mRedirectionCount);

            HttpURLConnection conn = null;
            try {
                // Every hop rechecks pause, cancel and network policy, so a redirect chain cannot
                // outlast a pause or a network change.
                checkPausedOrCanceled();

                checkConnectivity();

                // Rebuilds the URL when it holds characters that java.net.URI rejects.
                sanitateUrl(state);

                conn = new OkUrlFactory(client).open(state.mUrl);
                // Redirects are followed by this loop instead, so each hop is counted, 301 targets
                // are remembered and Location values are cleaned first.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(DEFAULT_TIMEOUT);
                conn.setReadTimeout(DEFAULT_TIMEOUT);

                addRequestHeaders(state, conn, userAgent);

                final long totalConnectionTime = System.currentTimeMillis();
                final int responseCode = conn.getResponseCode();

                Alog.addLogMessage(TAG_PERFORMANCE, "executeDownload: connection time: "+DateTimeUtils.getTimeDifferenceInMs(totalConnectionTime));
                Alog.saveLogs(mContext);

                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        // Logged as an error so it is visible that this server accepted only the
                        // fallback agent.
                        if (userAgent.equals(getUserAgentFallback())) {
                            String msg = "USER AGENT - Default doesn't work but fallback work. Download: "+mDownloadRequest.toString();
                            Alog.e(TAG, msg, new Exception(msg), true);
                        }

                        // A 200 reply to a Range request means the server ignored the range.
                        // Appending a full body to the partial file would repeat its start, so the
                        // attempt stops instead.
                        if (state.mContinuingDownload) {
                            throw new StopRequestException(
                                    DownloadStatus.STATUS_CANNOT_RESUME, "Expected partial, but received OK");
                        }
                        // Only fresh downloads choose a file name from the headers; a resumed one
                        // keeps appending to its existing file.
                        processResponseHeaders(state, conn);
                        transferData(state, conn);
                        return;
                    case HttpURLConnection.HTTP_PARTIAL:
                        if (!state.mContinuingDownload) {
                            throw new StopRequestException(
                                    DownloadStatus.STATUS_CANNOT_RESUME, "Expected OK, but received partial");
                        }
                        // Passing resuming as true makes readResponseHeaders add the bytes already
                        // on disk to the length of the 206 body.
                        readResponseHeaders(state, conn, true);
                        transferData(state, conn);
                        return;

                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case HTTP_TEMP_REDIRECT: {
                        // Follow the redirect on the next loop iteration.
                        String location = conn.getHeaderField("Location");
                        // Spaces are encoded first. new URL(context, spec) then resolves a
                        // relative Location against the current URL.
                        location = location.replace(" ", "%20");
                        state.mUrl = new URL(state.mUrl, location);
                        sanitateUrl(state);

                        // Permanent redirect (301), update the original request url for future redirects.
                        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                            // runInternal rebuilds mUrl from mRequestUri on each retry, so later
                            // attempts skip the moved hop.
                            state.mRequestUri = state.mUrl.toString();
                        }
                    }
                    // Leaves the switch; the loop makes the next hop with the new URL.
                    break;

                    case HTTP_REQUESTED_RANGE_NOT_SATISFIABLE:
                        // The server cannot serve from the stored offset, and STATUS_CANNOT_RESUME
                        // is not in the retryable set.
                        throw new StopRequestException(
                                DownloadStatus.STATUS_CANNOT_RESUME, "Requested range not satisfiable");

                    case HttpURLConnection.HTTP_UNAVAILABLE:
                        // The Retry-After value is kept in State; runInternal retries the 503.
                        parseRetryAfterHeaders(state, conn);
                        throw new StopRequestException(
                                HttpURLConnection.HTTP_UNAVAILABLE, conn.getResponseMessage());

                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        throw new StopRequestException(
                                HttpURLConnection.HTTP_INTERNAL_ERROR, conn.getResponseMessage());

                    default:
                        // Any other code is handed to a StopRequestException helper, which picks
                        // the status.
                        StopRequestException.throwUnhandledHttpError(
                                responseCode, conn.getResponseMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Covers connect and header-read failures, timeouts included, as the retryable
                // STATUS_HTTP_DATA_ERROR.
                throw new StopRequestException(DownloadStatus.STATUS_HTTP_DATA_ERROR, e);
            } finally {
                // Runs for every hop, redirect or not, once the body has been copied or the hop
                // has failed.
                if (conn != null) conn.disconnect();
            }
        }

        throw new StopRequestException(DownloadStatus.STATUS_TOO_MANY_REDIRECTS, "Too many redirects");
    }

    /**
     * URL accepts strings that URI rejects, such as a path with a raw space. The seven-argument
     * URI constructor quotes illegal characters, so "/a b.mp3" becomes "/a%20b.mp3". If the
     * rebuild also fails, mUrl stays as it was.
     */
    private void sanitateUrl(State state) {
        URL url = state.mUrl;
        try {
            // Test that the URL is valid.
            url.toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Alog.addLogMessageError(TAG, "invalid url: "+url.toString()+" message: "+e.getMessage());

            // Rebuild the URL from its parts so that illegal characters get quoted.
            String path = url.getPath();
            String host = url.getHost();
            String protocol = url.getProtocol();
            String query = url.getQuery();
            int port = url.getPort();
            String userInfo = url.getUserInfo();
            String ref = url.getRef();
            try {
                url = new URI(protocol, userInfo, host, port, path, query, ref).toURL();
                state.mUrl = url;
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Example: "Retry-After: 10" is raised to 30, gets 0 to 30 seconds of jitter and ends as
     * 30,000 to 60,000 ms. A missing or non-numeric header yields -1 and so leaves 0.
     */
    private void parseRetryAfterHeaders(State state, HttpURLConnection conn) {
        state.mRetryAfter = conn.getHeaderFieldInt("Retry-After", -1);

        if (state.mRetryAfter < 0) {
            state.mRetryAfter = 0;
        } else {
            // clamp to 30 seconds .. 1 day, add up to 30 seconds of jitter, convert to ms
            if (state.mRetryAfter < 30) {
                state.mRetryAfter = 30;
            } else if (state.mRetryAfter > 86400) {
                state.mRetryAfter = 86400;
            }
            state.mRetryAfter += Helpers.sRandom.nextInt(31);
            state.mRetryAfter *= 1000;
        }
    }

    private boolean cannotResume(State state) {
        return false;
    }

    /**
     * Add custom headers for this download to the HTTP request.
     */
    private void addRequestHeaders(State state, HttpURLConnection conn, String userAgent) {

        // Headers are set again on each connection, so every redirect hop carries the same agent,
        // encoding and range.
        conn.addRequestProperty("User-Agent", userAgent);

        // Defeat transparent gzip compression.
        conn.setRequestProperty("Accept-Encoding", "identity");

        // Defeat connection reuse.
        conn.setRequestProperty("Connection", "close");

        // The range starts at the byte after the stored data: with 1,048,576 bytes on disk it is
        // "bytes=1048576-". Identity encoding keeps this offset and Content-Length in the same
        // units as the file.
        if (state.mContinuingDownload) {
            conn.addRequestProperty(
                    "Range", "bytes=" + state.mCurrentBytes + "-");
        }
    }

    /**
     * Reads the response headers and picks the target file name.
     */
    private void processResponseHeaders(State state, HttpURLConnection conn)
            throws StopRequestException {
        // Passing resuming as false makes mTotalBytes the full body length.
        readResponseHeaders(state, conn, false);

        // The chosen path is stored in both State and the request, so cleanup and the completion
        // callback refer to the same file.
        state.mFilename = Helpers.generateSaveFile(
                state.mUrl.toString(),
                mDownloadRequest.mDestinationFolderPath,
                state.mContentDisposition,
                state.mContentLocation,
                state.mMimeType);

        mDownloadRequest.setFileName(state.mFilename);

        // reject file types that are not supported
        if (mUnsupportedFileTypes != null) {
            // The extension keeps its dot: "show.mp3" gives ".mp3".
            String fileExtension = state.mFilename.substring(state.mFilename.lastIndexOf("."));
            if (mUnsupportedFileTypes.contains(fileExtension)) {
                throw new StopRequestException(DownloadStatus.STATUS_UNSUPPORTED_FILE_TYPE, "file type: " + fileExtension + " is not supported");
            }
        }

        // check connectivity again
        checkConnectivity();
    }

    /**
     * Flushes data from http connection into given file.
     */
    private void transferData(State state, HttpURLConnection conn)
            throws StopRequestException {

        // Streams only when the end of the body can be recognised: a known length, a closing
        // connection or chunked encoding. Otherwise the attempt stops with STATUS_CANNOT_RESUME.
        final boolean hasLength;
        long bufferWriteAndTransferTime;

        bufferWriteAndTransferTime = System.currentTimeMillis();

        hasLength = state.mTotalBytes != -1;
        final boolean isConnectionClose =
                "close".equalsIgnoreCase(conn.getHeaderField("Connection"));
        final boolean isEncodingChunked =
                "chunked".equalsIgnoreCase(conn.getHeaderField("Transfer-Encoding"));

        final boolean lengthOrConnectionClose = hasLength || isConnectionClose || isEncodingChunked;

        if (lengthOrConnectionClose) {
            InputStream in;

            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                Alog.e(TAG, "transferData: IOexception", e);
                throw new StopRequestException(DownloadStatus.STATUS_HTTP_DATA_ERROR, e);
            }

            OutputStream out = null;
            FileDescriptor outFd = null;
            try {
                try {
                    // Append mode puts resumed bytes right after those already on disk.
                    out = new FileOutputStream(state.mFilename, true);
                    outFd = ((FileOutputStream) out).getFD();

                } catch (IOException e) {
                    throw new StopRequestException(DownloadStatus.STATUS_FILE_ERROR, e);
                }

                transferData(state, in, out);
            } finally {
                // Flush, close and sync errors are ignored so they cannot replace any exception
                // thrown by the copy.
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                }


                try {
                    if (outFd != null) {
                        outFd.sync();
                    }
                } catch (IOException e) {
                }

            }

            Alog.addLogMessage(TAG_PERFORMANCE, "transferData: execution time: "+DateTimeUtils.getTimeDifferenceInMs(bufferWriteAndTransferTime));
            Alog.saveLogs(mContext);
        } else {
            throw new StopRequestException(DownloadStatus.STATUS_CANNOT_RESUME,
                    "can't know size of download, giving up");
        }
    }

    /**
     * Copies in 4 KB chunks until read returns -1. The pause, cancel and policy check before each
     * read makes a pause take effect within one chunk.
     */
    private void transferData(State state, InputStream in, OutputStream out)
            throws StopRequestException {

        final byte data[] = new byte[4096];
        for (;;) {
            checkPausedOrCanceled();

            int bytesRead = readFromResponse(data, in);
            if (bytesRead == -1) { // success, end of stream already reached
                handleEndOfStream(state);
                return;
            }

            // Records that this response delivered at least one body byte.
            state.mGotData = true;
            writeDataToDestination(state, data, bytesRead, out);
            // Counted only after the write succeeds, so mCurrentBytes matches the file length that
            // a retry sends as its Range offset.
            state.mCurrentBytes += bytesRead;
            reportProgress(state);
        }
    }

    /**
     * Called after a successful completion to take any necessary action on
     * the downloaded file.
     */
    private void finalizeDestinationFile(State state) {
        String filename = state.mFilename;
    }


    /**
     * Called just before the thread finishes, regardless of status, to take any necessary action on
     * the downloaded file.
     */
    private void cleanupDestination(State state, int finalStatus) {
        // Runs only on the final attempt, and DownloadStatus.isStatusError decides which statuses
        // count as errors. On an error the partial file is deleted and the name cleared in both
        // State and request, so no path is reported afterwards.
        if (state.mFilename != null && DownloadStatus.isStatusError(finalStatus)) {
            final File file = new File(state.mFilename);
            if (file.exists()) {
                Alog.addLogMessage(TAG, "Delete file: cleanupDestination: "+state.mFilename);
            }
            file.delete();
            state.mFilename = null;
            mDownloadRequest.setFileName(null);
        }
    }

    /**
     * There are three outcomes. A 2xx status stores status and path, caches any embedded art and
     * reports finished. Pause-like statuses become 1 and report finished. Anything else sets
     * errorMessage and reports an error.
     */
    private void notifyDownloadCompleted(State state, int finalStatus, String errorMsg,
             int numFailed) {
        mDownloadRequest.setStatus(finalStatus);
        mDownloadRequest.setDownloadedFilePath(state.mFilename);

        if (isStatusSuccess(finalStatus)) {
            // create and cache new bitmap
            Bitmap bitmap = ImageUtils.extractArt(mContext, state.mFilename);
            if (bitmap != null) {
                ImagesDiskCache cache = ImagesDiskCache.createEpisodesImagesDiskCache(mContext);
                String cacheKey = ImageFetcher.createEpisodeImageCacheKeyName(state.mFilename);
                if (cacheKey != null) {
                    cache.addBitmapToDiskCache(cacheKey, bitmap);
                    // generate image colors
                    String[] colors = ColorUtils.bitmapToPallete(bitmap, 0);
                    // assign generated colors to episode
                    ContentValues values = new ContentValues();
                    // Colours are stored only when the first one parses as non-transparent; the
                    // image path is written either way.
                    if (colors != null && colors.length > 0 && Color.parseColor(colors[0]) != Color.TRANSPARENT) {
                        String colorsJson = Episode.colorsJson(colors);
                        values.put("episode_colors_json", colorsJson);
                    }
                    // store info about stored image into DB
                    values.put("episode_image_url", state.mFilename);

                    mContext.getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), values, "episode_id"
                            + "=?", new String[]{mDownloadRequest.mEpisodeId});
                }
            }
            mDownloadListener.onDownloadFinished(mDownloadRequest, this);
            return;
        }

        // control pause (1) is the same situation as waiting for charging (197) or waiting for network (195)
        if (finalStatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK || finalStatus == 197 || finalStatus == 1) {
            // Same collapse to status 1 as in run(), so an attempt stopped by pause, charging or
            // network ends as paused rather than failed.
            Alog.addLogMessage(TAG, "notify download completed - Set status CONTROL_PAUSED because "
                    + " Waiting for network: " + (finalStatus == DownloadStatus.STATUS_WAITING_FOR_NETWORK)
                    + " Waiting for charging: " + (finalStatus == 197)
                    + " Control Paused: " + (finalStatus == 1));
            mDownloadRequest.setStatus(1);
            mDownloadListener.onDownloadFinished(mDownloadRequest, this);
            return;
        }
        // else download was unsuccessful
        mDownloadRequest.errorMessage = DownloadStatus.statusToString(mContext, finalStatus);

        // errorMessage gets the readable status text, while the listener also receives the raw
        // exception message.
        mDownloadListener.onDownloadError(mDownloadRequest, errorMsg, this);
    }

    /**
     * Report download progress through the download listener.
     */
    private void reportProgress(State state) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot distort the speed or the
        // notification intervals.
        final long now = SystemClock.elapsedRealtime();

        final long sampleDelta = now - state.mSpeedSampleStart;
        if (sampleDelta > 500) {
            final long sampleSpeed = ((state.mCurrentBytes - state.mSpeedSampleBytes) * 1000)
                    / sampleDelta;

            if (state.mSpeed == 0) {
                state.mSpeed = sampleSpeed;
            } else {
                // A new sample counts one quarter. Example: a stored 400,000 B/s and a sample of
                // 800,000 B/s give (1,200,000 + 800,000) / 4 = 500,000 B/s.
                state.mSpeed = ((state.mSpeed * 3) + sampleSpeed) / 4;
            }

            state.mSpeedSampleStart = now;
            state.mSpeedSampleBytes = state.mCurrentBytes;
        }

        // notify at most every 1% (at least 2 KB) and once per second
        final long minProgressStep = Math.max(state.mTotalBytes / 100, 2048);
        final long bytesDelta = state.mCurrentBytes - state.mBytesNotified;
        final long timeDelta = now - state.mTimeLastNotification;

        if (bytesDelta > minProgressStep && timeDelta > 1000) {
            // Example: 25,000,000 of 50,000,000 bytes gives 50; an unknown total reports 0.
            int progress = state.mTotalBytes > 0 ? (int) (state.mCurrentBytes * 100 / state.mTotalBytes) : 0;
            final String speedAndUnit = FileUtils.bytesToMegabits(state.mSpeed) + " Mbps";
            Alog.addLogMessage(TAG_PERFORMANCE, "progress: "+progress+"% speed: "+speedAndUnit);
            Alog.saveLogs(mContext);
            // Byte counts are narrowed to int for the listener, so values above 2,147,483,647 wrap
            // around.
            mDownloadListener.onProgressUpdate(
                    mDownloadRequest,
                    (int)state.mCurrentBytes,
                    (int)state.mTotalBytes,
                    progress,
                    speedAndUnit);
            state.mBytesNotified = state.mCurrentBytes;
            state.mTimeLastNotification = now;
        }
    }

    /**
     * Check if current connectivity is valid for this request.
     */
    private void checkConnectivity() throws StopRequestException {
        // Clearing the flag first means checkPausedOrCanceled skips this test until
        // setPolicyDirty(true) is called again.
        mPolicyDirty = false;

        final int networkUsable = checkCanUseNetwork();
        // The non-zero code from checkCanUseNetwork becomes the exception message.
        if (networkUsable != 0) {
            throw new StopRequestException(
                    DownloadStatus.STATUS_WAITING_FOR_NETWORK, networkUsable + " ");
        }

        // Network is tested before charging, so a device that is offline and also unplugged
        // reports waiting for network.
        if (!checkCanUseBatteryPower()) {
            throw new StopRequestException(197, "Not charging and charging is required");
        }
    }

    private boolean checkCanUseBatteryPower() {
        // Charging is consulted only when the request requires it.
        if (mDownloadRequest.mChargingRequired) {
            return mSystemFacade.isCharging();
        }
        return true;
    }

    /**
     * Check if the download's network requirements have been met.
     * Returns 0 when usable, 1 no connection, 2 roaming not allowed,
     * 3 network type not allowed, 4 blocked.
     */
    private int checkCanUseNetwork() {
        // Tests run in order and the first failure wins: no connection, blocked, roaming when not
        // allowed, then network type.
        final NetworkInfo info = mSystemFacade.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }


        if (NetworkInfo.DetailedState.BLOCKED.equals(info.getDetailedState())) {
            return 4;
        }

        if (mSystemFacade.isNetworkRoaming() && !isRoamingAllowed()) {
            return 2;
        }

        int networkTypeStatus = checkIsNetworkTypeAllowed(info.getType());
        if (networkTypeStatus != 0) {
            return networkTypeStatus;
        }
        return 0;
    }

    /**
     * Check if the download is allowed for the connected network type.
     */
    private int checkIsNetworkTypeAllowed(int networkType) {

        // NETWORK_LEVEL_ANY accepts every type and NETWORK_LEVEL_WIFI accepts only TYPE_WIFI; any
        // other level value is rejected with 3.
        if (mDownloadRequest.mAllowedNetworkLevel == Request.NETWORK_LEVEL_ANY) {
            return 0;
        } else if (mDownloadRequest.mAllowedNetworkLevel == Request.NETWORK_LEVEL_WIFI && networkType == ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        return 3;
    }

    private boolean isRoamingAllowed() {
        return Settings.getInstance(mContext).download().isRoamingDownloadingEnabled();
    }

    /**
     * Check if download is paused or canceled.
     *
     * @throws StopRequestException after acknowledging any canceled operation
     */
    private void checkPausedOrCanceled() throws StopRequestException {
        // Polls the status that other threads set on the shared request; cancel is tested before
        // pause.
        if (mDownloadRequest.getStatus() == DownloadStatus.STATUS_CANCELED) {
            throw new StopRequestException(DownloadStatus.STATUS_CANCELED, "download canceled");
        }

        if (mDownloadRequest.getStatus() == 1) {
            throw new StopRequestException(1, "download paused");
        }

        // Check if network connectivity should trigger a retry
        if (mPolicyDirty) {
            checkConnectivity();
        }
    }

    /**
     * Called when we've reached the end of the HTTP response stream, to
     * check for consistency.
     */
    private void handleEndOfStream(State state) throws StopRequestException {
        // An unknown total accepts any byte count. Otherwise the stream must end exactly at
        // mTotalBytes, so a body cut off at 9,000 of 10,000 bytes stops with the non-retryable
        // STATUS_CANNOT_RESUME.
        if (state.mTotalBytes == -1
                || state.mTotalBytes == state.mCurrentBytes) {
        } else {
            throw new StopRequestException(
                    DownloadStatus.STATUS_CANNOT_RESUME, "Content length mismatch");
        }
    }

    /**
     * The MIME type is resolved only once per State, so retries and resumes keep the first value;
     * the length values are read again on every response.
     */
    private void readResponseHeaders(State state, HttpURLConnection conn, boolean resuming)
            throws StopRequestException {

        long responseHeadersNotifyStartTime = System.currentTimeMillis();

        state.mContentDisposition = conn.getHeaderField("Content-Disposition");
        state.mContentLocation = conn.getHeaderField("Content-Location");

        if (state.mMimeType == null) {
            // Try to get mime type from headers, if not available, from file extension
            // getContentType() returns value from "Content-Type" header without any normalizing
            String contentType = conn.getContentType();

            // When the URL's extension is not txt, the type mapped from that extension replaces
            // text/plain, unless the mapping is null or text/html.
            if ("text/plain".equals(contentType) && !"txt".equals(Helpers.getFileExtension(state.mUrl.toString()))) {
                // workaround for servers which send "text/plain" for audio files
                // get mime type from file extension
                String mimeTypeFromFileExtension = Helpers.getMimeTypeFromFileExtension(state.mUrl.toString());
                if (mimeTypeFromFileExtension != null && !mimeTypeFromFileExtension.equals("text/html")  ) {
                    contentType = mimeTypeFromFileExtension;
                }
            } else if ("application/octet-stream".equals(Helpers.normalizeMimeType(contentType)) && !"bin".equals(Helpers.getFileExtension(state.mUrl.toString()))) {
                // this is just a generic type and file extension isn't bin - check if maybe we can get more descriptive mime type
                String mimeTypeFromFileExtension = Helpers.getMimeTypeFromFileExtension(state.mUrl.toString());
                // A generic octet-stream is likewise replaced by a more specific type mapped from
                // a non-bin extension.
                if (mimeTypeFromFileExtension != null && !mimeTypeFromFileExtension.equals("application/octet-stream") ) {
                    contentType = mimeTypeFromFileExtension;
                }
            }

            if (contentType != null) {
                state.mMimeType = Helpers.normalizeMimeType(contentType);
            }
            // An HTML response stops the attempt with status 4.
            if ("text/html".equalsIgnoreCase(state.mMimeType)) {
                throw new StopRequestException(4, "mime type: " + state.mMimeType + " is not audio file");
            }
        }

        final String transferEncoding = conn.getHeaderField("Transfer-Encoding");
        // With any Transfer-Encoding the length counts as unknown, since Content-Length then does
        // not describe the bytes read.
        if (transferEncoding == null) {
            state.mContentLength = getHeaderFieldLong(conn, "Content-Length", -1);
        } else {
            state.mContentLength = -1;
        }

        state.mTotalBytes = state.mContentLength;

        // Example: 1,000,000 bytes on disk and a 206 with Content-Length 4,000,000 give
        // mTotalBytes 5,000,000.
        if (resuming && state.mTotalBytes != -1) {
            state.mTotalBytes += state.mCurrentBytes;
        }
        Alog.addLogMessage(TAG_PERFORMANCE, "readResponseHeaders: execution time: "+DateTimeUtils.getTimeDifferenceInMs(responseHeadersNotifyStartTime));
        Alog.saveLogs(mContext);
    }

    /**
     * A missing header makes Long.parseLong(null) throw NumberFormatException, so absent and
     * malformed values both return defaultValue.
     */
    public static long getHeaderFieldLong(URLConnection conn, String field, long defaultValue) {
        try {
            return Long.parseLong(conn.getHeaderField(field));
        } catch (NumberFormatException e) {
            Alog.e(TAG, "getHeaderFieldLong: exception, ", e);
            return defaultValue;
        }
    }
    /**
     * Returns the byte count, or -1 at end of stream; read errors, timeouts included, become the
     * retryable STATUS_HTTP_DATA_ERROR.
     */
    private int readFromResponse(byte[] data, InputStream entityStream)
            throws StopRequestException {
        try {
            return entityStream.read(data);
        } catch (IOException ex) {
            throw new StopRequestException(DownloadStatus.STATUS_HTTP_DATA_ERROR,
                    "Failed reading response: " + ex, ex);
        }
    }

    /**
     * Free space is checked before each write. A failed write is checked once more and tried again
     * once; a second failure becomes STATUS_FILE_ERROR, which runInternal retries.
     */
    private void writeDataToDestination(State state, byte[] data, int bytesRead, OutputStream out)
            throws StopRequestException {

        mStorageManager.verifySpaceBeforeWritingToFile(mDownloadRequest.mDestinationFolderPath, bytesRead);

        // on a failed write, verify the space once more and retry a single time
        boolean forceVerify = false;
        while(true) {
            try {
                out.write(data, 0, bytesRead);
                return;
            } catch (IOException e) {
                if (forceVerify) {
                    throw new StopRequestException(DownloadStatus.STATUS_FILE_ERROR, "Failed to write data: " + e);
                }

                mStorageManager.verifySpaceBeforeWritingToFile(mDownloadRequest.mDestinationFolderPath, bytesRead);
                forceVerify = true;
            }
        }
    }

    /**
     * A missing or empty name, or a file that does not exist, leaves the State unchanged and the
     * download starts from the beginning.
     */
    private void setupDestinationFile(State state) throws StopRequestException {
        if (!TextUtils.isEmpty(state.mFilename)) {
            final File file = new File(state.mFilename);
            if (file.exists()) {
                long fileLength = file.length();
                if (fileLength == 0) {
                    // an empty file is deleted and the download starts again
                    Alog.addLogMessage(TAG, "Delete file: setupDestinationFile: fileLength == 0: "+state.mFilename);
                    // Clearing the name keeps resume mode off; processResponseHeaders will choose
                    // a new name from the response headers.
                    file.delete();
                    state.mFilename = null;

                } else {
                    // we've already downloaded some data, we'll reuse the same file (and send
                    // the HTTP Range header to resume the download)
                    state.mCurrentBytes = fileLength;
                    state.mContinuingDownload = true;
                }
            }
        }
    }

}
