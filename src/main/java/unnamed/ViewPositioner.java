/*
 * A Runnable that moves a listener's close button so that its centre sits on the top-right corner
 * of the fragment's i field. The button's half width is used as both the horizontal and the
 * vertical offset. Every mode value, including 0 and unknown values, runs the same positioning.
 * The fragment is cast to CTInAppNativeHalfInterstitialFragment, so any other fragment type fails
 * with ClassCastException.
 */
package unnamed;

import android.view.View;

import com.clevertap.android.sdk.inapp.CTInAppNativeHalfInterstitialFragment;

public final class ViewPositioner implements Runnable {
    public final int mode;
    public final InAppLayoutListener owner;

    public ViewPositioner(InAppLayoutListener inAppLayoutListener, int n) {
        this.mode = n;
        this.owner = inAppLayoutListener;
    }

    @Override
    public final void run() {
        int n = this.mode;
        InAppLayoutListener inAppLayoutListener = this.owner;
        switch (n) {
            default: {
                View view = inAppLayoutListener.closeButton;
                // A measured width of 40 gives a half width of 20, so with right 300 and top 100
                // the button lands at x 280, y 80; an unmeasured button has width 0 and its corner
                // sits at that point.
                int halfWidth = view.getMeasuredWidth() / 2;
                CTInAppNativeHalfInterstitialFragment cTInAppNativeHalfInterstitialFragment = (CTInAppNativeHalfInterstitialFragment)inAppLayoutListener.fragment;
                view.setX((float)(cTInAppNativeHalfInterstitialFragment.i.getRight() - halfWidth));
                view.setY((float)(cTInAppNativeHalfInterstitialFragment.i.getTop() - halfWidth));
                return;
            }
            case 1: {
                View view = inAppLayoutListener.closeButton;
                int halfWidth = view.getMeasuredWidth() / 2;
                CTInAppNativeHalfInterstitialFragment cTInAppNativeHalfInterstitialFragment = (CTInAppNativeHalfInterstitialFragment)inAppLayoutListener.fragment;
                view.setX((float)(cTInAppNativeHalfInterstitialFragment.i.getRight() - halfWidth));
                view.setY((float)(cTInAppNativeHalfInterstitialFragment.i.getTop() - halfWidth));
                return;
            }
            // Mode 0 falls through to the identical positioning code after the switch.
            case 0: 
        }
        View view = inAppLayoutListener.closeButton;
        int halfWidth = view.getMeasuredWidth() / 2;
        CTInAppNativeHalfInterstitialFragment cTInAppNativeHalfInterstitialFragment = (CTInAppNativeHalfInterstitialFragment)inAppLayoutListener.fragment;
        view.setX((float)(cTInAppNativeHalfInterstitialFragment.i.getRight() - halfWidth));
        view.setY((float)(cTInAppNativeHalfInterstitialFragment.i.getTop() - halfWidth));
    }
}
