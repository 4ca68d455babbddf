/*
 * Turns accessibility actions on the SDK list screen's buttons into the same fragment calls a
 * normal press would make. Each instance serves one button, chosen by mode: dismissing the
 * fragment, opening the filter, the three bulk consent buttons, two close paths through
 * KeyEventHelper, and four alphabet range filters. Action 16 is
 * AccessibilityNodeInfo.ACTION_CLICK. On a click the button's handler runs and, except in mode 0,
 * true is returned. Any other action falls through to the platform delegate. Modes 2 to 4 also
 * tell the fragment that focus entered the button section.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper;
import com.lansano.otpublishers.headless.cmp.ui.tv.datautils.DataUtilsSingleton;

import unnamed.StringUtils2;

public final class ButtonAccessibilityDelegate extends View.AccessibilityDelegate {
    // selects which button of the SDK list this delegate handles
    public final int mode;
    public final SdkListFragment fragment;

    public ButtonAccessibilityDelegate(SdkListFragment sdkListFragment, int mode) {
        this.mode = mode;
        this.fragment = sdkListFragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Only modes 0 and 6 add the click action to the node, so screen readers list a click for
        // just those two buttons. Every other mode keeps the node the platform built.
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 5:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 6:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                return;
            case 7:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 8:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 9:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        int mode = this.mode;
        // handled starts as true, so each branch that consumes a click returns true without
        // setting it. Only the fall-through branches overwrite it with the platform result.
        boolean handled = true;
        SdkListFragment sdkListFragment = this.fragment;
        switch (mode) {
            case 0:
                // In mode 0 a click dismisses the fragment but is still passed on to the platform
                // delegate, and that call's result, not true, is returned.
                if (action == 16) {
                    sdkListFragment.dismiss();
                }
                return super.performAccessibilityAction(host, action, args);
            case 1:
                if (action == 16) {
                    sdkListFragment.onFilterButtonClick();
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 2:
                // Action 1 is ACTION_FOCUS and 64 is ACTION_ACCESSIBILITY_FOCUS. Either one
                // records that focus entered the button section before the action itself is
                // handled, so a focus action still reaches the platform delegate below.
                if (action == 1 || action == 64) {
                    sdkListFragment.onButtonSectionFocused();
                }
                if (action == 16) {
                    // The numeric code and text label go unchanged to handleButtonAction. Modes 3
                    // and 4 make the same call with their own pair.
                    sdkListFragment.handleButtonAction(41, "SDKList - Allow All");
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 3:
                if (action == 1 || action == 64) {
                    sdkListFragment.onButtonSectionFocused();
                }
                if (action == 16) {
                    sdkListFragment.handleButtonAction(42, "SDKList - Reject All");
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 4:
                if (action == 1 || action == 64) {
                    sdkListFragment.onButtonSectionFocused();
                }
                if (action == 16) {
                    sdkListFragment.handleButtonAction(43, "SDKList - Confirm");
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 5:
                if (action == 16) {
                    // Both close modes call KeyEventHelper.handleCloseAction with the fragment's
                    // activity, log tag and config id. They differ only in the action string
                    // passed.
                    KeyEventHelper.handleCloseAction(sdkListFragment.getActivity(), sdkListFragment.logTag, sdkListFragment.configId, "SDK_LIST_CONTINUE_WITHOUT_ACCEPTING", DataUtilsSingleton.getInstance());
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 6:
                if (action == 16) {
                    KeyEventHelper.handleCloseAction(sdkListFragment.getActivity(), sdkListFragment.logTag, sdkListFragment.configId, "SDK_LIST_CLOSE", DataUtilsSingleton.getInstance());
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 7:
                if (action == 16) {
                    // Each alphabet button is read from the fragment at click time. A null button
                    // ends in an exception instead of a filter call, because throw null raises
                    // NullPointerException if the helper returns.
                    Button button = sdkListFragment.filterAlphabetAF;
                    if (button == null) {
                        StringUtils2.throwUninitializedPropertyAccessException("filterAlphabetAF");
                        throw null;
                    }
                    // The range key and the pressed button go to applyAlphabetFilter together.
                    // Modes 8, 9 and the default repeat this with G_L, M_R and S_Z and their own
                    // buttons.
                    sdkListFragment.applyAlphabetFilter("A_F", button);
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 8:
                if (action == 16) {
                    Button button2 = sdkListFragment.filterAlphabetGL;
                    if (button2 == null) {
                        StringUtils2.throwUninitializedPropertyAccessException("filterAlphabetGL");
                        throw null;
                    }
                    sdkListFragment.applyAlphabetFilter("G_L", button2);
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            case 9:
                if (action == 16) {
                    Button button3 = sdkListFragment.filterAlphabetMR;
                    if (button3 == null) {
                        StringUtils2.throwUninitializedPropertyAccessException("filterAlphabetMR");
                        throw null;
                    }
                    sdkListFragment.applyAlphabetFilter("M_R", button3);
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
            // Any mode above 9 lands here and acts as the S_Z filter button.
            default:
                if (action == 16) {
                    Button button4 = sdkListFragment.filterAlphabetSZ;
                    if (button4 == null) {
                        StringUtils2.throwUninitializedPropertyAccessException("filterAlphabetSZ");
                        throw null;
                    }
                    sdkListFragment.applyAlphabetFilter("S_Z", button4);
                } else {
                    handled = super.performAccessibilityAction(host, action, args);
                }
                return handled;
        }
    }
}
