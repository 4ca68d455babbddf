/*
 * Runnable for an A fragment. Types 0 and 1 clear its R_2 or Q flag. Type 2 and any other type
 * move accessibility focus (action 64) to its r or s view, which must be non-null when the
 * runnable runs.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

public final class i implements Runnable {
    public final int b;
    public final A c;

    public i(A fragment, int type) {
        b = type;
        c = fragment;
    }

    @Override
    public final void run() {
        int type = this.b;
        A fragment = this.c;
        switch (type) {
            case 0:
                fragment.R_2 = false;
                return;
            case 1:
                fragment.Q = false;
                return;
            case 2: {
                View target = fragment.r;
                target.performAccessibilityAction(64, null);
                return;
            }
            default: {
                View target = fragment.s;
                target.performAccessibilityAction(64, null);
                return;
            }
        }
    }
}
