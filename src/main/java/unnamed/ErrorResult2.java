/*
 * Immutable holder that pairs a Throwable with two related objects; each field is set once in the
 * constructor, and any of them may be null.
 */
package unnamed;

public final class ErrorResult2 {
    public final Throwable throwable;
    public final Object first;
    public final Object second;

    public ErrorResult2(Throwable throwable, Object first, Object second) {
        this.throwable = throwable;
        this.first = first;
        this.second = second;
    }
}
