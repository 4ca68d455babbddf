package unnamed;

import java.io.Serializable;

import kotlin.Lazy;

/**
 * A kotlin Lazy whose value is fixed at construction: getValue returns the stored object,
 * isInitialized is always true, and toString gives String.valueOf of the value, which is "null"
 * when the value is null.
 */
public final class ResolvedLazy implements Lazy, Serializable {
    public final com.chartboost.sdk.impl.fi value;

    public ResolvedLazy(com.chartboost.sdk.impl.fi value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
