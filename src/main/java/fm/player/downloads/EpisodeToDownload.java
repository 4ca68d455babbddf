/*
 * A mutable record of one episode waiting to be downloaded: its ids, title, source url, series
 * image parts, state, retry count and a list of integer download conditions. Identity is the
 * episode id alone, so two instances built from different data still count as equal. The three
 * predicates read only downloadConditions, and toString reports their results beside the raw
 * fields.
 */
package fm.player.downloads;

import java.util.ArrayList;

public class EpisodeToDownload{

    public String episodeId, episodeTitle, url, fileName, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix,
    seriesId;

    public boolean manualDownload;

    public int state;

    public int downloadRetryCount;

    public  int seriesFetchConfidence;

    public ArrayList<Integer> downloadConditions = new ArrayList<>();

    public boolean played;


    /**
     * Sets every field except fileName and manualDownload, which keep null and false.
     * downloadConditions always starts empty here, so conditions must be added afterwards with
     * addDownloadCondition.
     */
    public EpisodeToDownload(String episodeId, String episodeTitle, int state, boolean played, String url, String seriesImageUrl, String seriesImageUrlBase, String seriesImageSuffix, String seriesId, int downloadRetryCount, int seriesFetchConfidence) {
        this.episodeId = episodeId;
        this.episodeTitle = episodeTitle;
        this.state = state;
        this.played = played;
        this.url = url;
        this.seriesImageUrl = seriesImageUrl;
        this.seriesImageUrlBase = seriesImageUrlBase;
        this.seriesImageSuffix = seriesImageSuffix;
        this.seriesId = seriesId;
        this.downloadRetryCount = downloadRetryCount;
        this.seriesFetchConfidence = seriesFetchConfidence;
    }

    /**
     * All other fields keep their defaults. This is still enough for equals, hashCode and list
     * lookups, because those use only episodeId.
     */
    public EpisodeToDownload(String episodeId){
        this.episodeId = episodeId;
    }

    public void addDownloadCondition(int condition){
        downloadConditions.add(condition);
    }

    /**
     * Equality and hashCode both use episodeId only, so they stay consistent for hash collections.
     * Both expect a non-null episodeId, and equals expects o to be an EpisodeToDownload.
     */
    @Override
    public boolean equals(Object o) {
        EpisodeToDownload other = (EpisodeToDownload)o;
        return episodeId.equals(other.episodeId);
    }

    @Override
    public int hashCode() {
        return episodeId.hashCode();
    }

    /**
     * True unless condition 4 or 2 is present, so an empty list gives true. For example, [3] gives
     * true and [2] gives false.
     */
    public boolean isChargingRequired(){
        return !downloadConditions.contains(4) &&
                !downloadConditions.contains(2);
    }

    /**
     * True when every entry is 0, and also for an empty list. For example, [0, 0] gives true and
     * [0, 3] gives false.
     */
    public boolean isNeverDownload(){
        boolean isNeverDownload = true;
        for (int condition : downloadConditions){
            if (condition != 0){
                isNeverDownload = false;
            }
        }
        return isNeverDownload;
    }

    /**
     * True unless condition 3 or 4 is present. Condition 4 therefore clears both this flag and
     * isChargingRequired.
     */
    public boolean isWifiOnly(){
        return !downloadConditions.contains(3) &&
                !downloadConditions.contains(4);
    }

    /**
     * Only ever raises the flag. Once it is true, a later call with false leaves it true.
     */
    public void setManualDownload(boolean manualDownload){
        if (!manualDownload){
            return;
        }
        this.manualDownload = manualDownload;
    }

    public String toString(){
        String details;
        details =
            " id: " + episodeId +
            " title: " + episodeTitle +
            " uri: " + url +
            " destination file: " + fileName +
            " status: " + state +
            " conditions: " + downloadConditions.toString() +
            " isWifiOnly: " + isWifiOnly() +
            " isChargingRequired: " + isChargingRequired() +
            " download retry count: " + downloadRetryCount;
        return "Request: " + details;
    }

}
