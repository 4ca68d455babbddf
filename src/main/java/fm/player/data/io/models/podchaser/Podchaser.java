/*
 * Holds a podcast's Podchaser id, rating, rating count and creator list, with helpers that turn
 * the creator list into a JSON string and back.
 */
package fm.player.data.io.models.podchaser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Podchaser {
    public String podchaserId;
    public float rating;
    public int ratingCount;
    public ArrayList<Creator> creators;

    public static String getPodchaserCreatorsToJson(final ArrayList<Creator> creators) {
        // Both null and an empty list give null, so a round trip turns an empty list into null
        // rather than an empty list.
        if (creators == null || creators.isEmpty()) {
            return null;
        } else {
            final Gson gson = new Gson();
            return gson.toJson(creators);
        }
    }

    public static ArrayList<Creator> jsonToPodchaserCreators(final String value) {
        if (!TextUtils.isEmpty(value)) {
            final Gson gson = new Gson();
            // The TypeToken keeps the Creator element type, so Gson builds Creator objects instead
            // of generic maps.
            final Type type = new TypeToken<ArrayList<Creator>>(){}.getType();
            return gson.fromJson(value, type);
        } else {
            return null;
        }
    }
}
