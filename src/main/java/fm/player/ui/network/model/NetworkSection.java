/*
 * Base for network-page sections; each subclass reports its kind through type().
 */
package fm.player.ui.network.model;

public abstract class NetworkSection {
    public enum NetworkSectionType {
        HERO_HEADER,
        SHOWS_CAROUSEL,
        EPISODES_GRID,
        HERO_FOOTER
    }

    public abstract NetworkSectionType type();
}
