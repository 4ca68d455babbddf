/*
 * Decides, for each decoded video frame, an int result from how early the frame is and the
 * playback state, and tracks the state that decision needs. decideFrameAction feeds each new
 * presentation time into the DisplayHelper's frame-timing model and works out how early the frame
 * is from playback position and wall clock. When a surface is attached, it also predicts a release
 * time from the frame cadence and snaps it to the display vsync. enable, disable, setSurface,
 * setPlaybackSpeed, setFrameRate and setJoiningDeadlineMs change the shared state, and started is
 * set only by enable. shouldForceRender says whether the renderer counts as ready while joining.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;
import android.view.Surface;

import java.util.Objects;

public final class VideoFrameReleaseController {
    /**
     * Length of a join window; 0 or less means setJoiningDeadlineMs sets no deadline.
     */
    public final long allowedJoiningTimeMs;
    public Clock2 clock;
    /**
     * elapsedRealtime in ms until which shouldForceRender returns true; -9223372036854775807,
     * which is Long.MIN_VALUE + 1, means no deadline, as it does in every time field here.
     */
    public long joiningDeadlineMs;
    public final FrameSink frameSink;
    public boolean hasSurface;
    /**
     * While true, a set deadline does not count as joining in decideFrameAction.
     */
    public boolean joiningPending;
    /**
     * First playback position seen while started; later positions are compared with it to see
     * whether playback has moved.
     */
    public long lastPositionUs;
    public long lastPresentationTimeUs;
    public boolean outputRequested;
    public float playbackSpeed;
    /**
     * Selects the immediate-release rule, 0 to 3; decideFrameAction throws on any other value once
     * it reaches the rule check.
     */
    public int playbackState;
    public boolean started;
    public long startTimeUs;
    public final DisplayHelper displaySync;

    public VideoFrameReleaseController(Context context, FrameSink frameSink, long allowedJoiningTimeMs) {
        this.frameSink = frameSink;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        DisplayHelper displaySync = new DisplayHelper(context);
        this.displaySync = displaySync;
        this.playbackState = 0;
        // Time fields start at the marker, so the first frame counts as new and no position has
        // been captured.
        this.lastPresentationTimeUs = -9223372036854775807L;
        this.lastPositionUs = -9223372036854775807L;
        this.joiningDeadlineMs = -9223372036854775807L;
        this.playbackSpeed = 1.0f;
        this.clock = Clock2.DEFAULT;
    }

    public final int decideFrameAction(long presentationTimeUs, long positionUs, long elapsedRealtimeUs, long startPositionUs, boolean isDecodeOnly, boolean isLastFrame, FrameRelease frameRelease) {
        // Reset first so values from the previous call are never read back.
        frameRelease.earlyUs = -9223372036854775807L;
        frameRelease.releaseTimeNs = -9223372036854775807L;
        if (this.started && this.lastPositionUs == -9223372036854775807L) {
            this.lastPositionUs = positionUs;
        }
        // The timing model advances once per distinct presentation time, so repeated calls for the
        // same frame do not count it twice.
        if (this.lastPresentationTimeUs != presentationTimeUs) {
            DisplayHelper displaySync = this.displaySync;
            long pendingFrameIndex = displaySync.pendingFrameIndex;
            // The release time scheduled for the previous frame becomes the anchor for cadence
            // prediction.
            if (pendingFrameIndex != -1L) {
                displaySync.lastFrameIndex = pendingFrameIndex;
                displaySync.lastReleaseTimeNs = displaySync.pendingReleaseTimeNs;
            }
            displaySync.frameIndex++;
            FrameTimer frameTimer = displaySync.frameTimer;
            // Timing runs in nanoseconds, e.g. 33366 µs becomes 33366000 ns.
            long frameTimeNs = presentationTimeUs * 1000L;
            frameTimer.current.onNextFrame(frameTimeNs);
            // current and candidate are two FrameQueue trackers: while current is in sync the
            // candidate stays idle; otherwise a candidate is started, seeded with the previous
            // frame time, and restarted when its newest entry was flagged. Once the candidate
            // syncs, it swaps in as current.
            if (frameTimer.current.isSynced()) {
                frameTimer.candidateActive = false;
            } else if (frameTimer.lastFrameTimeNs != -9223372036854775807L) {
                if (frameTimer.candidateActive) {
                    FrameQueue frameQueue = frameTimer.candidate;
                    long frameCount = frameQueue.frameCount;
                    // recentFlags is a ring of 15 slots and (frameCount - 1) % 15 picks the
                    // newest, e.g. frameCount 17 reads slot 1.
                    boolean lastFlagged = frameCount != 0L && frameQueue.recentFlags[(int) ((frameCount - 1L) % 15L)];
                    if (lastFlagged) {
                        frameTimer.candidate.reset();
                        frameTimer.candidate.onNextFrame(frameTimer.lastFrameTimeNs);
                    }
                } else {
                    frameTimer.candidate.reset();
                    frameTimer.candidate.onNextFrame(frameTimer.lastFrameTimeNs);
                }
                frameTimer.candidateActive = true;
                frameTimer.candidate.onNextFrame(frameTimeNs);
            }
            if (frameTimer.candidateActive && frameTimer.candidate.isSynced()) {
                FrameQueue previous = frameTimer.current;
                frameTimer.current = frameTimer.candidate;
                frameTimer.candidate = previous;
                frameTimer.candidateActive = false;
            }
            frameTimer.lastFrameTimeNs = frameTimeNs;
            // Counts consecutive frames while current is out of sync, back to 0 as soon as it
            // syncs.
            frameTimer.framesWithoutSync = frameTimer.current.isSynced() ? 0 : frameTimer.framesWithoutSync + 1;
            displaySync.updateFrameRate();
            this.lastPresentationTimeUs = presentationTimeUs;
        }
        // Media time until the frame, scaled to wall time by speed: 40000 µs ahead at speed 2.0
        // gives 20000.
        long earlyUs = (long) ((double) (presentationTimeUs - positionUs) / this.playbackSpeed);
        if (this.started) {
            this.clock.getClass();
            // While started, wall time passed since the caller sampled elapsedRealtimeUs is
            // subtracted, e.g. 5000 µs later turns 20000 into 15000.
            earlyUs -= TimeUtils.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
        }
        frameRelease.earlyUs = earlyUs;
        // Decode-only frames other than the last skip all of this and return 3 at the end.
        if (!isDecodeOnly || isLastFrame) {
            // Without a surface, outputRequested records that output was wanted, which lets
            // shouldForceRender report ready; the frame returns 3 when started and under 30 ms
            // early, otherwise 5, unless frameSink says to ignore it, which returns 4.
            if (!this.hasSurface) {
                this.outputRequested = true;
                if (!this.frameSink.shouldIgnoreFrame(earlyUs, positionUs, isLastFrame, true)) {
                    if (this.started && frameRelease.earlyUs < 30000L) {
                        return 3;
                    }
                    return 5;
                }
            } else {
                boolean releaseImmediately;
                // Immediate release is considered only with no deadline or a pending join; during
                // an active join it is always false.
                if (this.joiningDeadlineMs == -9223372036854775807L || this.joiningPending) {
                    // State 0 releases when started, 1 always, 2 once positionUs reaches
                    // startPositionUs, and 3 only for a frame more than 30 ms late once over 100
                    // ms have passed since enable and position has moved from the captured one.
                    int state = this.playbackState;
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    BundleCreator.throwIllegalState();
                                    return 0;
                                }
                                this.clock.getClass();
                                long sinceStartUs = TimeUtils.msToUs(SystemClock.elapsedRealtime()) - this.startTimeUs;
                                if (!this.started) {
                                    releaseImmediately = false;
                                } else {
                                    long firstPositionUs = this.lastPositionUs;
                                    if (firstPositionUs == -9223372036854775807L || firstPositionUs == positionUs || earlyUs >= -30000L || sinceStartUs <= 100000L) {
                                        releaseImmediately = false;
                                    } else {
                                        releaseImmediately = true;
                                    }
                                }
                            } else {
                                releaseImmediately = positionUs >= startPositionUs;
                            }
                        } else {
                            releaseImmediately = true;
                        }
                    } else {
                        releaseImmediately = this.started;
                    }
                } else {
                    releaseImmediately = false;
                }
                if (releaseImmediately) {
                    return 0;
                }
                // Returns 5 while stopped or while position still equals the captured one, so no
                // release time is computed.
                if (!this.started || positionUs == this.lastPositionUs) {
                    return 5;
                }
                this.clock.getClass();
                long nanoTime = System.nanoTime();
                DisplayHelper displaySync2 = this.displaySync;
                // Target time on the System.nanoTime clock, e.g. earlyUs 12000 gives now plus
                // 12000000 ns.
                long releaseTimeNs = frameRelease.earlyUs * 1000L + nanoTime;
                // With an anchor frame and a synced cadence, the prediction is the anchor's
                // release time plus frames since then times the mean frame duration, divided by
                // speed: 3 frames of 33333333 ns at speed 1.0 add 99999999 ns.
                if (displaySync2.lastFrameIndex != -1L && displaySync2.frameTimer.current.isSynced()) {
                    FrameTimer frameTimer2 = displaySync2.frameTimer;
                    long frameDurationNs;
                    if (frameTimer2.current.isSynced()) {
                        FrameQueue current = frameTimer2.current;
                        long matchingFrameCount = current.matchingFrameCount;
                        frameDurationNs = matchingFrameCount == 0L ? 0L : current.matchingDurationSum / matchingFrameCount;
                    } else {
                        frameDurationNs = -9223372036854775807L;
                    }
                    long candidateReleaseTimeNs = displaySync2.lastReleaseTimeNs + (long) ((displaySync2.frameIndex - displaySync2.lastFrameIndex) * frameDurationNs / displaySync2.playbackSpeed);
                    // The prediction replaces the computed time only within 20 ms of it; otherwise
                    // the frame counters reset so the cadence is re-anchored on later frames.
                    if (Math.abs(releaseTimeNs - candidateReleaseTimeNs) <= 20000000L) {
                        releaseTimeNs = candidateReleaseTimeNs;
                    } else {
                        displaySync2.frameIndex = 0L;
                        displaySync2.lastFrameIndex = -1L;
                        displaySync2.pendingFrameIndex = -1L;
                    }
                }
                // This frame becomes pending and turns into the anchor when the next distinct
                // frame arrives.
                displaySync2.pendingFrameIndex = displaySync2.frameIndex;
                displaySync2.pendingReleaseTimeNs = releaseTimeNs;
                VsyncSampler vsyncSampler = displaySync2.vsyncSampler;
                // With a sampled vsync and a known period, the time snaps to the nearer vsync,
                // ties going to the earlier, minus vsyncOffsetNs. Example: vsync at 0, period
                // 16666667, target 40000000 lies between 33333334 and 50000001 and is nearer the
                // first, so 33333334 is used.
                if (vsyncSampler != null && displaySync2.vsyncDurationNs != -9223372036854775807L) {
                    long vsyncTimeNs = vsyncSampler.sampledVsyncTimeNs;
                    if (vsyncTimeNs != -9223372036854775807L) {
                        long vsyncDurationNs = displaySync2.vsyncDurationNs;
                        long nextVsyncNs = (releaseTimeNs - vsyncTimeNs) / vsyncDurationNs * vsyncDurationNs + vsyncTimeNs;
                        long previousVsyncNs;
                        if (releaseTimeNs <= nextVsyncNs) {
                            previousVsyncNs = nextVsyncNs - vsyncDurationNs;
                        } else {
                            previousVsyncNs = nextVsyncNs;
                            nextVsyncNs = vsyncDurationNs + nextVsyncNs;
                        }
                        releaseTimeNs = (nextVsyncNs - releaseTimeNs >= releaseTimeNs - previousVsyncNs ? previousVsyncNs : nextVsyncNs) - displaySync2.vsyncOffsetNs;
                    }
                }
                frameRelease.releaseTimeNs = releaseTimeNs;
                // earlyUs is recomputed from the final time so it matches the actual release, e.g.
                // 8000000 ns after now gives 8000.
                long adjustedEarlyUs = frameRelease.earlyUs = (releaseTimeNs - nanoTime) / 1000L;
                // Joining means a deadline is set and not pending.
                boolean joining = this.joiningDeadlineMs != -9223372036854775807L && !this.joiningPending;
                // Unless frameSink says to ignore the frame (4), a frame more than 30 ms late that
                // is not the last returns 3 while joining and 2 otherwise, one more than 50 ms
                // early returns 5, and any other returns 1 with releaseTimeNs set.
                if (!this.frameSink.shouldIgnoreFrame(adjustedEarlyUs, positionUs, isLastFrame, joining)) {
                    long finalEarlyUs = frameRelease.earlyUs;
                    if (finalEarlyUs < -30000L && !isLastFrame) {
                        if (joining) {
                            return 3;
                        }
                        return 2;
                    }
                    if (finalEarlyUs > 50000L) {
                        return 5;
                    }
                    return 1;
                }
            }
            return 4;
        }
        return 3;
    }

    /**
     * Ready with state 3, or ready without a surface after output was requested, ends any join and
     * returns true. Otherwise the result is true only before the deadline; once it passes the
     * deadline is cleared, so later calls return false without reading the clock.
     */
    public final boolean shouldForceRender(boolean isReady) {
        if (isReady && (this.playbackState == 3 || (!this.hasSurface && this.outputRequested))) {
            this.joiningDeadlineMs = -9223372036854775807L;
            return true;
        }
        if (this.joiningDeadlineMs == -9223372036854775807L) {
            return false;
        }
        this.clock.getClass();
        if (SystemClock.elapsedRealtime() < this.joiningDeadlineMs) {
            return true;
        }
        this.joiningDeadlineMs = -9223372036854775807L;
        return false;
    }

    /**
     * Opens a join window of allowedJoiningTimeMs from now, e.g. 5000 ms set at 120000 gives a
     * deadline of 125000; with 0 or less no deadline is set, and pending records whether the join
     * counts yet.
     */
    public final void setJoiningDeadlineMs(boolean pending) {
        long deadline;
        this.joiningPending = pending;
        long allowedMs = this.allowedJoiningTimeMs;
        if (allowedMs > 0) {
            this.clock.getClass();
            deadline = SystemClock.elapsedRealtime() + allowedMs;
        } else {
            deadline = -9223372036854775807L;
        }
        this.joiningDeadlineMs = deadline;
    }

    /**
     * Marks started, records the start time in µs and resets the frame counters so the cadence
     * re-anchors. When a display watcher exists, it sends message 2 to the vsync sampler, listens
     * for display changes and reads display 0, failing with NullPointerException if the sampler is
     * missing.
     */
    public final void enable() {
        this.started = true;
        this.clock.getClass();
        this.startTimeUs = TimeUtils.msToUs(SystemClock.elapsedRealtime());
        DisplayHelper displaySync = this.displaySync;
        displaySync.started = true;
        displaySync.frameIndex = 0;
        displaySync.lastFrameIndex = -1;
        displaySync.pendingFrameIndex = -1;
        DisplayWatcher displayWatcher = displaySync.displayWatcher;
        if (displayWatcher != null) {
            DisplayManager displayManager = displayWatcher.displayManager;
            VsyncSampler vsyncSampler = displaySync.vsyncSampler;
            Objects.requireNonNull(vsyncSampler);
            vsyncSampler.handler.sendEmptyMessage(2);
            displayManager.registerDisplayListener(displayWatcher, TimeUtils.createHandler(null));
            displayWatcher.owner.updateDisplay(displayManager.getDisplay(0));
        }
        displaySync.updatePlaybackFrameRate(false);
    }

    /**
     * Clears started and any join deadline; with a display watcher it unregisters the listener and
     * sends message 3 to the sampler, then clears the frame rate.
     */
    public final void disable() {
        this.started = false;
        this.joiningDeadlineMs = -9223372036854775807L;
        DisplayHelper displaySync = this.displaySync;
        displaySync.started = false;
        DisplayWatcher displayWatcher = displaySync.displayWatcher;
        if (displayWatcher != null) {
            displayWatcher.displayManager.unregisterDisplayListener(displayWatcher);
            VsyncSampler vsyncSampler = displaySync.vsyncSampler;
            Objects.requireNonNull(vsyncSampler);
            vsyncSampler.handler.sendEmptyMessage(3);
        }
        displaySync.clearFrameRate();
    }

    /**
     * Strategy 0 sets state 1 and strategy 1 sets state 0; strategy 2 lowers the state to at most
     * 2, keeping 0 or 1; any other value throws.
     */
    public final void setChangeFrameRateStrategy(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    this.playbackState = Math.min(this.playbackState, 2);
                    return;
                } else {
                    BundleCreator.throwIllegalState();
                    return;
                }
            }
            this.playbackState = 0;
            return;
        }
        this.playbackState = 1;
    }

    /**
     * A new frame rate resets both cadence trackers and the last frame time, so the timing model
     * starts learning from scratch.
     */
    public final void setFrameRate(float f) {
        DisplayHelper displaySync = this.displaySync;
        displaySync.frameRate = f;
        FrameTimer frameTimer = displaySync.frameTimer;
        frameTimer.current.reset();
        frameTimer.candidate.reset();
        frameTimer.candidateActive = false;
        frameTimer.lastFrameTimeNs = -9223372036854775807L;
        frameTimer.framesWithoutSync = 0;
        displaySync.updateFrameRate();
    }

    /**
     * A different surface first has the frame rate cleared from the old one, then is updated for
     * the new one. The state is capped at 1, so states 2 and 3 fall back to 1, and outputRequested
     * starts again as false.
     */
    public final void setSurface(Surface surface) {
        boolean attached = true;
        if (surface == null) {
            attached = false;
        }
        this.hasSurface = attached;
        this.outputRequested = false;
        if (this.displaySync.surface != surface) {
            DisplayHelper displaySync = this.displaySync;
            displaySync.clearFrameRate();
            displaySync.surface = surface;
            displaySync.updatePlaybackFrameRate(true);
        }
        this.playbackState = Math.min(this.playbackState, 1);
    }

    /**
     * Speed must be positive and an unchanged speed does nothing; a change resets the frame
     * counters because predicted release times divide by speed.
     */
    public final void setPlaybackSpeed(float f) {
        Checks.checkArgument(f > 0.0f);
        if (f == this.playbackSpeed) {
            return;
        }
        this.playbackSpeed = f;
        DisplayHelper displaySync = this.displaySync;
        displaySync.playbackSpeed = f;
        displaySync.frameIndex = 0;
        displaySync.lastFrameIndex = -1;
        displaySync.pendingFrameIndex = -1;
        displaySync.updatePlaybackFrameRate(false);
    }
}
