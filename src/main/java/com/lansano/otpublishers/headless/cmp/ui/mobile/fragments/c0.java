/*
 * Click listener that branches on a code fixed at construction. Code 0 calls the host's a(); any
 * other code shows the host's j_2 dialog fragment under the tag "OT_SDK_FILTER". The dialog is
 * skipped when it is already added, and the code fails if j_2 was never set.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import unnamed.StringUtils2;

public final class c0 implements android.view.View.OnClickListener {
    public final int b;
    public final n c;

    public c0(n host, int i) {
        this.b = i;
        this.c = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        n host = this.c;
        switch (this.b) {
            case 0:
                host.a();
                return;
            default:
                Fragment fragment = host.j_2;
                if (fragment == null) {
                    StringUtils2.throwUninitialized("otSdkListFilterFragment");
                    throw null;
                }
                // Guards against showing the same dialog instance twice, for example on a double
                // tap.
                if (!fragment.isAdded()) {
                    DialogFragment dialogFragment = host.j_2;
                    if (dialogFragment == null) {
                        StringUtils2.throwUninitialized("otSdkListFilterFragment");
                        throw null;
                    }
                    FragmentManager supportFragmentManager = host.requireActivity().getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                    transaction.g(dialogFragment);
                    // DialogFragment.show(transaction, tag) adds the dialog in the given
                    // transaction and commits it, so no separate commit is needed.
                    dialogFragment.show(transaction, "OT_SDK_FILTER");
                    return;
                }
                return;
        }
    }
}
