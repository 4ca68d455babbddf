package fm.player.api;

import com.google.gson.Gson;

import fm.player.data.io.models.Episode;

/**
 * The outward face of an episode that is handed to another app as JSON: what it needs to show and
 * play the episode (titles, links, media address and type, length and publishing time).
 */
public class EpisodeFace {
    public String id;
    public String title;
    public String url;
    public String share;
    public String mediaUrl;
    public String mediaType;
    public String duration;
    public String publishedAt;
    public String description;
    public String imageUrl;
    public String seriesId;
    public String seriesTitle;

    public EpisodeFace(Episode episode) {
        id = episode.id;
        title = episode.title;
        url = episode.url;
        share = episode.share;
        mediaUrl = episode.media != null ? episode.media.url : null;
        mediaType = episode.media != null ? episode.media.type : episode.mediaType;
        duration = episode.duration;
        publishedAt = episode.publishedAt;
        description = episode.description;
        imageUrl = episode.image != null ? episode.image.url : null;
        seriesId = episode.series != null ? episode.series.id : episode.channelId;
        seriesTitle = episode.series != null ? episode.series.title : episode.channelTitle;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
