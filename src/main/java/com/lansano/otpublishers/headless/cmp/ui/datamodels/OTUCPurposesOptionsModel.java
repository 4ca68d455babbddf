/*
 * Mutable holder for purpose option values with no constructor, so each field stays null until
 * assigned.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

public final class OTUCPurposesOptionsModel {
    public String customPrefId;
    public String isDefault;
    public String label;
    public String id;
    public String order;
    public String purposeId;
    public String userConsentStatus;

    @Override
    public final String toString() {
        // toString also prints canDelete, name, integrationKey, purposeOptionId and
        // purposeTopicId, which have no fields here. Each is appended as a null String, so it
        // always reads 'null'.
        StringBuilder sb = new StringBuilder("OTUCPurposesOptionsModel{id='");
        sb.append(this.id);
        sb.append("', canDelete='");
        sb.append((String) null);
        sb.append("', name='");
        sb.append((String) null);
        sb.append("', integrationKey='");
        sb.append((String) null);
        sb.append("', label='");
        sb.append(this.label);
        sb.append("', order='");
        sb.append(this.order);
        sb.append("', isDefault='");
        sb.append(this.isDefault);
        sb.append("', userConsentStatus='");
        sb.append(this.userConsentStatus);
        sb.append("', purposeOptionId='");
        sb.append((String) null);
        sb.append("', purposeId='");
        sb.append(this.purposeId);
        sb.append("', customPrefId='");
        sb.append(this.customPrefId);
        sb.append("', purposeTopicId='");
        sb.append((String) null);
        sb.append("'}");
        return sb.toString();
    }
}
