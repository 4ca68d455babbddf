package fm.player.data.io.models;

import com.google.gson.Gson;

import java.util.ArrayList;

/** The user's interest profile built from play history: series and tags by play time. */
public class Interest {
    public ArrayList<InterestSeries> series;
    public ArrayList<InterestTag> tags;

    public static Interest fromJson(String json) {
        return json == null ? null : new Gson().fromJson(json, Interest.class);
    }

    public static String toJson(Interest interest) {
        return new Gson().toJson(interest);
    }
}
