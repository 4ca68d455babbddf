/*
 * Accessibility delegate for controls of an a fragment that routes a click action (16,
 * ACTION_CLICK) to the B handler held in the fragment's field F. Type 0 calls j(true). Types 1 to
 * 4 and any other type call a() with 11, 12, 15, 16 and 13 respectively. All other actions go to
 * the default delegate.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.os.Bundle;
import android.view.View;

public final class h0 extends View.AccessibilityDelegate {
    public final int a;
    public final a b;

    public h0(a fragment, int type) {
        super();
        a = type;
        b = fragment;
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        int type = a;
        // handled stays true for a click even when F is null, so the click is consumed without any
        // effect.
        boolean handled = true;
        a fragment = this.b;
        switch (type) {
            case 0:
                if (action == 16) {
                    B eventHandler = fragment.F;
                    if (eventHandler != null) {
                        eventHandler.j(true);
                    }
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 1:
                if (action == 16) {
                    B eventHandler = fragment.F;
                    if (eventHandler != null) {
                        // The value passed to a() is the only difference between types 1 to 4 and
                        // the default, so each control is told apart solely by that value.
                        eventHandler.a(11);
                    }
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 2:
                if (action == 16) {
                    B eventHandler = fragment.F;
                    if (eventHandler != null) {
                        eventHandler.a(12);
                    }
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 3:
                if (action == 16) {
                    B eventHandler = fragment.F;
                    if (eventHandler != null) {
                        eventHandler.a(15);
                    }
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            case 4:
                if (action == 16) {
                    B eventHandler = fragment.F;
                    if (eventHandler != null) {
                        eventHandler.a(16);
                    }
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
            default:
                if (action == 16) {
                    B eventHandler = fragment.F;
                    if (eventHandler != null) {
                        eventHandler.a(13);
                    }
                } else {
                    handled = super.performAccessibilityAction(view, action, arguments);
                }
                return handled;
        }
    }
}
