package fm.player.catalogue2.models;

import com.google.gson.Gson;

import fm.player.data.io.models.Series;

import java.util.ArrayList;

/**
 * The series of the discover carousel of shows related to the user's listening history, kept in a file so the carousel shows at once on the next start.
 */
public class RelatedSeriesCarouselCache {

    public ArrayList<Series> seriesList;

    public static String toJson(RelatedSeriesCarouselCache cache) {
        return new Gson().toJson(cache);
    }

    public static RelatedSeriesCarouselCache fromJson(String json) {
        return new Gson().fromJson(json, RelatedSeriesCarouselCache.class);
    }
}
