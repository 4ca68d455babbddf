/*
 * What the episode detail screen shows, as its presenter (EpisodeDetailFragmentPresenter) drives it:
 * the episode, its play and download state, bookmarks, recommendations and errors.
 */
package fm.player.ui.views;

import java.util.ArrayList;

import fm.player.data.io.models.Segment;
import fm.player.ui.discover.models.DiscoverSection;

/**
 * Implemented by the episode screen; all methods but updateOptionsMenu return nothing, so the
 * presenter pushes state and reads back only that boolean.
 */
public interface EpisodeDetailView {

    void episodeFound();

    void episodeNotFound();

    void hideBuffering();

    /**
     * Takes both the series image URL and the episode's own image URL plus a fallback color
     * string; ImageUtils.canLoadEpisodeImage compares exactly such a pair.
     */
    void loadImage(String imageUrl, String seriesId, String seriesTitle, String fallbackColor, String episodeImageUrl, boolean forceReload);

    void loadVideoPreview(String videoPlayUrl);

    void setBookmarks(ArrayList<Segment> segments, int currentSegment);

    void setDescription(String description);

    void setDownloadedFileSizeBytes(long fileSizeBytes);

    /**
     * The duration arrives as whole seconds while the current time arrives already formatted as
     * text.
     */
    void setDuration(int durationInSeconds, String currentTime);

    void setEpisode(String episodeId, String episodeTitle, boolean isPlayed);

    void setEpisodeRecommendations(ArrayList<DiscoverSection> sections);

    void setEpisodeType(String episode_type);

    void setEpisodesCountValue(int episodesCount);

    void setError(String videoUrl);

    void setExpandBookmarks(boolean expand);

    void setExplicitlyDeleted(boolean explicitlyDeleted);

    void setIsDownloadedManually();

    void setIsPlayLater(boolean isPlayLater);

    void setIsPlayed(boolean isPlayed);

    void setIsSubscribed(boolean subscribed);

    void setLatestTimeText(String latestTimeText);

    void setLiked(boolean like);

    void setLoadingRecommendations(boolean loading);

    void setNumberOfChapters(int numberOfChapters);

    void setPlayingAndPlayed(boolean empty, boolean playing);

    void setProgress(int progress, String currentTime, int duration);

    void setPublishedTime(String publishedTime);

    void setSeriesColor(String color1, String color2);

    void setSeriesTitle(String title);

    /**
     * setStateCloud through setStateThinking take no arguments, so the method chosen alone names
     * the state to show.
     */
    void setStateCloud();

    /**
     * The one state method with arguments: a flag for unsupported file types and the failure
     * reason as ready text.
     */
    void setStateDownloadError(boolean fileTypeNotSupported, String errorReasonText);

    void setStateDownloaded();

    void setStateDownloading();

    void setStateLocalFile();

    void setStatePaused();

    void setStatePendingDelete();

    void setStatePlaying();

    void setStateQueued();

    void setStateThinking();

    void setVideoDuration(String videoLengthFull);

    void setVideoMediaType(boolean hasVideo);

    void showAboutEpisode();

    void showArchivedStatus(boolean showArchived, long archivedDate, boolean isDownloaded);

    void showBuffering();

    boolean updateOptionsMenu();

    void hideAboutEpisode();
}
