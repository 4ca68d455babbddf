/*
 * Narrows a recommendation collection to series carrying a tag whose title contains a given
 * string. It does this by overriding wantSeries, so the filter only applies through offerSeries.
 */
package fm.player.recommendationsengine.collections.series;

import android.text.TextUtils;

import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.utils.Alog;

import java.util.ArrayList;

public class TopicSeriesCollection extends RecommendationsSeriesCollection {
    private static final String TAG = "RecommendationsEngine-TopicSeriesCollection";

    public String tag;

    public TopicSeriesCollection(String tag) {
        this.tag = tag;
    }

    /**
     * The match is a case-sensitive substring test, so "Tech" matches "Technology" but not
     * "technology". A series with null taggings is logged and rejected.
     */
    @Override
    public boolean wantSeries(Series series) {
        boolean contains = false;

        ArrayList<Tagging> taggings = series.getTaggings();
        if(taggings != null) {
            for (Tagging tagging : taggings) {
                if ((tagging.tag != null) && !TextUtils.isEmpty(tagging.tag.title)) {
                    if (tagging.tag.title.contains(tag)) {
                        contains = true;
                    }
                }
            }
        } else {
            Alog.e(TAG, "No taggings for series: " + series.id);
        }

        return contains;
    }
}
