/*
 * A singleton marker whose string form is "Last". Any two LastMarker objects compare equal and
 * share one fixed hash code, so equality holds even if a second instance exists.
 */
package unnamed;

public final class LastMarker extends ViewUtils2 {

    public static final LastMarker INSTANCE = new LastMarker();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LastMarker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 967869129;
    }

    @Override
    public final String toString() {
        return "Last";
    }
}
