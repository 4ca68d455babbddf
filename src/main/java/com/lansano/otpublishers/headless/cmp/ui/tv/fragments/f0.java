/*
 * Accessibility delegate for the controls of an a0 vendor list screen, with the constructor's type
 * naming the control. A click action (16, ACTION_CLICK) runs that control's fragment action and
 * returns true. Any other action goes to the default delegate and returns its result. Types 0 and
 * 8 also advertise the click action in their node info. Four types apply an alphabet filter, three
 * bulk buttons also react to focus actions, and two pass a close or continue request to the helper
 * e.h with their own key.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import unnamed.StringUtils2;

public final class f0 extends View.AccessibilityDelegate {
    public final int a;
    public final a0 b;

    public f0(a0 fragment, int type) {
        super();
        a = type;
        b = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (a) {
            case 0: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Adding ACTION_CLICK here makes accessibility services list a click action for
                // this host.
                info.addAction(16);
                return;
            }
            case 8: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(16);
                return;
            }
            // Other types keep the default node info and advertise no extra action.
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        int type = a;
        // handled starts as true, so each click branch returns true without setting it.
        boolean handled = true;
        a0 fragment = this.b;
        switch (type) {
            case 0:
                if (action == 16) {
                    View backView = fragment.k;
                    if (backView == null) {
                        StringUtils2.throwUninitialized("vlBack");
                        throw null;
                    }
                    // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, and it is applied to the back view
                    // before the dialog is dismissed.
                    backView.setImportantForAccessibility(2);
                    fragment.dismiss();
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 1:
                if (action == 16) {
                    Button filterButton = fragment.z;
                    if (filterButton == null) {
                        StringUtils2.throwUninitialized("filterAlphabetMR");
                        throw null;
                    }
                    // Each filter passes a range key together with the button that triggered it:
                    // M_R here, and S_Z, A_F and G_L in the other filter types.
                    fragment.i("M_R", filterButton);
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 2:
                if (action == 16) {
                    Button filterButton = fragment.A;
                    if (filterButton == null) {
                        StringUtils2.throwUninitialized("filterAlphabetSZ");
                        throw null;
                    }
                    fragment.i("S_Z", filterButton);
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 3:
                if (action == 16) {
                    fragment.A();
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 4:
                // Action 1 (ACTION_FOCUS) or 64 (ACTION_ACCESSIBILITY_FOCUS) calls v() and then
                // still falls through to the default delegate, whose result is returned.
                if (action == 1 || action == 64) {
                    fragment.v();
                }
                if (action == 16) {
                    // Each bulk button passes its own code and label to s: 31 here, 32 for reject
                    // all and 33 for confirm.
                    fragment.s(31, "VendorList - Allow All");
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 5:
                if (action == 1 || action == 64) {
                    fragment.v();
                }
                if (action == 16) {
                    fragment.s(32, "VendorList - Reject All");
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 6:
                if (action == 1 || action == 64) {
                    fragment.v();
                }
                if (action == 16) {
                    fragment.s(33, "VendorList - Confirm");
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 7:
                if (action == 16) {
                    // The helper receives the activity, the fragment's d_3, f and h fields, and a
                    // key naming the request. Type 8 uses VENDOR_LIST_CLOSE instead.
                    com.lansano.otpublishers.headless.cmp.ui.helper.e.h(fragment.getActivity(), fragment.d_3,
                            fragment.f, "VENDOR_LIST_CONTINUE_WITHOUT_ACCEPTING", fragment.h);
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 8:
                if (action == 16) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.e.h(fragment.getActivity(), fragment.d_3,
                            fragment.f, "VENDOR_LIST_CLOSE", fragment.h);
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 9:
                if (action == 16) {
                    Button filterButton = fragment.x;
                    if (filterButton == null) {
                        StringUtils2.throwUninitialized("filterAlphabetAF");
                        throw null;
                    }
                    fragment.i("A_F", filterButton);
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            default:
                if (action == 16) {
                    Button filterButton = fragment.y;
                    if (filterButton == null) {
                        StringUtils2.throwUninitialized("filterAlphabetGL");
                        throw null;
                    }
                    fragment.i("G_L", filterButton);
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
        }
    }
}
