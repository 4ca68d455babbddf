/*
 * Immutable pair of available and total storage byte counts, with value equality, hashing and a
 * readable text form over both fields. No relation between the two counts is checked, so any pair
 * of longs is accepted, including negatives.
 */
package com.moloco.sdk.internal.utils;

import unnamed.StringUtil;

public final class StorageInfo {

    public final long availableBytes;

    public final long totalBytes;

    public StorageInfo(long availableBytes, long totalBytes) {
        this.availableBytes = availableBytes;
        this.totalBytes = totalBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageInfo)) {
            return false;
        }
        StorageInfo storageInfo = (StorageInfo) obj;
        return this.availableBytes == storageInfo.availableBytes && this.totalBytes == storageInfo.totalBytes;
    }

    public final int hashCode() {
        long availableBytes = this.availableBytes;
        long totalBytes = this.totalBytes;
        // Each long is folded to an int by XORing its upper and lower 32 bits, then combined as 31
        // * first + second. For example, 1 and 2 give 1 * 31 + 2 = 33.
        return (((int) (availableBytes ^ (availableBytes >>> 32))) * 31) + ((int) (totalBytes ^ (totalBytes >>> 32)));
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("StorageInfo(availableBytes=");
        sb2.append(this.availableBytes);
        sb2.append(", totalBytes=");
        return StringUtil.appendAndBuild(sb2, this.totalBytes, ')');
    }

}
