package fm.player.importing;

import fm.player.data.io.models.Series;
import java.util.ArrayList;

/**
 * Lists the series an import found.
 */
public interface ImportFoundView {

    void setData(ArrayList<Series> series, ArrayList<String> skipped, String opmlFileName);

    void showLoading();
}
