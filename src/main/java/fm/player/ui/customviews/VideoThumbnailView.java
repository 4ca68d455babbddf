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
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import fm.player.R;
import fm.player.databinding.VideoThumbnailViewBinding;

import java.util.Collections;
import java.util.List;

import unnamed.Metadata;
import unnamed.TimeUtils;
import unnamed.DrmConfigurationBuilder;
import unnamed.TrackSelectionParameters;
import unnamed.ClippingSettingsBuilder;
import unnamed.ExoPlayerBuilder;
import unnamed.Assertions;
import unnamed.ClippingConfig;
import unnamed.TimingSettingsBuilder;
import unnamed.TimingSettings;
import unnamed.LocalConfiguration;
import unnamed.AudioAttributes;
import unnamed.CueGroup;
import unnamed.ImmutableList;
import unnamed.Commands;
import unnamed.Tracks;
import unnamed.RequestMetadata;
import unnamed.Events;
import unnamed.VideoSize;
import unnamed.DrmSessionManagerProvider;
import unnamed.PlayerListener;
import unnamed.MediaItem2;
import unnamed.DrmSessionManager;
import unnamed.DeviceInfo;
import unnamed.PositionInfo;
import unnamed.ClippingSettings;
import unnamed.Player;
import unnamed.MediaMetadata;
import unnamed.PlaybackParameters;
import unnamed.Timeline;
import unnamed.ExoPlayerImpl;

public class VideoThumbnailView extends FrameLayout implements PlayerListener {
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
        ExoPlayerImpl exoPlayer = new ExoPlayerBuilder(getContext()).build();
        player = exoPlayer;
        exoPlayer.setVideoSurfaceView(surfaceView);
        ((ExoPlayerImpl) player).listeners.add(this);

        final Uri MP4_VIDEO_URI = videoUrl == null ? null : Uri.parse(videoUrl);


        TimingSettings timingSettings = new TimingSettings(new TimingSettingsBuilder());

        MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
        RequestMetadata requestMetadata = RequestMetadata.EMPTY;

        // Clip playback to the first minute
        ClippingSettingsBuilder clippingSettingsBuilder = new ClippingSettingsBuilder(2);
        // The clip runs from 0 ms to 60000 ms. checkArgument throws for a negative start, and for
        // a negative end unless it is Long.MIN_VALUE.
        long startPositionUs = TimeUtils.msToUs(0L);
        Assertions.checkArgument(startPositionUs >= 0L);
        clippingSettingsBuilder.startPositionUs = startPositionUs;
        long endPositionUs = TimeUtils.msToUs(60000L);
        Assertions.checkArgument(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0L);
        clippingSettingsBuilder.endPositionUs = endPositionUs;
        // The builder becomes ClippingSettings and then a builder again through buildUpon, and
        // that builder is what ClippingConfig receives.
        ClippingSettingsBuilder clippingSettings = new ClippingSettings(clippingSettingsBuilder).buildUpon();

        new DrmConfigurationBuilder();
        List mediaSubtitles = Collections.EMPTY_LIST;
        DrmSessionManagerProvider drmSessionManagerProvider = DrmSessionManager.DUMMY;
        ImmutableList streamKeys = ImmutableList.EMPTY;
        // Created only when a URI exists. The mime type, DRM configuration and cache key stay
        // null, and the subtitle and stream key lists are empty.
        LocalConfiguration localConfiguration =
                MP4_VIDEO_URI != null
                        ? new LocalConfiguration(
                        MP4_VIDEO_URI,
                        /* mimeType= */ null,
                        /* drmConfiguration= */ null,
                        mediaSubtitles,
                        /* customCacheKey= */ null,
                        streamKeys,
                        androidx.media3.common.C.TIME_UNSET)
                        : null;


        // Combines the clip window, the optional local configuration, default timing settings and
        // empty metadata. The loop mode set next repeats this single clipped item.
        MediaItem2 mediaItem = new MediaItem2(
                "" /* MediaItem.DEFAULT_MEDIA_ID */,
                new ClippingConfig(clippingSettings),
                localConfiguration,
                timingSettings,
                mediaMetadata,
                requestMetadata
        );

        ((ExoPlayerImpl) player).setMediaItem(mediaItem);
        ((ExoPlayerImpl) player).setRepeatMode(androidx.media3.common.Player.REPEAT_MODE_ONE);
        // The scaling mode is stored in the field and also sent to the video renderer, so both
        // hold the same crop-to-fit mode, which fills the surface and trims the overflow. Volume
        // zero then mutes the preview, and prepare followed by setPlayWhenReady(true) starts
        // playback once the player is ready.
        ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) player;
        exoPlayerImpl.verifyApplicationThread();
        exoPlayerImpl.videoScalingMode = androidx.media3.common.C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
        // 4: renderer message that sets the scaling mode
        exoPlayerImpl.sendRendererMessage(androidx.media3.common.C.TRACK_TYPE_VIDEO, 4,
                androidx.media3.common.C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        ((ExoPlayerImpl) player).setVolume(0f);
        ((ExoPlayerImpl) player).prepare();
        ((ExoPlayerImpl) player).setPlayWhenReady(true);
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

        ((ExoPlayerImpl) player).stop();
        ((ExoPlayerImpl) player).release();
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
        if (state == androidx.media3.common.Player.STATE_READY) {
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
    public void onMediaItemTransition(MediaItem2 mediaItem, int i) {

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
