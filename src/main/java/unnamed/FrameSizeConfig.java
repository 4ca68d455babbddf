/*
 * Holds the flags, session, sample source and format of a decoder setup, and reports a frame
 * length of 960 when useShortFrames is set, otherwise 1024.
 */
package unnamed;

public final class FrameSizeConfig implements Predictor {

    public SessionHandle drmSession;
    public boolean useShortFrames;
    public SampleSource sampleStream;

    public boolean isPrimed;

    public boolean isFlushing = false;
    public boolean isDrained = false;
    public boolean isDisposed;

    public TrackFormat trackFormat;

    public final int getFrameLength() {
        return this.useShortFrames ? 960 : 1024;
    }
}
