package fm.player.catalogue2;

import android.view.View;
import fm.player.data.io.models.Series;
import java.util.ArrayList;

/**
 * A list or carousel of series that a SeriesPresenter fills.
 */
public interface SeriesListView extends LoadableList {

    void setPresenter(SeriesPresenter presenter);

    void setSeries(ArrayList<Series> series, int currentPosition);

    void setChannelTitle(String channelTitle);

    void setHeaderView(View view);

    int getCurrentPosition();
}
