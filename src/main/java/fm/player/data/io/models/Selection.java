/*
 * Models a user's selection of an episode: timing fields, source, archive state, rank and a list
 * of segments. The segments round-trip through JSON strings, with null standing for both a missing
 * and an empty list. Their count is reported as the number of bookmarks.
 */
package fm.player.data.io.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Selection extends TypeableResource {

    public Integer duration;
    public Integer playedAt;
    public Integer finish;
    public Integer editedAt;
    public Source source;
    public Episode episode;
    public ArrayList<Segment> segments;
    public Archived archived;
    public long rank;

    public Selection() {
    }

    public static ArrayList<Segment> jsonToSegments(String json) {
        // Null or empty text gives null rather than an empty list.
        if(!TextUtils.isEmpty(json)) {
            Type segmentsType = new TypeToken<ArrayList<Segment>>(){}.getType();
            ArrayList<Segment> segments = new Gson().fromJson(json, segmentsType);
            return segments;
        }
        return null;
    }

    public int getBookmarksCount() {
        // Each segment counts as one bookmark; a null list gives 0.
        return this.segments != null ? this.segments.size() : 0;
    }

    public String getSegmentsToJson() {
        return getSegmentsToJson(this.segments);
    }

    public static String getSegmentsToJson(ArrayList<Segment> segments) {
        // An empty list is stored as null, so reading it back with jsonToSegments yields null, not
        // an empty list.
        if(segments != null && !segments.isEmpty()){
            return new Gson().toJson(segments);
        }
        return null;
    }
}
