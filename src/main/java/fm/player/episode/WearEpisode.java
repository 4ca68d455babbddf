package fm.player.episode;

import c1.i_2;
import c1.r_2;

import fm.player.episode.WearConstants.EpisodeKeys;

import java.util.HashMap;

/**
 * Episodes sort by list position, but equality is by id, so the two can disagree.
 */
public class WearEpisode implements Comparable<WearEpisode>{
    public String episodeTitle;
    public String time;
    public String serieTitle;
    public boolean isPlaying;
    public byte[] imageArray;
    public int progress;
    public Long id;
    public int position;
    public String channelUri;
    public int state;
    public Long transactionId;

    /**
     * A missing int or boolean key is read as 0 or false, and a missing string as null, by the map
     * getters.
     */
    public void setFromDataMap(i_2 dataMap) {
        episodeTitle = dataMap.c(EpisodeKeys.KEY_EPISODE_TITLE);
        time = dataMap.c(EpisodeKeys.KEY_EPISODE_TIME);
        progress = dataMap.b(EpisodeKeys.KEY_PROGRESS);
        isPlaying = dataMap.a(EpisodeKeys.KEY_IS_PLAYING);
        state = dataMap.b(EpisodeKeys.KEY_PLAYBACK_STATE);
        serieTitle = dataMap.c(EpisodeKeys.KEY_SERIES_TITLE);

        // Missing or mistyped values fall back to 0 / null; type mismatches are reported by the map
        HashMap<String, Object> values = dataMap.a;
        Object idValue = values.get(EpisodeKeys.KEY_EPISODE_ID);
        long idLong = 0L;
        if (idValue != null) {
            try {
                // A mismatched type is reported and the value stays 0, so a bad id matches every
                // other episode whose id is 0.
                idLong = (Long) idValue;
            } catch (ClassCastException e) {
                i_2.f(EpisodeKeys.KEY_EPISODE_ID, idValue, "long", "<null>", e);
            }
        }
        id = idLong;

        Object imageValue = values.get(EpisodeKeys.KEY_IMAGE);
        byte[] image = null;
        if (imageValue != null) {
            try {
                // The image stays null when it is absent; EpisodeCardAdapter then fails on
                // array.length.
                image = (byte[]) imageValue;
            } catch (ClassCastException e) {
                i_2.f(EpisodeKeys.KEY_IMAGE, imageValue, "byte[]", "<null>", e);
            }
        }
        imageArray = image;

        Object transactionValue = values.get(EpisodeKeys.KEY_TRANSACTION_ID);
        long transactionLong = 0L;
        if (transactionValue != null) {
            try {
                transactionLong = (Long) transactionValue;
            } catch (ClassCastException e) {
                i_2.f(EpisodeKeys.KEY_TRANSACTION_ID, transactionValue, "long", "<null>", e);
            }
        }
        transactionId = transactionLong;

        position = dataMap.b(EpisodeKeys.KEY_EPISODE_POSITION);
        channelUri = dataMap.c(EpisodeKeys.KEY_CHANNEL_URI);
    }



    /**
     * Writes only the title, time, progress, playing flag, series title and channel; id, image,
     * state, position and transaction id are not sent.
     */
    public r_2 toPutDataMapRequest() {
        r_2 dataMapRequest = r_2.a(EpisodeKeys.URI_NOW_PLAYING);
        i_2 dataMap = dataMapRequest.a;
        dataMap.d(EpisodeKeys.KEY_EPISODE_TITLE, this.episodeTitle);
        dataMap.d(EpisodeKeys.KEY_EPISODE_TIME, this.time);
        dataMap.a.put(EpisodeKeys.KEY_PROGRESS, this.progress);
        dataMap.a.put(EpisodeKeys.KEY_IS_PLAYING, this.isPlaying);
        dataMap.d(EpisodeKeys.KEY_SERIES_TITLE, this.serieTitle);
        dataMap.d(EpisodeKeys.KEY_CHANNEL_URI, this.channelUri);

        return dataMapRequest;
    }

    @Override
    public int compareTo(WearEpisode another) {

        return Integer.compare(this.position, another.position);
    }

    @Override
    public boolean equals(Object obj){

        // Unboxing throws on a null id, and a non-WearEpisode argument throws ClassCastException.
        long m1 = this.id;
        long m2 = ((WearEpisode)obj).id;
        return m1 == m2;
    }


}
