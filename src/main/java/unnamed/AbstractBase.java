/*
 * Abstract class that adds no members to ExtendedBaseComponent.
 */
package unnamed;

public abstract class AbstractBase extends ExtendedBaseComponent {
}
