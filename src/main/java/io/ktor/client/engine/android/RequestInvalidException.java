/*
 * An IllegalStateException whose getMessage returns the public message field.
 */
package io.ktor.client.engine.android;

public final class RequestInvalidException
   extends IllegalStateException {

    public String message;

    @Override
    public String getMessage() {
        return message;
    }
}
