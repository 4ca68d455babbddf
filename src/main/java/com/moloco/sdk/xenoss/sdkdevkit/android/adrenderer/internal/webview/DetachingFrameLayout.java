/*
 * A FrameLayout that, when it leaves the window, pulls the AdContentView it was given out of
 * whatever parent currently holds it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** Wrapper that cleans up when removed from the window. */
public final class DetachingFrameLayout extends FrameLayout {
    public final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdContentView frameView;

    public DetachingFrameLayout(Context context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdContentView $outer) {
        super(context);
        this.frameView = $outer;
    }

    /**
     * Handles a window detach by removing the wrapped frame view.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The wrapped view's parent is looked up at detach time and need not be this layout; if
        // there is no parent, or the parent is not a ViewGroup, nothing is removed.
        ViewParent parent = this.frameView.getParent();
        ViewGroup parentView = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (parentView != null) {
            parentView.removeView(this.frameView);
        }
    }
}
