package unnamed;

/**
 * Holds a throwable and two accompanying values. None of them is checked for null.
 */
public final class ErrorResult2 {
    public final Throwable throwable;
    public final Object first;
    public final Object second;

    public ErrorResult2(Throwable throwable, Object x, Object y) {
        this.throwable = throwable;
        this.first = x;
        this.second = y;
    }
}
