/*
 * Drives a time-based animation by reposting itself on the list view until its duration elapses,
 * passing an eased fraction from 0 to 1 to onProgress and calling onFinished once at the end.
 * Setting cancelled stops the chain at the next frame without calling onFinished.
 */
package unnamed;

import android.os.SystemClock;

import com.mobeta.android.dslv.DragSortListView;

public abstract class DragSortAnimation implements Runnable {

    public final DragSortListView listView;
    public final float duration;
    public final float decelerateFactor;
    public final float accelerateFactor;
    public final float midOffset;
    public final float midFactor;
    public boolean cancelled;
    public long startTime;

    public DragSortAnimation(DragSortListView listView, int duration) {
        this.listView = listView;
        this.duration = (float) duration;
        decelerateFactor = 2.F;
        accelerateFactor = 2.F;
        midOffset = -0.5F;
        midFactor = 2.F;
    }

    public abstract void onProgress(float f);

    public abstract void onFinished();

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        // Elapsed uptime over duration; with duration 200 and 50 ms elapsed this is 0.25, eased to
        // 2 * 0.25 * 0.25 = 0.125.
        float progress = ((float) (SystemClock.uptimeMillis() - startTime)) / duration;
        // The last frame reports exactly 1 and is not reposted, however far past the end it runs.
        if (progress >= 1.f) {
            onProgress(1.f);
            onFinished();
            return;
        }

        final float value;

        // ease in during the first half, ease out during the second
        if (progress < 0.5F) {
            value = accelerateFactor * progress * progress;
        } else if (progress < 0.5F) {
            value = midOffset + midFactor * progress;
        } else {
            // Mirrors the first-half curve: 0.75 gives 1 - 2 * 0.0625 = 0.875, and both halves
            // meet at 0.5.
            progress -= 1.F;
            value = 1.F - (decelerateFactor * progress * progress);

        }
        onProgress(value);
        // Queues the next frame on the view's message queue.
        listView.post(this);
    }
}
