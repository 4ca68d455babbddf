/*
 * An episode row (EpisodeItemView, NetworkEpisodeItemView) as the episode menus and adapters
 * update it.
 */
package fm.player.ui.customviews;

import fm.player.data.io.models.Episode;

public interface EpisodeView {

    void bindEpisode(Episode episode);

    boolean isIsReorderingAllowed();

    void setInPlayLater(boolean playLater);

    void setPlayed(boolean played);

    /** Where the row's episode belongs (used to log where an action came from). */
    String getPath();
}
