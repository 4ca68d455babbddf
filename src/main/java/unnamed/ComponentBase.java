/*
 * Abstract type that adds nothing to ExtendedBaseComponent.
 */
package unnamed;

public abstract class ComponentBase extends ExtendedBaseComponent {
}
