/*
 * Reports a value that a switch over known cases did not expect: the message followed by the
 * value is logged as a warning, and the caller goes on with its fallback.
 */
package unnamed;

import android.util.Log;

public final class ByteOverflow {
    private ByteOverflow() {
    }

    public static void check(Object value, String message) {
        Log.w("ByteOverflow", message + value);
    }
}
