package fm.player.importing;

import fm.player.data.io.models.Feed;
import fm.player.data.io.models.Series;
import java.util.ArrayList;

/**
 * Lists the feeds an import did not find, which the user may add to the server.
 */
public interface ImportNotFoundView {

    void setData(ArrayList<Feed> feeds, boolean importFromUrl);

    void updateFeedsList(Series series, String url);

    void addingFinished();

    void showLoading();
}
