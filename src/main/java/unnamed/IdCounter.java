/*
 * Holds one static AtomicLong, starting at zero, shared by every caller in the process.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class IdCounter {
    public static final AtomicLong nextId = new AtomicLong();
}
