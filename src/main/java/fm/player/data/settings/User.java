/*
 * Holds the signed-in account's profile, channel ids, sync counters and flags, and copies them to
 * and from Android SharedPreferences. load reads each field except userLastModifiedMap from its
 * own key, falling back to fixed defaults when a key is absent. save writes the same fields back
 * through one editor and commits synchronously. Regions travel as a string set and membership as
 * JSON text produced by Membership. deleteUserData changes fields in memory only, so storage keeps
 * the old values until save runs.
 */
package fm.player.data.settings;

import unnamed.StringUtil;
import android.content.SharedPreferences;

import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.data.io.models.Membership;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;


public class User {
    /**
     * Possible values for role; role itself is a plain String, so whatever text was stored is kept
     * as is, even text outside these three.
     */
    public class Role {
        public static final String ROLE_TOURIST = "tourist";
        public static final String ROLE_MEMBER = "member";
        public static final String ROLE_TRUSTED = "trusted";
    }

    public String name;
    public String id;
    public long createdAt;
    public String access;
    public String email;
    public int emailConfirmedState;
    public String role;
    public String primeChannelId;
    public String discoverChannelID;
    public String bookmarksChannelID;
    public String likesChannelID;
    public String playsChannelID;
    public String myMediaChannelID;
    public String seriesSettingsChannelID;
    /**
     * These counters are stored with putInt and read with getInt, defaulting to 0 when never
     * saved.
     */
    public int seriesSettingsUpdatedAt;
    public int subscribedSeriesUpdatedAt;
    public int settingsUpdatedAt;
    public int themesUpdatedAt;
    public String playLaterChannelID;

    public boolean mailDigest;
    public int subscriptionsLimit;
    public String country;
    /**
     * Null means no region set has been stored; after load, the list order is the iteration order
     * of the stored set, not the order originally saved.
     */
    public ArrayList<String> regions;
    public String language;
    public boolean hideAds;
    public String userLastModified;
    public Map<String, String> userLastModifiedMap;
    public Membership membership;
    public boolean appBundlesLoggedIn;

    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_USER_CREATED_AT = "KEY_USER_CREATED_AT";
    private static final String KEY_USER_ACCESS = "KEY_USER_ACCESS";
    private static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";
    private static final String KEY_USER_EMAIL_CONFIRMED_STATE = "KEY_USER_EMAIL_CONFIRMED_STATE";
    private static final String KEY_USER_ROLE = "KEY_USER_ROLE";
    /**
     * load and save read and write mailDigest under KEY_USER_MAIL_DIGEST_V2 instead of this key.
     */
    @Deprecated
    private static final String KEY_USER_MAIL_DIGEST = "KEY_USER_MAIL_DIGEST";
    private static final String KEY_USER_MAIL_DIGEST_V2 = "KEY_USER_MAIL_DIGEST_V2";
    private static final String KEY_USER_SUBSCRIPTIONS_LIMIT = "KEY_USER_SUBSCRIPTIONS_LIMIT";
    private static final String KEY_USER_COUNTRY = "KEY_USER_COUNTRY";
    private static final String KEY_USER_LANGUAGE = "KEY_USER_LANGUAGE";
    private static final String KEY_USER_PRIME_CHANNEL_ID = "KEY_USER_PRIME_CHANNEL_ID";
    private static final String KEY_USER_DISCOVER_CHANNEL_ID = "KEY_USER_DISCOVER_CHANNEL_ID";
    private static final String KEY_USER_BOOKMARKS_CHANNEL_ID = "KEY_USER_BOOKMARKS_CHANNEL_ID";
    private static final String KEY_USER_LIKES_CHANNEL_ID = "KEY_USER_LIKES_CHANNEL_ID";
    private static final String KEY_USER_MY_MEDIA_CHANNEL_ID = "KEY_USER_MY_MEDIA_CHANNEL_ID";
    private static final String KEY_USER_SERIES_SETTINGS_CHANNEL_ID = "KEY_USER_SERIES_SETTINGS_CHANNEL_ID";
    private static final String KEY_USER_SERIES_SETTINGS_UPDATED_AT = "KEY_USER_SERIES_SETTINGS_UPDATED_AT";
    /**
     * The stored key ends in _V2 although the constant name does not; changing this text would
     * make load miss earlier saved values and return 0.
     */
    private static final String KEY_USER_SUBSCRIBED_SERIES_UPDATED_AT = "KEY_USER_SUBSCRIBED_SERIES_UPDATED_AT_V2";
    private static final String KEY_USER_SETTINGS_UPDATED_AT = "KEY_USER_SETTINGS_UPDATED_AT";
    private static final String KEY_USER_THEMES_UPDATED_AT = "KEY_USER_THEMES_UPDATED_AT";
    private static final String KEY_USER_PLAY_LATER_CHANNEL_ID = "KEY_USER_PLAY_LATER_CHANNEL_ID";
    private static final String KEY_USER_PLAYS_CHANNEL_ID = "KEY_USER_PLAYS_CHANNEL_ID";
    private static final String KEY_USER_REGIONS = "KEY_USER_REGIONS";
    private static final String KEY_USER_LAST_MODIFIED = "KEY_USER_LAST_MODIFIED";
    private static final String KEY_USER_LAST_MODIFIED_MAP = "KEY_USER_LAST_MODIFIED_MAP";
    private static final String KEY_USER_MEMBERSHIP = "KEY_USER_MEMBERSHIP";
    private static final String KEY_USER_HIDE_ADS = "KEY_USER_HIDE_ADS";
    private static final String KEY_USER_APP_BUNDLES_LOGGED_IN = "KEY_USER_APP_BUNDLES_LOGGED_IN";

