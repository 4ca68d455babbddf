/*
 * Reads the user's stored age-gate range and checks it against the age groups of consent
 * categories, using the active profile's preference file when multi-profile support is on. The
 * constructor picks that file once. getAgeRange parses the JSON stored under OT_AgeGate,
 * updateAgeRange clears it or compares against it, and isAgeGateAllowed tests it against a
 * category found by findAgeGroupDetail in the stored prompts data. findAgeGroupDetail chooses the
 * profile preferences again on every call instead of using the field.
 */
package com.lansano.otpublishers.headless.cmp;

import android.content.Context;
import android.content.SharedPreferences;

import com.moloco.sdk.internal.publisher.k0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Public.DataModel.ProfileAgeRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ObjectUtils;
import unnamed.PreferenceStore;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;

public final class CmpPreferences {

    public final Context context;

    public final SharedPreferences preferences;

    public CmpPreferences(Context context) {
        this.context = context;
        // The default file always supplies OT_ACTIVE_PROFILE_ID, even when a profile-scoped file
        // is chosen afterwards.
        SharedPreferences defaultPrefs = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
        // With multi-profile enabled, the active profile's preferences are used instead of the default ones
        boolean useScoped = k0.a_4
                && PreferenceUtils.getBoolean((k0.a_4
                        ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0))
                    .activePrefs(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE);
        // This check runs only when useScoped is false; with k0.a_4 false it reads the flag from
        // the OTT_DEFAULT_USER store, and that case selects profile mode 1.
        boolean useLegacy = !useScoped
                && PreferenceUtils.getBoolean((k0.a_4
                        ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0))
                    .activePrefs(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE);
        SharedPreferences prefs;
        if (useScoped) {
            // A missing id falls back to the empty string, which is passed to
            // ActiveProfilePreferences as it is.
            String activeProfileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.log("OTCMP", 3, "activeprofileId = " + activeProfileId);
            prefs = new ActiveProfilePreferences(context, defaultPrefs, activeProfileId, 0);
        } else if (useLegacy) {
            String activeProfileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
            prefs = new ActiveProfilePreferences(context, defaultPrefs, activeProfileId, 1);
        } else {
            prefs = defaultPrefs;
        }
        // The choice is fixed for the lifetime of this instance, so a profile switch after
        // construction is not seen through this field.
        this.preferences = prefs;
    }

    /**
     * Returns the stored age range, or null if none is persisted or it cannot be read.
     */
    public final ProfileAgeRange getAgeRange() {
        String stored = preferences.getString("OT_AgeGate", null);
        if (stored == null || stored.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            // A key that is present but holds JSON null counts as absent, so
            // {"lowerBound":null,"upperBound":21} gives ProfileAgeRange(null, 21), with the lower
            // bound passed first.
            boolean hasUpper = json.has("upperBound") && !json.isNull("upperBound");
            boolean hasLower = json.has("lowerBound") && !json.isNull("lowerBound");
            if (!hasUpper && !hasLower) {
                return null;
            }
            // getInt throws JSONException for a non-numeric bound, and the catch below turns that
            // into a null result.
            Integer upper = hasUpper ? Integer.valueOf(json.getInt("upperBound")) : null;
            Integer lower = hasLower ? Integer.valueOf(json.getInt("lowerBound")) : null;
            return new ProfileAgeRange(lower, upper);
        } catch (JSONException e) {
            PreferenceUtils.logMessage("AgeGate: error parsing stored range: ", e.getMessage(), "OTCMP");
            return null;
        } catch (IllegalArgumentException e) {
            PreferenceUtils.logMessage("AgeGate: invalid stored range: ", e.getMessage(), "OTCMP");
            return null;
        }
    }

    /**
     * Clears the stored age range when {@code value} is null; otherwise compares
     * {@code value} with the stored range.
     *
     * @param value the new age range, or null to clear
     * @return true when the stored range was cleared or differs from {@code value}
     */
    public final boolean updateAgeRange(ProfileAgeRange value) {
        // current is null both when nothing is stored and when the stored value can't be read, so
        // in either case a null update returns false without removing the key.
        ProfileAgeRange current = getAgeRange();
        if (value == null) {
            if (current == null) return false;
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a getAgeRange call right after this already sees no range.
            preferences.edit().remove("OT_AgeGate").apply();
            OTLogger.log("OTCMP", 3, "AgeGate: cleared stored age range");
            return true;
        }
        // For example, stored (lower 18, upper null) with value (18, null) returns false, while
        // value (18, 25) or no stored range returns true; only the clearing branch above edits
        // preferences.
        if (current != null && ObjectUtils.areEqual(current.upperBound, value.upperBound)
                && ObjectUtils.areEqual(current.lowerBound, value.lowerBound)) {
            OTLogger.log("OTCMP", 3, "AgeGate: stored age range unchanged (" + value + ")");
            return false;
        }
        return true;
    }

