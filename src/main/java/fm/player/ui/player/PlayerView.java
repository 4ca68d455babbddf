/*
 * Lists every call a player view must answer. A presenter is handed in through setPresenter. The
 * view then receives playback state through one of five state setters, progress and buffering as
 * numbers and preformatted strings, episode, series and playlist details, and the speed,
 * audio-effect and sleep-timer controls. Every member but videoSizeChanged is abstract, so each
 * view implements them all; that one has an empty default. The view also hands back its own
 * VideoPlayerView through getVideoView.
 */
package fm.player.ui.player;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import fm.player.data.io.models.Chapter;
import fm.player.playback.EpisodeHelper;

/**
 * A view of the player (mini player, its extra controls, the fullscreen player) that
 * PlayerPresenter keeps up to date.
 */
public interface PlayerView {

    void setPresenter(PlayerPresenter presenter);

    VideoPlayerView getVideoView();

    void showVideo(boolean show, String videoUrl);

    /**
     * Only views that show video need the video size.
     */
    default void videoSizeChanged(int videoWidth, int videoHeight) {
    }

    /**
     * Of the five setState methods, only the preparing state carries extra flags: whether the
     * audio suits playing and whether the episode is downloaded.
     */
    void setStateNotPrepared();

    void setStatePreparing(boolean audioSuitableForPlaying, boolean downloaded);

    void setStatePlaying();

    void setStatePaused();

    void setStateFinished();

    void showPlaying(boolean playing);

    void showPlayingDownloaded(boolean isDownloaded);

    void showChromecasting(boolean ccConnected, String customData);

    /**
     * These take bare ints, while setProgressTime below carries the same position at once as a
     * percentage, seconds and formatted strings.
     */
    void setProgress(int progress);

    void setBufferProgress(int bufferProgress);

    void setCurrentTime(String time);

    /**
     * @param progress position in percent
     * @param totalTimeMillis duration of the episode
     * @param currentTimeSeconds position in seconds
     */
    void setProgressTime(int progress, @NonNull String currentTime, @NonNull String remainingTime, @NonNull String remainingTimeSpeedAdjusted, float speed, int totalTimeMillis, int currentTimeSeconds);

    void setEpisodeTitle(String title);

    void setEpisodeDescription(String description);

    void setEpisodePublishedTime(String publishedTime);

    void setEpisodeType(String episodeType);

    void setEpisodeChapters(ArrayList<Chapter> chapters);

    void setEpisodeTranscript(String content, String language);

    void setEpisodeTranscriptUrl(String transcriptUrl, String transcriptMimeType);

    void setSeriesTitle(String title);

    /**
     * All three colours arrive as strings marked non-null, so an implementation can use them
     * without a null check.
     */
    void setSeriesColor(@NonNull String colorBackground, @NonNull String colorPrimary, @NonNull String colorAccent);

    void setSeriesNumberOfEpisodes(int numberOfEpisodes);

    void setSeriesPaymentUrl(String paymentUrl);

    void setIsSubscribed(boolean subscribed);

    void setLiked(boolean status);

    void setMarkedPlayed(boolean status);

    void setPlayLater(boolean playLater);

    void setIsGenericPlayer(boolean isGenericPlayer);

    void setPlaylistTitle(String playlistTitle);

    void setPlaylistEpisodes(ArrayList<EpisodeHelper> episodeHelpers, EpisodeHelper selectedEpisodeHelper);

    void updatePlaylistItemPosition(EpisodeHelper currentPlayingEpisodeHelper);

    void setViewPagerToCurrentlyPlayingEpisode(boolean fromTrackVideo, boolean updatePlayerScreen);

    void setNextContainerVisibility(boolean visibility);

    /**
     * The four corner radii come as strings before the image URL, in the order top left, top
     * right, bottom left, bottom right.
     */
    void loadImage(String radiusTopLeftPx, String radiusTopRightPx, String radiusBottomLeftPx, String radiusBottomRightPx, String imageUrl);

    void resetMiniImage();

    void setMiniImageText(String subtitle);

    void setRewindDuration(int seconds);

    void setForwardDuration(int seconds);

    /**
     * A single call sets speed and sleep availability together, along with whether playback is
     * running and whether it is video.
     */
    void setSpeedAvailable(boolean speedAvailable, boolean sleepAvailable, boolean isPlaying, boolean isVideo);

    void setSpeedProgress(float speed);

    void toggleSpeed();

    void hideSpeedController();

    void setAudioEffects(boolean isPaid, boolean advancedEffectsPurchased, boolean undoPurchaseAvailable);

    void setUseSeriesAudioSettings(boolean useSeriesAudioSettings);

    void setSleepTimerActive(boolean isActive);

    void setSleepTimerText(int textResource);

    void setSleepTimerProgress(int percent);

    void setSleepTextAndTime(int time, int remainingTime);

    void updateSleepRemainingTime(int sleepTimerRemainingTime);

    void showHideRemainingSleepTime(boolean show);

    void resetSleepAction();

    void hideSleepController();
}
