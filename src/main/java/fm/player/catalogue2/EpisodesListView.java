/*
 * Lets an EpisodesPresenter fill an episode list: the list takes episodes with a position to
 * scroll back to and reports its current position.
 */
package fm.player.catalogue2;

import android.view.View;
import fm.player.data.io.models.Episode;
import java.util.ArrayList;

/**
 * A list of episodes that an EpisodesPresenter fills.
 */
public interface EpisodesListView extends LoadableList {

    EpisodesRecyclerAdapter getEpisodesAdapter();

    void setHeaderView(View view);

    View getHeaderView();

    void setPresenter(EpisodesPresenter presenter);

    void setEpisodes(ArrayList<Episode> episodes, int position);

    int getCurrentPosition();
}
