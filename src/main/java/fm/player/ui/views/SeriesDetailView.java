/*
 * What the series detail screen shows, as its presenter (SeriesDetailFragmentPresenter) drives it:
 * the series, its episodes, settings, statistics, related series and fetch status.
 */
package fm.player.ui.views;

import fm.player.catalogue2.SeriesListViewImpl;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.ui.adapters.EpisodesAdapter;
import fm.player.ui.customviews.PodchaserView;
import fm.player.ui.customviews.SeriesDetailAboutView;
import fm.player.ui.customviews.SeriesDetailInfoView;

/**
 * Implemented by the series screen; besides taking pushed state, several getters hand the
 * presenter child views (about, series info, related series, Podchaser) to fill directly, and
 * getImageNotFound reports a flag back.
 */
public interface SeriesDetailView {

    SeriesDetailAboutView getAboutView();

    SeriesDetailInfoView getEpisodeOverlaySeriesInfoView();

    boolean getImageNotFound();

    SeriesListViewImpl getRelatedSeriesView();

    void hideAboutSeries();

    void hideRelatedSeries();

    void hideSettings();

    void keyboardVisibilityChanged(boolean keyboardVisible);

    void loadEpisodesOrderForSeries(String seriesId);

    /**
     * Three image strings (URL, second URL, suffix) plus a download id; showAboutSeries takes the
     * same three and adds a placeholder URL.
     */
    void loadImage(String downloadId, String seriesImageURL, String seriesImageURL2, String seriesImageSuffix);

    /**
     * Both load-more hooks take no arguments, unlike setLoadingMore, which carries the loading and
     * has-more flags together.
     */
    void loadMoreOnScrollGonnaStart();

    void loadMoreOnScrollStart();

    void loadShowPlayedEpisodesInfo();

    /**
     * All audio settings come in one call: four flags plus the playback speed as a float.
     */
    void setAudioSettings(boolean playOneTouch, float playbackSpeed, boolean skipSilence, boolean softVolume, boolean volBoost);

    void setAverageDuration(int average);

    void setDetailsLoaded(boolean detailsLoaded);

    void setDownloadSettings(int downloadMode, int deleteAfterPlay);

    void setEpisodesAdapter(EpisodesAdapter adapter);

    void setEpisodesCount(int episodesCount);

    void setEpisodesLoaded(boolean episodesLoaded);

    void setHasEpisodes(boolean hasEpisodes);

    void setHasRelatedSeries(boolean hasRelated);

    void setInterval(int interval);

    void setLoadMoreButtonVisible(boolean visible);

    void setLoadingMore(boolean episodesLoading, boolean hasMore);

    void setLoadingSearch(boolean loading);

    void setNotificationsEnabled(boolean notificationsEnabled);

    void setNumberOfEpisodes(int episodesCount);

    void setNumberOfSubscriptions(int count);

    /**
     * setPlayStats pairs the listened count with a long listening time; setPlayedStats carries the
     * count alone.
     */
    void setPlayStats(int listened, long listeningTime);

    void setPlayedStats(int listened);

    void setSeriesColor(String colorFrom, String colorTo);

    void setSeriesId(String seriesId);

    void setSeriesTitle(String title);

    void setSeriesTitleAndAuthor(String title, String author);

    void setSubscribed(boolean subscribed);

    /**
     * Gets the same NetworkDetails type that NetworkButtonView.bind renders: icon, name, series
     * and follower counts and follow state.
     */
    void setupNetworkButton(NetworkDetails network);

    void showAboutSeries(String seriesImageURL, String seriesImageURL2, String seriesImageSuffix, String seriesImageUrlPlaceholder, boolean animateOverlay);

    /**
     * Fetch status and archiving arrive together: a flag, text and timestamps for each, plus the
     * series record that replaced an archived one.
     */
    void showFetchAndArchivedStatus(boolean isFetchStatusError, String fetchStatusError, long fetchStatusErrorTimestamp, long fetchStatusNextFetchTimestamp, boolean isSeriesArchived, long archivedTimestamp, String archivedReason, Series archivedReplacedByRecord);

    void showList(boolean showingList);

    /**
     * Takes only the series image URL, as showSettings does, while showAboutSeries needs the full
     * set.
     */
    void showRelatedSeries(String seriesImageURL);

    void showVideoIcon(boolean videosExist);

    PodchaserView getSeriesPodchaserView();

    void showSettings(String seriesImageURL);
}
