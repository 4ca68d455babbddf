/*
 * Routes dialog key events to one branch of a switch, chosen by the index fixed at construction,
 * and applies that branch's handling to the target object. onKey reads the index and the target,
 * then casts the target to the class that branch expects. Many branches act only on a back key
 * release, dismissing the target and sometimes first posting an event or notifying an adapter,
 * parent or view model. The return value tells the dialog whether the key was consumed: indexes 0
 * and 1 always return true, six indexes always return false, and the rest return true only when
 * they acted.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Helper.e;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.cmp.ui.helper.j;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.f;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.g;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.i;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.k;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.l;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.m;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.n;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.u;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.v;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.A;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.G;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.H;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.Z;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a0;

import java.util.Map;

import unnamed.ConsentAuthRequestBuilder;
import unnamed.ObjectUtils;

/**
 * Key listener shared by several dialogs; the index selects which fragment handles the key.
 * Key code 4 is BACK and action 1 is ACTION_UP.
 */
public final class d implements DialogInterface.OnKeyListener {
    /**
     * Selects the switch branch in onKey; any value outside 0 to 17 falls to the default branch.
     */
    public final int b_3;
    /**
     * Target fragment or dialog, held as a type that both Dialog and Fragment implement; each
     * branch casts it back to the class it needs.
     */
    public final View.OnCreateContextMenuListener c;

    /**
     * The index must match the listener's class, because onKey casts without checking and a
     * mismatch throws ClassCastException.
     */
    public d(View.OnCreateContextMenuListener listener, int index) {
        b_3 = index;
        c = listener;
    }

