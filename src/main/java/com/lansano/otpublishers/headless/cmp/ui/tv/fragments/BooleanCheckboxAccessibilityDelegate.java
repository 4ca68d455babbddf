/*
 * Makes any host view present itself to accessibility services as a check box whose checked state
 * is fixed when the delegate is built.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class BooleanCheckboxAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final boolean checked;

    public BooleanCheckboxAccessibilityDelegate(boolean checked) {
        this.checked = checked;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        // The state is not read again from the view, so the reported value stays the one passed to
        // the constructor even if the view later changes.
        info.setChecked(this.checked);
        info.setClassName("android.widget.CheckBox");
    }
}
