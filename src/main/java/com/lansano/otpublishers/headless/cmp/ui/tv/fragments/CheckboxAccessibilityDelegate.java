/*
 * Presents the switches of a TV subgroup detail screen to accessibility services as check boxes,
 * reading the switch state each time the node is built. The mode picks the switch and whether its
 * state is reported as is or inverted.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Objects;

public final class CheckboxAccessibilityDelegate extends AccessibilityDelegateCompat {
    // selects which switch of the fragment this delegate describes
    public final int mode;
    public final TvSubgroupDetailFragment fragment;

    public CheckboxAccessibilityDelegate(TvSubgroupDetailFragment tvSubgroupDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = tvSubgroupDetailFragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        boolean checked = false;
        // Modes 0 and 1 accept a missing switch and report it as unchecked. Modes 2, 3 and the
        // default require the switch, and requireNonNull throws NullPointerException when it is
        // null.
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                CompoundButton compoundButton = this.fragment.firstSwitch;
                if (compoundButton != null && compoundButton.isChecked()) {
                    checked = true;
                }
                info.setChecked(checked);
                info.setClassName("android.widget.CheckBox");
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                CompoundButton compoundButton2 = this.fragment.fourthSwitch;
                if (compoundButton2 != null && compoundButton2.isChecked()) {
                    checked = true;
                }
                info.setChecked(checked);
                info.setClassName("android.widget.CheckBox");
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                CompoundButton compoundButton3 = this.fragment.secondSwitch;
                Objects.requireNonNull(compoundButton3);
                // From here on the reported state is the opposite of the switch's state, so a
                // switch that is on is announced as an unchecked box, and the reverse.
                info.setChecked(!compoundButton3.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                CompoundButton compoundButton4 = this.fragment.thirdSwitch;
                Objects.requireNonNull(compoundButton4);
                info.setChecked(!compoundButton4.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                // The default mode reads the same fourthSwitch as mode 1, but with the inverted
                // rule and the strict null check. The two modes therefore announce opposite states
                // for the same switch.
                CompoundButton compoundButton5 = this.fragment.fourthSwitch;
                Objects.requireNonNull(compoundButton5);
                info.setChecked(!compoundButton5.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
        }
    }
}
