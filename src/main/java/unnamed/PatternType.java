/*
 * A two-value enum: Stripe has ordinal 0 and Location has ordinal 1.
 */
package unnamed;

public enum PatternType {
    Stripe,

    Location
}
