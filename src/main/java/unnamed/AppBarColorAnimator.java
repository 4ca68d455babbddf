/*
 * Drives an app bar's background color from a running ValueAnimator. On each frame it blends the
 * default colors of two color lists by the animated fraction and writes the result into the shape
 * drawable's fill. It then calls setTint on the layout's w with that color when the layout's x
 * matches a stored color, and passes the color to every listener in the layout's list. All
 * references are fixed at construction, and all the work happens in onAnimationUpdate.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

/**
 * Animator listener that blends the AppBar background color while the animation runs.
 */
public final class AppBarColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList startElevationOverlay;
    public final ColorStateList endElevationOverlay;
    public final MaterialShapeDrawable backgroundDrawable;
    public final Integer collapsedTitleTextColor;

    public AppBarColorAnimator(AppBarLayout appBarLayout, ColorStateList startElevationOverlay, ColorStateList endElevationOverlay, MaterialShapeDrawable backgroundDrawable, Integer collapsedTitleTextColor) {
        this.appBarLayout = appBarLayout;
        this.startElevationOverlay = startElevationOverlay;
        this.endElevationOverlay = endElevationOverlay;
        this.backgroundDrawable = backgroundDrawable;
        this.collapsedTitleTextColor = collapsedTitleTextColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ArrayList<AppBarLayout.LiftOnScrollListener> liftOnScrollListeners = appBarLayout.s;
        // The animated value must be a boxed Float, or this cast throws ClassCastException.
        float fraction = (float) valueAnimator.getAnimatedValue();
        // Only the default colors are read, so per-state colors in both lists are ignored; layer
        // draws the end color over the start color at alpha fraction, so fraction 0 gives the
        // start color and 1 lays the end color fully over it.
        int elevation = MaterialColors.layer(startElevationOverlay.getDefaultColor(), endElevationOverlay.getDefaultColor(), fraction);
        ColorStateList appBarColor = ColorStateList.valueOf(elevation);
        backgroundDrawable.setFillColor(appBarColor);
        if (appBarLayout.w != null) {
            // A null collapsedTitleTextColor never matches, because equals(null) is false, so the
            // tint is skipped.
            if (appBarLayout.x != null && appBarLayout.x.equals(collapsedTitleTextColor)) {
                appBarLayout.w.setTint(elevation);
            }
        }

        // Pass the blended color on to the registered LiftOnScrollListeners.
        if (!liftOnScrollListeners.isEmpty()) {
            for (AppBarLayout.LiftOnScrollListener liftOnScrollListener : liftOnScrollListeners) {
                if (backgroundDrawable.getFillColor() != null) {
                    // Every listener gets 0 as its first argument and the blended color as its
                    // second.
                    liftOnScrollListener.onUpdate(0, elevation);
                }
            }
        }
    }
}
