/*
 * Lifecycle callback that acts on an a0 fragment's detail screens and buttons; only ON_RESUME
 * triggers any work. Types 0 and 1 choose the first usable view on the T or k detail fragment,
 * make it important for accessibility and post an n runnable on it after 1000 ms. Type 2 clears
 * focus from the reject, accept and confirm buttons. Type 3 calls i() on the T fragment and the
 * default type calls e() on the k fragment. Types 2, 3 and the default first set the fragment's S
 * field to null. Each view field that is read is checked, and a null one is reported by name
 * through throwUninitialized.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

import unnamed.LifecycleEventType;
import unnamed.LifecycleSource;
import unnamed.LifecycleStateObserver;
import unnamed.StringUtils2;
import unnamed.TextViewUtils;

public final class e0 implements LifecycleStateObserver {
    public final int b;
    public final a0 c;

    public e0(a0 fragment, int type) {
        b = type;
        c = fragment;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEventType event) {
        int type = this.b;
        View view = null;
        a0 fragment = this.c;
        switch (type) {
            case 0:
                // Only an event that compares equal to ON_RESUME runs this branch.
                if (event.compareTo(LifecycleEventType.ON_RESUME) == 0) {
                    T vendorDetail = fragment.s;
                    if (vendorDetail == null) {
                        // If throwUninitialized returns, throw null raises a NullPointerException,
                        // so no branch continues with a null field.
                        StringUtils2.throwUninitialized("vendorDetailTVFragment");
                        throw null;
                    }
                    // The visibility checks below read the cards only after a() has run.
                    vendorDetail.a();
                    View consentCard = vendorDetail.o;
                    if (consentCard == null) {
                        StringUtils2.throwUninitialized("consentCard");
                        throw null;
                    }
                    // Candidates are tried in a fixed order. First the consent card if visible (0
                    // is View.VISIBLE), then the legitimate-interest card if visible. After that
                    // come the policy URL and then the LI policy URL, each when a.h is false for
                    // its text. If none qualifies, view stays null and nothing is posted.
                    if (consentCard.getVisibility() == 0) {
                        view = vendorDetail.o;
                        if (view == null) {
                            StringUtils2.throwUninitialized("consentCard");
                            throw null;
                        }
                    } else {
                        View legIntCard = vendorDetail.p;
                        if (legIntCard == null) {
                            StringUtils2.throwUninitialized("legIntCard");
                            throw null;
                        }
                        if (legIntCard.getVisibility() == 0) {
                            view = vendorDetail.p;
                            if (view == null) {
                                StringUtils2.throwUninitialized("legIntCard");
                                throw null;
                            }
                        } else {
                            TextView policyUrl = vendorDetail.c_3;
                            if (policyUrl == null) {
                                StringUtils2.throwUninitialized("tvPolicyUrl");
                                throw null;
                            }
                            if (!com.lansano.otpublishers.headless.Internal.a.h(policyUrl.getText().toString())) {
                                view = vendorDetail.c_3;
                                if (view == null) {
                                    StringUtils2.throwUninitialized("tvPolicyUrl");
                                    throw null;
                                }
                            } else {
                                TextView policyLiUrl = vendorDetail.d_3;
                                if (policyLiUrl == null) {
                                    StringUtils2.throwUninitialized("tvPolicyLiUrl");
                                    throw null;
                                }
                                if (!com.lansano.otpublishers.headless.Internal.a.h(policyLiUrl.getText().toString())) {
                                    view = vendorDetail.d_3;
                                    if (view == null) {
                                        StringUtils2.throwUninitialized("tvPolicyLiUrl");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                    if (view != null) {
                        WeakHashMap viewMap = TextViewUtils.weakViewMap;
                        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES. The n runnable with mode 1 is
                        // posted through the view and runs one second later.
                        view.setImportantForAccessibility(1);
                        view.postDelayed(new n(view, 1), 1000L);
                    }
                }
                return;
            case 1:
                if (event.compareTo(LifecycleEventType.ON_RESUME) == 0) {
                    k googleVendorDetail = fragment.t;
                    if (googleVendorDetail == null) {
                        StringUtils2.throwUninitialized("googleVendorDetailTVFragment");
                        throw null;
                    }
                    View consentCard = googleVendorDetail.f;
                    if (consentCard == null) {
                        StringUtils2.throwUninitialized("consentCard");
                        throw null;
                    }
                    // The k detail offers only two candidates: the consent card when it is
                    // visible, otherwise the policy URL when a.h is false for its text.
                    if (consentCard.getVisibility() == 0) {
                        view = googleVendorDetail.f;
                        if (view == null) {
                            StringUtils2.throwUninitialized("consentCard");
                            throw null;
                        }
                    } else {
                        TextView policyUrl = googleVendorDetail.c_3;
                        if (policyUrl == null) {
                            StringUtils2.throwUninitialized("tvPolicyUrl");
                            throw null;
                        }
                        if (!com.lansano.otpublishers.headless.Internal.a.h(policyUrl.getText().toString())) {
                            view = googleVendorDetail.c_3;
                            if (view == null) {
                                StringUtils2.throwUninitialized("tvPolicyUrl");
                                throw null;
                            }
                        }
                    }
                    if (view != null) {
                        WeakHashMap viewMap = TextViewUtils.weakViewMap;
                        view.setImportantForAccessibility(1);
                        // This is the same delayed hand-off as in type 0, but it uses n mode 2.
                        view.postDelayed(new n(view, 2), 1000L);
                    }
                }
                return;
            case 2:
                if (event.compareTo(LifecycleEventType.ON_RESUME) == 0) {
                    fragment.S = null;
                    View rejectButton = fragment.w;
                    if (rejectButton == null) {
                        StringUtils2.throwUninitialized("btnVlReject");
                        throw null;
                    }
                    // Focus is cleared in the order reject, accept, confirm. A missing button
                    // stops the sequence with the uninitialized error and leaves the later buttons
                    // untouched.
                    rejectButton.clearFocus();
                    View acceptButton = fragment.v;
                    if (acceptButton == null) {
                        StringUtils2.throwUninitialized("btnVlAccept");
                        throw null;
                    }
                    acceptButton.clearFocus();
                    View confirmButton = fragment.u;
                    if (confirmButton == null) {
                        StringUtils2.throwUninitialized("btnVlConfirm");
                        throw null;
                    }
                    confirmButton.clearFocus();
                }
                return;
            case 3:
                if (event.compareTo(LifecycleEventType.ON_RESUME) == 0) {
                    fragment.S = null;
                    T vendorDetail = fragment.s;
                    if (vendorDetail == null) {
                        StringUtils2.throwUninitialized("vendorDetailTVFragment");
                        throw null;
                    }
                    vendorDetail.i();
                }
                return;
            default:
                if (event.compareTo(LifecycleEventType.ON_RESUME) == 0) {
                    fragment.S = null;
                    k googleVendorDetail = fragment.t;
                    if (googleVendorDetail == null) {
                        StringUtils2.throwUninitialized("googleVendorDetailTVFragment");
                        throw null;
                    }
                    // This follows the same pattern as type 3, for the k detail fragment's e().
                    googleVendorDetail.e();
                }
                return;
        }
    }
}
