package fm.player.intro;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view around a circle of the given radius, one full turn per animation cycle, starting at
 * startDegree.
 */
public class CirclePathAnimation extends Animation {
    private static final String TAG = CirclePathAnimation.class.getSimpleName();

    private View view;
    // center coordinates relative to parent
    private float cx;
    private float cy;
    // radius in pixels
    private float r;
    // start degree of circle path
    private int startDegree;
    private float prevX;
    private float prevY;
    private float prevDx;
    private float prevDy;

    /**
     * Moves the view along a circle path around its own center.
     *
     * @param view        view being animated
     * @param radius      radius of the circle in pixels
     * @param startDegree angle on the circle where the path starts
     */
    public CirclePathAnimation(View view, float radius, int startDegree) {
        this.view = view;
        this.r = radius;
        this.startDegree = startDegree;
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that the moving view can reach outside its original
        // bounds.
        return true;
    }

    /**
     * Initialize this animation with the dimensions of the object being
     * animated as well as the objects parents. (This is to support
     * animation sizes being specifed relative to these dimensions.)
     * <p>
     * <p>Objects that interpret Animations should call this method when
     * the sizes of the object being animated and its parent are known, and
     * before calling @link {@link #getTransformation(long, Transformation)}.
     * <p>
     * <p>
     *
     * @param width        Width of the object being animated
     * @param height       Height of the object being animated
     * @param parentWidth  Width of the animated object's parent
     * @param parentHeight Height of the animated object's parent
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The centre is the view's own centre in parent coordinates, so a view starting at that
        // centre is moved off it onto the circle.
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        cx = halfWidth + view.getLeft();
        cy = halfHeight + view.getTop();

        prevX = cx;
        prevY = cy;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At time 0 the previous step's offset is reapplied so the view does not jump when a
        // repeat begins.
        if (interpolatedTime == 0) {
            t.getMatrix().setTranslate(prevDx, prevDy);
        } else {
            // For example, time 0.25 with startDegree 60 gives (90 + 60) % 360 = 150 degrees.
            float angle = (interpolatedTime * 360f + startDegree) % 360f;
            float rad = (float) Math.toRadians(angle);
            float x = (float) (cx + r * Math.cos(rad));
            float y = (float) (cy + r * Math.sin(rad));

            // The translation is the absolute offset of the new point from the centre.
            float dx = x - cx;
            float dy = y - cy;

            prevX = x;
            prevY = y;
            prevDx = dx;
            prevDy = dy;

            t.getMatrix().setTranslate(dx, dy);
        }
    }
}
