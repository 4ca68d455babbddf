/*
 * Gson model of a user account, holding profile fields, membership, channel ids, settings, series
 * settings and subscribed series. fromJson builds a one-off Gson with JsonUtils.UriDeserializer
 * registered, so Uri-typed values met while binding the object graph go through it.
 * isEmailConfirmed interprets the raw emailConfirmedAt element.
 */
package fm.player.data.io.models;

import android.net.Uri;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import fm.player.utils.JsonUtils;

import java.util.ArrayList;

public class User extends TypeableResource {

    public String name;
    public String email;
    public String role;
    public String language;
    public boolean hideAds;
    public String nextAndroidReviewAfter;
    public boolean appBundlesLoggedIn;

    public ArrayList<Theme> themes;

    public Membership membership;

    public ArrayList<Channel> channels;

    public Favorite[] favorites;

    public long createdAt;

    public String id;

    /**
     * Kept as a raw JsonElement so its presence can be checked without fixing its JSON type.
     */
    public JsonElement emailConfirmedAt;

    public boolean mailDigest;

    public ArrayList<Setting> settings;

    public String likesChannelID;

    public String bookmarksChannelID;

    public String playLaterChannelID;

    public String playsChannelID;

    public String primeChannelID;

    public String seriesSettingsChannelID;

    public ArrayList<SeriesSetting> seriesSettings;

    public int subscriptionsLimit;

    public long[] followedNetworkIds;

    public ArrayList<Series> subscribedSeries;

    public String access;

    public static User fromJson(String json) {
        // A null string returns null without reaching Gson.
        if (json == null) {
            return null;
        }
        return new GsonBuilder()
                .registerTypeAdapter(Uri.class, new JsonUtils.UriDeserializer())
                .create().fromJson(json, User.class);
    }

    public boolean isEmailConfirmed() {
        // Both a missing member (Java null) and an explicit JSON null count as unconfirmed; any
        // other value, such as a timestamp, counts as confirmed.
        return emailConfirmedAt != null && !(emailConfirmedAt instanceof JsonNull);
    }
}
