/*
 * Holds one process-wide AtomicBoolean start flag, initially false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartGuard {
    public static final AtomicBoolean started = new AtomicBoolean(false);
}
