/*
 * Animator update listener whose kind picks how each frame's Float value reaches a FadeTarget:
 * kinds 1 and 2 pass it to setAnimatedValue, while 0 and every other kind set it as the alpha of
 * whichever of the primary, secondary and tertiary views are non-null. The animator must produce
 * Float values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FadeTarget target;

    public ViewFadeListener(FadeTarget fadeTarget, int kind) {
        this.kind = kind;
        this.target = fadeTarget;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = this.target.primaryView;
                // Null views are skipped one by one, so a target with only secondaryView set still
                // fades that single view.
                if (view != null) {
                    view.setAlpha(floatValue);
                }
                View view2 = this.target.secondaryView;
                if (view2 != null) {
                    view2.setAlpha(floatValue);
                }
                View view3 = this.target.tertiaryView;
                if (view3 != null) {
                    view3.setAlpha(floatValue);
                    return;
                }
                return;
            case 1:
                this.target.setAnimatedValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                this.target.setAnimatedValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            // The default branch repeats case 0, so kinds such as 3 or -1 also fade the three
            // views.
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view4 = this.target.primaryView;
                if (view4 != null) {
                    view4.setAlpha(floatValue2);
                }
                View view5 = this.target.secondaryView;
                if (view5 != null) {
                    view5.setAlpha(floatValue2);
                }
                View view6 = this.target.tertiaryView;
                if (view6 != null) {
                    view6.setAlpha(floatValue2);
                    return;
                }
                return;
        }
    }
}
