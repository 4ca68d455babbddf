/*
 * A stateless RequestOutcome for a retry. All instances are equal to one another and share one
 * hash, so they compare by value.
 */
package unnamed;

public final class RetryMarker extends RequestOutcome {
    public RetryMarker() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return RetryMarker.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