    /**
     * Returns true to consume the key and false to leave it to the dialog's own key handling.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        int kind = this.b_3;
        boolean handled = true;
        View.OnCreateContextMenuListener listener = this.c;
        switch (kind) {
            case 0: {
                // Consumes every key, back or not, but only a back release dismisses.
                BottomSheetDialogFragment fragment = (a) listener;
                if (keyCode == 4 && event.getAction() == 1) {
                    fragment.dismiss();
                }
                return true;
            }
            case 1: {
                b fragment = (b) listener;
                if (keyCode == 4 && event.getAction() == 1) {
                    // The event is posted to m before the fragment is dismissed.
                    fragment.m.a(new ConsentAuthRequestBuilder(6, 2));
                    fragment.dismiss();
                }
                return true;
            }
            case 2: {
                com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b banner = (com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b) listener;
                e helper = com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b.n;
                if (keyCode == 4 && event.getAction() == 1) {
                    OTConfiguration configuration = banner.g;
                    // With a configuration whose back button is enabled, the dismiss-UI flag is
                    // checked before the close-banner flag. Only these two outcomes consume the
                    // key; if neither flag is set, nothing happens and false is returned.
                    if (configuration != null && !configuration.isBannerBackButtonDisabled()) {
                        if (configuration.isBannerBackButtonDisMissUI()) {
                            banner.h("Banner - Back", false);
                            return handled;
                        }
                        if (configuration.isBannerBackButtonCloseBanner()) {
                            banner.h("Banner - Close", true);
                            return handled;
                        }
                    } else {
                        // With no configuration, or with the back button disabled, only a back
                        // event is posted: the banner stays open and the key is not consumed.
                        ConsentAuthRequestBuilder backEvent = new ConsentAuthRequestBuilder(18, 2);
                        backEvent.label = "Banner - Back";
                        com.lansano.otpublishers.headless.Internal.Event.a eventListener = banner.f;
                        j.f(backEvent, eventListener);
                    }
                }
                // Reached for any non-back key and for every back case not returned above.
                return false;
            }
            case 3: {
                g sdkFragment = (g) listener;
                if (j.z(keyCode, event)) {
                    sdkFragment.dismiss();
                    // The view model's f runs only after dismissal and only when the callback s is
                    // set.
                    f callback = sdkFragment.s;
                    if (callback != null) {
                        ((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.e) callback.b.d.getValue()).f();
                    }
                }
                // Returns false even after dismissing.
                return false;
            }
            case 4: {
                i preferenceFragment = (i) listener;
                if (event.getAction() == 1 && keyCode == 4) {
                    preferenceFragment.dismiss();
                    // Same order as index 3: dismiss first, then call f on the callback's view
                    // model only if Q is set.
                    f callback = preferenceFragment.Q;
                    if (callback != null) {
                        ((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.e) callback.b.d.getValue()).f();
                    }
                }
                return false;
            }
            case 5: {
                BottomSheetDialogFragment fragment = (com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.j) listener;
                if (j.z(keyCode, event)) {
                    fragment.dismiss();
                }
                return false;
            }
            case 6: {
                k listFragment = (k) listener;
                if (event.getAction() == 1 && keyCode == 4) {
                    listFragment.dismiss();
                    // The adapter is called with 4 after dismissal; this is skipped when K is
                    // null.
                    com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j adapter = listFragment.K;
                    if (adapter != null) {
                        adapter.a(4);
                    }
                }
                return false;
            }
            case 7: {
                l preferenceCenter = (l) listener;
                if (keyCode == 4 && event.getAction() == 1) {
                    // The event is posted only when F is set, but it goes to the listener D. g(2,
                    // true) runs on every back release either way.
                    if (preferenceCenter.F != null) {
                        j.f(new ConsentAuthRequestBuilder(6, 2), preferenceCenter.D);
                    }
                    preferenceCenter.g(2, true);
                } else {
                    handled = false;
                }
                return handled;
            }
            case 8: {
                m filterFragment = (m) listener;
                if (j.z(keyCode, event)) {
                    // Copies m into n before dismissing, so n holds m's value when the fragment
                    // closes.
                    filterFragment.n = filterFragment.m;
                    filterFragment.dismiss();
                }
                return false;
            }
            case 9: {
                n closeFragment = (n) listener;
                if (keyCode == 4 && event.getAction() == 1) {
                    closeFragment.a();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 10: {
                u filterFragment = (u) listener;
                if (j.z(keyCode, event)) {
                    // Same handling as index 8, applied to class u.
                    filterFragment.n = filterFragment.m;
                    filterFragment.dismiss();
                }
                return false;
            }
            case 11: {
                v vendorList = (v) listener;
                e helper = v.p_2;
                if (keyCode == 4 && event.getAction() == 1) {
                    // Order: post the event, dismiss, notify the parent with 3, then clear the
                    // map. The parent must be a com.lansano.otpublishers.headless.UI.a, or the
                    // cast throws.
                    ConsentAuthRequestBuilder backEvent = new ConsentAuthRequestBuilder(13, 2);
                    com.lansano.otpublishers.headless.Internal.Event.a eventListener = vendorList.e_2;
                    j.f(backEvent, eventListener);
                    vendorList.dismiss();
                    BottomSheetDialogFragment parent = vendorList.h;
                    if (parent != null) {
                        ((com.lansano.otpublishers.headless.UI.a) parent).a(3);
                    }
                    ((Map) t1.p(((com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.e) vendorList.d.getValue()).o))
                            .clear();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 12: {
                A category = (A) listener;
                // Back is read from the event's own key code here, while the left check uses the
                // helper's result from keyCode and event.
                if (event.getKeyCode() == 4 && event.getAction() == 1) {
                    category.j();
                } else {
                    // 21 is DPAD_LEFT
                    if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, event) == 21) {
                        // Views D, r and s are tried in that order. Each needs focus, a non-null
                        // context and a non-null e.b(context), and the first match handles the
                        // key.
                        Context context = category.i;
                        if (context != null) {
                            View firstView = category.D;
                            if (firstView.hasFocus() && e.b(context) != null) {
                                category.m();
                                return handled;
                            }
                            View secondView = category.r;
                            if (secondView.hasFocus() && e.b(context) != null) {
                                category.q();
                                return handled;
                            }
                            View thirdView = category.s;
                            if (thirdView.hasFocus() && e.b(context) != null) {
                                category.p();
                                return handled;
                            }
                        }
                        // C is checked even when context is null and needs no e.b result.
                        View fallbackView = category.C;
                        if (fallbackView.hasFocus()) {
                            category.o();
                            return handled;
                        }
                    }
                    // A left press that matched no focused view, and any other key, is not
                    // consumed.
                    handled = false;
                }
                return handled;
            }
            case 13: {
                Dialog dialog = (Dialog) listener;
                // Only this branch checks event for null; a null event returns false here instead
                // of throwing.
                if (event != null && event.getKeyCode() == 4 && event.getAction() == 1) {
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 14: {
                BottomSheetDialogFragment fragment = (G) listener;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.i property = G.r;
                if (event.getKeyCode() == 4 && event.getAction() == 1) {
                    fragment.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 15: {
                H sdkList = (H) listener;
                if (event.getKeyCode() == 4 && event.getAction() == 1) {
                    View backButton = sdkList.h;
                    // An unset back view ends the branch by throwing, before anything is
                    // dismissed.
                    if (backButton == null) {
                        ObjectUtils.throwUninitializedPropertyAccessException("sdkListBack");
                        throw null;
                    }
                    // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so the back view is hidden from
                    // accessibility services before the fragment closes.
                    backButton.setImportantForAccessibility(2);
                    sdkList.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 16: {
                BottomSheetDialogFragment fragment = (Z) listener;
                if (event.getKeyCode() == 4 && event.getAction() == 1) {
                    fragment.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 17: {
                a0 vendorList = (a0) listener;
                if (event.getKeyCode() == 4 && event.getAction() == 1) {
                    // Same handling as index 15, applied to view k, with the same throw when it is
                    // unset.
                    View backButton = vendorList.k;
                    if (backButton == null) {
                        ObjectUtils.throwUninitializedPropertyAccessException("vlBack");
                        throw null;
                    }
                    backButton.setImportantForAccessibility(2);
                    vendorList.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            default: {
                // Any index not matched above lands here, so an unknown index paired with a target
                // of another class throws at this cast.
                BottomSheetDialogFragment fragment = (com.lansano.otpublishers.headless.cmp.ui.tv.fragments.l) listener;
                int value = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.l.j_2;
                if (keyCode == 4 && event.getAction() == 1) {
                    fragment.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
