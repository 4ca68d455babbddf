/*
 * Bridges the platform MediaCodec frame-rendered callback to an ExoPlayer adapter listener. It
 * reports the SynchronousMediaCodecAdapter in place of the raw codec and passes both timestamps
 * through unchanged.
 */
package unnamed;

import android.media.MediaCodec;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter;

public final class FrameRenderedAdapter implements MediaCodec.OnFrameRenderedListener {
	public final SynchronousMediaCodecAdapter synchronousAdapter;
	public final MediaCodecAdapter.OnFrameRenderedListener listener;

	public FrameRenderedAdapter(SynchronousMediaCodecAdapter adapter, MediaCodecAdapter.OnFrameRenderedListener frameListener) {
		synchronousAdapter = adapter;
		listener = frameListener;
	}

	@Override
	public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
		SynchronousMediaCodecAdapter adapter = synchronousAdapter;
		// The codec argument is dropped; the listener is given the adapter instead.
		listener.onFrameRendered(adapter, presentationTimeUs, nanoTime);
	}
}
