/*
 * Toggle listener shared by two vendor switches, with the constructor type choosing which one.
 * Type 0 records the IAB vendor consent and any other value records legitimate interest. Both go
 * to the SDK held in the fragment's A, using the vendor id in P. Each branch then calls j.h on its
 * switch with W and either U (checked) or V (unchecked). Fragment fields are read fresh on every
 * change, so they reflect the fragment's state at callback time.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.cmp.ui.helper.j;

import unnamed.StringUtils2;

public final class VendorToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 selects the consent branch working on switch C; every other value falls into the default
     * branch working on switch D.
     */
    public final int type;
    public final i fragment;

    public VendorToggleListener(i fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton regular, boolean isChecked) {
        // Stays empty when P is null, so the SDK then gets "" as the vendor id.
        String vendorId = "";

        int type = this.type;
        i fragment = this.fragment;
        switch (type) {
            case 0:

                // A null SDK skips only the update; the switch styling below still runs.
                if (fragment.A != null) {
                    OTPublishersHeadlessSDK headlessSdk = fragment.A;
                    String vendorListType = "iab";
                    String selectedVendorId = fragment.P;
                    if (selectedVendorId != null) {
                        vendorId = selectedVendorId;
                    }
                    headlessSdk.updateVendorConsent(vendorListType, vendorId, isChecked);
                }

                if (isChecked) {
                    // Styling happens only when a0 is set. requireContext throws
                    // IllegalStateException if the fragment is no longer attached.
                    j helper = fragment.a0;
                    if (helper != null) {
                        Context context = fragment.requireContext();
                        SwitchCompat consentToggle = fragment.C;
                        if (consentToggle == null) {
                            StringUtils2.logMissingView("vdConsentToggle");
                            // Logs the missing view name and then throws NullPointerException,
                            // since throw null raises one.
                            throw null;
                        }
                        // A checked switch passes U, while the unchecked path below passes V; both
                        // also pass W.
                        j.h(context, consentToggle, fragment.W, fragment.U);
                    }
                } else {
                    j helper = fragment.a0;
                    if (helper != null) {
                        Context context = fragment.requireContext();
                        SwitchCompat consentToggle = fragment.C;
                        if (consentToggle == null) {
                            StringUtils2.logMissingView("vdConsentToggle");
                            throw null;
                        }
                        j.h(context, consentToggle, fragment.W, fragment.V);
                    }

                }
                return;
            default:

                // Same null guard and vendor id fallback as the consent branch, but the SDK call
                // records legitimate interest.
                if (fragment.A != null) {
                    OTPublishersHeadlessSDK headlessSdk = fragment.A;
                    String vendorListType = "iab";
                    String selectedVendorId = fragment.P;
                    if (selectedVendorId != null) {
                        vendorId = selectedVendorId;
                    }
                    headlessSdk.updateVendorLegitInterest(vendorListType, vendorId, isChecked);
                }

                if (isChecked) {
                    j helper = fragment.a0;
                    if (helper != null) {
                        Context context = fragment.requireContext();
                        SwitchCompat legIntToggle = fragment.D;
                        // Mirrors the consent branch for the legitimate interest switch D: a
                        // missing view is logged under "vdLIToggle" and raises
                        // NullPointerException.
                        if (legIntToggle == null) {
                            StringUtils2.logMissingView("vdLIToggle");
                            throw null;
                        }
                        // As in the consent branch, checked passes W with U and unchecked passes W
                        // with V.
                        j.h(context, legIntToggle, fragment.W, fragment.U);
                    }
                } else {
                    j helper = fragment.a0;
                    if (helper != null) {
                        Context context = fragment.requireContext();
                        SwitchCompat legIntToggle = fragment.D;
                        if (legIntToggle == null) {
                            StringUtils2.logMissingView("vdLIToggle");
                            throw null;
                        }
                        j.h(context, legIntToggle, fragment.W, fragment.V);
                    }
                }
                return;
        }
    }
}
