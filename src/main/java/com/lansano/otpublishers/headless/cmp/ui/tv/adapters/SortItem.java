/*
 * Pairs a name string with a JSONObject as an immutable value whose equality and hash both cover
 * the two fields.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import org.json.JSONObject;

public final class SortItem {
    public final String lowerName;
    public final JSONObject jsonObject;

    public SortItem(String lowerName, JSONObject obj) {
        this.lowerName = lowerName;
        this.jsonObject = obj;
    }

    /**
     * Equal only to another SortItem whose name and JSON object are both equal; lowerName must be
     * non-null here, and jsonObject too once the names match, or a NullPointerException is thrown.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SortItem) {
            SortItem that = (SortItem) o;
            if (lowerName.equals(that.lowerName) && jsonObject.equals(that.jsonObject)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the hashes as 31 * hash(name) + hash(json), consistent with equals; for example, a
     * name hash of 2 and a JSON hash of 5 give 67.
     */
    @Override
    public final int hashCode() {
        int result = lowerName.hashCode();
        result = result * 31 + jsonObject.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "SortItem(lowerName=" + lowerName + ", jsonObject=" + jsonObject + ")";
    }
}
