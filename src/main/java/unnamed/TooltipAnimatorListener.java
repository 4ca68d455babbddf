/*
 * Finishes a TooltipView's show or hide animation: mode 0 handles hiding and any other mode
 * handles showing. onAnimationStart clears canceled, onAnimationCancel sets it, and onAnimationEnd
 * does its completion work only while it is still false. A canceled animation therefore leaves the
 * listener and the tooltip state untouched.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Listens to the tooltip's hide animation (mode 0) or show animation (any other mode).
 */
public final class TooltipAnimatorListener implements Animator.AnimatorListener {

    public final TooltipView tooltip;

    /**
     * Reset on every start; Animator calls onAnimationEnd after onAnimationCancel, so this flag is
     * what tells the two endings apart.
     */
    public boolean canceled;
    public final int mode;

    private void onShowStart(Animator animator) {

    }

    private void onHideStart(Animator animator) {

    }

    public TooltipAnimatorListener(TooltipView tooltip, int mode) {
        this.mode = mode;
        this.tooltip = tooltip;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch(mode) {
            case 0:
                this.canceled = true;
                break;
            default:
                this.canceled = true;
                break;
        }
    }

    /**
     * A completed hide notifies the listener before detaching the tooltip and dropping its
     * animator reference; a completed show notifies the listener and then marks the tooltip as
     * shown.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(mode) {
            case 0:
                if (!canceled) {
                    TooltipListener tooltipListener = tooltip.listener;
                    if (tooltipListener != null) {
                        tooltipListener.onTooltipHidden(tooltip);
                    }

                    tooltip.detach();
                    tooltip.animator = null;
                }
                break;
            default:
                if (!canceled) {
                    TooltipListener tooltipListener = tooltip.listener;
                    if (tooltipListener != null) {
                        tooltipListener.onTooltipShown(tooltip);
                    }

                    tooltip.shown = true;
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch(mode) {
            case 0:
                this.canceled = false;
                break;
            default:
                // The view is made visible as soon as the show animation starts, so it is on
                // screen from the first animated frame.
                this.tooltip.setVisibility(View.VISIBLE);
                this.canceled = false;
                break;
        }
    }
}