    public User() {
    }

    /**
     * Resets identity, contact, prime, discover and play-later ids, limits, membership and locale
     * fields. Role, the bookmarks, likes, plays, my-media and series-settings channel ids, the
     * four update counters and userLastModified are left as they were. mailDigest becomes true
     * here, while load defaults it to false when the key is missing.
     */
    public void deleteUserData() {
        name = null;
        id = null;
        createdAt = 0;
        email = null;
        emailConfirmedState = 0;
        access = null;
        primeChannelId = null;
        discoverChannelID = null;
        playLaterChannelID = null;
        mailDigest = true;
        subscriptionsLimit = 0;
        membership = null;
        country = null;
        regions = null;
        language = null;
        hideAds = false;
        appBundlesLoggedIn = false;
    }

    /**
     * Each getter returns its second argument when the key is absent, so a fresh install gets name
     * "demolistener", id "-1000" and the fixed channel ids below. Android's getters throw
     * ClassCastException if a key holds a value of another type.
     */
    public void load(SharedPreferences sharedPreferences) {
        name = sharedPreferences.getString(KEY_USER_NAME, "demolistener");
        id = sharedPreferences.getString(KEY_USER_ID, "-1000");
        createdAt = sharedPreferences.getLong(KEY_USER_CREATED_AT, 0);
        email = sharedPreferences.getString(KEY_USER_EMAIL, null);
        emailConfirmedState = sharedPreferences.getInt(KEY_USER_EMAIL_CONFIRMED_STATE, 0);
        access = sharedPreferences.getString(KEY_USER_ACCESS, null);
        role = sharedPreferences.getString(KEY_USER_ROLE, null);
        primeChannelId = sharedPreferences.getString(KEY_USER_PRIME_CHANNEL_ID, "895");
        discoverChannelID = sharedPreferences.getString(KEY_USER_DISCOVER_CHANNEL_ID, "-6");
        bookmarksChannelID = sharedPreferences.getString(KEY_USER_BOOKMARKS_CHANNEL_ID, null);
        likesChannelID = sharedPreferences.getString(KEY_USER_LIKES_CHANNEL_ID, "-10");
        // This default is computed by PlaylistsHelper at every load and is not stored until save
        // runs.
        playLaterChannelID = sharedPreferences.getString(KEY_USER_PLAY_LATER_CHANNEL_ID, PlaylistsHelper.getPlayLaterTempChannelId());
        playsChannelID = sharedPreferences.getString(KEY_USER_PLAYS_CHANNEL_ID, "-8");
        myMediaChannelID = sharedPreferences.getString(KEY_USER_MY_MEDIA_CHANNEL_ID, "-11");
        seriesSettingsChannelID = sharedPreferences.getString(KEY_USER_SERIES_SETTINGS_CHANNEL_ID, null);
        seriesSettingsUpdatedAt = sharedPreferences.getInt(KEY_USER_SERIES_SETTINGS_UPDATED_AT, 0);
        subscribedSeriesUpdatedAt = sharedPreferences.getInt(KEY_USER_SUBSCRIBED_SERIES_UPDATED_AT, 0);
        settingsUpdatedAt = sharedPreferences.getInt(KEY_USER_SETTINGS_UPDATED_AT, 0);
        themesUpdatedAt = sharedPreferences.getInt(KEY_USER_THEMES_UPDATED_AT, 0);
        // Only the V2 key is consulted; a missing key yields false.
        mailDigest = sharedPreferences.getBoolean(KEY_USER_MAIL_DIGEST_V2, false);
        subscriptionsLimit = sharedPreferences.getInt(KEY_USER_SUBSCRIPTIONS_LIMIT, 0);
        // The text is null when no membership was ever saved, or when save last ran with a null
        // membership.
        String serializedMembership = sharedPreferences.getString(KEY_USER_MEMBERSHIP, null);
        membership = Membership.fromJson(serializedMembership);
        country = sharedPreferences.getString(KEY_USER_COUNTRY, null);
        // Returns null rather than an empty list when no set is stored under this key.
        regions = getStringListFromPreferences(sharedPreferences, KEY_USER_REGIONS);
        language = sharedPreferences.getString(KEY_USER_LANGUAGE, null);
        userLastModified = sharedPreferences.getString(KEY_USER_LAST_MODIFIED, null);
        hideAds = sharedPreferences.getBoolean(KEY_USER_HIDE_ADS, false);
        appBundlesLoggedIn = sharedPreferences.getBoolean(KEY_USER_APP_BUNDLES_LOGGED_IN, false);
    }

