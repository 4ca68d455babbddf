/*
 * Fans one frame-rendering notification out in a fixed order: the plain listener gets the call
 * first, then the dispatcher gets the same four arguments through its own onFrameRendering method.
 */
package unnamed;

import android.media.MediaFormat;

/**
 * A {@link FrameMetadataListener} that forwards each call to two listeners.
 */
public final class ForwardingRendererListener implements FrameMetadataListener {

    public final FrameMetadataDispatcher secondRendererListener;
    public final FrameMetadataListener firstRendererListener;

    public ForwardingRendererListener(FrameMetadataDispatcher secondRendererListener, FrameMetadataListener firstRendererListener) {
        this.secondRendererListener = secondRendererListener;
        this.firstRendererListener = firstRendererListener;
    }

    @Override
    public void onFrameAboutToBeRendered(long width, long height, androidx.media3.common.b format, MediaFormat mediaFormat) {
        firstRendererListener.onFrameAboutToBeRendered(width, height, format, mediaFormat);
        // Runs only after the first listener returns, so if that listener throws, the dispatcher
        // is not notified for this frame.
        secondRendererListener.onFrameRendering(width, height, format, mediaFormat);
    }
}
