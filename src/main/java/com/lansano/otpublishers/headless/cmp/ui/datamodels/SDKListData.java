/*
 * Bundles colors, a description flag, a consent label, text styles and three UI property objects
 * into one object with final fields. The constructor stores sixteen values as given. Equals,
 * hashCode and toString each visit them in constructor order, which differs from the field
 * declaration order. Eight references tolerate null: the seven color strings other than
 * dividerColor, plus otPCUIProperty. The other seven references must be non-null because equals
 * and hashCode call methods on them directly.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import unnamed.DrawUtil;
import unnamed.MiscUtils;
import unnamed.StringUtils2;
import unnamed.TextProperties;

public final class SDKListData {

    /**
     * Nullable, like the other colors that equals checks through StringUtils2.areEqual; hashCode
     * adds 0 for it when null.
     */
    public final String filterOnColor;
    public final com.lansano.otpublishers.headless.cmp.ui.uiproperty.SdkListUIProperty otSdkListUIProperty;
    public final TextProperties summaryTitle;
    public final String filterOffColor;
    public final String backgroundColor;
    public final com.lansano.otpublishers.headless.cmp.ui.uiproperty.SearchBarProperty searchBarProperty;
    /**
     * The only UI property object allowed to be null. Equals uses StringUtils2.areEqual for it,
     * and hashCode adds 0 when it is null.
     */
    public final com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2 otPCUIProperty;
    public final String toggleThumbColorOn;
    public final String toggleTrackColor;
    /**
     * The only primitive field. It is hashed as 1 or 0 at the very start of the chain.
     */
    public final boolean showSdkDescription;
    public final String backButtonColor;
    /**
     * Unlike the neighboring colors, this must be non-null, because equals calls
     * dividerColor.equals directly.
     */
    public final String dividerColor;
    public final String toggleThumbColorOff;
    public final TextProperties allowAllToggleTextProperty;
    /**
     * Must be non-null: equals calls consentLabel.equals directly.
     */
    public final String consentLabel;
    public final TextProperties summaryDescription;

    /**
     * Stores each argument unchanged. This parameter order is the order that equals, hashCode and
     * toString follow, so a new field has to be added in step in all four places.
     */
    public SDKListData(
            boolean showSdkDescription, String backButtonColor, String backgroundColor, String filterOnColor, String filterOffColor, String dividerColor, 
            String toggleThumbColorOn, String toggleThumbColorOff, String toggleTrackColor, String consentLabel, TextProperties summaryTitle, 
            TextProperties summaryDescription, com.lansano.otpublishers.headless.cmp.ui.uiproperty.SearchBarProperty searchBarProperty, 
            TextProperties allowAllToggleTextProperty, com.lansano.otpublishers.headless.cmp.ui.uiproperty.SdkListUIProperty otSdkListUIProperty, 
            com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2 otPCUIProperty) {

        this.showSdkDescription = showSdkDescription;
        this.backButtonColor = backButtonColor;
        this.backgroundColor = backgroundColor;
        this.filterOnColor = filterOnColor;
        this.filterOffColor = filterOffColor;
        this.dividerColor = dividerColor;
        this.toggleThumbColorOn = toggleThumbColorOn;
        this.toggleThumbColorOff = toggleThumbColorOff;
        this.toggleTrackColor = toggleTrackColor;
        this.consentLabel = consentLabel;
        this.summaryTitle = summaryTitle;
        this.summaryDescription = summaryDescription;
        this.searchBarProperty = searchBarProperty;
        this.allowAllToggleTextProperty = allowAllToggleTextProperty;
        this.otSdkListUIProperty = otSdkListUIProperty;
        this.otPCUIProperty = otPCUIProperty;
    }

    /**
     * Stops at the first differing field. Nullable fields go through StringUtils2.areEqual; the
     * rest dereference this object's value, so a null there throws NullPointerException, while a
     * null in obj just yields false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SDKListData) {
                SDKListData sdkListData = (SDKListData) obj;
                return this.showSdkDescription == sdkListData.showSdkDescription &&
                        StringUtils2.areEqual(this.backButtonColor, sdkListData.backButtonColor) &&
                        StringUtils2.areEqual(this.backgroundColor, sdkListData.backgroundColor) &&
                        StringUtils2.areEqual(this.filterOnColor, sdkListData.filterOnColor) &&
                        StringUtils2.areEqual(this.filterOffColor, sdkListData.filterOffColor) &&
                        this.dividerColor.equals(sdkListData.dividerColor) &&
                        StringUtils2.areEqual(this.toggleThumbColorOn, sdkListData.toggleThumbColorOn) &&
                        StringUtils2.areEqual(this.toggleThumbColorOff, sdkListData.toggleThumbColorOff) &&
                        StringUtils2.areEqual(this.toggleTrackColor, sdkListData.toggleTrackColor) &&
                        this.consentLabel.equals(sdkListData.consentLabel) &&
                        this.summaryTitle.equals(sdkListData.summaryTitle) &&
                        this.summaryDescription.equals(sdkListData.summaryDescription) &&
                        this.searchBarProperty.equals(sdkListData.searchBarProperty) &&
                        this.allowAllToggleTextProperty.equals(sdkListData.allowAllToggleTextProperty) &&
                        this.otSdkListUIProperty.equals(sdkListData.otSdkListUIProperty) &&
                        StringUtils2.areEqual(this.otPCUIProperty, sdkListData.otPCUIProperty);
            }
            // Also reached for a null obj, since instanceof is false for null.
            return false;
        }
        return true;
    }

    /**
     * Starts from the boolean as 1 or 0 times 31. Then, for each field, it adds that field's hash
     * (0 when null) and multiplies by 31, so equal instances hash alike.
     */
    @Override
    public final int hashCode() {
        boolean showDesc = this.showSdkDescription;
        int i = showDesc ? 1 : 0;
        int hash = i * 31;
        String backButtonColor = this.backButtonColor;
        // Example: showSdkDescription true gives hash = 31. With backButtonColor null, ret becomes
        // (31 + 0) * 31 = 961.
        int ret = (hash + (backButtonColor == null ? 0 : backButtonColor.hashCode())) * 31;
        String backgroundColor = this.backgroundColor;
        ret = (ret + (backgroundColor == null ? 0 : backgroundColor.hashCode())) * 31;
        String filterOnColor = this.filterOnColor;
        ret = (ret + (filterOnColor == null ? 0 : filterOnColor.hashCode())) * 31;
        String filterOffColor = this.filterOffColor;
        // dividerColor goes through DrawUtil.addHash with the same multiplier 31. This keeps its
        // place in the chain between filterOffColor and toggleThumbColorOn.
        ret = DrawUtil.addHash((ret + (filterOffColor == null ? 0 : filterOffColor.hashCode())) * 31, 31, this.dividerColor);
        String toggleThumbColorOn = this.toggleThumbColorOn;
        ret = (ret + (toggleThumbColorOn == null ? 0 : toggleThumbColorOn.hashCode())) * 31;
        String toggleThumbColorOff = this.toggleThumbColorOff;
        ret = (ret + (toggleThumbColorOff == null ? 0 : toggleThumbColorOff.hashCode())) * 31;
        String toggleTrackColor = this.toggleTrackColor;
        // consentLabel is folded in the same way, right after toggleTrackColor.
        ret = DrawUtil.addHash((ret + (toggleTrackColor == null ? 0 : toggleTrackColor.hashCode())) * 31, 31, this.consentLabel);

        // These five are hashed by value, matching their value comparison in equals; equal
        // instances hash alike.
        ret = (ret + this.summaryTitle.hashCode()) * 31;
        ret = (ret + this.summaryDescription.hashCode()) * 31;
        ret = (ret + this.searchBarProperty.hashCode()) * 31;
        ret = (ret + this.allowAllToggleTextProperty.hashCode()) * 31;
        ret = (ret + this.otSdkListUIProperty.hashCode()) * 31;

        // otPCUIProperty is the last term and is added without a trailing multiply. Int overflow
        // along the chain wraps silently.
        return ret + (this.otPCUIProperty == null ? 0 : this.otPCUIProperty.hashCode());
    }

    /**
     * Copies the fields into locals, then appends label and value pairs in constructor order.
     * Values appended directly print a null as "null", and property objects print through their
     * own toString.
     */
    @Override
    public final String toString() {
        boolean showSdkDescription = this.showSdkDescription;
        String backButtonColor = this.backButtonColor;
        String backgroundColor = this.backgroundColor;
        String filterOnColor = this.filterOnColor;
        String filterOffColor = this.filterOffColor;
        String dividerColor = this.dividerColor;
        String toggleThumbColorOn = this.toggleThumbColorOn;
        String toggleThumbColorOff = this.toggleThumbColorOff;
        String toggleTrackColor = this.toggleTrackColor;
        String consentLabel = this.consentLabel;
        TextProperties summaryTitle = this.summaryTitle;
        TextProperties summaryDescription = this.summaryDescription;
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.SearchBarProperty searchBarProperty = this.searchBarProperty;
        TextProperties allowAllToggleTextProperty = this.allowAllToggleTextProperty;
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.SdkListUIProperty otSdkListUIProperty = this.otSdkListUIProperty;
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2 otPCUIProperty = this.otPCUIProperty;
        StringBuilder sb = new StringBuilder("SDKListData(showSdkDescription=");
        sb.append(showSdkDescription);
        sb.append(", backButtonColor=");
        sb.append(backButtonColor);
        sb.append(", backgroundColor=");
        // Each MiscUtils.appendAll call gets the builder, a value, the next label, the next value
        // and the label after that, covering two fields per call.
        MiscUtils.appendAll(sb, backgroundColor, ", filterOnColor=", filterOnColor, ", filterOffColor=");
        MiscUtils.appendAll(sb, filterOffColor, ", dividerColor=", dividerColor, ", toggleThumbColorOn=");
        MiscUtils.appendAll(sb, toggleThumbColorOn, ", toggleThumbColorOff=", toggleThumbColorOff, ", toggleTrackColor=");
        MiscUtils.appendAll(sb, toggleTrackColor, ", consentLabel=", consentLabel, ", summaryTitle=");
        sb.append(summaryTitle);
        sb.append(", summaryDescription=");
        sb.append(summaryDescription);
        sb.append(", searchBarProperty=");
        sb.append(searchBarProperty);
        sb.append(", allowAllToggleTextProperty=");
        sb.append(allowAllToggleTextProperty);
        sb.append(", otSdkListUIProperty=");
        sb.append(otSdkListUIProperty);
        sb.append(", otPCUIProperty=");
        sb.append(otPCUIProperty);
        sb.append(")");
        return sb.toString();
    }
}
