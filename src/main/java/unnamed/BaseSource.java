/*
 * Abstract base type that adds no members to AbstractSource.
 */
package unnamed;

public abstract class BaseSource extends AbstractSource {
}
