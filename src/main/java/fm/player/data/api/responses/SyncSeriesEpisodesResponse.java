package fm.player.data.api.responses;

import java.util.List;

import fm.player.data.io.models.Series;

/** The outcome of syncing a series' episodes: success, the series as the server sent it and the ids of the episodes stored. */
public class SyncSeriesEpisodesResponse {
    public final boolean success;
    public final Series series;
    public final List<String> syncedEpisodes;

    public SyncSeriesEpisodesResponse(boolean success, Series series, List<String> syncedEpisodes) {
        this.success = success;
        this.series = series;
        this.syncedEpisodes = syncedEpisodes;
    }
}
