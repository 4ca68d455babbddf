/*
 * Sets which view id keyboard or D-pad focus moves to, mirroring left and right when
 * RtlConfig.isRtl is set.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import android.view.View;

public abstract class FocusLinkUtils {
    // Left and right are swapped when the layout is right-to-left.
    public static final void linkLeftFocus(View view, int n) {
        // Calling getClass() throws NullPointerException at once if view is null.
        view.getClass();
        if (!RtlConfig.isRtl) {
            view.setNextFocusLeftId(n);
        } else {
            view.setNextFocusRightId(n);
        }
    }

    public static final void linkRightFocus(View view, int n) {
        view.getClass();
        if (!RtlConfig.isRtl) {
            view.setNextFocusRightId(n);
        } else {
            view.setNextFocusLeftId(n);
        }
    }
}
