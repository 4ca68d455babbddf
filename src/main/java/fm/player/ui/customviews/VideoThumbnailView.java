/*
 * Plays a muted, looping preview of a video URL in a SurfaceView, clipped to its first minute, and
 * tells an optional listener when playback is ready. The SurfaceView comes from the layout
 * inflated in onFinishInflate, so initialize relies on that having already run. Each initialize
 * call releases any earlier player, builds a new ExoPlayerImpl, registers this view as its
 * listener, then configures and starts it. stop releases the player, and it also runs when the
 * view is detached from the window. Of the PlayerListener callbacks, only onPlaybackStateChanged
 * does anything.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Player.Commands;
import androidx.media3.common.Player.Events;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import fm.player.R;
import fm.player.databinding.VideoThumbnailViewBinding;

import java.util.List;


public class VideoThumbnailView extends FrameLayout implements Player.Listener {
    /**
     * Assigned only by bindViews from onFinishInflate, which runs on XML inflation; before that it
     * is null.
     */
    SurfaceView surfaceView;
    /**
     * Non-null from initialize until stop, and both methods check it, so calling stop again does
     * nothing.
     */
    private ExoPlayer player = null;
    /**
     * Cleared by stop, so it lasts only as long as the current player.
     */
    private @Nullable OnPlayerReadyListener listener = null;

    public VideoThumbnailView(@NonNull Context context) {
        super(context);
    }

    private void bindViews(VideoThumbnailViewBinding binding) {
        this.surfaceView = binding.surfaceView;
    }

    /**
     * A null videoUrl still builds and prepares a player, but the media item then has no local
     * configuration and so no URI. The stop call below also clears the listener, so when a player
     * already exists, call setListener after initialize.
     */
    public void initialize(@Nullable String videoUrl) {
        if (player != null) {
            stop();
        }

        // A new player is built on every call instead of reusing the old one. The surface is
        // attached and this view registered as listener before any media is set.
        ExoPlayer exoPlayer = new ExoPlayer.Builder(getContext()).build();
        player = exoPlayer;
        exoPlayer.setVideoSurfaceView(surfaceView);
        player.addListener(this);

        final Uri MP4_VIDEO_URI = videoUrl == null ? null : Uri.parse(videoUrl);

        // Clip playback to the first minute: the clip runs from 0 ms to 60000 ms.
        MediaItem.ClippingConfiguration clippingConfiguration = new MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(0L)
                .setEndPositionMs(60000L)
                .build();

        // Combines the clip window, the optional URI (the mime type, DRM configuration and cache
        // key stay unset, and the subtitle and stream key lists are empty), default timing
        // settings and empty metadata. The loop mode set next repeats this single clipped item.
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder()
                .setMediaId(MediaItem.DEFAULT_MEDIA_ID)
                .setClippingConfiguration(clippingConfiguration)
                .setMediaMetadata(MediaMetadata.EMPTY)
                .setRequestMetadata(MediaItem.RequestMetadata.EMPTY);
        if (MP4_VIDEO_URI != null) {
            mediaItemBuilder.setUri(MP4_VIDEO_URI);
        }
        MediaItem mediaItem = mediaItemBuilder.build();

        player.setMediaItem(mediaItem);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // The crop-to-fit scaling mode fills the surface and trims the overflow. Volume zero then
        // mutes the preview, and prepare followed by setPlayWhenReady(true) starts playback once
        // the player is ready.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        player.setVolume(0f);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * The player is freed whenever the view leaves the window; after it is re-attached, initialize
     * must be called again to show video.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * Playback is stopped before release, and a released player cannot be reused, so the field is
     * nulled and the next initialize builds a new one.
     */
    public void stop() {
        if (player == null) {
            return;
        }

        player.stop();
        player.release();
        player = null;
        listener = null;
    }

    /**
     * The layout is inflated into this view and attached, then bind(this) finds the surface inside
     * it. Views created only in code never reach this method.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.video_thumbnail_view, this, true);
        bindViews(VideoThumbnailViewBinding.bind(this));
    }

    @Override
    public void onCues(CueGroup cueGroup) {

    }

    /**
     * Runs on every change into STATE_READY, so the listener can fire more than once per
     * initialize, for example after buffering.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            if (listener != null) {
                listener.onPlayerReady();
            }
        }
    }
    /** @deprecated */
    @Override
    public void onCues(List cues) {

    }
    /** @deprecated */
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    public interface OnPlayerReadyListener {
        void onPlayerReady();
    }

    /**
     * Passing null removes the callback; stop also drops it.
     */
    public void setListener(@Nullable OnPlayerReadyListener listener) {
        this.listener = listener;
    }

    public VideoThumbnailView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoThumbnailView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This and the other empty callbacks below ignore their events.
     */
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public void onAudioSessionIdChanged(int i) {

    }

    @Override
    public void onAvailableCommandsChanged(Commands commands) {

    }

    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onEvents(Player player, Events events) {

    }

    @Override
    public void onIsLoadingChanged(boolean b) {

    }

    @Override
    public void onIsPlayingChanged(boolean b) {

    }

    /** @deprecated */
    @Override
    public void onLoadingChanged(boolean b) {

    }

    public void onMaxSeekToPreviousPositionChanged(long l) {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {

    }

    /**
     * Errors are not forwarded, so the listener is never called for a URL that fails to load.
     */
    @Override
    public void onPlayerError(PlaybackException e) {

    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException e) {

    }
    /** @deprecated */
    @Override
    public void onPlayerStateChanged(boolean b, int i) {

    }

    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPositionDiscontinuity(PositionInfo positionInfo, PositionInfo positionInfo1, int i) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    public void onSeekBackIncrementChanged(long l) {

    }

    public void onSeekForwardIncrementChanged(long l) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean b) {

    }

    @Override
    public void onSurfaceSizeChanged(int i, int i1) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }


    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onVolumeChanged(float v) {

    }
}
