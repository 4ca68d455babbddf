/*
 * Handles a click on one of two vendor switches of fragment i. It builds a UI event holding the
 * vendor id and the switch's on/off state and hands it to the fragment's event listener b0. The
 * vendor id P, the switches C and D and the listener are read from the fragment at click time, not
 * captured. When b0 is null the event is dropped and only an error is logged.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.view.View;
import android.widget.CompoundButton;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;

import unnamed.ArrayPool;
import unnamed.ObjectUtils;

public final class y implements View.OnClickListener {
    // 0 handles the vendor consent toggle, anything else the legitimate interest toggle
    public final int b;
    public final i c;

    public y(i fragment, int type) {
        this.b = type;
        this.c = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.b;
        // Empty-string default, so a null vendor id P still yields an event, with id "" rather
        // than null.
        String id = "";
        i fragment = this.c;
        switch (type) {
            case 0:
                ArrayPool consentEvent = new ArrayPool(15, 2);
                String consentVendorId = fragment.P;
                if (consentVendorId != null) {
                    id = consentVendorId;
                }
                consentEvent.id = id;
                CompoundButton consentToggle = fragment.C;
                if (consentToggle != null) {
                    // Status is 1 when the switch is on and 0 when off, so turning consent off
                    // also sends an event.
                    consentEvent.status = consentToggle.isChecked() ? 1 : 0;
                    com.lansano.otpublishers.headless.Internal.Event.a listener = fragment.b0;
                    if (listener != null) {
                        listener.a(consentEvent);
                    } else {
                        OTLogger.c("OneTrust", 6, "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                    }
                    // The same event object is sent a second time with its type set to "iab", so
                    // one click makes two listener calls; the first call sees whatever type the
                    // constructor set.
                    consentEvent.type = "iab";
                    com.lansano.otpublishers.headless.Internal.Event.a iabListener = fragment.b0;
                    if (iabListener != null) {
                        iabListener.a(consentEvent);
                        return;
                    } else {
                        OTLogger.c("OneTrust", 6, "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                        return;
                    }
                }
                // Reached only when switch C is null: the branch ends in a throw, from
                // throwUninitializedProperty or else from throw null, and no event is sent.
                ObjectUtils.throwUninitializedProperty("vdConsentToggle");
                throw null;
            default:
                // Any b other than 0 lands here; this event uses switch D and is sent once, with
                // no "iab" resend.
                ArrayPool legIntEvent = new ArrayPool(16, 2);
                String legIntVendorId = fragment.P;
                if (legIntVendorId != null) {
                    id = legIntVendorId;
                }
                legIntEvent.id = id;
                CompoundButton legIntToggle = fragment.D;
                if (legIntToggle != null) {
                    legIntEvent.status = legIntToggle.isChecked() ? 1 : 0;
                    com.lansano.otpublishers.headless.Internal.Event.a legIntListener = fragment.b0;
                    if (legIntListener != null) {
                        legIntListener.a(legIntEvent);
                        return;
                    } else {
                        OTLogger.c("OneTrust", 6, "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks.");
                        return;
                    }
                }
                ObjectUtils.throwUninitializedProperty("vdLIToggle");
                throw null;
        }
    }
}
