/*
 * The failure a future gets when the holder that was to complete it is garbage collected first,
 * so that the future does not wait forever (CompleterHolder.finalize).
 */
package unnamed;

public final class GarbageCollectedException extends Throwable {
    public GarbageCollectedException(String message, int kind) {
        super(message);
    }
}
