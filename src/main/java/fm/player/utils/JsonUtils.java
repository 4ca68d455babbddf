/*
 * Holds JSON helpers: one builds an org.json JSONArray from any Java array by reflection, and two
 * Gson adapters write an Android Uri as its string form and parse it back.
 */
package fm.player.utils;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Array;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {

    /**
     * Primitive and object arrays both work because Array.get boxes each element. A non-array
     * value throws JSONException, and null fails at getClass.
     */
    public static JSONArray newJSONArray(Object initialValue)
            throws JSONException {
        JSONArray json = new JSONArray();
        if (initialValue.getClass().isArray()) {
            for (int i = 0, length = Array.getLength(initialValue); i < length; i++) {
                json.put(Array.get(initialValue, i));
            }
            return json;
        } else {
            throw new JSONException("JSONArray initial value should be a string or collection or array.");
        }
    }

    public static class UriSerializer implements JsonSerializer<Uri> {

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    public static class UriDeserializer implements JsonDeserializer<Uri> {

        @Override
        public Uri deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
            // getAsString throws for elements that are not primitives.
            return Uri.parse(json.getAsString());
        }
    }
}
