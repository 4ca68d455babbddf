/*
 * Receives a loaded bitmap, keeps it in resource and posts a message with what 1, carrying this
 * target, to the handler at the stored time. Clearing the load drops the bitmap reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class HandlerBitmapTarget extends ResourceTarget {
	public final Handler handler;
	public final int width;
	public Bitmap resource;
	public final long timestampMs;

	public HandlerBitmapTarget(Handler handler, int i, long j) {
		this.handler = handler;
		this.width = i;
		this.timestampMs = j;
	}

	@Override
	public final void onResourceReady(Object obj, Matcher transition) {
		Bitmap resource = (Bitmap) obj;
		this.resource = resource;
		Handler handler = this.handler;
		// sendMessageAtTime measures against the uptime clock, so timestampMs must be on that
		// base.
		handler.sendMessageAtTime(handler.obtainMessage(1, this), this.timestampMs);
	}

	@Override
	public final void onLoadCleared(Drawable drawable) {
		this.resource = null;
	}
}
