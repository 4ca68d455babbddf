/*
 * Holds one immutable record of four consent strings and a timestamp, with value-based equality,
 * hashing and a readable string form. The constructor rejects null strings, so equals, hashCode
 * and toString use the fields without null checks, and the primitive timestamp needs none. Two
 * instances with the same four strings and the same timestamp are equal and hash alike.
 */
package com.lansano.otpublishers.headless.Internal.authenticatedconsent;

import unnamed.HashUtils;
import unnamed.ObjectUtils;
import unnamed.PreferenceUtils;
import unnamed.StringBuilderUtils;
import unnamed.ToStringUtils;

public final class AuthenticatedConsentFlowStatusData {
    public final String gacString;
    public final String gppString;
    public final String iabTcString;
    public final String otConsentStr;
    public final long timeStamp;

    public AuthenticatedConsentFlowStatusData(String otConsentStr, String iabTcString, String gppString, String gacString, long timeStamp) {
        // Calling getClass on a null reference throws NullPointerException, so a null string fails
        // construction before any field is assigned.
        otConsentStr.getClass();
        iabTcString.getClass();
        gppString.getClass();
        gacString.getClass();
        this.otConsentStr = otConsentStr;
        this.iabTcString = iabTcString;
        this.gppString = gppString;
        this.gacString = gacString;
        this.timeStamp = timeStamp;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise the strings are checked first and the timestamp
        // last, and the first differing field returns false.
        if (this != obj) {
            if (!(obj instanceof AuthenticatedConsentFlowStatusData)) {
                return false;
            }
            AuthenticatedConsentFlowStatusData authenticatedConsentFlowStatusData = (AuthenticatedConsentFlowStatusData) obj;
            if (!ObjectUtils.areEqual(this.otConsentStr, authenticatedConsentFlowStatusData.otConsentStr)) {
                return false;
            }
            if (!ObjectUtils.areEqual(this.iabTcString, authenticatedConsentFlowStatusData.iabTcString)) {
                return false;
            }
            if (!ObjectUtils.areEqual(this.gppString, authenticatedConsentFlowStatusData.gppString)) {
                return false;
            }
            if (!ObjectUtils.areEqual(this.gacString, authenticatedConsentFlowStatusData.gacString)) {
                return false;
            }
            if (this.timeStamp != authenticatedConsentFlowStatusData.timeStamp) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The four strings are mixed with multiplier 31 through HashUtils.addHash, starting from
        // the hash of otConsentStr times 31.
        int hash = HashUtils.addHash(HashUtils.addHash(HashUtils.addHash(this.otConsentStr.hashCode() * 31, 31, this.iabTcString), 31, this.gppString), 31, this.gacString);
        long j = this.timeStamp;
        // The long is folded to 32 bits by XORing its high and low halves, for example
        // 0x0000000100000002 gives 1 XOR 0x100000002 = 0x100000003, which truncates to 3.
        return (int) (j ^ (j >>> 32)) + hash;
    }

    @Override
    public final String toString() {
        // The output reads AuthenticatedConsentFlowStatusData(otConsentStr=..., iabTcString=...,
        // gppString=..., gacString=..., timeStamp=...), built by three helper calls that share one
        // StringBuilder.
        StringBuilder builder = PreferenceUtils.startBuilder("AuthenticatedConsentFlowStatusData(otConsentStr=", this.otConsentStr, ", iabTcString=", this.iabTcString, ", gppString=");
        StringBuilderUtils.appendAll(builder, this.gppString, ", gacString=", this.gacString, ", timeStamp=");
        return ToStringUtils.appendAndBuild(this.timeStamp, ")", builder);
    }
}
