/*
 * Immutable value that pairs an Orientation with a flag saying whether orientation may change.
 * Equality, hashing and text output all use both fields.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation;

public final class OrientationSettings {

    public final Orientation orientation;
    public final boolean allowOrientationChange;

    public OrientationSettings(Orientation orientation, boolean allowOrientationChange) {
        this.orientation = orientation;
        this.allowOrientationChange = allowOrientationChange;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrientationSettings)) return false;
        OrientationSettings that = (OrientationSettings) other;
        // Orientation is compared by reference, so two settings are equal only if they hold the
        // same Orientation instance.
        if (orientation != that.orientation) return false;
        return allowOrientationChange == that.allowOrientationChange;
    }

    @Override
    public int hashCode() {
        // A null orientation makes this throw NullPointerException, although equals accepts it.
        // Any instance used as a hash key needs a non-null orientation.
        int result = orientation.hashCode();
        // 1231 and 1237 are the standard Boolean hash values. For example, true gives 31 *
        // orientation hash + 1231.
        result = 31 * result + (allowOrientationChange ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        return "OrientationSettings(orientation=" + orientation + ", allowOrientationChange=" + allowOrientationChange + ')';
    }
}
