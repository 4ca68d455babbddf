/*
 * Empty abstract class with no members to inherit or call.
 */
package unnamed;

public abstract class SwitchMaps {
}
