/*
 * Empty abstract class with no members, state or behavior.
 */
package unnamed;

public abstract class ChannelConfigSwitchMap {
}
