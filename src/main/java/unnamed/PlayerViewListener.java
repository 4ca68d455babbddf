/*
 * Routes player, video, surface and click events to a PlayerView, which shows or hides its child
 * views, sets subtitles and refreshes its controller. Most callbacks are empty. The ones with
 * bodies reach the player through playerView.t, cast to ExoPlayerImpl. onTracksChanged keeps
 * lastPeriodUid on the period that was playing when track groups were last seen. A later change
 * with no groups, in the same window, then returns without calling n(false).
 */
package unnamed;

import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.PlaybackException;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import java.util.List;

public final class PlayerViewListener implements PlayerListener, View.OnClickListener, VideoListener, SurfaceListener {

    public final PlayerView playerView;
    public final TimelinePeriod period;
    /**
     * This is null when the timeline is empty, or when the remembered period no longer resolves to
     * the player's current window index.
     */
    public Object lastPeriodUid;

    public PlayerViewListener(PlayerView playerView) {
        this.playerView = playerView;
        // Scratch period that every getPeriod call in onTracksChanged fills and reuses, so no
        // period is allocated per lookup.
        this.period = new TimelinePeriod();
    }

    @Override
    public void onMediaItemTransition(MediaItem2 mediaItem, int reason) {
    }

    @Override
    public void onTracksChanged(Tracks2 tracks) {
        PlayerView playerView = this.playerView;
        Player2 player = playerView.t;
        ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) player;
        // When w(17) is false, the empty placeholder is used, which makes the next branch clear
        // lastPeriodUid.
        Timeline2 timeline = exoPlayerImpl.w(17) ? exoPlayerImpl.o() : Timeline2.EMPTY_PLACEHOLDER;
        if (timeline.isEmpty()) {
            this.lastPeriodUid = null;
        } else {
            ExoPlayerImpl playerImpl = (ExoPlayerImpl) player;
            // This branch runs when w(30) is false or there are no track groups. In that case the
            // old uid is kept only if it still maps to a period in the current window.
            if (!playerImpl.w(30) || playerImpl.p().groups.isEmpty()) {
                Object periodUid = this.lastPeriodUid;
                if (periodUid != null) {
                    int indexOfPeriod = timeline.getIndexOfPeriod(periodUid);
                    if (indexOfPeriod != -1) {
                        if (timeline.getPeriod(indexOfPeriod, this.period, false).windowIndex == ((ExoPlayerImpl) player).l()) {
                            // This early return is the only path that skips n(false).
                            return;
                        }
                    }
                    // The remembered period is gone or belongs to another window, so it is
                    // forgotten before the refresh.
                    this.lastPeriodUid = null;
                }
            } else {
                playerImpl.f0();
                // An empty k0 timeline falls back to index 0. Otherwise the index comes from k0's
                // current period uid.
                int currentPeriodIndex = playerImpl.k0.timeline.isEmpty() ? 0 : playerImpl.k0.timeline.getIndexOfPeriod(playerImpl.k0.periodId.periodUid);
                // Passing true makes getPeriod fill in uid, which would otherwise be left unset.
                this.lastPeriodUid = timeline.getPeriod(currentPeriodIndex, this.period, true).uid;
            }
        }
        playerView.n(false);
    }

    @Override
    public void onVideoSizeChanged(VideoSize2 videoSize) {
        PlayerView playerView = this.playerView;
        Player2 player = playerView.t;
        boolean equals = videoSize.equals(VideoSize2.UNKNOWN);
        // The view reacts only to a known size, a non-null player, and t() other than 1.
        if (!equals && player != null && ((ExoPlayerImpl) player).t() != 1) {
            playerView.j();
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        PlayerView playerView = this.playerView;
        View view = playerView.d;
        if (view != null) {
            // The first frame was drawn, so view d is hidden; 4 is View.INVISIBLE.
            view.setVisibility(4);
            // When a() holds, the ImageView h is hidden as well, if present. Otherwise b() runs
            // instead.
            if (playerView.a()) {
                ImageView imageView = playerView.h;
                if (imageView != null) {
                    imageView.setVisibility(4);
                    return;
                }
                return;
            }
            playerView.b();
        }
    }

    @Override
    public void onCues(List list) {
    }

    @Override
    public void onCues(SortedItemList sortedItemList) {
        SubtitleView subtitleView = this.playerView.j;
        // If there is no subtitle view, the cues are dropped.
        if (subtitleView != null) {
            subtitleView.setCues(sortedItemList.items);
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        PlayerView playerView = this.playerView;
        View view = playerView.e;
        // This acts only on API level 34, for a SurfaceView, and while G is set. Every other case
        // returns immediately.
        if (Build.VERSION.SDK_INT != 34 || !(view instanceof SurfaceView) || !playerView.G) {
            return;
        }
        SurfaceCallbackRegistry surfaceCallbackRegistry = playerView.g;
        // getClass() throws NullPointerException here if g is null, before anything is posted.
        surfaceCallbackRegistry.getClass();
        // The surface work is queued on p instead of running inside this callback. It is built
        // from the registry, the surface view and a DelayedCloseRunnable.
        playerView.p.post(new SurfaceRunnable(surfaceCallbackRegistry, (SurfaceView) view, new DelayedCloseRunnable(playerView, 11), 17));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onAvailableCommandsChanged(Commands availableCommands) {
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata2 mediaMetadata) {
    }

    @Override
    public void onEvents(Player2 player, EventsWrapper eventsWrapper) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters2 playbackParameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackConfig trackConfig) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        int ignored = PlayerView.H;
        PlayerView playerView = this.playerView;
        // The controller is refreshed only when both c() and E hold.
        if (!playerView.c() || !playerView.E) {
            return;
        }
        PlayerControlView playerControlView = playerView.m;
        if (playerControlView != null) {
            playerControlView.f();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        int ignored = PlayerView.H;
        PlayerView playerView = this.playerView;
        // k() runs first, whatever the controller state.
        playerView.k();
        if (!playerView.c() || !playerView.E) {
            // If the controller conditions fail, e(false) runs instead of the refresh.
            playerView.e(false);
            return;
        }
        PlayerControlView playerControlView = playerView.m;
        if (playerControlView != null) {
            playerControlView.f();
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        int ignored = PlayerView.H;
        PlayerView playerView = this.playerView;
        playerView.k();
        // Both k() and m() run before the controller check, whatever the state value.
        playerView.m();
        if (!playerView.c() || !playerView.E) {
            playerView.e(false);
            return;
        }
        PlayerControlView playerControlView = playerView.m;
        if (playerControlView != null) {
            playerControlView.f();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onTimelineChanged(Timeline2 timeline, int reason) {
    }

    @Override
    public void onClick(View view) {
        int ignored = PlayerView.H;
        // A click on any view this listener is attached to goes to i().
        this.playerView.i();
    }

    @Override
    public void onMetadata(Metadata2 metadata) {
    }
}
