/*
 * Value holder pairing an optional Painter2 with a DrawableErrorResult; get returns the painter,
 * and equality covers both fields.
 */
package unnamed;

public final class ErrorResult extends ValueSource {

    public final Painter2 painter;
    public final DrawableErrorResult result;

    public ErrorResult(Painter2 painter, DrawableErrorResult result) {
        this.painter = painter;
        this.result = result;
    }

    @Override
    public final Painter2 get() {
        return painter;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorResult) {
                ErrorResult out = (ErrorResult) other;
                // painter may be null because ObjectUtils.equal compares it, but result is
                // dereferenced directly, so a null result throws NullPointerException here and in
                // hashCode.
                return ObjectUtils.equal(painter, out.painter) && result.equals(out.result);
            } else
                return false;
        } else
            return true;
    }

    public final int hashCode() {
        // A null painter hashes as 0; with a result hash of 5 that gives 0*31+5 = 5.
        int hash = painter == null ? 0 : painter.hashCode();
        return hash * 31 + result.hashCode();
    }

    public final String toString() {
        return "Error(painter=" + painter + ", result=" + result + ")";
    }
}
