/*
 * On every scroll of the RecyclerView, this listener works out whether any dialog button is
 * showing. It passes that flag to the root layout's c method, together with the container and
 * divider flag fixed at construction. It then invalidates the layout so it redraws.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class ButtonVisibilityScrollListener extends RecyclerView.OnScrollListener {
    public final ViewGroup container;
    public final boolean hasDivider;
    public final MDRootLayout layout;

    public ButtonVisibilityScrollListener(MDRootLayout mDRootLayout, ViewGroup viewGroup, boolean z) {
        this.layout = mDRootLayout;
        this.container = viewGroup;
        this.hasDivider = z;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        MDRootLayout mDRootLayout = this.layout;
        boolean z = false;
        for (MDButton mDButton : mDRootLayout.b) {
            // 8 is View.GONE, so INVISIBLE buttons still count as showing and null slots are
            // skipped. The loop does not stop at the first match, but the flag only ever goes from
            // false to true.
            if (mDButton != null && mDButton.getVisibility() != 8) {
                z = true;
            }
        }
        mDRootLayout.c(this.container, this.hasDivider, z);
        mDRootLayout.invalidate();
    }
}
