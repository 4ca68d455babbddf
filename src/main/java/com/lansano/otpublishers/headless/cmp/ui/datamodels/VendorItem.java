/*
 * Value object pairing a vendor's id and name with a VendorConsentState. The state can be
 * reassigned, and because equals and hashCode include it, reassigning it changes both.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import unnamed.DrawUtil;
import unnamed.StringUtils2;

public final class VendorItem {

    public final String name;
    public final String id;
    /**
     * Not final, unlike id and name. Updating it in place changes the hash, so an item held in a
     * hash-based collection must be removed before the change and re-added after it.
     */
    public VendorConsentState consentState;

    public VendorItem(String id, String name, VendorConsentState consentState) {
        this.id = id;
        this.name = name;
        this.consentState = consentState;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VendorItem) {
                VendorItem vendorItem = (VendorItem) obj;
                return StringUtils2.areEqual(this.id, vendorItem.id) && this.name.equals(vendorItem.name) && this.consentState == vendorItem.consentState;
            }
            return false;
        }
        return true;
    }

    /**
     * Combines id and name through DrawUtil.addHash and adds the enum's identity-based hash. id
     * must be non-null here because id.hashCode() is called.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return this.consentState.hashCode() + DrawUtil.addHash(this.id.hashCode() * 31, 31, this.name);
    }

    @Override // java.lang.Object
    public final String toString() {
        String id = this.id;
        String name = this.name;
        VendorConsentState vendorConsentState = this.consentState;
        StringBuilder sb = new StringBuilder("VendorItem(id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", consentState=");
        sb.append(vendorConsentState);
        sb.append(")");
        return sb.toString();
    }
}
