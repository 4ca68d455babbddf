/*
 * Holds banner texts, colors, visibility flags and two UI property objects, all set once by the
 * constructor into final fields. equals and hashCode walk the same fields in constructor-parameter
 * order, so instances that compare equal produce the same hash. Some fields are dereferenced
 * directly by both methods and must be non-null, while the rest may be null. toString prints every
 * field as name=value in that same order.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import unnamed.HashUtils;
import unnamed.ObjectUtils;
import unnamed.PreferenceUtils;
import unnamed.ResolvedVersion;

public final class BannerData {
    /**
     * May be null: equals and hashCode both handle null here.
     */
    public final String alertAllowCookiesText;
    /**
     * Must be non-null, because equals and hashCode call methods on it directly. The same rule
     * holds for bannerRejectAllButtonText, bannerAdditionalDescPlacement, bannerDPDTitle and
     * bannerDPDDescription.
     */
    public final String alertMoreInfoText;
    public final String backgroundColor;
    public final String bannerAdditionalDescPlacement;
    public final String bannerDPDDescription;
    public final String bannerDPDTitle;
    public final String bannerLinksTextColor;
    public final String bannerMPButtonColor;
    public final String bannerMPButtonTextColor;
    public final String bannerRejectAllButtonText;
    public final boolean bannerSettingButtonDisplayLink;
    public final boolean bannerShowRejectAllButton;
    public final String buttonColor;
    public final String buttonTextColor;
    public final String iABType;
    public final boolean isIABEnabled;
    /**
     * Compared by reference, not with equals, and hashed without a null check, so it must be
     * non-null.
     */
    public final com.lansano.otpublishers.headless.cmp.ui.uiproperty.g otBannerUIProperty;
    /**
     * May be null; hashCode adds 0 for it in that case.
     */
    public final ResolvedVersion otGlobalUIProperty;
    public final boolean showBannerAcceptButton;
    public final boolean showBannerCookieSetting;
    public final String textColor;

    /**
     * Stores each argument as given, with no null checks or defaults, so the caller must meet the
     * non-null rules that equals and hashCode rely on.
     */
    public BannerData(String alertMoreInfoText, String alertAllowCookiesText, boolean bannerShowRejectAllButton, String bannerRejectAllButtonText, boolean bannerSettingButtonDisplayLink, String bannerMPButtonColor, String bannerMPButtonTextColor, String textColor, String buttonColor, String buttonTextColor, String backgroundColor, String bannerLinksTextColor, boolean showBannerAcceptButton, boolean showBannerCookieSetting, String bannerAdditionalDescPlacement, boolean isIABEnabled, String iABType, String bannerDPDTitle, String bannerDPDDescription, com.lansano.otpublishers.headless.cmp.ui.uiproperty.g otBannerUIProperty, ResolvedVersion otGlobalUIProperty) {
        this.alertMoreInfoText = alertMoreInfoText;
        this.alertAllowCookiesText = alertAllowCookiesText;
        this.bannerShowRejectAllButton = bannerShowRejectAllButton;
        this.bannerRejectAllButtonText = bannerRejectAllButtonText;
        this.bannerSettingButtonDisplayLink = bannerSettingButtonDisplayLink;
        this.bannerMPButtonColor = bannerMPButtonColor;
        this.bannerMPButtonTextColor = bannerMPButtonTextColor;
        this.textColor = textColor;
        this.buttonColor = buttonColor;
        this.buttonTextColor = buttonTextColor;
        this.backgroundColor = backgroundColor;
        this.bannerLinksTextColor = bannerLinksTextColor;
        this.showBannerAcceptButton = showBannerAcceptButton;
        this.showBannerCookieSetting = showBannerCookieSetting;
        this.bannerAdditionalDescPlacement = bannerAdditionalDescPlacement;
        this.isIABEnabled = isIABEnabled;
        this.iABType = iABType;
        this.bannerDPDTitle = bannerDPDTitle;
        this.bannerDPDDescription = bannerDPDDescription;
        this.otBannerUIProperty = otBannerUIProperty;
        this.otGlobalUIProperty = otGlobalUIProperty;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also returns false for a null argument.
        if (!(obj instanceof BannerData)) {
            return false;
        }
        BannerData bannerData = (BannerData) obj;
        // Stops at the first differing field. Plain equals is used on the five required strings,
        // and ObjectUtils.equalsNullSafe on the optional ones. Booleans and otBannerUIProperty are
        // compared with ==.
        return this.alertMoreInfoText.equals(bannerData.alertMoreInfoText) && ObjectUtils.equalsNullSafe(this.alertAllowCookiesText, bannerData.alertAllowCookiesText) && this.bannerShowRejectAllButton == bannerData.bannerShowRejectAllButton && this.bannerRejectAllButtonText.equals(bannerData.bannerRejectAllButtonText) && this.bannerSettingButtonDisplayLink == bannerData.bannerSettingButtonDisplayLink && ObjectUtils.equalsNullSafe(this.bannerMPButtonColor, bannerData.bannerMPButtonColor) && ObjectUtils.equalsNullSafe(this.bannerMPButtonTextColor, bannerData.bannerMPButtonTextColor) && ObjectUtils.equalsNullSafe(this.textColor, bannerData.textColor) && ObjectUtils.equalsNullSafe(this.buttonColor, bannerData.buttonColor) && ObjectUtils.equalsNullSafe(this.buttonTextColor, bannerData.buttonTextColor) && ObjectUtils.equalsNullSafe(this.backgroundColor, bannerData.backgroundColor) && ObjectUtils.equalsNullSafe(this.bannerLinksTextColor, bannerData.bannerLinksTextColor) && this.showBannerAcceptButton == bannerData.showBannerAcceptButton && this.showBannerCookieSetting == bannerData.showBannerCookieSetting && this.bannerAdditionalDescPlacement.equals(bannerData.bannerAdditionalDescPlacement) && this.isIABEnabled == bannerData.isIABEnabled && ObjectUtils.equalsNullSafe(this.iABType, bannerData.iABType) && this.bannerDPDTitle.equals(bannerData.bannerDPDTitle) && this.bannerDPDDescription.equals(bannerData.bannerDPDDescription) && this.otBannerUIProperty == bannerData.otBannerUIProperty && ObjectUtils.equalsNullSafe(this.otGlobalUIProperty, bannerData.otGlobalUIProperty);
    }

    @Override
    public final int hashCode() {
        // Worked example: if alertMoreInfoText is "a" (hash 97), this gives 3007. A null
        // alertAllowCookiesText then adds 0, and the next step gives 3007 * 31 = 93217.
        int result = this.alertMoreInfoText.hashCode() * 31;
        result = (result + (this.alertAllowCookiesText == null ? 0 : this.alertAllowCookiesText.hashCode())) * 31;
        // HashUtils.combine folds in the required string that follows the multiplier. Multiplying
        // by 31 before each field means swapping values between two fields changes the hash.
        result = HashUtils.combine((result + (this.bannerShowRejectAllButton ? 1 : 0)) * 31, 31, this.bannerRejectAllButtonText);
        result = (result + (this.bannerSettingButtonDisplayLink ? 1 : 0)) * 31;
        result = (result + (this.bannerMPButtonColor == null ? 0 : this.bannerMPButtonColor.hashCode())) * 31;
        result = (result + (this.bannerMPButtonTextColor == null ? 0 : this.bannerMPButtonTextColor.hashCode())) * 31;
        result = (result + (this.textColor == null ? 0 : this.textColor.hashCode())) * 31;
        result = (result + (this.buttonColor == null ? 0 : this.buttonColor.hashCode())) * 31;
        result = (result + (this.buttonTextColor == null ? 0 : this.buttonTextColor.hashCode())) * 31;
        result = (result + (this.backgroundColor == null ? 0 : this.backgroundColor.hashCode())) * 31;
        result = (result + (this.bannerLinksTextColor == null ? 0 : this.bannerLinksTextColor.hashCode())) * 31;
        result = (result + (this.showBannerAcceptButton ? 1 : 0)) * 31;
        // Booleans contribute 1 for true and 0 for false before the multiply.
        result = HashUtils.combine((result + (this.showBannerCookieSetting ? 1 : 0)) * 31, 31, this.bannerAdditionalDescPlacement);
        result = (result + (this.isIABEnabled ? 1 : 0)) * 31;
        result = HashUtils.combine(HashUtils.combine((result + (this.iABType == null ? 0 : this.iABType.hashCode())) * 31, 31, this.bannerDPDTitle), 31, this.bannerDPDDescription);
        // Hashes the banner UI property directly, with no null guard.
        result = (this.otBannerUIProperty.hashCode() + result) * 31;
        ResolvedVersion resolvedVersion = this.otGlobalUIProperty;
        // The last term is not multiplied by 31, which ends the chain. int overflow wraps
        // silently, which does not affect hashing.
        return result + (resolvedVersion != null ? resolvedVersion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.g bannerUiProperty = this.otBannerUIProperty;
        ResolvedVersion resolvedVersion = this.otGlobalUIProperty;
        // Builds the first part in sb, then copies it as a string into sb3 to finish. The output
        // runs from BannerData(alertMoreInfoText=... through otGlobalUIProperty=...).
        StringBuilder sb = new StringBuilder("BannerData(alertMoreInfoText=");
        // appendAll receives value, label, value and label in output order, continuing the text
        // that sb already holds.
        PreferenceUtils.appendAll(sb, this.alertMoreInfoText, ", alertAllowCookiesText=", this.alertAllowCookiesText, ", bannerShowRejectAllButton=");
        sb.append(this.bannerShowRejectAllButton);
        sb.append(", bannerRejectAllButtonText=");
        sb.append(this.bannerRejectAllButtonText);
        sb.append(", bannerSettingButtonDisplayLink=");
        sb.append(this.bannerSettingButtonDisplayLink);
        sb.append(", bannerMPButtonColor=");
        sb.append(this.bannerMPButtonColor);
        sb.append(", bannerMPButtonTextColor=");
        String prefix = sb.toString();
        String mpButtonTextColor = this.bannerMPButtonTextColor;
        String textColor = this.textColor;
        String buttonColor = this.buttonColor;
        String buttonTextColor = this.buttonTextColor;
        String backgroundColor = this.backgroundColor;
        String linksTextColor = this.bannerLinksTextColor;
        boolean showAcceptButton = this.showBannerAcceptButton;
        boolean showCookieSetting = this.showBannerCookieSetting;
        String additionalDescPlacement = this.bannerAdditionalDescPlacement;
        boolean iabEnabled = this.isIABEnabled;
        String iabType = this.iABType;
        String dpdTitle = this.bannerDPDTitle;
        String dpdDescription = this.bannerDPDDescription;
        StringBuilder sb3 = new StringBuilder();
        sb3.append(prefix);
        sb3.append(mpButtonTextColor);
        sb3.append(", textColor=");
        sb3.append(textColor);
        sb3.append(", buttonColor=");
        sb3.append(buttonColor);
        sb3.append(", buttonTextColor=");
        sb3.append(buttonTextColor);
        sb3.append(", backgroundColor=");
        sb3.append(backgroundColor);
        sb3.append(", bannerLinksTextColor=");
        sb3.append(linksTextColor);
        sb3.append(", showBannerAcceptButton=");
        sb3.append(showAcceptButton);
        sb3.append(", showBannerCookieSetting=");
        sb3.append(showCookieSetting);
        sb3.append(", bannerAdditionalDescPlacement=");
        sb3.append(additionalDescPlacement);
        sb3.append(", isIABEnabled=");
        sb3.append(iabEnabled);
        sb3.append(", iABType=");
        sb3.append(iabType);
        sb3.append(", bannerDPDTitle=");
        sb3.append(dpdTitle);
        sb3.append(", bannerDPDDescription=");
        sb3.append(dpdDescription);
        sb3.append(", otBannerUIProperty=");
        sb3.append(bannerUiProperty);
        sb3.append(", otGlobalUIProperty=");
        sb3.append(resolvedVersion);
        sb3.append(")");
        return sb3.toString();
    }
}
