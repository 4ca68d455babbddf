/*
 * Constants: index 0, and two NaN floats packed into one long by UiUtils2.packFloats.
 */
package unnamed;

/**
 * Holds the packed NaN default and its index.
 */
public abstract class PackedNaNDefaults {
    public static final int defaultIndex = 0;

    public static final long packedNaN = UiUtils2.packFloats(Float.NaN, Float.NaN);
}
