/*
 * Loads the inbox's global configs (by app package, then platform: "android" or "default") for an
 * environment and language through TrumpetAPI, next to the inbox document that PromosDataProvider
 * loads, and notes the fetch time in ConfigCache. Failures are reported like the inbox's.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.torverel.trumpet.data.api.TrumpetAPI;
import com.torverel.trumpet.model.Environment;

import java.util.Map;

import retrofit2.Response;

public final class ConfigFetcher {
    private ConfigFetcher() {
    }

    /** Returns the configs, or null on an empty body or an exception. */
    public static Map fetch(Context context, Environment env, String lang) {
        String url = "https://inbox.example/" + env.getValue() + "/" + UrlUtils.resolveLanguage(lang) + "/global_configs.json";
        try {
            Response<Map<String, Map<String, com.torverel.trumpet.model.GlobalConfig>>> response =
                    TrumpetAPI.Companion.getInstance(context).globalConfigs(url).execute();
            if (!response.isSuccessful()) {
                AdsHost.singletonHolder.getOrCreateInstance(context).getAnalyticsWrapper()
                        .trackApiError(url, response.code(), response.message(), response.headers().toString());
            }
            ConfigCache.fetchedAt = Long.valueOf(System.currentTimeMillis());
            return response.body();
        } catch (Throwable error) {
            Log.e("ConfigFetcher", "error loading global configs", error);
            String message = error.getMessage();
            AdsHost.singletonHolder.getOrCreateInstance(context).getAnalyticsWrapper()
                    .trackApiError(url, null, message != null ? message : error.toString(), null);
            return null;
        }
    }
}
