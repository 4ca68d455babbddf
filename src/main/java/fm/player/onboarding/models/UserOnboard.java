/*
 * Collects the answers gathered during onboarding in public mutable fields and round-trips them
 * through JSON: toJson writes a snapshot as a string and fromJson rebuilds it later. Both
 * directions register the JsonUtils Uri adapters, so every Uri met in the object graph goes
 * through them.
 */
package fm.player.onboarding.models;

import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fm.player.data.io.models.Series;
import fm.player.onboarding.ChannelOnboard;
import fm.player.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of data we fill in during onboarding
 */
public class UserOnboard {

    public String userName;
    public String email;
    public String language;
    public boolean googleSignup;
    public String IDtoken, authToken;
    public ArrayList<ChannelOnboard> channels;
    public ArrayList<Series> series;
    public ArrayList<String> topLevelChannelsIds;
    /**
     * Gson builds this class through its no-argument constructor, so field defaults survive: a
     * backup lacking this key comes back true.
     */
    public boolean emailRecommendations = true;
    public boolean notifyAutoSetupComplete;
    public Purchase purchaseDetails;
    public String emailCollectionEmail = null;
    public boolean emailCollectionOptedInToPersonalization = false;
    public boolean emailCollectionUseAccountDetails = false;
    public List<Series> importedSeries = new ArrayList<>();
    public boolean  onResumeFinishOnboardingFromBackup = true;

    /**
     * Null input gives null instead of being handed to Gson.
     */
    public static UserOnboard fromJson(String backupData) {
        if (backupData == null) {
            return null;
        }
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new JsonUtils.UriDeserializer())
                .create();
        return gson.fromJson(backupData, UserOnboard.class);
    }

    public static String toJson(UserOnboard obj) {
        if (obj == null) {
            return null;
        }
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new JsonUtils.UriSerializer())
                .create();
        return gson.toJson(obj);
    }
}
