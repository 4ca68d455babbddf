/*
 * Holds preference-center settings: eleven values set by the constructor, plus three fields that
 * start null and can be assigned later because they are public and non-final. equals and hashCode
 * cover all fourteen fields in the same order, including the later-assigned ones. Changing any of
 * those after an instance is placed in a hash-based collection leaves it filed under the old hash.
 * toString prints every field as name=value.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import unnamed.IllustrationProperty;
import unnamed.ObjectUtils;
import unnamed.PreferenceUtils;

public final class PCData {
    public final String allowAllConsentText;
    public final boolean buttonBorderShow;
    public final String consentText;
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.h pcDetailProperty;
    /**
     * Non-final like the three fields below. It is compared by reference in equals and hashed
     * without a null check, so it must be non-null whenever hashCode runs.
     */
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.i pcUIProperty;
    public final boolean isIabV2Template;
    public final String illustrationsTitleText;
    public IllustrationProperty illustrationProperty;
    public final String legIntText;
    /**
     * Starts null; equals, hashCode and toString all handle the null case.
     */
    public h purposeData;
    public final String sdkListLabel;
    public final boolean sdkLevelOptOutShow;
    public final boolean showOTLogo;
    public final boolean useRTL;

    /**
     * The constructor explicitly sets pcDetailProperty, illustrationProperty and purposeData to
     * null. It applies no checks to the other arguments.
     */
    public PCData(boolean useRTL, boolean isIabV2Template, String consentText, String legIntText, String illustrationsTitleText, String allowAllConsentText, boolean sdkLevelOptOutShow, String sdkListLabel, boolean buttonBorderShow, boolean showOTLogo, com.lansano.otpublishers.headless.cmp.ui.uiproperty.i pcUIProperty) {
        this.useRTL = useRTL;
        this.isIabV2Template = isIabV2Template;
        this.consentText = consentText;
        this.legIntText = legIntText;
        this.illustrationsTitleText = illustrationsTitleText;
        this.allowAllConsentText = allowAllConsentText;
        this.sdkLevelOptOutShow = sdkLevelOptOutShow;
        this.sdkListLabel = sdkListLabel;
        this.buttonBorderShow = buttonBorderShow;
        this.showOTLogo = showOTLogo;
        this.pcUIProperty = pcUIProperty;
        this.pcDetailProperty = null;
        this.illustrationProperty = null;
        this.purposeData = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PCData)) {
            return false;
        }
        PCData pCData = (PCData) obj;
        // Booleans and pcUIProperty are compared with ==, and strings and the later-assigned
        // fields go through ObjectUtils.equalsNullSafe. Evaluation stops at the first mismatch.
        return this.useRTL == pCData.useRTL && this.isIabV2Template == pCData.isIabV2Template && ObjectUtils.equalsNullSafe(this.consentText, pCData.consentText) && ObjectUtils.equalsNullSafe(this.legIntText, pCData.legIntText) && ObjectUtils.equalsNullSafe(this.illustrationsTitleText, pCData.illustrationsTitleText) && ObjectUtils.equalsNullSafe(this.allowAllConsentText, pCData.allowAllConsentText) && this.sdkLevelOptOutShow == pCData.sdkLevelOptOutShow && ObjectUtils.equalsNullSafe(this.sdkListLabel, pCData.sdkListLabel) && this.buttonBorderShow == pCData.buttonBorderShow && this.showOTLogo == pCData.showOTLogo && this.pcUIProperty == pCData.pcUIProperty && ObjectUtils.equalsNullSafe(this.pcDetailProperty, pCData.pcDetailProperty) && ObjectUtils.equalsNullSafe(this.illustrationProperty, pCData.illustrationProperty) && ObjectUtils.equalsNullSafe(this.purposeData, pCData.purposeData);
    }

    @Override
    public final int hashCode() {
        // Worked example: useRTL true gives 31. isIabV2Template false then gives (31 + 0) * 31 =
        // 961, and each later field adds its hash, or 0 for null or false, before the next
        // multiply.
        int result = (this.useRTL ? 1 : 0) * 31;
        result = (result + (this.isIabV2Template ? 1 : 0)) * 31;
        result = (result + (this.consentText == null ? 0 : this.consentText.hashCode())) * 31;
        result = (result + (this.legIntText == null ? 0 : this.legIntText.hashCode())) * 31;
        result = (result + (this.illustrationsTitleText == null ? 0 : this.illustrationsTitleText.hashCode())) * 31;
        result = (result + (this.allowAllConsentText == null ? 0 : this.allowAllConsentText.hashCode())) * 31;
        result = (result + (this.sdkLevelOptOutShow ? 1 : 0)) * 31;
        result = (result + (this.sdkListLabel == null ? 0 : this.sdkListLabel.hashCode())) * 31;
        result = (result + (this.buttonBorderShow ? 1 : 0)) * 31;
        result = (result + (this.showOTLogo ? 1 : 0)) * 31;
        // pcUIProperty is hashed directly, so a null value throws NullPointerException here.
        result = (this.pcUIProperty.hashCode() + result) * 31;
        result = (result + (this.pcDetailProperty == null ? 0 : this.pcDetailProperty.hashCode())) * 31;
        result = (result + (this.illustrationProperty == null ? 0 : this.illustrationProperty.hashCode())) * 31;
        // The last term is added without a final multiply, ending the chain.
        return result + (this.purposeData != null ? this.purposeData.hashCode() : 0);
    }

    @Override
    public final String toString() {
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.i uiProperty = this.pcUIProperty;
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.h detailProperty = this.pcDetailProperty;
        IllustrationProperty illustrationProperty = this.illustrationProperty;
        h purposeData = this.purposeData;
        StringBuilder sb = new StringBuilder("PCData(useRTL=");
        sb.append(this.useRTL);
        sb.append(", isIabV2Template=");
        sb.append(this.isIabV2Template);
        sb.append(", consentText=");
        // appendAll receives value, label, value and label in output order, continuing after
        // consentText=.
        PreferenceUtils.appendAll(sb, this.consentText, ", legIntText=", this.legIntText, ", illustrationsTitleText=");
        PreferenceUtils.appendAll(sb, this.illustrationsTitleText, ", allowAllConsentText=", this.allowAllConsentText, ", sdkLevelOptOutShow=");
        sb.append(this.sdkLevelOptOutShow);
        sb.append(", sdkListLabel=");
        sb.append(this.sdkListLabel);
        sb.append(", buttonBorderShow=");
        sb.append(this.buttonBorderShow);
        sb.append(", showOTLogo=");
        sb.append(this.showOTLogo);
        sb.append(", pcUIProperty=");
        sb.append(uiProperty);
        sb.append(", pcDetailProperty=");
        sb.append(detailProperty);
        sb.append(", illustrationProperty=");
        sb.append(illustrationProperty);
        sb.append(", purposeData=");
        sb.append(purposeData);
        sb.append(")");
        return sb.toString();
    }
}
