/*
 * One page of the discover hero carousel: a featured series or a featured episode.
 */
package fm.player.ui.discover.models.hero;

public abstract class DiscoverHeroItem {

    public enum Type {
        SERIES, EPISODE
    }

    public abstract Type type();
}
