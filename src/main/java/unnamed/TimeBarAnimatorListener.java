/*
 * Animator callbacks that show and hide player controls, with kind choosing which views change at
 * each end of the animation. Kind 0 hides: at start it animates the DefaultTimeBar's F from G to
 * 0, and at end it makes the background, center and minimal views invisible. Kind 1 shows: at
 * start those views become visible, the minimal view only in minimal mode, and the time bar
 * animates to 1; its end step does nothing. Kinds 2 and 3 hide the controls while animating and
 * restore them at the end, and kinds 4 and 5 swap the basic and extra views.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.media3.ui.DefaultTimeBar;

public final class TimeBarAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final FadeTarget target;

    public TimeBarAnimatorListener(final FadeTarget target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onAnimationEnd(final Animator animator) {
        switch (kind) {
            default:
                super.onAnimationEnd(animator);
                break;
            case 3:
                // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE; an invisible view keeps
                // its layout space.
                this.target.setControlsVisibility(0);
                break;
            case 2:
                this.target.setControlsVisibility(0);
                break;
            case 0:
                final FadeTarget hidden;
                hidden = this.target;
                if (hidden.backgroundView != null) {
                    hidden.backgroundView.setVisibility(4);
                }
                if (hidden.centerView != null) {
                    hidden.centerView.setVisibility(4);
                }
                if (hidden.minimalView != null) {
                    hidden.minimalView.setVisibility(4);
                    break;
                }
                break;
            case 4:
                if (this.target.basicView != null) {
                    this.target.basicView.setVisibility(4);
                    break;
                }
                break;
            case 5:
                if (this.target.extraView != null) {
                    this.target.extraView.setVisibility(4);
                    break;
                }
                break;
        }
    }

    public void onAnimationStart(final Animator animator) {
        switch (kind) {
            // Kind 5 uses this default start step: basicView becomes visible here, and extraView
            // is hidden in the end step.
            default:
                if (this.target.basicView != null) {
                    this.target.basicView.setVisibility(0);
                    break;
                }
                break;
            case 3:
                this.target.setControlsVisibility(4);
                break;
            case 2:
                this.target.setControlsVisibility(4);
                break;
            case 1:
                final FadeTarget shown;
                shown = this.target;
                if (shown.backgroundView != null) {
                    shown.backgroundView.setVisibility(0);
                }
                if (shown.centerView != null) {
                    shown.centerView.setVisibility(0);
                }
                if (shown.minimalView != null) {
                    // In minimal mode only the minimal view shows; otherwise it stays invisible
                    // and the time bar animation below runs instead.
                    shown.minimalView.setVisibility(shown.minimalMode ? 0 : 4);
                }
                if (shown.timeBarView instanceof DefaultTimeBar && !shown.minimalMode) {
                    final DefaultTimeBar shownTimeBar = (DefaultTimeBar) shown.timeBarView;
                    final ValueAnimator showAnimator = shownTimeBar.F;
                    // A running time bar animation is cancelled first, so the new one starts from
                    // the current value G instead of running alongside it; the 250 ms duration
                    // matches the hide path.
                    if (showAnimator.isStarted()) {
                        showAnimator.cancel();
                    }
                    shownTimeBar.H = false;
                    showAnimator.setFloatValues(shownTimeBar.G, 1.0f);
                    showAnimator.setDuration(250L);
                    showAnimator.start();
                    break;
                }
                break;
            case 0:
                final FadeTarget hiding;
                hiding = this.target;
                if (hiding.timeBarView instanceof DefaultTimeBar && !hiding.minimalMode) {
                    final DefaultTimeBar hiddenTimeBar = (DefaultTimeBar) hiding.timeBarView;
                    final ValueAnimator hideAnimator = hiddenTimeBar.F;
                    if (hideAnimator.isStarted()) {
                        hideAnimator.cancel();
                    }
                    hideAnimator.setFloatValues(hiddenTimeBar.G, 0.0f);
                    hideAnimator.setDuration(250L);
                    hideAnimator.start();
                    break;
                }
                break;
            case 4:
                final FadeTarget sliding;
                sliding = this.target;
                if (sliding.extraView != null) {
                    sliding.extraView.setVisibility(0);
                    // extraView starts one width to the right, by both translation and scroll
                    // offset; e.g. a 300 px wide view starts at translationX 300 and scrollX 300.
                    sliding.extraView.setTranslationX((float) sliding.extraView.getWidth());
                    sliding.extraView.scrollTo(sliding.extraView.getWidth(), 0);
                    break;
                }
                break;
        }
    }
}
