/*
 * Abstract class that adds no members of its own to ExtendedBaseComponent.
 */
package unnamed;

public abstract class BaseBridgeAdapter extends ExtendedBaseComponent {
}
