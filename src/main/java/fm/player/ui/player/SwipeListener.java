/*
 * Turns raw touches into four direction callbacks. onTouch feeds every event to a GestureDetector,
 * whose fling handler picks the dominant axis. It calls the matching ISwipeListener method only
 * when both distance and speed pass thresholds scaled by screen density.
 */
package fm.player.ui.player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import fm.player.ui.interfaces.ISwipeListener;

/**
 * Touch listener that reports flings up, down, left and right to an ISwipeListener. It never
 * consumes the touch, so the view keeps scrolling and clicking.
 */
public class SwipeListener implements View.OnTouchListener {

    private static final int SWIPE_MIN_DISTANCE_DP = 60;
    private static final int SWIPE_MIN_VELOCITY_DP = 100;

    private final GestureDetector mGestureDetector;

    public SwipeListener(Context context, final ISwipeListener listener) {
        final float density = context.getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either end event may be null, and then no swipe is reported.
                if (e1 == null || e2 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // At density 2 the thresholds become 120 px of travel and 200 px per second.
                float minDistance = SWIPE_MIN_DISTANCE_DP * density;
                float minVelocity = SWIPE_MIN_VELOCITY_DP * density;
                // Ties go to the vertical branch, so a fling with dx equal to dy counts as up or
                // down.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // At density 2, a 100 px horizontal fling falls short of 120 px and is dropped
                    // however fast it was.
                    if (Math.abs(dx) < minDistance || Math.abs(velocityX) < minVelocity) return false;
                    if (dx > 0) listener.onSwipeRight();
                    else listener.onSwipeLeft();
                } else {
                    if (Math.abs(dy) < minDistance || Math.abs(velocityY) < minVelocity) return false;
                    // Screen y grows downward, so a positive dy is a swipe down.
                    if (dy > 0) listener.onSwipeDown();
                    else listener.onSwipeUp();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return false;
    }
}
