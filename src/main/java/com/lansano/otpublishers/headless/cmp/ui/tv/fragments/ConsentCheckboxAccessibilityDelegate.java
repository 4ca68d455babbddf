/*
 * Connects accessibility services to the check box and option rows of a category screen. Mode 0
 * marks its host as a clickable check box. Only while InternalHelper reports accessibility enabled
 * does it mirror consentCheckBox's state and route clicks to onConsentClick. Modes 1, 2 and above
 * map a click (action 16, ACTION_CLICK) to the first, second and third option handlers, and other
 * actions go to the platform delegate.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import java.util.Objects;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;

public final class ConsentCheckboxAccessibilityDelegate extends View.AccessibilityDelegate {
    // selects which click handler of the fragment this delegate calls
    public final int mode;
    public final CategoryFragment fragment;

    public ConsentCheckboxAccessibilityDelegate(CategoryFragment categoryFragment, int mode) {
        this.mode = mode;
        this.fragment = categoryFragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                info.setCheckable(true);
                info.setClassName("android.widget.CheckBox");
                Context context = this.fragment.context;
                // A missing context throws NullPointerException here, before any state is read.
                Objects.requireNonNull(context);
                // When the helper reports accessibility off, the checked flag is left as the
                // platform set it.
                if (InternalHelper.isAccessibilityEnabled(context)) {
                    CompoundButton compoundButton = this.fragment.consentCheckBox;
                    Objects.requireNonNull(compoundButton);
                    info.setChecked(compoundButton.isChecked());
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean handled;
        int mode = this.mode;
        CategoryFragment categoryFragment = this.fragment;
        switch (mode) {
            case 0:
                Context context = categoryFragment.context;
                Objects.requireNonNull(context);
                // Both conditions are needed. With accessibility off, even a click is handed to
                // the platform delegate instead of toggling consent, and that call's result is
                // returned.
                if (InternalHelper.isAccessibilityEnabled(context) && action == 16) {
                    categoryFragment.onConsentClick();
                    handled = true;
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 1:
                if (action != 16) {
                    handled = super.performAccessibilityAction(host, action, args);
                } else {
                    // A click returns true at once, so the platform delegate never sees it. Mode 2
                    // and the default follow the same pattern with their own handler.
                    categoryFragment.onFirstOptionClick();
                    handled = true;
                }
                return handled;
            case 2:
                if (action != 16) {
                    handled = super.performAccessibilityAction(host, action, args);
                } else {
                    categoryFragment.onSecondOptionClick();
                    handled = true;
                }
                return handled;
            default:
                if (action != 16) {
                    handled = super.performAccessibilityAction(host, action, args);
                } else {
                    categoryFragment.onThirdOptionClick();
                    handled = true;
                }
                return handled;
        }
    }
}
