/*
 * Value object for one SDK entry: an id, a name, an optional description and two ConsentState
 * values. Equals and hashCode cover all five fields.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import unnamed.DrawUtil;
import unnamed.OTLogUtils;
import unnamed.StringUtils2;

public final class SDKItem {

    public final String id;
    public final String name;
    /**
     * May be null: hashCode maps a null description to 0, and equals compares it through
     * StringUtils2.areEqual.
     */
    public final String description;
    public final ConsentState consentState;
    public final ConsentState toggleStatus;

    public SDKItem(String id, String name, String description, ConsentState consentState, ConsentState toggleStatus) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.consentState = consentState;
        this.toggleStatus = toggleStatus;
    }

    /**
     * id, name and both states must be non-null on this side, because hashCode calls methods on
     * them. The states compare by == since enum constants are singletons.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SDKItem) {
                SDKItem sdkItem = (SDKItem) obj;
                return this.id.equals(sdkItem.id)
                        && this.name.equals(sdkItem.name)
                        && StringUtils2.areEqual(this.description, sdkItem.description)
                        && this.consentState == sdkItem.consentState
                        && this.toggleStatus == sdkItem.toggleStatus;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int acc = DrawUtil.addHash(this.id.hashCode() * 31, 31, this.name);
        String description = this.description;
        // Enum hashCode is identity-based, so this value can differ between JVM runs.
        return this.toggleStatus.hashCode() + ((this.consentState.hashCode() + ((acc + (description == null ? 0 : description.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return OTLogUtils.newBuilder("SDKItem(id=", this.id, ", name=", this.name, ", description=") + this.description + ", consentState=" + this.consentState + ", toggleStatus=" + this.toggleStatus + ")";
    }
}
