/*
 * Holds one episode as it passes over the Wearable data layer. setFromDataMap fills the fields
 * from a received DataMap, and toPutDataMapRequest builds an outgoing request under the
 * now-playing path. Sorting follows the list position while equality follows the id, so the two
 * use different fields.
 */
package fm.player.episode;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import fm.player.episode.WearConstants.EpisodeKeys;

public class WearEpisode implements Comparable<WearEpisode>{
    public String episodeTitle;
    public String time;
    public String serieTitle;
    public boolean isPlaying;
    public byte[] imageArray;
    public int progress;
    /**
     * setFromDataMap assigns this from a primitive long, so after that call it is not null.
     */
    public Long id;
    public int position;
    public String channelUri;
    public int state;
    public Long transactionId;

    public void setFromDataMap(DataMap dataMap) {
        episodeTitle = dataMap.getString(EpisodeKeys.KEY_EPISODE_TITLE);
        time = dataMap.getString(EpisodeKeys.KEY_EPISODE_TIME);
        progress = dataMap.getInt(EpisodeKeys.KEY_PROGRESS);
        isPlaying = dataMap.getBoolean(EpisodeKeys.KEY_IS_PLAYING);
        state = dataMap.getInt(EpisodeKeys.KEY_PLAYBACK_STATE);
        serieTitle = dataMap.getString(EpisodeKeys.KEY_SERIES_TITLE);

        // Missing or mistyped values fall back to 0 / null; type mismatches are reported by the map.
        // A bad id therefore stays 0 and matches every other episode whose id is 0.
        id = dataMap.getLong(EpisodeKeys.KEY_EPISODE_ID);
        // EpisodeCardAdapter decodes this array as the card image.
        imageArray = dataMap.getByteArray(EpisodeKeys.KEY_IMAGE);
        transactionId = dataMap.getLong(EpisodeKeys.KEY_TRANSACTION_ID);

        // compareTo sorts on position, so a missing position reads as 0.
        position = dataMap.getInt(EpisodeKeys.KEY_EPISODE_POSITION);
        channelUri = dataMap.getString(EpisodeKeys.KEY_CHANNEL_URI);
    }



    public PutDataMapRequest toPutDataMapRequest() {
        // Only six fields are written. Id, image, position, state and transaction id are left out,
        // so reading the map back leaves them at their defaults.
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create(EpisodeKeys.URI_NOW_PLAYING);
        DataMap dataMap = dataMapRequest.getDataMap();
        dataMap.putString(EpisodeKeys.KEY_EPISODE_TITLE, this.episodeTitle);
        dataMap.putString(EpisodeKeys.KEY_EPISODE_TIME, this.time);
        dataMap.putInt(EpisodeKeys.KEY_PROGRESS, this.progress);
        dataMap.putBoolean(EpisodeKeys.KEY_IS_PLAYING, this.isPlaying);
        dataMap.putString(EpisodeKeys.KEY_SERIES_TITLE, this.serieTitle);
        dataMap.putString(EpisodeKeys.KEY_CHANNEL_URI, this.channelUri);

        return dataMapRequest;
    }

    @Override
    public int compareTo(WearEpisode another) {

        // Integer.compare avoids the overflow a plain subtraction would hit, e.g.
        // Integer.MAX_VALUE minus -1.
        return Integer.compare(this.position, another.position);
    }

    @Override
    public boolean equals(Object obj){

        // Both ids are unboxed to long, so two episodes are equal when their ids match, whatever
        // their title or position.
        long m1 = this.id;
        long m2 = ((WearEpisode)obj).id;
        return m1 == m2;
    }


}
