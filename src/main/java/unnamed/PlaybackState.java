/*
 * Mutable record of playback state: a timeline item plus positions, flags, window and period
 * indices and optional error info. setTimelineState resets all fourteen instance fields to a
 * starting state for a new timeline. equals and hashCode cover the same fourteen fields.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import j$.util.Objects;

import java.util.Collections;
import java.util.List;

public final class PlaybackState {
    /**
     * Sentinel uid: Object's identity equality makes it equal only to itself, so a state whose uid
     * is unset never matches one with a real uid.
     */
    public static final Object UNSET_UID = new Object();
    /**
     * Shared fallback timeline used instead of null, so timeline.hashCode() in hashCode never
     * meets null.
     */
    public static final MediaItem2 PLACEHOLDER_TIMELINE;
    public long positionUs;
    public long contentPositionUs;
    public long bufferedPositionUs;
    public boolean playWhenReady;
    public boolean seeking;
    public LiveConfiguration errorInfo;
    public boolean paused;
    public long startTimeUs;
    public long endTimeUs;
    public int windowIndex;
    public int periodIndex;
    public long windowPositionUs;
    public Object uid = UNSET_UID;
    public MediaItem2 timeline = PLACEHOLDER_TIMELINE;

    static {
        FrameRelease frameRelease = new FrameRelease(2);
        new HurlStackAdapter();
        List list = Collections.EMPTY_LIST;
        ImmutableList emptyList = ImmutableList.of();
        LiveConfigurationBuilder liveConfigurationBuilder = new LiveConfigurationBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        Uri uri = Uri.EMPTY;
        UriConfiguration uriConfiguration = uri != null ? new UriConfiguration(uri, null, null, list, null, emptyList, -9223372036854775807L) : null;
        ReleaseConfiguration releaseConfiguration = new ReleaseConfiguration(frameRelease);
        PLACEHOLDER_TIMELINE = new MediaItem2("androidx.media3.common.Timeline", releaseConfiguration, uriConfiguration, new LiveConfiguration(liveConfigurationBuilder), MediaMetadata2.EMPTY, requestInfo);
        Floats.asList(1, 2, 3, 4, 5);
        Floats.asList(6, 7, 8, 9, 10);
        TimeUtils.toKey(11);
        TimeUtils.toKey(12);
        TimeUtils.toKey(13);
    }

    public final boolean hasErrorInfo() {
        return this.errorInfo != null;
    }

    public final void setTimelineState(MediaItem2 timeline, boolean playWhenReady, boolean seeking, LiveConfiguration errorInfo, long startTimeUs, long endTimeUs) {
        this.uid = UNSET_UID;
        // A null timeline is replaced by the placeholder, which keeps the non-null invariant that
        // hashCode relies on.
        this.timeline = timeline != null ? timeline : PLACEHOLDER_TIMELINE;
        if (timeline != null) {
            UriConfiguration uriConfiguration = timeline.uriConfiguration;
        }
        // These positions start at Long.MIN_VALUE + 1, media3's C.TIME_UNSET value, while
        // windowPositionUs below starts at 0.
        this.positionUs = -9223372036854775807L;
        this.contentPositionUs = -9223372036854775807L;
        this.bufferedPositionUs = -9223372036854775807L;
        this.playWhenReady = playWhenReady;
        this.seeking = seeking;
        this.errorInfo = errorInfo;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.windowIndex = 0;
        this.periodIndex = 0;
        this.windowPositionUs = 0L;
        this.paused = false;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class; uid, timeline and errorInfo go through null-safe
        // Objects.equals, and every other field is compared with ==.
        if (obj == null || PlaybackState.class != obj.getClass()) {
            return false;
        }
        PlaybackState playbackState = (PlaybackState) obj;
        return Objects.equals(this.uid, playbackState.uid) && Objects.equals(this.timeline, playbackState.timeline) && Objects.equals(this.errorInfo, playbackState.errorInfo) && this.positionUs == playbackState.positionUs && this.contentPositionUs == playbackState.contentPositionUs && this.bufferedPositionUs == playbackState.bufferedPositionUs && this.playWhenReady == playbackState.playWhenReady && this.seeking == playbackState.seeking && this.paused == playbackState.paused && this.startTimeUs == playbackState.startTimeUs && this.endTimeUs == playbackState.endTimeUs && this.windowIndex == playbackState.windowIndex && this.periodIndex == playbackState.periodIndex && this.windowPositionUs == playbackState.windowPositionUs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A 31-based fold seeded with 7 (7 * 31 = 217), where 961 is 31 squared. uid and timeline
        // are dereferenced directly, so neither may be null, while a null errorInfo adds 0.
        int uidHash = (this.uid.hashCode() + 217) * 31;
        int timelineHash = (this.timeline.hashCode() + uidHash) * 961;
        LiveConfiguration liveConfiguration = this.errorInfo;
        int hash = (timelineHash + (liveConfiguration == null ? 0 : liveConfiguration.hashCode())) * 31;
        long positionUs = this.positionUs;
        long contentPositionUs = this.contentPositionUs;
        long bufferedPositionUs = this.bufferedPositionUs;
        // Each long folds its halves with x ^ (x >>> 32), as Long.hashCode does: 1L << 32 becomes
        // 0x100000001 and keeps the low half, 1. Booleans add 1 or 0.
        int hash2 = ((((((hash + (int) (positionUs ^ (positionUs >>> 32))) * 31 + (int) (contentPositionUs ^ (contentPositionUs >>> 32))) * 31 + (int) (bufferedPositionUs ^ (bufferedPositionUs >>> 32))) * 31 + (this.playWhenReady ? 1 : 0)) * 31 + (this.seeking ? 1 : 0)) * 31 + (this.paused ? 1 : 0)) * 31;
        long startTimeUs = this.startTimeUs;
        long endTimeUs = this.endTimeUs;
        int hash3 = ((((hash2 + (int) (startTimeUs ^ (startTimeUs >>> 32))) * 31 + (int) (endTimeUs ^ (endTimeUs >>> 32))) * 31 + this.windowIndex) * 31 + this.periodIndex) * 31;
        long windowPositionUs = this.windowPositionUs;
        return hash3 + (int) (windowPositionUs ^ (windowPositionUs >>> 32));
    }
}
