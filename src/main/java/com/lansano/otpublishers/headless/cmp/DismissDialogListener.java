/*
 * Dismisses the given preference center bottom-sheet fragment whenever any button of the dialog it
 * listens to is clicked.
 */
package com.lansano.otpublishers.headless.cmp;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.PreferenceCenterFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final BottomSheetDialogFragment dialogFragment;

    public DismissDialogListener(PreferenceCenterFragment preferenceCenterFragment) {
        this.dialogFragment = preferenceCenterFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button is ignored, and a null fragment passed to the constructor turns the
        // click into a no-op.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
