/*
 * Holds the throwable behind a cancellation together with a volatile handled flag stored as 1 or
 * 0, and publishes that flag's field offset, looked up once through Unsafe when the class loads.
 */
package unnamed;

public class CancelledState {
    public final Throwable cause;
    
    @SuppressWarnings("unused")
    private volatile int _handled$volatile;
    public static final long HANDLED_OFFSET;

    public CancelledState(boolean handled, Throwable cause) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    public String toString() {
        return getClass().getSimpleName() + '[' + cause + ']';
    }

    static {
        try {
            HANDLED_OFFSET = UnsafeHolder.unsafe.objectFieldOffset(CancelledState.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Because the cast to T is erased, this throws any throwable, checked or not, without wrapping
     * it; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
