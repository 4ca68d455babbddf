package fm.player.catalogue2.models;

import com.google.gson.Gson;

import fm.player.data.io.models.Series;

import java.util.ArrayList;

/**
 * The series of the discover carousel built from the user's starred topics, kept in a file so the carousel shows at once on the next start.
 */
public class StarredSeriesCarouselCache {

    public ArrayList<Series> seriesList;

    public static String toJson(StarredSeriesCarouselCache cache) {
        return new Gson().toJson(cache);
    }

    public static StarredSeriesCarouselCache fromJson(String json) {
        return new Gson().fromJson(json, StarredSeriesCarouselCache.class);
    }
}