    /**
     * Compares a single category's age groups against the stored age range.
     * Returns false when one of the category's age groups overlaps the stored
     * range, true otherwise.
     */
    public final boolean isAgeGateAllowed(String groupId) throws JSONException {
        // An empty id, no stored range, or no matching category each allow the category.
        if (groupId == null || groupId.length() == 0) return true;
        ProfileAgeRange ageRange = getAgeRange();
        if (ageRange == null) return true;
        JSONObject ageGroupDetail = findAgeGroupDetail(groupId);
        if (ageGroupDetail != null) {
            // Open user bounds widen to 0 and Integer.MAX_VALUE, so the closed-interval test below
            // works on plain ints.
            int userLower = ageRange.lowerBound != null ? ageRange.lowerBound : 0;
            int userUpper = ageRange.upperBound != null ? ageRange.upperBound : Integer.MAX_VALUE;
            JSONArray ageGroups = ageGroupDetail.optJSONArray("ageGroups");
            if (ageGroups != null && ageGroups.length() > 0) {
                for (int i = 0; i < ageGroups.length(); i++) {
                    JSONObject agRange = ageGroups.optJSONObject(i);
                    if (agRange == null) continue;
                    // Group bounds default the same way, and optInt also falls back to the default
                    // when a bound is not numeric.
                    int lower = agRange.has("lowerBound") ? agRange.optInt("lowerBound", 0) : 0;
                    int upper = agRange.has("upperBound") ? agRange.optInt("upperBound", Integer.MAX_VALUE) : Integer.MAX_VALUE;
                    // Closed intervals overlap when each one starts no later than the other ends.
                    // For a user range of 13–17, a group of 18 with no upper bound gives 17 >= 18,
                    // which is false, so it is skipped, while a group of 16–20 gives 13 <= 20 and
                    // 17 >= 16, so the category is refused.
                    if (userLower <= upper && userUpper >= lower) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the first entry of ageGate.linkedCategories.list in the stored prompts data whose
     * groupId or CustomGroupId matches catCode through StringUtils.stringEquals, or null.
     */
    private JSONObject findAgeGroupDetail(String catCode) throws JSONException {
        SharedPreferences defaultPrefs = PreferenceUtils.getPreferences(
                PreferenceUtils.wrapContext(this.context, this.context), this.context,
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
        // This repeats the constructor's profile-selection rules so that the lookup uses whichever
        // profile is active at call time.
        boolean useScoped = k0.a_4
                && PreferenceUtils.getBoolean((k0.a_4
                        ? new PreferenceStore(this.context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(this.context, "OTT_DEFAULT_USER", 0))
                    .activePrefs(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE);
        boolean useLegacy = !useScoped
                && PreferenceUtils.getBoolean((k0.a_4
                        ? new PreferenceStore(this.context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(this.context, "OTT_DEFAULT_USER", 0))
                    .activePrefs(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE);
        SharedPreferences prefs;
        if (useScoped) {
            String activeProfileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.log("OTCMP", 3, "activeprofileId = " + activeProfileId);
            prefs = new ActiveProfilePreferences(context, defaultPrefs, activeProfileId, 0);
        } else if (useLegacy) {
            String activeProfileId = defaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
            prefs = new ActiveProfilePreferences(context, defaultPrefs, activeProfileId, 1);
        } else {
            prefs = defaultPrefs;
        }
        String prefsPayload = t1.r(prefs, prefs);
        String liStatusMapStr = prefs.getString("OT_CMP_LI_STATUS_MAP", null);
        // Stored maps must be valid JSON; a malformed value throws
        if (!(prefsPayload == null || prefsPayload.length() == 0)) {
            new JSONObject(prefsPayload);
        }
        if (!(liStatusMapStr == null || liStatusMapStr.length() == 0)) {
            new JSONObject(liStatusMapStr);
        }
        String promptsDataStr = prefs.getString("OT_CMP_PROMPTS_DATA", null);
        JSONObject promptsData = null;
        if (!(promptsDataStr == null || promptsDataStr.length() == 0)) {
            // Unlike the two maps above, malformed prompts data is logged and treated as absent,
            // which makes the result null instead of throwing.
            try {
                promptsData = new JSONObject(promptsDataStr);
            } catch (JSONException loadErr) {
                PreferenceUtils.logMessage("Error parsing prompts data: ", loadErr.getMessage(), "OTCMP");
                promptsData = null;
            }
        }
        JSONObject matched = null;
        if (promptsData != null) {
            JSONObject ageGateObj = promptsData.optJSONObject("ageGate");
            if (ageGateObj != null) {
                JSONObject linkedCats = ageGateObj.optJSONObject("linkedCategories");
                if (linkedCats != null) {
                    JSONArray catList = linkedCats.optJSONArray("list");
                    if (catList != null) {
                        int catCount = catList.length();
                        // A missing groupId or CustomGroupId reads as the empty string, and the
                        // break keeps the first match when several entries share an id.
                        for (int i = 0; i < catCount; i++) {
                            JSONObject itemObj = catList.optJSONObject(i);
                            if (itemObj == null) continue;
                            String gid = itemObj.optString("groupId", "");
                            String customGid = itemObj.optString("CustomGroupId", "");
                            if (StringUtils.stringEquals(gid, catCode, true) || StringUtils.stringEquals(customGid, catCode, true)) {
                                matched = itemObj;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return matched;
    }
}
