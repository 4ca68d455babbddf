/*
 * Static wrappers that build platform WindowInsetsAnimation objects and their bounds, passing each
 * argument straight to the framework constructors.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsAnimationFactory {
    public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /**
     * i is the insets type mask, interpolator may be null, and j is the duration in milliseconds,
     * as the platform constructor takes them.
     */
    public static WindowInsetsAnimation newAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }

    public static void preloadCompat() {
    }

    public static void preloadCompatFallback() {
    }
}
