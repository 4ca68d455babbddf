/*
 * Show listener that closes a dialog as soon as it appears. Every branch of onShow calls dismiss
 * on the dialog it was given, so the type passed to the constructor never changes the outcome.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.content.DialogInterface;

public final class DismissOnShowListener implements DialogInterface.OnShowListener {

    public final int type;

    public DismissOnShowListener(int type) {
        this.type = type;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
