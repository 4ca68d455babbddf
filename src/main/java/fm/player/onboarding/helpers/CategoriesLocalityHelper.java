package fm.player.onboarding.helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.player.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * How local a topic is, from 0.5 (the same everywhere) to 1 (mostly about where the listener
 * lives, like daily news), read from assets/onboarding/categories_locality.json by topic slug.
 * Topics not listed count as 0.5. Onboarding uses it to favour shows of the user's country for
 * local topics.
 */
public class CategoriesLocalityHelper {

    private static final String LOCALITY_ASSET = "onboarding/categories_locality.json";
    private static final float NEUTRAL_LOCALITY = 0.5f;

    private static Map<String, Float> sLocality;

    private static synchronized Map<String, Float> load(Context context) {
        if (sLocality == null) {
            Map<String, Float> locality = null;
            try {
                String json = FileUtils.getStringFromAssetsFile(context.getApplicationContext(), LOCALITY_ASSET);
                locality = new Gson().fromJson(json, new TypeToken<HashMap<String, Float>>() {
                }.getType());
            } catch (Exception e) {
                locality = null;
            }
            sLocality = locality != null ? locality : new HashMap<>();
        }
        return sLocality;
    }

    public static float getCategoryLocality(Context context, String topic) {
        Float locality = topic != null ? load(context).get(topic) : null;
        if (locality == null) {
            return NEUTRAL_LOCALITY;
        }
        return Math.max(NEUTRAL_LOCALITY, Math.min(1f, locality));
    }
}
