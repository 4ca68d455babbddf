/*
 * Each public getter builds a campaigns URL and passes it to getCampaigns, which makes the HTTP
 * call through the RestApi held by this instance and parses the answer with Gson. Whether test
 * campaigns are included is read from preferences on every call. Nothing is cached, so every call
 * asks the server again.
 */
package fm.player.campaigns;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fm.player.campaigns.models.Campaign;
import fm.player.data.api.RestApi;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.TypeableResource;
import fm.player.data.io.models.TypeableResourceGsonAdapter;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

/**
 * Fetches the running sponsored-content campaigns (GET /campaigns/active.json, a JSON list of
 * campaigns whose products are typed resources). The hidden experimental setting adds the test
 * campaigns.
 */
public class CampaignsApiImpl extends ContextWrapper {

    private static final String TAG = "CampaignsApiImpl";

    /**
     * Built once in the constructor with this wrapper as its context, and reused for every fetch.
     */
    private final RestApi mRestApi;

    public CampaignsApiImpl(Context base) {
        super(base);
        mRestApi = new RestApi(this);
    }

    /**
     * Read at each fetch, so a change to the experimental setting applies to the next call without
     * a new instance.
     */
    private boolean includeTestCampaigns() {
        return PrefUtils.isExperimentalSponsoredContentUseTestEnvironment(getApplicationContext());
    }

    /**
     * Null when the call fails or the answer cannot be read.
     */
    public ArrayList<Campaign> getActiveCampaigns() {
        return getCampaigns(RestApiUrls.getActiveCampaignsUrl(includeTestCampaigns()));
    }

    /**
     * Same null rule as getActiveCampaigns, against the onboarding play campaigns URL.
     */
    public ArrayList<Campaign> getActiveOnboardingPlayCampaigns() {
        return getCampaigns(RestApiUrls.getActiveOnboardingPlayCampaignsUrl(includeTestCampaigns()));
    }

    private ArrayList<Campaign> getCampaigns(String url) {
        ApiResponse apiResponse = mRestApi.doApiHttpCall(url, null, 1, false);
        // A missing, failed or empty answer gives null rather than an empty list. A body of "[]"
        // still parses to an empty list, so callers can tell "no answer" from "no campaigns".
        if (apiResponse == null || !apiResponse.isSuccess() || TextUtils.isEmpty(apiResponse.getJsonAsString())) {
            return null;
        }
        // Campaign.product is declared as TypeableResource, so its concrete type comes from this
        // adapter when each campaign is read.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TypeableResource.class, new TypeableResourceGsonAdapter())
                .create();
        try {
            // The TypeToken keeps the generic element type, so the list holds Campaign objects
            // rather than untyped maps.
            return gson.fromJson(apiResponse.getJsonAsString(), new TypeToken<ArrayList<Campaign>>() {
            }.getType());
        } catch (JsonParseException | IllegalStateException e) {
            // An unreadable body is logged with its message and treated like a failed call.
            Alog.e(TAG, "campaigns not readable: " + e.getMessage());
            return null;
        }
    }
}
