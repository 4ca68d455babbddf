/*
 * Holds a process-wide atomic flag that starts false and is shared statically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartupFlags {
	public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
