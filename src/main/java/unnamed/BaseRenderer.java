/*
 * Holds the state a track renderer shares across its lifecycle and leaves naming, readiness,
 * reset, rendering and format support to subclasses. replaceStream installs a stream with its time
 * offset, then readSource pulls buffers and formats from it, shifting their times by that offset.
 * readingPositionUs holds Long.MIN_VALUE once the stream has been read to its end, which
 * hasReadStreamToEnd and replaceStream both check.
 */
package unnamed;

import androidx.media3.common.b;
import androidx.media3.exoplayer.ExoPlaybackException;

public abstract class BaseRenderer implements Renderer {
    public EventDispatcher eventDispatcher;
    public int index;
    public PlayerInfo playerInfo;
    public Clock2 clock;
    public int state;
    public SampleStreamWrapper stream;
    public b[] streamFormats;
    public long streamOffsetUs;
    public long resetPositionUs;
    /**
     * Once set, replaceStream fails its state check and readSource passes on the end buffer as -4
     * instead of -3.
     */
    public boolean streamIsFinal;
    public boolean formatSupportInProgress;
    public CacheStore mediaPeriodId;
    public CapabilitiesListener capabilitiesListener;
    public final Object lock = new Object();
    public final int trackType;
    public final CreationContext formatHolder;
    /**
     * Furthest buffer time read so far, or Long.MIN_VALUE when the stream has been read to its
     * end.
     */
    public long readingPositionUs;
    public Timeline2 timeline;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.formatHolder = new CreationContext(6);
        // Starts at the end marker, so hasReadStreamToEnd is true until replaceStream sets a start
        // position.
        this.readingPositionUs = Long.MIN_VALUE;
        this.timeline = Timeline2.EMPTY_PLACEHOLDER;
    }

    public final ExoPlaybackException createRendererException(Exception cause, b format, boolean isRecoverable, int errorCode) {
        // formatSupportInProgress stops a supportsFormat call that builds its own exception from
        // recursing. The default 4 stays when there is no format, during such a nested call, or
        // when the check throws. Otherwise only the low three bits are kept, e.g. 12 becomes 4.
        int i = 4;
        if (format != null && !this.formatSupportInProgress) {
            this.formatSupportInProgress = true;
            try {
                i = supportsFormat(format) & 7;
            } catch (ExoPlaybackException e) {
                // the default support value stays
            } finally {
                this.formatSupportInProgress = false;
            }
        }
        return new ExoPlaybackException(1, cause, errorCode, getName(), this.index, format, i, this.mediaPeriodId, isRecoverable);
    }

    public void onReset() {
    }

    public long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
        // Returns 1,000,000 µs when state is 1 and either the source or the renderer is ready,
        // else 10,000 µs.
        if (this.state == 1 && (isSourceReady() || isReady())) {
            return 1000000L;
        }
        return 10000L;
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public final boolean hasReadStreamToEnd() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }

    public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onDisabled() {
    }

    public void onReleased() {
    }

    public void onStreamChanged(b[] formats, long startPositionUs, long offsetUs, CacheStore mediaPeriodId) {
    }

    public final int readSource(CreationContext formatHolder, InputBuffer buffer, int readFlags) {
        SampleStreamWrapper sampleStreamWrapper = this.stream;
        // Throws NullPointerException if replaceStream has not installed a stream.
        sampleStreamWrapper.getClass();
        int result = sampleStreamWrapper.readData(formatHolder, buffer, readFlags);
        if (result == -4) {
            // Flag 4 marks the end. Until streamIsFinal is set the caller sees -3, which leaves
            // room for replaceStream to continue from a new start position.
            if (buffer.hasFlag(4)) {
                this.readingPositionUs = Long.MIN_VALUE;
                return this.streamIsFinal ? -4 : -3;
            }
            // E.g. 500,000 plus a 1,000,000 offset gives 1,500,000 µs; the reading position keeps
            // the largest such time.
            long timeUs = buffer.timeUs + this.streamOffsetUs;
            buffer.timeUs = timeUs;
            this.readingPositionUs = Math.max(this.readingPositionUs, timeUs);
        } else if (result == -5) {
            b format = (b) formatHolder.value;
            format.getClass();
            long offsetUs = format.s;
            // Long.MAX_VALUE is passed through unchanged; any other offset gets the stream offset
            // added in a rebuilt format, e.g. 2,000,000 + 10,000,000 = 12,000,000.
            if (offsetUs != Long.MAX_VALUE) {
                FormatBuilder builder = format.a();
                builder.offsetUs = offsetUs + this.streamOffsetUs;
                formatHolder.value = new b(builder);
            }
        }
        return result;
    }

    public final void replaceStream(b[] formats, SampleStreamWrapper stream, long startPositionUs, long offsetUs, CacheStore mediaPeriodId) {
        Checks.checkState(!this.streamIsFinal);
        this.stream = stream;
        this.mediaPeriodId = mediaPeriodId;
        // The position restarts only after the previous stream was read to its end; otherwise the
        // earlier furthest position is kept.
        if (this.readingPositionUs == Long.MIN_VALUE) {
            this.readingPositionUs = startPositionUs;
        }
        this.streamFormats = formats;
        this.streamOffsetUs = offsetUs;
        onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId);
    }

    public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
    }

    public int getCapabilities() {
        return 0;
    }

    public abstract String getName();

    public abstract boolean isReady();

    public abstract boolean isSourceReady();

    public abstract void resetRenderer();

    public abstract void onPositionReset(long startPositionUs, boolean resetPlaybackSpeed);

    public abstract void render(long startPositionUs, long elapsedRealtimeUs);

    public abstract int supportsFormat(b format) throws ExoPlaybackException;
}
