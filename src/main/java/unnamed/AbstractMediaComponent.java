/*
 * Adds no members; it only extends ExtendedBaseComponent as an abstract type.
 */
package unnamed;

public abstract class AbstractMediaComponent extends ExtendedBaseComponent {
}
