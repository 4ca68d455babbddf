/*
 * Gives the clickable items on the TV vendor detail screen their accessibility behaviour, with one
 * class serving several views picked by the type given at construction. For types 2 and 3 the node
 * description presents the consent and legitimate-interest views as checkable checkboxes whose
 * state mirrors the navigator's checkboxes, and other types keep the platform description. On a
 * click, type 0 opens the vendor privacy link and type 1 opens the legitimate-interest claim link.
 * Type 2 flips the consent checkbox and any other type flips the legitimate-interest one, each
 * after setting its toggled flag. Non-click actions go to the platform default.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorDetailData;

import org.json.JSONObject;

import unnamed.ObjectUtils;

public final class ConsentAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Chooses the role in both overrides, and the two switches differ: only 2 and 3 get checkbox
     * descriptions, while every value above 2 toggles the legitimate-interest checkbox on click.
     */
    public final int type;
    public final TvNavigator fragment;

    public ConsentAccessibilityDelegate(TvNavigator tvNavigator, int i) {
        this.type = i;
        this.fragment = tvNavigator;
    }

    /**
     * Action id 16 is the platform click action; adding it lets accessibility services offer a
     * click, and the class name makes them announce a checkbox.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        int i = 16;
        int i2 = this.type;
        TvNavigator tvNavigator = this.fragment;
        switch (i2) {
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.addAction(i);
                accessibilityNodeInfo.setCheckable(true);
                accessibilityNodeInfo.setClassName("android.widget.CheckBox");
                // The checkbox must already be bound; otherwise the helper is called, and the
                // following throw null raises a NullPointerException if the helper returns.
                CompoundButton compoundButton = tvNavigator.consentCheckbox;
                if (compoundButton != null) {
                    accessibilityNodeInfo.setChecked(compoundButton.isChecked());
                    return;
                } else {
                    ObjectUtils.throwUninitializedProperty("consentCheckbox");
                    throw null;
                }
            case 3:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.addAction(i);
                accessibilityNodeInfo.setCheckable(true);
                accessibilityNodeInfo.setClassName("android.widget.CheckBox");
                CompoundButton compoundButton2 = tvNavigator.legIntCheckbox;
                if (compoundButton2 != null) {
                    accessibilityNodeInfo.setChecked(compoundButton2.isChecked());
                    return;
                } else {
                    ObjectUtils.throwUninitializedProperty("legIntCheckbox");
                    throw null;
                }
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                return;
        }
    }

    /**
     * Returns true whenever this method handles a click itself, and otherwise returns the platform
     * default result.
     */
    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        int i2 = 16;
        TvNavigator tvNavigator = this.fragment;
        JSONObject jSONObject = null;
        switch (this.type) {
            case 0:
                String privacyText = null;
                if (i == i2) {
                    JSONObject jSONObject2 = tvNavigator.vendorJson;
                    String str = null;
                    // A missing vendorJson or "urls" object leaves the url null; the link text
                    // comes separately from vendorDetailData, may also be null, and both go to
                    // openLink as they are.
                    if (!(jSONObject2 == null || (jSONObject = jSONObject2.optJSONObject("urls")) == null)) {
                        str = jSONObject.optString("privacy");
                    }
                    VendorDetailData vendorDetailData2 = tvNavigator.vendorDetailData;
                    if (vendorDetailData2 != null) {
                        privacyText = vendorDetailData2.privacyLinkText;
                    }
                    tvNavigator.openLink(str, privacyText);
                } else if (!super.performAccessibilityAction(view, i, bundle)) {
                    return false;
                }
                return true;
            case 1:
                String legIntText = null;
                if (i == i2) {
                    JSONObject jSONObject3 = tvNavigator.vendorJson;
                    String str2 = null;
                    if (!(jSONObject3 == null || (jSONObject = jSONObject3.optJSONObject("urls")) == null)) {
                        str2 = jSONObject.optString("legIntClaim");
                    }
                    VendorDetailData vendorDetailData4 = tvNavigator.vendorDetailData;
                    if (vendorDetailData4 != null) {
                        legIntText = vendorDetailData4.legIntClaimLinkText;
                    }
                    tvNavigator.openLink(str2, legIntText);
                } else if (!super.performAccessibilityAction(view, i, bundle)) {
                    return false;
                }
                return true;
            case 2:
                Context context = tvNavigator.context;
                // The toggle runs only when a context is attached and accessibility is enabled;
                // otherwise even a click falls to the platform default.
                if (context != null && InternalHelper.isAccessibilityEnabled(context) && i == i2) {
                    // The flag is set before setChecked, so any checked-change listener fired by
                    // it sees the change as a user toggle; nothing here resets the flag.
                    tvNavigator.consentToggled = true;
                    CompoundButton compoundButton = tvNavigator.consentCheckbox;
                    if (compoundButton != null) {
                        // The state is read once and written back inverted, so a checked box
                        // becomes unchecked and the reverse.
                        boolean isChecked = compoundButton.isChecked();
                        CompoundButton compoundButton2 = tvNavigator.consentCheckbox;
                        if (compoundButton2 != null) {
                            compoundButton2.setChecked(!isChecked);
                        } else {
                            ObjectUtils.throwUninitializedProperty("consentCheckbox");
                            throw null;
                        }
                    } else {
                        ObjectUtils.throwUninitializedProperty("consentCheckbox");
                        throw null;
                    }
                } else if (!super.performAccessibilityAction(view, i, bundle)) {
                    return false;
                }
                return true;
            default:
                Context context2 = tvNavigator.context;
                if (context2 != null && InternalHelper.isAccessibilityEnabled(context2) && i == i2) {
                    // Same order as the consent toggle: set the flag first, then invert the
                    // legitimate-interest checkbox.
                    tvNavigator.legIntToggled = true;
                    CompoundButton compoundButton3 = tvNavigator.legIntCheckbox;
                    if (compoundButton3 != null) {
                        boolean isChecked2 = compoundButton3.isChecked();
                        CompoundButton compoundButton4 = tvNavigator.legIntCheckbox;
                        if (compoundButton4 != null) {
                            compoundButton4.setChecked(!isChecked2);
                        } else {
                            ObjectUtils.throwUninitializedProperty("legIntCheckbox");
                            throw null;
                        }
                    } else {
                        ObjectUtils.throwUninitializedProperty("legIntCheckbox");
                        throw null;
                    }
                } else if (!super.performAccessibilityAction(view, i, bundle)) {
                    return false;
                }
                return true;
        }
    }
}