    /**
     * Android treats putString with a null value as removing the key, so a null field falls back
     * to its load default next time. Example: discoverChannelID null is saved, the key is removed,
     * and load then returns "-6"; bookmarksChannelID null gives back null.
     */
    public void save(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER_NAME, name);
        editor.putString(KEY_USER_ID, id);
        editor.putLong(KEY_USER_CREATED_AT, createdAt);
        editor.putString(KEY_USER_EMAIL, email);
        editor.putInt(KEY_USER_EMAIL_CONFIRMED_STATE, emailConfirmedState);
        editor.putString(KEY_USER_ACCESS, access);
        editor.putString(KEY_USER_PRIME_CHANNEL_ID, primeChannelId);
        editor.putString(KEY_USER_DISCOVER_CHANNEL_ID, discoverChannelID);
        editor.putString(KEY_USER_PLAY_LATER_CHANNEL_ID, playLaterChannelID);
        editor.putString(KEY_USER_BOOKMARKS_CHANNEL_ID, bookmarksChannelID);
        editor.putString(KEY_USER_LIKES_CHANNEL_ID, likesChannelID);
        editor.putString(KEY_USER_PLAYS_CHANNEL_ID, playsChannelID);
        editor.putString(KEY_USER_MY_MEDIA_CHANNEL_ID, myMediaChannelID);
        editor.putString(KEY_USER_SERIES_SETTINGS_CHANNEL_ID, seriesSettingsChannelID);
        editor.putInt(KEY_USER_SERIES_SETTINGS_UPDATED_AT, seriesSettingsUpdatedAt);
        editor.putInt(KEY_USER_SUBSCRIBED_SERIES_UPDATED_AT, subscribedSeriesUpdatedAt);
        editor.putInt(KEY_USER_SETTINGS_UPDATED_AT, settingsUpdatedAt);
        editor.putInt(KEY_USER_THEMES_UPDATED_AT, themesUpdatedAt);
        editor.putBoolean(KEY_USER_MAIL_DIGEST_V2, mailDigest);
        editor.putInt(KEY_USER_SUBSCRIPTIONS_LIMIT, subscriptionsLimit);
        // The null check keeps Membership.toJson from being called with null; a null membership
        // stores null, which removes the key.
        String serializedMembership = (membership != null) ? Membership.toJson(membership) : null;
        editor.putString(KEY_USER_MEMBERSHIP, serializedMembership);
        editor.putString(KEY_USER_COUNTRY, country);
        // When regions is null nothing is written here, so a previously stored set survives; after
        // deleteUserData and save, load still returns the old regions.
        putStringListToPreferences(editor, KEY_USER_REGIONS, regions);
        editor.putString(KEY_USER_LANGUAGE, language);
        editor.putString(KEY_USER_ROLE, role);
        editor.putString(KEY_USER_LAST_MODIFIED, userLastModified);
        editor.putBoolean(KEY_USER_HIDE_ADS, hideAds);
        editor.putBoolean(KEY_USER_APP_BUNDLES_LOGGED_IN, appBundlesLoggedIn);
        // commit writes synchronously before returning and its boolean result is discarded here.
        editor.commit();
    }

    /**
     * Copies the stored set into a list sized to the set; the resulting order follows the set's
     * iteration, which HashSet does not fix.
     */
    private ArrayList<String> getStringListFromPreferences(SharedPreferences preferences, String key) {
        ArrayList<String> regions = null;
        Set<String> regionsSet = preferences.getStringSet(key, null);
        if(regionsSet != null) {
            regions = new ArrayList<>(regionsSet.size());
            regions.addAll(regionsSet);
        }
        return regions;
    }

    /**
     * Going through a set drops duplicates and order: ["US", "US", "GB"] is stored as a
     * two-element set.
     */
    private void putStringListToPreferences(SharedPreferences.Editor editor, String key, ArrayList<String> regions) {
        if(regions != null) {
            Set<String> regionsSet = new HashSet<>(regions.size());
            regionsSet.addAll(regions);
            editor.putStringSet(key, regionsSet);
        }
    }

    /**
     * Joins regions with ", " using a counter to skip the separator after the last item; ["DE",
     * "FR"] gives "DE, FR".
     */
    private String regionsToString() {
        if (regions != null) {
            StringBuilder builder = new StringBuilder();
            int numRegions = regions.size();
            int i = 0;
            for (String region : regions) {
                i++;
                builder.append(region);
                if (i < numRegions) {
                    builder.append(", ");
                }
            }
            return builder.toString();
        }

        // A null list prints "empty", while an empty list yields "" because the loop never runs.
        return "empty";
    }

    /**
     * Reads a map stored as one JSON object string under key; a null preferences object yields an
     * empty map.
     */
    private Map<String, String> loadMap(SharedPreferences preferences, String key) {
        Map<String, String> outputMap = new HashMap<>();
        if (preferences != null) {
            try {
                // Defaulting to the text "{}" makes an absent key parse into an empty object, so
                // no exception is raised and the map stays empty.
                String jsonString = preferences.getString(key, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while(keysItr.hasNext()) {
                    String mapKey = keysItr.next();
                    Object value = jsonObject.get(mapKey);
                    // A value that is not a String throws ClassCastException, which the catch
                    // below logs; entries put before that point stay in the returned map.
                    outputMap.put(mapKey,(String) value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputMap;
    }

    /**
     * Serialises the map as a single JSON object string under key.
     */
    private void saveMap(SharedPreferences.Editor editor, String key, Map<String,String> inputMap) {
        JSONObject jsonObject = new JSONObject(inputMap);
        String jsonString = jsonObject.toString();
        // The removal is committed at once, but the new string is only pending; the caller must
        // still commit or apply this editor, which also flushes any other edits made on it.
        editor.remove(key).commit();
        editor.putString(key, jsonString);
    }

    /**
     * Emits one labelled line per field in the order shown, with regions formatted by
     * regionsToString; role, the four update counters and userLastModified are not printed.
     */
    @Override
    public String toString() {
        // the last flag and the trailing line break are appended by the helper
        return StringUtil.appendBoolean("\n", new StringBuilder(100)
                .append("Name: ").append(name)
                .append("\nId: ").append(id)
                .append("\nCreated at: ").append(createdAt)
                .append("\nAccess (profile is public): ").append(access)
                .append("\nEmail: ").append(email)
                .append("\nEmail confirmed state: ").append(emailConfirmedState)
                .append("\nPrime Channel Id: ").append(primeChannelId)
                .append("\nDiscover Channel Id: ").append(discoverChannelID)
                .append("\nPlay Later Channel Id: ").append(playLaterChannelID)
                .append("\nBookmarks Channel Id: ").append(bookmarksChannelID)
                .append("\nLikes Channel Id: ").append(likesChannelID)
                .append("\nPlays Channel Id: ").append(playsChannelID)
                .append("\nMy media Channel Id: ").append(myMediaChannelID)
                .append("\nSeries settings Channel Id: ").append(seriesSettingsChannelID)
                .append("\nMail Digest: ").append(mailDigest)
                .append("\nSubscriptions Limit: ").append(subscriptionsLimit)
                .append("\nMembership: ").append(Membership.toJson(membership))
                .append("\nCountry: ").append(country)
                .append("\nRegions: ").append(regionsToString())
                .append("\nLanguage: ").append(language)
                .append("\nHide ads: ").append(hideAds)
                .append("\nAppBundles logged in: "), appBundlesLoggedIn);
    }
}
