/*
 * An unchecked exception that carries only a message and no cause.
 */
package unnamed;

public final class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException(String message) {
        super(message);
    }
}
