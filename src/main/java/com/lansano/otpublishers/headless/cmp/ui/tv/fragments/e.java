/*
 * Key listener for an A fragment that consumes a key only when the helper e.a maps its code and
 * event to 21. It then calls q() for type 0 and p() for any other type. All other keys return
 * false, so normal key handling continues.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.KeyEvent;
import android.view.View;

public final class e implements View.OnKeyListener {
    public final int b;
    public final A c;

    public e(A fragment, int type) {
        b = type;
        c = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int type = this.b;
        boolean handled = false;
        A fragment = this.c;
        switch (type) {
            case 0: {
                if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, event) == 21) {
                    fragment.q();
                    handled = true;
                }
                return handled;
            }
            default: {
                if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, event) == 21) {
                    fragment.p();
                    handled = true;
                }
                return handled;
            }
        }
    }
}
