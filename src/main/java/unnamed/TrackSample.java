/*
 * An immutable record of a track type, a renderer index, a media3 Format and start and end times,
 * all set once in the constructor.
 */
package unnamed;

public final class TrackSample {
    public final androidx.media3.common.Format format;
    public final int rendererIndex;
    public final int trackType;
    public final long startMs;
    public final long endMs;

    public TrackSample(int trackType, int rendererIndex, androidx.media3.common.Format format, long startMs, long endMs) {
        this.trackType = trackType;
        this.rendererIndex = rendererIndex;
        this.format = format;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
