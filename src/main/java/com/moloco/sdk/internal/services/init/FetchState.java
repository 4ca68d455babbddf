/*
 * Pairs an SdkInitResult with a fetchType string as an immutable value with equality, hashing and
 * a readable form.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.internal.SdkInitResult;

import unnamed.StringUtils2;

public final class FetchState {
    public final SdkInitResult sdkInitResult;
    public final String fetchType;

    public FetchState(SdkInitResult result, String fetchType) {
        this.sdkInitResult = result;
        this.fetchType = fetchType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FetchState)) {
            return false;
        }
        FetchState state = (FetchState) other;
        // fetchType.equals throws if this object's fetchType is null.
        return StringUtils2.areEqual(sdkInitResult, state.sdkInitResult) &&
                fetchType.equals(state.fetchType);
    }

    @Override
    public int hashCode() {
        int result = sdkInitResult.hashCode();
        // Computed as 31 * hash(sdkInitResult) + hash(fetchType); hashes 2 and 5 give 67. Both
        // fields must be non-null or this throws.
        return 31 * result + fetchType.hashCode();
    }

    @Override
    public String toString() {
        return "FetchState(sdkInitResult=" + sdkInitResult + ", " + "fetchType=" + this.fetchType + ")";
    }
}
