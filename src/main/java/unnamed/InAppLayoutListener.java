/*
 * Global layout listener that resizes an in-app message's layout once its views have been
 * measured, then unregisters itself. Modes 0 and 1 serve CTInAppNativeInterstitialFragment, and
 * every other mode serves CTInAppNativeHalfInterstitialFragment. In each mode, fragment.f.v
 * together with fragment.k() selects the first branch, and k() alone selects the second. Otherwise
 * the size is derived from a measured dimension with a fixed ratio. The half-interstitial mode
 * also posts a ViewPositioner to a new Handler, so follow-up work runs after the new layout params
 * are applied.
 */
package unnamed;

import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.clevertap.android.sdk.R;
import com.clevertap.android.sdk.customviews.CloseImageView;
import com.clevertap.android.sdk.inapp.CTInAppBaseFullFragment;
import com.clevertap.android.sdk.inapp.CTInAppBaseFullNativeFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeHalfInterstitialFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeInterstitialFragment;

public final class InAppLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout: 0 and 1 expect a CTInAppNativeInterstitialFragment,
     * any other value a CTInAppNativeHalfInterstitialFragment, and the cast fails otherwise.
     */
    public final int mode;
    public final CTInAppBaseFullNativeFragment fragment;
    public final FrameLayout container;
    public final CloseImageView closeButton;

    public InAppLayoutListener(CTInAppBaseFullNativeFragment fragment, FrameLayout frameLayout, CloseImageView closeButton, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.container = frameLayout;
        this.closeButton = closeButton;
    }

    @Override
    public final void onGlobalLayout() {
        int mode = this.mode;
        CloseImageView closeButton = this.closeButton;
        CTInAppBaseFullNativeFragment baseFragment = this.fragment;
        FrameLayout container = this.container;
        switch(mode) {
            case 0:
                {
                    // Mode 0 finds the interstitial layout inside container by id, while the
                    // fallback below resizes from its measured width.
                    RelativeLayout layout = (RelativeLayout) container.findViewById(R.id.interstitial_relative_layout);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    CTInAppNativeInterstitialFragment fragment = (CTInAppNativeInterstitialFragment) baseFragment;
                    if (fragment.f.v && fragment.k()) {
                        fragment.o(fragment.o, layoutParams, container, closeButton);
                    } else if (fragment.k()) {
                        fragment.n(fragment.o, layoutParams, container, closeButton);
                    } else {
                        // Height follows from the measured width by a factor of 1.78; for example,
                        // a width of 600 px gives (int)(600 × 1.78) = 1068 px.
                        layoutParams.height = (int) ((float) layout.getMeasuredWidth() * 1.78F);
                        layout.setLayoutParams(layoutParams);
                        CTInAppBaseFullFragment.j(layout, closeButton);
                    }
                    // Unregistering makes the resize run once; setLayoutParams requests another
                    // layout pass, which would otherwise call this listener again.
                    fragment.o.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                break;
            case 1:
                {
                    CTInAppNativeInterstitialFragment fragment = (CTInAppNativeInterstitialFragment) baseFragment;
                    // Mode 1 reads fragment.o's layout params directly instead of looking the view
                    // up in container.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.o.getLayoutParams();
                    if (fragment.f.v && fragment.k()) {
                        fragment.q(fragment.o, layoutParams, container, closeButton);
                    } else {
                        boolean landscape = fragment.k();
                        RelativeLayout o = fragment.o;
                        if (landscape) {
                            fragment.p(o, layoutParams, container, closeButton);
                        } else {
                            // Width follows from the measured height: a height of 500 px gives
                            // (int)(500 × 1.78) = 890 px, and gravity 1 is
                            // Gravity.CENTER_HORIZONTAL.
                            layoutParams.width = (int) ((float) o.getMeasuredHeight() * 1.78F);
                            layoutParams.gravity = 1;
                            o.setLayoutParams(layoutParams);
                            CTInAppBaseFullFragment.j(o, closeButton);
                        }
                    }
                    fragment.o.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                break;
            default:
                {
                    // The default mode works on the half-interstitial layout, with a ratio of 1.3
                    // instead of 1.78.
                    RelativeLayout layout = (RelativeLayout) container.findViewById(R.id.half_interstitial_relative_layout);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                    CTInAppNativeHalfInterstitialFragment fragment = (CTInAppNativeHalfInterstitialFragment) baseFragment;
                    if (fragment.f.v && fragment.k()) {
                        // For example, a measured height of 800 px gives width 1040 px; gravity 17
                        // is Gravity.CENTER (1 | 16).
                        layoutParams.width = (int) ((float) layout.getMeasuredHeight() * 1.3F);
                        layoutParams.gravity = 17;
                        layout.setLayoutParams(layoutParams);
                        // Each branch posts a ViewPositioner with a different number (2, 0, 1);
                        // posting defers it until after the current layout pass.
                        new Handler().post(new ViewPositioner(this, 2));
                    } else if (fragment.k()) {
                        // The margins and the 130 height reduction all pass through fragment.i
                        // before use.
                        layoutParams.setMargins(fragment.i(140), fragment.i(100), fragment.i(140), fragment.i(100));
                        // For example, if the measured height is 900 and fragment.i(130) returns
                        // 130, height becomes 770 and width becomes (int)(770 × 1.3) = 1001.
                        layoutParams.height = layout.getMeasuredHeight() - fragment.i(130);
                        layoutParams.width = (int) ((float) layoutParams.height * 1.3F);
                        layoutParams.gravity = 17;
                        layout.setLayoutParams(layoutParams);
                        new Handler().post(new ViewPositioner(this, 0));
                    } else {
                        layoutParams.width = (int) ((float) layout.getMeasuredHeight() * 1.3F);
                        layoutParams.gravity = 1;
                        layout.setLayoutParams(layoutParams);
                        new Handler().post(new ViewPositioner(this, 1));
                    }
                    // This mode unregisters from fragment.i's view tree observer rather than
                    // fragment.o's.
                    fragment.i.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
        }
    }
}
