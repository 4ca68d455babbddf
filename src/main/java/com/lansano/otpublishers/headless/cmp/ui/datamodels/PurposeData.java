/*
 * Holds the flags and text for one purpose entry as a value object: twelve values come from the
 * constructor and two more start at fixed defaults. Equals, hashCode and toString all walk the
 * same fourteen fields in the same order, starting at isAlwaysActive and ending at
 * generalVendorLinkText. Three string fields stay writable after construction. Each of them feeds
 * equals and hashCode, so changing one alters the object's hash while it sits in a hash-based
 * collection.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import unnamed.DrawUtil;
import unnamed.MiscUtils;

public final class PurposeData {

    public final String groupId;
    
    public final boolean hasSubgroups;
    
    public final boolean hasFirstPartyCookies;
    
    public final boolean hasConsentOptOut;
    
    public final boolean hasIllustrations;
    
    public final boolean hasLegIntOptOut;
    
    /**
     * Writable. The constructor starts it as the empty string, so it is non-null unless a caller
     * later assigns null, which would make equals and hashCode throw.
     */
    public String generalVendorLinkText;
    
    public final boolean isIabPurpose;
    
    public final boolean isAlwaysActive;
    
    public String descriptionType;
    
    public final String type;
    
    /**
     * Writable. Every new instance starts with the value "bottom", whatever the constructor
     * arguments are.
     */
    public String groupDescriptionPosition;
    
    public final String purposeId;
    public final boolean showSDKListLink;

    /**
     * Stores the arguments as given, with no null checks. descriptionType, groupId, purposeId and
     * type must be non-null because equals calls equals on them directly.
     */
    public PurposeData(boolean isAlwaysActive, String descriptionType, boolean hasLegIntOptOut, boolean hasConsentOptOut, boolean hasSubgroups, boolean isIabPurpose, String groupId, boolean showSDKListLink, String purposeId, String type, boolean hasIllustrations, boolean hasFirstPartyCookies) 
    {
        this.isAlwaysActive = isAlwaysActive;
        this.descriptionType = descriptionType;
        this.hasLegIntOptOut = hasLegIntOptOut;
        this.hasConsentOptOut = hasConsentOptOut;
        this.hasSubgroups = hasSubgroups;
        this.isIabPurpose = isIabPurpose;
        this.groupDescriptionPosition = "bottom";
        this.groupId = groupId;
        this.showSDKListLink = showSDKListLink;
        this.purposeId = purposeId;
        this.type = type;
        this.hasIllustrations = hasIllustrations;
        this.hasFirstPartyCookies = hasFirstPartyCookies;
        // The empty-string default keeps equals and hashCode from dereferencing null on a freshly
        // built instance.
        this.generalVendorLinkText = "";
    }

    /**
     * Compares all fourteen fields, booleans by == and strings by calling equals on this object's
     * value. A null string on this side throws NullPointerException, while a null in obj's field
     * just yields false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PurposeData) {
                PurposeData purposeData = (PurposeData) obj;
                return this.isAlwaysActive == purposeData.isAlwaysActive
                        && this.descriptionType.equals(purposeData.descriptionType)
                        && this.hasLegIntOptOut == purposeData.hasLegIntOptOut
                        && this.hasConsentOptOut == purposeData.hasConsentOptOut
                        && this.hasSubgroups == purposeData.hasSubgroups
                        && this.isIabPurpose == purposeData.isIabPurpose
                        && this.groupDescriptionPosition.equals(purposeData.groupDescriptionPosition)
                        && this.groupId.equals(purposeData.groupId)
                        && this.showSDKListLink == purposeData.showSDKListLink
                        && this.purposeId.equals(purposeData.purposeId)
                        && this.type.equals(purposeData.type)
                        && this.hasIllustrations == purposeData.hasIllustrations
                        && this.hasFirstPartyCookies == purposeData.hasFirstPartyCookies
                        && this.generalVendorLinkText.equals(purposeData.generalVendorLinkText);
            }
            // Also reached for a null obj, since instanceof is false for null.
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in equals order with multiplier 31, booleans as 1 or 0 and strings through
     * DrawUtil.addHash, so objects that compare equal produce the same hash.
     */
    @Override
    public final int hashCode() {
        boolean alwaysActive = this.isAlwaysActive;
        // i starts at 1 and drops to 0 only when hasFirstPartyCookies is false, so it ends up as
        // that flag's 1 or 0 value.
        int i = 1;
        // The chain starts at 31 when isAlwaysActive is true and at 0 when it is false, before
        // descriptionType is folded in.
        int acc = DrawUtil.addHash((alwaysActive ? 1 : 0) * 31, 31, this.descriptionType);
        boolean legIntOptOut = this.hasLegIntOptOut;
        // Example: if acc were 10 and hasLegIntOptOut true, i2 = (10 + 1) * 31 = 341. Each later
        // boolean step works the same way.
        int i2 = (acc + (legIntOptOut ? 1 : 0)) * 31;
        boolean consentOptOut = this.hasConsentOptOut;
        int i3 = (i2 + (consentOptOut ? 1 : 0)) * 31;
        boolean subgroups = this.hasSubgroups;
        int i4 = (i3 + (subgroups ? 1 : 0)) * 31;
        boolean iabPurpose = this.isIabPurpose;
        int acc2 = DrawUtil.addHash(DrawUtil.addHash((i4 + (iabPurpose ? 1 : 0)) * 31, 31, this.groupDescriptionPosition), 31, this.groupId);
        boolean sdkListLink = this.showSDKListLink;
        int acc3 = DrawUtil.addHash(DrawUtil.addHash((acc2 + (sdkListLink ? 1 : 0)) * 31, 31, this.purposeId), 31, this.type);
        boolean illustrations = this.hasIllustrations;
        int i5 = (acc3 + (illustrations ? 1 : 0)) * 31;
        boolean firstPartyCookies = this.hasFirstPartyCookies;
        if (!firstPartyCookies) {
            i = firstPartyCookies ? 1 : 0;
        }
        // The last field is added without a trailing multiply. Int overflow anywhere in the chain
        // wraps silently, which is normal for hash arithmetic.
        return this.generalVendorLinkText.hashCode() + ((i5 + i) * 31);
    }

    /**
     * Builds a one-line debug form with fields in equals order. Values passed straight to
     * StringBuilder.append print a null as "null".
     */
    @Override
    public final String toString() {
        String descriptionType = this.descriptionType;
        String groupDescriptionPosition = this.groupDescriptionPosition;
        String generalVendorLinkText = this.generalVendorLinkText;
        StringBuilder sb = new StringBuilder("PurposeData(isAlwaysActive=");
        sb.append(this.isAlwaysActive);
        sb.append(", descriptionType=");
        sb.append(descriptionType);
        sb.append(", hasLegIntOptOut=");
        sb.append(this.hasLegIntOptOut);
        sb.append(", hasConsentOptOut=");
        sb.append(this.hasConsentOptOut);
        sb.append(", hasSubgroups=");
        sb.append(this.hasSubgroups);
        sb.append(", isIabPurpose=");
        sb.append(this.isIabPurpose);
        sb.append(", groupDescriptionPosition=");
        // MiscUtils.appendAll gets the builder plus four pieces in print order, covering
        // groupDescriptionPosition and groupId between the surrounding appends.
        MiscUtils.appendAll(sb, groupDescriptionPosition, ", groupId=", this.groupId, ", showSDKListLink=");
        sb.append(this.showSDKListLink);
        sb.append(", purposeId=");
        sb.append(this.purposeId);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", hasIllustrations=");
        sb.append(this.hasIllustrations);
        sb.append(", hasFirstPartyCookies=");
        sb.append(this.hasFirstPartyCookies);
        sb.append(", generalVendorLinkText=");
        sb.append(generalVendorLinkText);
        sb.append(")");
        return sb.toString();
    }
}
