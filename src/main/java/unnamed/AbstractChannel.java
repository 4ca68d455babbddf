/*
 * Abstract base for Channel implementations that adds no members.
 */
package unnamed;

public abstract class AbstractChannel
		implements Channel {
}
