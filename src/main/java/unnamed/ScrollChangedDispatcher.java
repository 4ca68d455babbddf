/*
 * One scroll-changed listener shared by three unrelated targets. The kind fixed at construction
 * picks which type the stored object is cast to and which handler runs: 0 picks the compose view,
 * 1 picks the ad view, and any other value picks the settings fragment.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import com.amazon.aps.ads.util.adview.ApsAdViewBase;

import fm.player.ui.fragments.MainScreenSettingsFragment;

public final class ScrollChangedDispatcher implements ViewTreeObserver.OnScrollChangedListener {
    public final Object target;
    public final int kind;

    public ScrollChangedDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onScrollChanged() {
        switch (kind) {
            case 0:
                ((AndroidComposeView) target).u();
                return;
            case 1:
                ApsAdViewBase.c((ApsAdViewBase) target);
                return;
            // Any kind other than 0 or 1 treats the target as the settings fragment, so a target
            // of another type fails with ClassCastException when a scroll arrives.
            default:
                MainScreenSettingsFragment.handleScrollChanged((MainScreenSettingsFragment) target);
                return;
        }
    }
}
