/*
 * Entry subclass that carries one mutable ValueAnimator reference.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorHolder extends AnimatorEntry {
    public ValueAnimator animator;

    public AnimatorHolder() {
    }
}
