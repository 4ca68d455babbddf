/*
 * Carries twenty-five strings, three booleans and one DisclosureConfig for a single vendor as one
 * value object. Every string and the DisclosureConfig may be null: hashCode maps a null to 0, and
 * equals routes each of them through StringUtils2.areEqual. The constructor takes values in one
 * fixed order, and equals, hashCode and toString all follow that order, which differs from the
 * field declaration order. Only vendorDetailProperty can be reassigned after construction. It
 * feeds equals and hashCode, so reassigning it changes both results for the same object.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import unnamed.DisclosureConfig;
import unnamed.StringUtils2;

public final class VendorDetailData {
    public final String specialFeaturesTitle;
    public final String dataDeclarationText;
    public final String domainsUsed;
    public final String lifespanDaysText;
    public final String dataRetentionText;
    public final String featuresTitle;
    /**
     * First value in the equals, hashCode and toString order. It is hashed as 1 or 0.
     */
    public final boolean useRTL;
    public final String lifespanMonthsText;
    public final String storageDomainText;
    public final String vendorPolicyText;
    public final String storagePurposesText;
    /**
     * Last string in constructor order. It is hashed just before generalVendorToggleShow.
     */
    public final String generalVendorPolicyText;
    public final String cookieUsageDescription;
    public final String domainUse;
    public final String consentPurposesTitle;
    public final String lifespanText;
    public final String disclosureTitle;
    public final String legitimateInterestPurposesTitle;
    /**
     * The only boolean placed late in the chain, just before vendorDetailProperty. hashCode turns
     * it into 1 or 0 through the variable i.
     */
    public final boolean generalVendorToggleShow;
    public final String lifespanMonthText;
    public final String storageIdentifierText;
    /**
     * Second boolean in every comparison and in the hash, directly after useRTL.
     */
    public final boolean isIabV2Template;
    public final String legIntPolicyText;
    public final String specialPurposesTitle;
    public final String dataStdRetentionText;
    public final String sdkListTitle;
    public final String lifespanDayText;
    public final String storageIdentifierType;
    /**
     * Not final, so a caller can replace it after construction. It is compared and hashed last, so
     * a replacement changes the outcome of equals and the hash.
     */
    public DisclosureConfig vendorDetailProperty;

    /**
     * Assigns all twenty-nine arguments unchanged, with no null checks or defaults. This argument
     * order is reused by equals, hashCode and toString, so a new field must go into the same slot
     * in all four places.
     */
    public VendorDetailData(
            boolean useRTL,
            boolean isIabV2Template,
            String vendorPolicyText,
            String legIntPolicyText,
            String consentPurposesTitle,
            String legitimateInterestPurposesTitle,
            String specialPurposesTitle,
            String specialFeaturesTitle,
            String featuresTitle,
            String lifespanText,
            String lifespanDayText,
            String lifespanDaysText,
            String lifespanMonthText,
            String lifespanMonthsText,
            String disclosureTitle,
            String cookieUsageDescription,
            String storagePurposesText,
            String storageDomainText,
            String storageIdentifierText,
            String storageIdentifierType,
            String dataRetentionText,
            String dataDeclarationText,
            String dataStdRetentionText,
            String domainsUsed,
            String domainUse,
            String sdkListTitle,
            String generalVendorPolicyText,
            boolean generalVendorToggleShow,
            DisclosureConfig vendorDetailProperty) 
    {

        this.useRTL = useRTL;
        this.isIabV2Template = isIabV2Template;
        this.vendorPolicyText = vendorPolicyText;
        this.legIntPolicyText = legIntPolicyText;
        this.consentPurposesTitle = consentPurposesTitle;
        this.legitimateInterestPurposesTitle = legitimateInterestPurposesTitle;
        this.specialPurposesTitle = specialPurposesTitle;
        this.specialFeaturesTitle = specialFeaturesTitle;
        this.featuresTitle = featuresTitle;
        this.lifespanText = lifespanText;
        this.lifespanDayText = lifespanDayText;
        this.lifespanDaysText = lifespanDaysText;
        this.lifespanMonthText = lifespanMonthText;
        this.lifespanMonthsText = lifespanMonthsText;
        this.disclosureTitle = disclosureTitle;
        this.cookieUsageDescription = cookieUsageDescription;
        this.storagePurposesText = storagePurposesText;
        this.storageDomainText = storageDomainText;
        this.storageIdentifierText = storageIdentifierText;
        this.storageIdentifierType = storageIdentifierType;
        this.dataRetentionText = dataRetentionText;
        this.dataDeclarationText = dataDeclarationText;
        this.dataStdRetentionText = dataStdRetentionText;
        this.domainsUsed = domainsUsed;
        this.domainUse = domainUse;
        this.sdkListTitle = sdkListTitle;
        this.generalVendorPolicyText = generalVendorPolicyText;
        this.generalVendorToggleShow = generalVendorToggleShow;
        // The given reference is stored as is. If that DisclosureConfig object is mutable, changes
        // made to it through another reference show up in equals and hashCode here.
        this.vendorDetailProperty = vendorDetailProperty;
    }

    /**
     * Returns true at once for the same reference and false for null or another class. Otherwise
     * it checks the two leading booleans first, then each later field in constructor order,
     * stopping at the first mismatch.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VendorDetailData) {
            VendorDetailData vendorDetailData = (VendorDetailData) obj;
            // Every reference field, including vendorDetailProperty, goes through
            // StringUtils2.areEqual, so equals dereferences no field directly.
            // generalVendorToggleShow is the only boolean checked after the strings.
            return this.useRTL == vendorDetailData.useRTL
                    && this.isIabV2Template == vendorDetailData.isIabV2Template
                    && StringUtils2.areEqual(this.vendorPolicyText, vendorDetailData.vendorPolicyText)
                    && StringUtils2.areEqual(this.legIntPolicyText, vendorDetailData.legIntPolicyText)
                    && StringUtils2.areEqual(this.consentPurposesTitle, vendorDetailData.consentPurposesTitle)
                    && StringUtils2.areEqual(this.legitimateInterestPurposesTitle, vendorDetailData.legitimateInterestPurposesTitle)
                    && StringUtils2.areEqual(this.specialPurposesTitle, vendorDetailData.specialPurposesTitle)
                    && StringUtils2.areEqual(this.specialFeaturesTitle, vendorDetailData.specialFeaturesTitle)
                    && StringUtils2.areEqual(this.featuresTitle, vendorDetailData.featuresTitle)
                    && StringUtils2.areEqual(this.lifespanText, vendorDetailData.lifespanText)
                    && StringUtils2.areEqual(this.lifespanDayText, vendorDetailData.lifespanDayText)
                    && StringUtils2.areEqual(this.lifespanDaysText, vendorDetailData.lifespanDaysText)
                    && StringUtils2.areEqual(this.lifespanMonthText, vendorDetailData.lifespanMonthText)
                    && StringUtils2.areEqual(this.lifespanMonthsText, vendorDetailData.lifespanMonthsText)
                    && StringUtils2.areEqual(this.disclosureTitle, vendorDetailData.disclosureTitle)
                    && StringUtils2.areEqual(this.cookieUsageDescription, vendorDetailData.cookieUsageDescription)
                    && StringUtils2.areEqual(this.storagePurposesText, vendorDetailData.storagePurposesText)
                    && StringUtils2.areEqual(this.storageDomainText, vendorDetailData.storageDomainText)
                    && StringUtils2.areEqual(this.storageIdentifierText, vendorDetailData.storageIdentifierText)
                    && StringUtils2.areEqual(this.storageIdentifierType, vendorDetailData.storageIdentifierType)
                    && StringUtils2.areEqual(this.dataRetentionText, vendorDetailData.dataRetentionText)
                    && StringUtils2.areEqual(this.dataDeclarationText, vendorDetailData.dataDeclarationText)
                    && StringUtils2.areEqual(this.dataStdRetentionText, vendorDetailData.dataStdRetentionText)
                    && StringUtils2.areEqual(this.domainsUsed, vendorDetailData.domainsUsed)
                    && StringUtils2.areEqual(this.domainUse, vendorDetailData.domainUse)
                    && StringUtils2.areEqual(this.sdkListTitle, vendorDetailData.sdkListTitle)
                    && StringUtils2.areEqual(this.generalVendorPolicyText, vendorDetailData.generalVendorPolicyText)
                    && this.generalVendorToggleShow == vendorDetailData.generalVendorToggleShow
                    && StringUtils2.areEqual(this.vendorDetailProperty, vendorDetailData.vendorDetailProperty);
        }
        // Also covers a null obj, since instanceof is false for null.
        return false;
    }

    /**
     * A 31-multiplier chain over all twenty-nine fields in constructor order. It starts with
     * useRTL as 1 or 0 times 31. Each following field then adds its hash (0 for null, 1 or 0 for a
     * boolean) and multiplies by 31; the last term skips the multiply.
     */
    @java.lang.Override
    public final int hashCode() {
        boolean useRTL = this.useRTL;
        // i starts at 1 for generalVendorToggleShow and is reset to 0 only when that flag is
        // false. It ends as the flag's 1 or 0 value in the step after generalVendorPolicyText.
        int i = 1;
        int i2 = (useRTL ? 1 : 0) * 31;
        boolean isIabV2Template = this.isIabV2Template;
        // Example: useRTL true and isIabV2Template false give i2 = 1 * 31 = 31, then i3 = (31 + 0)
        // * 31 = 961.
        int i3 = (i2 + (isIabV2Template ? 1 : 0)) * 31;
        String vendorPolicyText = this.vendorPolicyText;
        // From here each string adds its own hashCode, or 0 when null, before the multiply.
        // Continuing the example with vendorPolicyText null gives up = (961 + 0) * 31 = 29791.
        int up = (i3 + (vendorPolicyText == null ? 0 : vendorPolicyText.hashCode())) * 31;
        String legIntPolicyText = this.legIntPolicyText;
        int up2 = (up + (legIntPolicyText == null ? 0 : legIntPolicyText.hashCode())) * 31;
        String consentPurposesTitle = this.consentPurposesTitle;
        int up3 = (up2 + (consentPurposesTitle == null ? 0 : consentPurposesTitle.hashCode())) * 31;
        String legitimateInterestPurposesTitle = this.legitimateInterestPurposesTitle;
        int up4 = (up3 + (legitimateInterestPurposesTitle == null ? 0 : legitimateInterestPurposesTitle.hashCode())) * 31;
        String specialPurposesTitle = this.specialPurposesTitle;
        int up5 = (up4 + (specialPurposesTitle == null ? 0 : specialPurposesTitle.hashCode())) * 31;
        String specialFeaturesTitle = this.specialFeaturesTitle;
        int up6 = (up5 + (specialFeaturesTitle == null ? 0 : specialFeaturesTitle.hashCode())) * 31;
        String featuresTitle = this.featuresTitle;
        int up7 = (up6 + (featuresTitle == null ? 0 : featuresTitle.hashCode())) * 31;
        String lifespanText = this.lifespanText;
        // The lifespan strings follow in constructor order: lifespanText, then lifespanDayText,
        // lifespanDaysText, lifespanMonthText and lifespanMonthsText, each hashed on its own.
        int up8 = (up7 + (lifespanText == null ? 0 : lifespanText.hashCode())) * 31;
        String lifespanDayText = this.lifespanDayText;
        int up9 = (up8 + (lifespanDayText == null ? 0 : lifespanDayText.hashCode())) * 31;
        String lifespanDaysText = this.lifespanDaysText;
        int up10 = (up9 + (lifespanDaysText == null ? 0 : lifespanDaysText.hashCode())) * 31;
        String lifespanMonthText = this.lifespanMonthText;
        int up11 = (up10 + (lifespanMonthText == null ? 0 : lifespanMonthText.hashCode())) * 31;
        String lifespanMonthsText = this.lifespanMonthsText;
        int up12 = (up11 + (lifespanMonthsText == null ? 0 : lifespanMonthsText.hashCode())) * 31;
        String disclosureTitle = this.disclosureTitle;
        // Next come disclosureTitle, cookieUsageDescription and the storage strings, still in
        // constructor order, so reordering any of them changes every hash value.
        int up13 = (up12 + (disclosureTitle == null ? 0 : disclosureTitle.hashCode())) * 31;
        String cookieUsageDescription = this.cookieUsageDescription;
        int up14 = (up13 + (cookieUsageDescription == null ? 0 : cookieUsageDescription.hashCode())) * 31;
        String storagePurposesText = this.storagePurposesText;
        int up15 = (up14 + (storagePurposesText == null ? 0 : storagePurposesText.hashCode())) * 31;
        String storageDomainText = this.storageDomainText;
        int up16 = (up15 + (storageDomainText == null ? 0 : storageDomainText.hashCode())) * 31;
        String storageIdentifierText = this.storageIdentifierText;
        int up17 = (up16 + (storageIdentifierText == null ? 0 : storageIdentifierText.hashCode())) * 31;
        String storageIdentifierType = this.storageIdentifierType;
        int up18 = (up17 + (storageIdentifierType == null ? 0 : storageIdentifierType.hashCode())) * 31;
        String dataRetentionText = this.dataRetentionText;
        int up19 = (up18 + (dataRetentionText == null ? 0 : dataRetentionText.hashCode())) * 31;
        String dataDeclarationText = this.dataDeclarationText;
        int up20 = (up19 + (dataDeclarationText == null ? 0 : dataDeclarationText.hashCode())) * 31;
        String dataStdRetentionText = this.dataStdRetentionText;
        int up21 = (up20 + (dataStdRetentionText == null ? 0 : dataStdRetentionText.hashCode())) * 31;
        String domainsUsed = this.domainsUsed;
        int up22 = (up21 + (domainsUsed == null ? 0 : domainsUsed.hashCode())) * 31;
        String domainUse = this.domainUse;
        int up23 = (up22 + (domainUse == null ? 0 : domainUse.hashCode())) * 31;
        String sdkListTitle = this.sdkListTitle;
        int up24 = (up23 + (sdkListTitle == null ? 0 : sdkListTitle.hashCode())) * 31;
        String generalVendorPolicyText = this.generalVendorPolicyText;
        int up25 = (up24 + (generalVendorPolicyText == null ? 0 : generalVendorPolicyText.hashCode())) * 31;
        boolean generalVendorToggleShow = this.generalVendorToggleShow;
        // Entered only when the flag is false, so i becomes 0. When the flag is true, i keeps its
        // initial 1.
        if (!generalVendorToggleShow) {
            i = generalVendorToggleShow ? 1 : 0;
        }
        // Example: with up25 = 5 and the flag true, i4 = (5 + 1) * 31 = 186.
        int i4 = (up25 + (i)) * 31;
        DisclosureConfig disclosureConfig = this.vendorDetailProperty;
        // vendorDetailProperty closes the chain without a trailing multiply, and a null config
        // adds 0. Int overflow along the chain wraps silently.
        return i4 + (disclosureConfig == null ? 0 : disclosureConfig.hashCode());
    }

    /**
     * Lists every field as name=value in constructor order inside "VendorDetailData(...)".
     * StringBuilder.append prints null strings and a null config as "null".
     */
    @java.lang.Override
    public final java.lang.String toString() {
        // The config is read into a local once before building starts; the other fields are read
        // directly from the object.
        DisclosureConfig disclosureConfig = this.vendorDetailProperty;
        java.lang.StringBuilder sb = new java.lang.StringBuilder("VendorDetailData(useRTL=");
        sb.append(this.useRTL);
        sb.append(", isIabV2Template=");
        sb.append(this.isIabV2Template);
        sb.append(", vendorPolicyText=");
        sb.append(this.vendorPolicyText);
        sb.append(", legIntPolicyText=");
        sb.append(this.legIntPolicyText);
        sb.append(", consentPurposesTitle=");
        sb.append(this.consentPurposesTitle);
        sb.append(", legitimateInterestPurposesTitle=");
        sb.append(this.legitimateInterestPurposesTitle);
        sb.append(", specialPurposesTitle=");
        sb.append(this.specialPurposesTitle);
        sb.append(", specialFeaturesTitle=");
        sb.append(this.specialFeaturesTitle);
        sb.append(", featuresTitle=");
        sb.append(this.featuresTitle);
        sb.append(", lifespanText=");
        sb.append(this.lifespanText);
        sb.append(", lifespanDayText=");
        sb.append(this.lifespanDayText);
        sb.append(", lifespanDaysText=");
        sb.append(this.lifespanDaysText);
        sb.append(", lifespanMonthText=");
        sb.append(this.lifespanMonthText);
        sb.append(", lifespanMonthsText=");
        sb.append(this.lifespanMonthsText);
        sb.append(", disclosureTitle=");
        sb.append(this.disclosureTitle);
        sb.append(", cookieUsageDescription=");
        sb.append(this.cookieUsageDescription);
        sb.append(", storagePurposesText=");
        sb.append(this.storagePurposesText);
        sb.append(", storageDomainText=");
        sb.append(this.storageDomainText);
        sb.append(", storageIdentifierText=");
        sb.append(this.storageIdentifierText);
        sb.append(", storageIdentifierType=");
        sb.append(this.storageIdentifierType);
        sb.append(", dataRetentionText=");
        sb.append(this.dataRetentionText);
        sb.append(", dataDeclarationText=");
        sb.append(this.dataDeclarationText);
        sb.append(", dataStdRetentionText=");
        sb.append(this.dataStdRetentionText);
        sb.append(", domainsUsed=");
        sb.append(this.domainsUsed);
        sb.append(", domainUse=");
        sb.append(this.domainUse);
        sb.append(", sdkListTitle=");
        sb.append(this.sdkListTitle);
        sb.append(", generalVendorPolicyText=");
        sb.append(this.generalVendorPolicyText);
        sb.append(", generalVendorToggleShow=");
        sb.append(this.generalVendorToggleShow);
        sb.append(", vendorDetailProperty=");
        sb.append(disclosureConfig);
        sb.append(")");
        return sb.toString();
    }
}
