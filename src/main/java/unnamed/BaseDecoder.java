/*
 * Abstract decoder type that adds no members to ExtendedBaseComponent.
 */
package unnamed;

public abstract class BaseDecoder extends ExtendedBaseComponent {
}
