/*
 * Wraps media codec work in one of two modes chosen by the constructor. Mode 1 holds a single
 * MediaCodec and forwards adapter calls to it. Mode 0 holds a HashSet of codecs and an optional
 * LoudnessCodecController, and keeps the controller's registered codecs in step with the set. On
 * API 35 and above, a mode 1 wrapper adds its codec to a shared mode 0 wrapper when built and
 * removes it on release.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.google.common.util.concurrent.MoreExecutors;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;

public final class CodecWrapper implements MediaCodecAdapter {

    /**
     * 1 for a single-codec wrapper, 0 for a codec-set holder. The types held in codec and
     * controller depend on it, so the MediaCodec-forwarding methods only fit mode 1 and addCodec,
     * removeCodec and recreateLoudnessController only fit mode 0.
     */
    public final int mode;
    /**
     * A MediaCodec in mode 1, a HashSet of MediaCodec in mode 0.
     */
    public final Object codec;
    /**
     * In mode 1 the shared mode 0 CodecWrapper, possibly null; in mode 0 the current
     * LoudnessCodecController or null.
     */
    public Object controller;

    public CodecWrapper(MediaCodec mediaCodec, CodecWrapper codecWrapper) {
        this.mode = 1;
        this.codec = mediaCodec;
        this.controller = codecWrapper;
        if (Build.VERSION.SDK_INT >= 35 && codecWrapper != null) {
            codecWrapper.addCodec(mediaCodec);
        }
    }

    /**
     * Passes an offset of 0, so the encrypted data must start at the beginning of the input
     * buffer.
     */
    @Override
    public void queueSecureInputBuffer(int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) this.codec).queueSecureInputBuffer(index, 0, (MediaCodec.CryptoInfo) cryptoInfo.cryptoInfo, presentationTimeUs, flags);
    }

    /**
     * Arguments are reordered for MediaCodec, which takes offset, size, time and flags; the offset
     * is always 0.
     */
    @Override
    public void queueInputBuffer(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) this.codec).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void detachOutputSurface() {
        ((MediaCodec) this.codec).detachOutputSurface();
    }

    @Override
    public void setOnFrameRenderedListener(FrameRenderedListener listener, Handler handler) {
        ((MediaCodec) this.codec).setOnFrameRenderedListener(new FrameRenderedAdapter(this, listener, 1), handler);
    }

    /**
     * A timeout of 0 polls without blocking, so a negative result means no input buffer is free
     * right now.
     */
    @Override
    public int dequeueInputBufferIndex() {
        return ((MediaCodec) this.codec).dequeueInputBuffer(0);
    }

    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int index;
        // Repeats while the result is -3, MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED, so callers never
        // see that code; other negative codes pass through.
        do {
            index = ((MediaCodec) this.codec).dequeueOutputBuffer(bufferInfo, 0);
        } while (index == -3);
        return index;
    }

    @Override
    public boolean isSupported(MultiTypeDelegate delegate) {
        // Reports every delegate as unsupported.
        return false;
    }

    /**
     * Returns the buffer to the codec without rendering it to the surface.
     */
    @Override
    public void releaseOutput(int index) {
        ((MediaCodec) this.codec).releaseOutputBuffer(index, false);
    }

    @Override
    public void flush() {
        ((MediaCodec) this.codec).flush();
    }

    public void addCodec(MediaCodec codec) {
        LoudnessCodecController controller = (LoudnessCodecController) this.controller;
        // When a controller exists and refuses the codec, the codec is not tracked; with no
        // controller it is tracked on its own. Adding a codec already in the set hands false to
        // Checks.checkState.
        if (controller != null && !controller.addMediaCodec(codec)) {
            return;
        }
        Checks.checkState(((HashSet) this.codec).add(codec));
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return ((MediaCodec) this.codec).getInputBuffer(index);
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return ((MediaCodec) this.codec).getOutputBuffer(index);
    }

    @Override
    public MediaFormat getOutputFormat() {
        return ((MediaCodec) this.codec).getOutputFormat();
    }

    public void removeCodec(MediaCodec codec) {
        // The controller is told only about codecs that were actually in the set.
        if (((HashSet) this.codec).remove(codec) && controller != null) {
            ((LoudnessCodecController) this.controller).removeMediaCodec(codec);
        }
    }

    public void recreateLoudnessController(int audioSessionId) {
        LoudnessCodecController controller = (LoudnessCodecController) this.controller;
        if (controller != null) {
            controller.close();
            // The field is cleared before the new controller is created, so if create throws, the
            // closed controller is not left in place.
            this.controller = null;
        }
        // directExecutor runs the listener's callbacks on whichever thread the controller delivers
        // them.
        LoudnessCodecController controller2 = LoudnessCodecController.create(audioSessionId, MoreExecutors.directExecutor(), new LoudnessUpdateListener());
        this.controller = controller2;
        // Re-registers every tracked codec with the new controller and drops from the set any
        // codec it refuses.
        Iterator it = ((HashSet) this.codec).iterator();
        while (it.hasNext()) {
            if (!controller2.addMediaCodec((MediaCodec) it.next())) {
                it.remove();
            }
        }
    }

    @Override
    public final void release() {

        switch (mode) {
            case 0:
                ((HashSet) this.codec).clear();
                // Mode 0 empties the set and closes the controller; the field still references the
                // closed controller afterwards.
                LoudnessCodecController loudnessCodecController = (LoudnessCodecController) this.controller;
                if (loudnessCodecController != null) {
                    loudnessCodecController.close();
                    break;
                }
                break;
            default:

                CodecWrapper codecWrapper = (CodecWrapper) this.controller;
                MediaCodec mediaCodec = (MediaCodec) this.codec;
                try {
                    // The codec is stopped before release only on API 30 through 32.
                    if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
                        mediaCodec.stop();
                    }
                    return;
                } finally {
                    // The finally block runs even when stop throws, so the codec is always
                    // unregistered (API 35+) and released; removal comes first so the loudness
                    // controller drops the codec before release.
                    if (Build.VERSION.SDK_INT >= 35 && codecWrapper != null) {
                        codecWrapper.removeCodec(mediaCodec);
                    }
                    mediaCodec.release();
                }
        }


    }

    /**
     * Renders the buffer at the given timestamp in nanoseconds.
     */
    @Override
    public void releaseOutputBuffer(int index, long renderTimeNs) {
        ((MediaCodec) this.codec).releaseOutputBuffer(index, renderTimeNs);
    }

    @Override
    public void setOutputSurface(Surface surface) {
        ((MediaCodec) this.codec).setOutputSurface(surface);
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.codec).setParameters(bundle);
    }

    @Override
    public void setVideoScalingMode(int mode) {
        ((MediaCodec) this.codec).setVideoScalingMode(mode);
    }

    /**
     * Mode 0 constructor: starts with an empty codec set and no controller.
     */
    public CodecWrapper() {
        this.mode = 0;
        this.codec = new HashSet();
    }

}
