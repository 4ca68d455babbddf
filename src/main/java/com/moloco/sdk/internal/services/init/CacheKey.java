/*
 * Wraps an app key as a value type. Two keys are equal when their appKey strings match, and the
 * hash is the string's hash.
 */
package com.moloco.sdk.internal.services.init;

import unnamed.StringUtils2;

public final class CacheKey {
    public final String appKey;

    public CacheKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CacheKey)) {
            return false;
        }
        CacheKey key = (CacheKey) other;
        return StringUtils2.areEqual(this.appKey, key.appKey);
    }

    @Override
    public int hashCode() {
        // appKey must be non-null here or this throws NullPointerException, even though equals
        // accepts null keys.
        return appKey.hashCode();
    }

    @Override
    public String toString() {
        return "CacheKey(appKey=" + this.appKey + ")";
    }

    /**
     * Appends the fixed suffix ___v1, so key abc gives abc___v1; any other suffix would give keys
     * that never match these.
     */
    public String getVersionedKey() {
        return appKey + "___v1";
    }
}
