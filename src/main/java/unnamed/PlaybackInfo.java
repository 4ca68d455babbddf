/*
 * Holds one snapshot of player state: the timeline, playing and loading period ids, track data,
 * error, play flags, playback parameters and four volatile position fields. The copyWith methods
 * make each change by building a new instance that passes every field through and replaces only
 * the ones they name, so a snapshot's final fields never change once it exists. createInitial
 * builds the first snapshot. getCurrentPositionUs extrapolates the stored position from elapsed
 * wall-clock time and playback speed, but only while isPlaying is true.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Stores playback information.
 */
public final class PlaybackInfo {

    /**
     * Built once around a fresh Object and used by createInitial as both the playing and the
     * loading period id.
     */
    public static final CacheStore EMPTY_PERIOD_ID =
            new CacheStore(new Object());

    public final Timeline2 timeline;
    /**
     * Changed only by copyWithNewPosition, independently of loadingPeriodId, which only
     * copyWithLoadingPeriodId replaces.
     */
    public final CacheStore periodId;
    public final long requestedContentPositionUs;
    public final long periodDurationUs;
    /**
     * Integer state code; isPlaying treats 3 as ready, and createInitial starts at 1.
     */
    public final int playbackState;
    /**
     * Null when there is no error; copyWithPlaybackError sets it or clears it.
     */
    public final ExoPlaybackException playbackError;
    public final boolean isLoading;
    public final TrackGroupArray2 trackGroups;
    public final ClientOptions trackSelectorResult;
    /**
     * Raw List. createInitial supplies an empty ImmutableList, and every copy shares the same list
     * object rather than duplicating it.
     */
    public final List staticMetadata;
    public final CacheStore loadingPeriodId;
    public final boolean playWhenReady;
    /**
     * Starts at 1 in createInitial and is replaced only through copyWithPlayWhenReady.
     */
    public final int pendingSeekCount;
    /**
     * Any value other than 0 makes isPlaying false and so stops position extrapolation.
     */
    public final int playbackSuppressionReason;
    public final PlaybackParameters2 playbackParameters;

    /**
     * These four fields are volatile and not final, so they can be assigned after construction and
     * read across threads without locks; each copy takes their values at the moment it is made.
     */
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    /**
     * copyWithNewPosition and copyWithUpdatedPosition stamp this with
     * SystemClock.elapsedRealtime(), the same clock getCurrentPositionUs subtracts it from, so a
     * value taken from another clock skews extrapolation.
     */
    public volatile long positionUpdateTimeMs;
    public final boolean sleepingForOffload;

    /**
     * Stores every argument as given, with no validation; objects and lists are kept by reference.
     */
    public PlaybackInfo(
            Timeline2 timeline,
            CacheStore periodId,
            long requestedContentPositionUs,
            long periodDurationUs,
            int playbackState,
            ExoPlaybackException playbackError,
            boolean isLoading,
            TrackGroupArray2 trackGroups,
            ClientOptions trackSelectorResult,
            List staticMetadata,
            CacheStore loadingPeriodId,
            boolean playWhenReady,
            int pendingSeekCount,
            int playbackSuppressionReason,
            PlaybackParameters2 playbackParameters,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long positionUs,
            long positionUpdateTimeMs,
            boolean sleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.periodDurationUs = periodDurationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.pendingSeekCount = pendingSeekCount;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.sleepingForOffload = sleepingForOffload;
    }

    /**
     * Starting snapshot with Timeline2.EMPTY_PLACEHOLDER, the shared empty period id for both ids,
     * zero durations and positions, no error and PlaybackParameters2.DEFAULT; only the track
     * selector result comes from the caller.
     */
    public static PlaybackInfo createInitial(ClientOptions emptyTrackSelectorResult) {
        return new PlaybackInfo(
                Timeline2.EMPTY_PLACEHOLDER,
                EMPTY_PERIOD_ID,
                /* requestedContentPositionUs= */ -9223372036854775807L,
                /* periodDurationUs= */ 0,
                /* playbackState= */ 1,
                /* playbackError= */ null,
                /* isLoading= */ false,
                TrackGroupArray2.EMPTY,
                emptyTrackSelectorResult,
                /* staticMetadata= */ ImmutableList.of(),
                EMPTY_PERIOD_ID,
                /* playWhenReady= */ false,
                /* pendingSeekCount= */ 1,
                /* playbackSuppressionReason= */ 0,
                PlaybackParameters2.DEFAULT,
                /* bufferedPositionUs= */ 0,
                /* totalBufferedDurationUs= */ 0,
                /* positionUs= */ 0,
                /* positionUpdateTimeMs= */ 0,
                /* sleepingForOffload= */ false);
    }

