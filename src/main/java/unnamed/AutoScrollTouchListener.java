/*
 * Turns touches on a view into edge auto-scroll speeds for a list popup. On down or move,
 * computeVelocity maps how close the touch is to each edge through an accelerating curve into a
 * signed speed clamped between a minimum and a maximum. These speeds are stored as targets in the
 * shared ScrollRamp. If no scroll is animating and the list can still move vertically, a
 * TaskRunner is run at once or posted after the tap timeout. Up and cancel call updateScrollState
 * to record where the ramp stopped, and the listener never consumes an event.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class AutoScrollTouchListener implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final float[] accelerationFactor;
    public final float[] maxDistance;
    public final float[] maxVelocity;
    public final float[] minVelocity;
    public final float[] relativeSpeed;
    public boolean scheduled;
    public TaskRunner scrollRunnable;
    public final ScrollRamp state;
    public final ListPopupContent view;
    public final ListPopupContent list;
    public final int delayMillis;
    public boolean touchDown;
    public boolean cancelled;
    public boolean animating;
    public boolean enabled;

    public AutoScrollTouchListener(ListPopupContent listPopupContent) {
        float[] relativeValues = {0.0f, 0.0f};
        this.relativeSpeed = relativeValues;
        float[] maxDistances = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxDistance = maxDistances;
        float[] accelerations = {0.0f, 0.0f};
        this.accelerationFactor = accelerations;
        float[] minVelocities = {0.0f, 0.0f};
        this.minVelocity = minVelocities;
        float[] maxVelocities = {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxVelocity = maxVelocities;
        ScrollRamp ramp = new ScrollRamp();
        // Start time at Long.MIN_VALUE and stop time -1 are the ramp's values before any touch has
        // started it.
        ramp.startTime = Long.MIN_VALUE;
        ramp.stopTime = -1;
        ramp.deltaTime = 0L;
        this.state = ramp;
        this.view = listPopupContent;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The base value is scaled by screen density, rounded to whole pixels, then divided by
        // 1000; at density 2.0 that is 3150 / 1000 = 3.15.
        float maxSpeed = ((int)(((float)(1575) * density) + 0.5f)) / 1000.0f;
        maxVelocities[0] = maxSpeed;
        maxVelocities[1] = maxSpeed;
        // Same scaling as the maximum; at density 2.0, 630 / 1000 gives 0.63, the smallest
        // non-zero speed computeVelocity returns.
        float minSpeed = ((int)(((float)(315) * density) + 0.5f)) / 1000.0f;
        minVelocities[0] = minSpeed;
        minVelocities[1] = minSpeed;
        maxDistances[0] = Float.MAX_VALUE;
        maxDistances[1] = Float.MAX_VALUE;
        // The edge zone on each axis is 20% of the touched view's size, for example 100 px on a
        // 500 px wide view.
        relativeValues[0] = 0.2f;
        relativeValues[1] = 0.2f;
        // Multiplies the list's size in computeVelocity, so a full-strength edge touch on a 500 px
        // list asks for 0.5 before clamping.
        accelerations[0] = 1.0E-3f;
        accelerations[1] = 1.0E-3f;
        // The first scroll after a down waits one tap timeout, so a plain tap near an edge does
        // not start scrolling.
        this.delayMillis = tapTimeout;
        ramp.rampUpDuration = 500;
        ramp.rampDownDuration = 500;
        this.list = listPopupContent;
    }

    /**
     * Bounds f to the range f2..f3; the upper bound is checked first, so it wins if the bounds
     * cross.
     */
    public static float clamp(float f, float f2, float f3) {
        if (f > f3) {
            return f3;
        }
        if (f < f2) {
            return f2;
        }
        return f;
    }

    /**
     * Index 0 is the x axis and 1 the y axis. Example: view 500 wide, zone 0.2 × 500 = 100, touch
     * at 20 gives edgeStart 1 − 20/100 = 0.8 and edgeEnd 0, so delta is −0.8. The default
     * accelerating curve squares it to −0.64, times 0.001 × 500 gives −0.32, and its size is
     * raised to the minimum (0.63 at density 2), returning −0.63.
     */
    public final float computeVelocity(float viewX, float viewWidth, float listWidth, int index) {
        float scaledMax = this.relativeSpeed[index] * viewWidth;
        float maxDist = this.maxDistance[index];
        float clamped = clamp(scaledMax, 0.0f, maxDist);
        float edgeStart = this.computeEdgeValue(viewX, clamped);
        float edgeEnd = this.computeEdgeValue(viewWidth - viewX, clamped);
        // Negative when the touch is nearer the start edge and positive near the end edge; when
        // both sides are equally close, they cancel to zero.
        float delta = edgeEnd - edgeStart;

        float scrollFactor;
        if (delta < 0.0f) {
            // The curve is applied to the magnitude and the sign restored, keeping the result
            // symmetric for both edges.
            float interpolated = -this.interpolator.getInterpolation(-delta);
            scrollFactor = clamp(interpolated, -1.0f, 1.0f);
        } else if (delta > 0.0f) {
            float interpolated = this.interpolator.getInterpolation(delta);
            scrollFactor = clamp(interpolated, -1.0f, 1.0f);
        } else {
            return 0.0f;
        }

        if (scrollFactor == 0.0f) {
            return 0.0f;
        }

        float accel = this.accelerationFactor[index];
        float min = this.minVelocity[index];
        float max = this.maxVelocity[index];
        float velocity = scrollFactor * (accel * listWidth);

        // Only the magnitude is clamped between min and max, so the sign survives and any non-zero
        // factor scrolls at least the minimum speed.
        if (scrollFactor > 0.0f) {
            return clamp(velocity, min, max);
        } else {
            return -clamp(-velocity, min, max);
        }
    }

    /**
     * Returns 0 outside the zone or when the zone is empty, and inside it falls linearly from 1 at
     * the edge to 0 at the zone's border; with threshold 100, position 25 gives 0.75.
     */
    public final float computeEdgeValue(float position, float threshold) {
        if (threshold == 0.0f || !(position < threshold)) {
            return 0.0f;
        }
        if (position >= 0.0f) {
            return 1.0f - (position / threshold);
        }
        // A negative position means the touch has left the view; it counts as full strength only
        // while a scroll is animating.
        if (this.animating) {
            return 1.0f;
        }
        return 0.0f;
    }

    public final void updateScrollState() {
        // When cancelled is set, only animating is cleared and the ramp is left unchanged.
        if (this.cancelled) {
            this.animating = false;
            return;
        }
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        ScrollRamp state = this.state;
        // Elapsed time is cut to an int and then held between 0 and rampDownDuration, so a clock
        // before startTime stores 0.
        int elapsedTime = (int)(currentTime - state.startTime);

        int clampedTime;
        if (elapsedTime > state.rampDownDuration) {
            clampedTime = state.rampDownDuration;
        } else {
            clampedTime = elapsedTime < 0 ? 0 : elapsedTime;
        }
        state.effectiveRampDown = clampedTime;

        // The ramp's value at this moment and the moment itself are saved as the stop point.
        float interpolatedProgress = state.getValueAt(currentTime);
        state.stopValue = interpolatedProgress;
        state.stopTime = currentTime;
    }

    public final boolean canScrollList() {
        float velocityY = this.state.targetVelocityY;
        // Dividing by the magnitude gives +1 or −1; a zero velocity yields NaN, which an int cast
        // turns into 0, so no direction means no scroll.
        int dir = (int)(velocityY / Math.abs(velocityY));
        Math.abs(this.state.targetVelocityX);

        if (dir != 0) {
            ListPopupContent list = this.list;
            int itemCount = list.getCount();
            // An empty list can never scroll.
            if (itemCount != 0) {
                int childCount = list.getChildCount();
                int firstVisiblePosition = list.getFirstVisiblePosition();
                if (dir <= 0) {
                    // Scrolling back is possible while an item sits above the first visible one or
                    // the first child is partly above the top.
                    if (dir < 0 && (firstVisiblePosition > 0 || list.getChildAt(0).getTop() < 0)) {
                        return true;
                    }
                } else if ((firstVisiblePosition + childCount) < itemCount) {
                    return true;
                } else if (list.getChildAt(childCount - 1).getBottom() > list.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A disabled listener leaves every event untouched.
        if (!this.enabled) return false;

        int action = event.getActionMasked();
        // Action codes are down 0, up 1, move 2 and cancel 3; other actions are ignored, and up
        // and cancel end in updateScrollState.
        if (action != 0) {
            if (action == 1 || action == 3) {
                updateScrollState();
                return false;
            }
            if (action != 2) return false;
        } else {
            // A fresh down clears scheduled so the next start waits the delay again.
            this.touchDown = true;
            this.scheduled = false;
        }

        // Each axis sizes its edge zone from the touched view and scales its speed by the list's
        // size.
        float velocityX = this.computeVelocity(event.getX(), view.getWidth(), this.view.getWidth(), 0);
        float velocityY = this.computeVelocity(event.getY(), view.getHeight(), this.view.getHeight(), 1);
        ScrollRamp state = this.state;
        state.targetVelocityX = velocityX;
        state.targetVelocityY = velocityY;

        // A new scroll starts only when none is animating, so repeated moves just refresh the
        // target speeds in the ramp.
        if (!this.animating && this.canScrollList()) {
            TaskRunner runnable = this.scrollRunnable;
            if (runnable == null) {
                // The runner is created lazily once and reused for later scrolls.
                runnable = new TaskRunner(this, 4);
                this.scrollRunnable = runnable;
            }
            this.animating = true;
            this.cancelled = true;

            // The first start after a down is posted to the list after the delay; starts after
            // that in the same gesture run at once.
            if (!this.scheduled && this.delayMillis > 0) {
                WeakHashMap weakMap = TextViewUtils.viewCache;
                this.view.postOnAnimationDelayed(runnable, (long) this.delayMillis);
            } else {
                runnable.run();
            }
            this.scheduled = true;
        }
        // Always returns false so the view still receives and handles the touch itself.
        return false;
    }
}
