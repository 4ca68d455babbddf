/*
 * Connects a LegacyPlayerControlView to the player stored in its field H. onPosition and
 * onDuration write formatted times into the view's TextView n, and onPlaybackChanged seeks unless
 * canceled. onEvents runs the view's refresh methods for matching event codes, and onClick
 * compares the clicked view by identity with the view's button fields to issue player commands.
 * All state read and written lives in public fields of the view; the listener keeps none of its
 * own.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;
import androidx.media3.ui.LegacyPlayerControlView;

import java.util.List;

/**
 * A {@link PlayerListener} implementation that updates a {@link LegacyPlayerControlView}'s UI in response
 * to player events, scrubbing and button clicks.
 */
public final class PlayerControlListener
    implements PlayerListener, PlayControlListener, View.OnClickListener {
    public final LegacyPlayerControlView playerControl;

    public PlayerControlListener(LegacyPlayerControlView playerControl) {
        this.playerControl = playerControl;
    }
    /**
     * M is set true here and cleared in onPlaybackChanged; the text update is skipped when the
     * view has no n.
     */
    @Override
    public void onPosition(long position) {
        playerControl.M = true;
        TextView positionView = playerControl.n;
        if (positionView != null) {
            positionView.setText(TimeUtils.formatTime(playerControl.p, playerControl.q, position));
        }
    }

    /**
     * Writes into the same TextView n as onPosition, formatted with the same p and q.
     */
    @Override
    public void onDuration(long duration) {
        TextView positionView = playerControl.n;
        if (positionView != null) {
            positionView.setText(TimeUtils.formatTime(playerControl.p, playerControl.q, duration));
        }
    }

    @Override
    public void onPlaybackChanged(long position, boolean canceled) {
        playerControl.M = false;
        // A canceled call or a missing player leaves playback untouched, but M is cleared either
        // way.
        if (!canceled && playerControl.H != null) {
            PlayerImpl ep = (PlayerImpl) playerControl.H;
            Timeline2 timeline = ep.getCurrentTimeline();
            int currentWindowIndex;
            // With L set and a non-empty timeline, the position spans all windows: durations are
            // subtracted until it falls inside one, and a position beyond the last window is
            // clamped to that window's end. E.g. with windows of 30000 and 20000 ms, 45000 seeks
            // window 1 at 15000, while 60000 leaves 30000 at window 1 and becomes 20000.
            if (playerControl.L && !timeline.isEmpty()) {
                int windowCount = timeline.getWindowCount();
                currentWindowIndex = 0;

                long windowDurationMs;
                while (true) {
                    windowDurationMs = TimeUtils.usToMs(timeline.getWindowAt(currentWindowIndex, playerControl.s, 0L).durationUs);
                    if (position < windowDurationMs) {
                        break;
                    }

                    if (currentWindowIndex == windowCount - 1) {
                        position = windowDurationMs;
                        break;
                    }

                    position -= windowDurationMs;
                    ++currentWindowIndex;
                }
            } else {
                // Otherwise the position is taken as relative to the current window.
                currentWindowIndex = ep.getCurrentWindowIndex();
            }

            ep.seekTo(position, currentWindowIndex, false);
            playerControl.g();
        }

    }


    /**
     * Apart from onEvents, the callbacks from here through onVolumeChanged have empty bodies, so
     * per-change notifications are ignored and the view is refreshed only from the batched events.
     */
    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public void onAvailableCommandsChanged(PlayerCommands availableCommands) {
    }

    @Override
    public void onCues(SortedItemList cues) {
    }

    @Override
    public void onCues(List cues) {
    }

    @Override
    public void onEvents(Player2 player, EventsWrapper events) {
        PlayerEvents playerEvents = events.playerEvents;
        // The checks are independent, so one batch can trigger several refresh methods; either
        // code 4 or 5 runs both f and g, and e runs for any of five codes.
        if (events.containsAny(4, 5)) {
            int f01 = LegacyPlayerControlView.f0;
            playerControl.f();
        }

        if (events.containsAny(4, 5, 7)) {
            int f02 = LegacyPlayerControlView.f0;
            playerControl.g();
        }

        // Codes 8 and 9 are read straight from the flag set in playerEvents.values instead of
        // through containsAny.
        if (playerEvents.values.get(8)) {
            int f03 = LegacyPlayerControlView.f0;
            playerControl.h();
        }

        if (playerEvents.values.get(9)) {
            int f04 = LegacyPlayerControlView.f0;
            playerControl.i();
        }

        if (events.containsAny(8, 9, 11, 0, 13)) {
            int f05 = LegacyPlayerControlView.f0;
            playerControl.e();
        }

        if (events.containsAny(11, 0)) {
            int f06 = LegacyPlayerControlView.f0;
            playerControl.j();
        }

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onMediaItemTransition(MediaItem2 mediaItem, int reason) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata2 mediaMetadata) {
    }

    @Override
    public void onMetadata(Metadata2 metadata) {
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters2 playbackParameters) {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPositionDiscontinuity(PositionInfo2 oldPosition, PositionInfo2 newPosition, int reason) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void onTimelineChanged(Timeline2 timeline, int reason) {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackConfig parameters) {
    }

    @Override
    public void onTracksChanged(Tracks2 tracks) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize2 videoSize) {
    }

    @Override
    public void onVolumeChanged(float volume) {
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while no player is set. The comparisons run in the order e, d, h, i,
        // f, g, j, k, and only the first matching button acts.
        Player2 ep = playerControl.H;
        if (ep != null) {
            if (playerControl.e == view) {
                ((PlayerImpl) ep).seekToPrevious();
            } else if (playerControl.d == view) {
                ((PlayerImpl) ep).seekToNext();
            } else if (playerControl.h == view) {
                PlayerImpl ex = (PlayerImpl) ep;
                // The forward jump is skipped when the playback state is 4; the backward branch
                // below has no such check.
                if (ex.getPlaybackState() != 4) {
                    ex.verifyApplicationThread();
                    // The target is the current position plus the increment, clamped to the
                    // duration when known and never below 0: position 50000, increment 15000 and
                    // duration 60000 give 60000.
                    long increment = ex.seekForwardIncrementMs;
                    long targetMs = ex.getCurrentPosition() + increment;
                    long durationMs = ex.getDuration();
                    // -9223372036854775807L marks an unknown duration
                    ex.seekToPosition(Math.max(durationMs != -9223372036854775807L ? Math.min(targetMs, durationMs) : targetMs, 0L));
                }
            } else if (playerControl.i == view) {
                PlayerImpl ex = (PlayerImpl) ep;
                ex.verifyApplicationThread();
                // Same clamp with the increment negated: position 3000 and a back increment of
                // 10000 give -7000, which is raised to 0.
                long increment = -ex.seekBackIncrementMs;
                long targetMs = ex.getCurrentPosition() + increment;
                long durationMs = ex.getDuration();
                ex.seekToPosition(Math.max(durationMs != -9223372036854775807L ? Math.min(targetMs, durationMs) : targetMs, 0L));
            } else if (playerControl.f == view) {
                TimeUtils.rewind(ep);
            } else if (playerControl.g == view) {
                TimeUtils.fastForward(ep);
            } else if (playerControl.j == view) {
                PlayerImpl ex = (PlayerImpl) ep;

                ex.verifyApplicationThread();
                // The next repeat mode is derived from the current mode and the view's P.
                ex.setRepeatMode(ViewUtils2.getNextFocusDirection(ex.repeatMode, playerControl.P));
            } else if (playerControl.k == view) {
                PlayerImpl ex = (PlayerImpl) ep;
                ex.verifyApplicationThread();
                ex.setShuffleModeEnabled(!ex.shuffleModeEnabled);
            }
        }

    }
}
