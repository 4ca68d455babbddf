/*
 * Holds one queued download's fixed description along with its changing run state: network and
 * charging conditions, priority, status, file name and downloaded path. Identity rests only on
 * mEpisodeId, so collections treat two requests for the same episode as one.
 */
package fm.player.downloads.downloadmanager;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * One episode download in the queue: what to fetch (mUri) and where to put it, the series art for
 * the notification, the conditions it may run under (Wi-Fi only, charging), its priority (manual
 * downloads first) and its status (see DownloadStatus). Two requests for the same episode are
 * equal.
 */
public class Request {

    /** mAllowedNetworkLevel: 0 only on Wi-Fi, 1 on any network. */
    public static final int NETWORK_LEVEL_WIFI = 0;
    /**
     * setWifiOnly produces only these two levels. isWifiOnly treats any value other than 0 as "any
     * network".
     */
    public static final int NETWORK_LEVEL_ANY = 1;

    public final String mEpisodeId;
    public final String mTitle;
    public final String mUri;
    public final String mDestinationFolderPath;
    public final String mSeriesImageUrl;
    public final String mSeriesImageUrlBase;
    public final String mSeriesImageSuffix;
    public final String mSeriesId;
    public int mAllowedNetworkLevel;
    public boolean mChargingRequired;
    public int priority;
    public final boolean manualDownload;
    public final int downloadRetryCount;
    public final int seriesFetchConfidence;
    public boolean mRequestedFromBackup;
    public String errorMessage;

    private String mFileName;
    private String mDownloadedFilePath;
    /**
     * Volatile, so a status written by one thread is seen by other threads calling getStatus
     * without locking. A new request starts at 190 (pending).
     */
    private volatile int mStatus = DownloadStatus.STATUS_PENDING;

    public Request(String episodeId, String title, String uri, String destinationFolderPath, boolean wifiOnly,
                   boolean chargingRequired, String seriesImageUrl, String seriesImageUrlBase, String seriesImageSuffix,
                   String seriesId, String fileName, int priority, boolean manualDownload, int downloadRetryCount,
                   int seriesFetchConfidence, Context context) {
        // Both values are required: equals and hashCode depend on the episode id, and the download
        // needs a URL. A null or empty value fails here with IllegalArgumentException.
        if (TextUtils.isEmpty(episodeId) || TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("episode id and url are required: " + episodeId + ", " + uri);
        }
        mEpisodeId = episodeId;
        mTitle = title;
        mUri = uri;
        mDestinationFolderPath = destinationFolderPath;
        // Stores the flag as a network level: true gives 0 (Wi-Fi only) and false gives 1 (any
        // network).
        setWifiOnly(wifiOnly);
        mChargingRequired = chargingRequired;
        mSeriesImageUrl = seriesImageUrl;
        mSeriesImageUrlBase = seriesImageUrlBase;
        mSeriesImageSuffix = seriesImageSuffix;
        mSeriesId = seriesId;
        mFileName = fileName;
        this.priority = priority;
        this.manualDownload = manualDownload;
        this.downloadRetryCount = downloadRetryCount;
        this.seriesFetchConfidence = seriesFetchConfidence;
    }

    public boolean isWifiOnly() {
        return mAllowedNetworkLevel == NETWORK_LEVEL_WIFI;
    }

    public void setWifiOnly(boolean wifiOnly) {
        mAllowedNetworkLevel = wifiOnly ? NETWORK_LEVEL_WIFI : NETWORK_LEVEL_ANY;
    }

    public String getAllowedNetworkLevelString() {
        return isWifiOnly() ? "wifi" : "any";
    }

    public boolean isChargingRequired() {
        return mChargingRequired;
    }

    public void setChargingRequired(boolean chargingRequired) {
        mChargingRequired = chargingRequired;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /** The downloaded file: the path set by the download, else the destination folder and file name. */
    public String getDownloadedFilePath() {
        // A path set by setDownloadedFilePath takes precedence over the one built from the folder
        // and file name.
        if (mDownloadedFilePath != null) {
            return mDownloadedFilePath;
        }
        // Returns null until both the folder and the name are known. For example, folder "/d" and
        // name "a.mp3" give "/d/a.mp3".
        if (mDestinationFolderPath == null || mFileName == null) {
            return null;
        }
        return new File(mDestinationFolderPath, mFileName).getAbsolutePath();
    }

    public void setDownloadedFilePath(String downloadedFilePath) {
        mDownloadedFilePath = downloadedFilePath;
    }

    public String getErrorStatusMessage() {
        // An explicit errorMessage takes precedence; otherwise, for example, status 498 gives "Not
        // enough free space". statusToString never reads its context, so passing null works.
        return errorMessage != null ? errorMessage : DownloadStatus.statusToString(null, mStatus);
    }

    @Override
    public boolean equals(Object o) {
        // Only the episode id is compared, so requests that differ in URL, priority or status are
        // still equal; hashCode follows the same rule.
        return o instanceof Request && mEpisodeId.equals(((Request) o).mEpisodeId);
    }

    @Override
    public int hashCode() {
        return mEpisodeId.hashCode();
    }

    @Override
    public String toString() {
        return "Request{episodeId=" + mEpisodeId + ", title=" + mTitle + ", uri=" + mUri + ", status=" + mStatus
                + ", priority=" + priority + ", network=" + getAllowedNetworkLevelString()
                + ", chargingRequired=" + mChargingRequired + ", fromBackup=" + mRequestedFromBackup + "}";
    }
}
