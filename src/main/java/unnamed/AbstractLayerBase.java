/*
 * Declares an abstract subclass of ExtendedBaseComponent that adds no members of its own.
 */
package unnamed;

public abstract class AbstractLayerBase extends ExtendedBaseComponent {
}