    /**
     * Like every copy method, this one passes each field through unchanged except its parameter,
     * and that includes the volatile position values read at call time.
     */
    public PlaybackInfo copyWithLoadingState(boolean isLoading) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    public PlaybackInfo copyWithLoadingPeriodId(CacheStore loadingPeriodId) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    /**
     * Only the state changes; positions and their timestamp carry over, so moving into or out of
     * state 3 switches extrapolation on or off without re-stamping the position.
     */
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    /**
     * Parameter order differs from field order: pendingSeekAcks fills pendingSeekCount, followed
     * by the suppression reason and then playWhenReady.
     */
    public PlaybackInfo copyWithPlayWhenReady(
            int pendingSeekAcks, int playbackSuppressionReason, boolean playWhenReady) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekAcks,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    /**
     * Passing null clears the stored error.
     */
    public PlaybackInfo copyWithPlaybackError(ExoPlaybackException playbackError) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    public PlaybackInfo copyWithPlaybackParameters(PlaybackParameters2 playbackParameters) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    /**
     * Only the timeline is replaced; the period ids, positions and track data are kept as they
     * are.
     */
    public PlaybackInfo copyWithTimeline(Timeline2 timeline) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    /**
     * Replaces the period id, position, durations and track data in one step and stamps the
     * current elapsedRealtime, so extrapolation restarts from the new positionUs.
     * bufferedPositionUs and loadingPeriodId are kept.
     */
    public PlaybackInfo copyWithNewPosition(
            CacheStore periodId,
            long positionUs,
            long requestedContentPositionUs,
            long periodDurationUs,
            long totalBufferedDurationUs,
            TrackGroupArray2 trackGroups,
            ClientOptions trackSelectorResult,
            List staticMetadata) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                /* positionUpdateTimeMs= */ SystemClock.elapsedRealtime(),
                sleepingForOffload);
    }

    /**
     * Arguments are evaluated left to right, so the extrapolated position is computed just before
     * the new timestamp is read. The result then extrapolates from this frozen point rather than
     * from the old one.
     */
    public PlaybackInfo copyWithUpdatedPosition() {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                /* positionUs= */ getCurrentPositionUs(),
                /* positionUpdateTimeMs= */ SystemClock.elapsedRealtime(),
                sleepingForOffload);
    }

    /**
     * Changes only the offload flag; it takes no part in isPlaying or position extrapolation.
     */
    public PlaybackInfo copyWithSleepingForOffload(boolean sleepingForOffload) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                periodDurationUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                pendingSeekCount,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionUpdateTimeMs,
                sleepingForOffload);
    }

    public long getCurrentPositionUs() {
        // When isPlaying is false the stored position is returned with no elapsed time added.
        if (!isPlaying()) {
            return positionUs;
        }
        long positionUpdateTime;
        long elapsedTime;
        // read both volatile fields consistently
        do {
            // Reads the timestamp, then the position, then checks the timestamp again, and retries
            // if it changed. The pair stays consistent only if writers update positionUpdateTimeMs
            // whenever they change positionUs.
            positionUpdateTime = this.positionUpdateTimeMs;
            elapsedTime = this.positionUs;
        } while (positionUpdateTime != this.positionUpdateTimeMs);
        long timeSincePositionUpdateMs =
                SystemClock.elapsedRealtime() - positionUpdateTime;
        // Converts the stored position with usToMs, adds the elapsed milliseconds times speed
        // truncated to long, and converts the sum back with msToUs. For example, 1,001 ms elapsed
        // at speed 1.5 adds 1,501, since 1,501.5 is truncated.
        return TimeUtils.msToUs(
                TimeUtils.usToMs(elapsedTime) + (long) (timeSincePositionUpdateMs * playbackParameters.speed));
    }

    /**
     * Returns whether the playback state is ready (3) with {@link #playWhenReady} set
     * and no playback suppression.
     */
    public boolean isPlaying() {
        // All three conditions must hold at once, and getCurrentPositionUs extrapolates only when
        // this returns true.
        return playbackState == 3
                && playWhenReady
                && playbackSuppressionReason == 0;
    }
}
