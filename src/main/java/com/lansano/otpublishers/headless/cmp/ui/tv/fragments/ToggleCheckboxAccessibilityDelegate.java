/*
 * Presents the three check boxes of a category screen to accessibility services as check boxes.
 * Their state is read from the live CompoundButton each time the node is built. Mode 0 reports
 * firstCheckBox as is, while mode 1 and any other mode report secondCheckBox and thirdCheckBox
 * inverted.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Objects;

public final class ToggleCheckboxAccessibilityDelegate extends AccessibilityDelegateCompat {
    // selects which check box of the fragment this delegate describes
    public final int mode;
    public final CategoryFragment fragment;

    public ToggleCheckboxAccessibilityDelegate(CategoryFragment categoryFragment, int mode) {
        this.mode = mode;
        this.fragment = categoryFragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                CompoundButton compoundButton = this.fragment.firstCheckBox;
                // requireNonNull makes a missing check box throw NullPointerException during node
                // setup instead of reporting a default state.
                Objects.requireNonNull(compoundButton);
                info.setChecked(compoundButton.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                CompoundButton compoundButton2 = this.fragment.secondCheckBox;
                Objects.requireNonNull(compoundButton2);
                // The state is inverted: a ticked secondCheckBox is announced as unchecked and an
                // unticked one as checked. The default branch applies the same rule to
                // thirdCheckBox.
                info.setChecked(!compoundButton2.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                CompoundButton compoundButton3 = this.fragment.thirdCheckBox;
                Objects.requireNonNull(compoundButton3);
                info.setChecked(!compoundButton3.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
        }
    }
}
