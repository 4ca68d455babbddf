/*
 * Forwards focus inside an a0 fragment when a watched view gains focus, with the constructor's
 * type choosing the target. The branches share the fragment's F flag and its Q section marker.
 * Moving into the buttons clears F and sets Q to BUTTONS. Leaving them either refreshes the active
 * vendor list adapter or sets F and calls x(), and then sets Q to OTHER. Losing focus does
 * nothing.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.tv.c;

public final class d0 implements View.OnFocusChangeListener {
    public final int b;
    public final a0 c_3;

    public d0(a0 fragment, int type) {
        b = type;
        c_3 = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int type = this.b;
        a0 fragment = this.c_3;
        switch (type) {
            case 0:
                if (hasFocus) {
                    OTLogger.c("TVVendorList", 3, "Forwarding focus to last focused item in filter section.");
                    fragment.u();
                }
                return;
            case 1:
                if (hasFocus) {
                    OTLogger.c("TVVendorList", 3,
                            "Forwarding focus to last RV item, called from details and subgroup list items.");
                    fragment.z();
                }
                return;
            case 2:
                if (hasFocus) {
                    OTLogger.c("TVVendorList", 3, "Forwarding focus to last focused item, called from Button section.");
                    // When F is false and Q is BUTTONS, focus has come back from the buttons. In
                    // that case only adapter o or p is redrawn, according to the literal E
                    // matches, and an E that matches neither literal redraws nothing.
                    if (!fragment.F && fragment.Q == a0.a.BUTTONS) {
                        if ("iab".equalsIgnoreCase(fragment.E)) {
                            androidx.recyclerview.widget.o iabAdapter = fragment.o;
                            if (iabAdapter != null) {
                                iabAdapter.notifyDataSetChanged();
                            }
                        }
                        if ("google".equalsIgnoreCase(fragment.E)) {
                            androidx.recyclerview.widget.o googleAdapter = fragment.p;
                            if (googleAdapter != null) {
                                googleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        fragment.F = true;
                        fragment.x();
                    }
                    // Q is reset on every focus gain here. A second gain without passing through
                    // type 3 therefore takes the else branch, setting F and calling x().
                    fragment.Q = a0.a.OTHER;
                }
                return;
            case 3:
                if (hasFocus) {
                    OTLogger.c("TVVendorList", 3, "Forwarding focus to bottom buttons from RV items.");
                    fragment.F = false;
                    c.d(c.a);
                    fragment.Q = a0.a.BUTTONS;
                }
                return;
            default:
                if (hasFocus) {
                    OTLogger.c("TVVendorList", 3, "Forwarding focus to last focused item, called from RV item section.");
                    fragment.F = true;
                    fragment.x();
                }
                return;
        }
    }
}
