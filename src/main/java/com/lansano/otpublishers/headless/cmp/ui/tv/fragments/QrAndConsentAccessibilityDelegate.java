/*
 * Gives accessibility-service support to two controls of a Google vendor detail fragment. Mode 0
 * turns a click into opening a QR code dialog built from the vendor's policy URL. Other modes
 * describe the consent checkbox as a checkable box and flip it on click. Non-click actions go to
 * the platform default in both modes.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.json.JSONObject;

import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorDetailData;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

import unnamed.ObjectUtils;

public final class QrAndConsentAccessibilityDelegate extends View.AccessibilityDelegate {

    public final int mode;

    public final GoogleVendorDetailFragment fragment;

    public QrAndConsentAccessibilityDelegate(GoogleVendorDetailFragment googleVendorDetailFragment, int i10) {
        this.mode = i10;
        this.fragment = googleVendorDetailFragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Only mode 1 reports the checkbox class, the checkable flag and the current checked
        // state, so services read the control as a checkbox. Mode 0 and all other modes keep the
        // default description.
        switch (this.mode) {
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                info.setCheckable(true);
                info.setClassName(CheckBox.class.getName());
                CompoundButton compoundButton = this.fragment.consentCheckbox;
                if (compoundButton == null) {
                    ObjectUtils.throwUninitializedProperty("consentCheckbox");
                    throw null;
                }
                info.setChecked(compoundButton.isChecked());
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        int i10 = this.mode;
        String str = null;
        GoogleVendorDetailFragment googleVendorDetailFragment = this.fragment;
        switch (i10) {
            case 0:
                if (action != AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    return super.performAccessibilityAction(host, action, args);
                }
                UiProperty2 uiProperty = GoogleVendorDetailFragment.uiProperties;
                JSONObject jSONObject = googleVendorDetailFragment.vendorDetails;
                // optString returns an empty string when policyUrl is missing. The URL is null
                // only when vendorDetails itself is null.
                String optString = jSONObject != null ? jSONObject.optString("policyUrl") : null;
                VendorDetailData vendorDetailData = googleVendorDetailFragment.vendorModel;
                if (vendorDetailData != null) {
                    // vendorName is filled from the vendor model's vendorPolicyText, or stays null
                    // when no model is set.
                    str = vendorDetailData.vendorPolicyText;
                }
                VendorQrCodeFragment vendorQrCodeFragment = new VendorQrCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("OTTVQrCode", "QRCode");
                vendorQrCodeFragment.setArguments(bundle);
                vendorQrCodeFragment.qrCodeData = optString;
                vendorQrCodeFragment.vendorName = str;
                // uiProperties on VendorQrCodeFragment is static, so this write affects every
                // instance of that dialog, not just the one built here.
                VendorQrCodeFragment.uiProperties = uiProperty;
                vendorQrCodeFragment.show(googleVendorDetailFragment.getChildFragmentManager(), "QRCode");
                return true;
            default:
                if (action != AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    return super.performAccessibilityAction(host, action, args);
                }
                UiProperty2 uiProperty2 = GoogleVendorDetailFragment.uiProperties;
                // ignoreCheckChange is set before setChecked, so it is already true when any
                // change listener on the checkbox runs during the flip.
                googleVendorDetailFragment.ignoreCheckChange = true;
                CompoundButton compoundButton = googleVendorDetailFragment.consentCheckbox;
                if (compoundButton == null) {
                    ObjectUtils.throwUninitializedProperty("consentCheckbox");
                    throw null;
                }
                // The click always inverts the current state and reports handled. Consent itself
                // is not written in this method.
                compoundButton.setChecked(!compoundButton.isChecked());
                return true;
        }
    }
}
