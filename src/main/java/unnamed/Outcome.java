/*
 * A result holder that pairs a success flag with an optional error. The shared SUCCESSFUL and
 * UNSUCCESSFUL instances carry no error.
 */
package unnamed;

public final class Outcome {
    static {
        // When FeatureFlags.disabled is set, both shared instances stay null, so readers must
        // handle null.
        if (FeatureFlags.disabled) {
            UNSUCCESSFUL = null;
            SUCCESSFUL = null;
        } else {
            UNSUCCESSFUL = new Outcome(false, null);
            SUCCESSFUL = new Outcome(true, null);
        }
    }

    public static Outcome UNSUCCESSFUL;
    public static Outcome SUCCESSFUL;

    public final boolean success;
    public final Throwable error;

    public Outcome(boolean z, Throwable th) {
        this.success = z;
        this.error = th;
    }
}
