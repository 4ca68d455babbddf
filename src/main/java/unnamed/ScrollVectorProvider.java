package unnamed;

import android.graphics.PointF;

/**
 * Computes a scroll vector for a given target position.
 */
public interface ScrollVectorProvider {
    /**
     * Should calculate the vector that points to the direction where the target position
     * can be found.
     *
     * @param targetPosition The target position to which the returned vector should point.
     */
    PointF computeScrollVectorForPosition(int targetPosition);
}
