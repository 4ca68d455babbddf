/*
 * Stores the consent platform's server replies (banner, preference center, vendor list, consent
 * logging and UCP consent) in SharedPreferences, builds lookup maps from them, and sends consent
 * broadcasts as Intents limited to the app's own package. The constructor picks one
 * profile-resolved store, and most reads and writes go through it. Several methods repeat that
 * profile resolution on their own to write single flags. Every save path shares saveResponseData,
 * which stores the consent string, app configuration, geolocation and IAB-prefixed keys, and most
 * share saveConsentAndSdkMap for the group, SDK, LI and UCP consent maps. saveBannerData also
 * decides whether preference-center data must be fetched again, and saveOfflineDataToProfile
 * re-saves offline PC and vendor data without their consent parts.
 */
package com.lansano.otpublishers.headless.cmp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.moloco.sdk.acm.eventprocessing.EventProcessor;
import com.moloco.sdk.acm.eventprocessing.TemplateBridgeHandler;
import com.moloco.sdk.internal.publisher.SdkFlags;
import com.moloco.sdk.internal.publisher.nativead.UiPropertyParser;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.OneTrustPrefsHelper;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ConsentStringReader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.ConsentUtils;
import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.Internal.Helper.InternalHelperAdapter;
import com.lansano.otpublishers.headless.Internal.Helper.LocationHelper;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceMigrator;
import com.lansano.otpublishers.headless.Internal.VersionStore;
import com.lansano.otpublishers.headless.Internal.profile.ProfileNameHelper;
import com.lansano.otpublishers.headless.Public.DataModel.OTGeolocationModel;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.api.ConsentApiClient;
import com.lansano.otpublishers.headless.gcm.consent.OTGCMConsentStatus;
import com.lansano.otpublishers.headless.gcm.consent.OTGoogleConsentModeData;
import com.lansano.otpublishers.headless.gcm.consent.OTSDKStatus;
import com.lansano.otpublishers.headless.gcm.firebase.FirebaseInitError;
import com.lansano.otpublishers.headless.gcm.firebase.FirebaseResults;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DrawUtil;
import unnamed.MapUtils;
import unnamed.ObjectUtils;
import unnamed.PreferenceStore;
import unnamed.PreferenceUtils;
import unnamed.PrefsUtils;
import unnamed.StorageContext;
import unnamed.StringUtils3;
import unnamed.SynchronizedLazy;
import unnamed.TextUtils2;

/**
 * The only state is three final fields, so each method reads and writes SharedPreferences
 * directly. Calls on one instance see each other's writes, because SharedPreferences.Editor.apply
 * updates the in-memory store at once, before the disk write finishes.
 */
public final class CmpPreferencesManager {
    /**
     * Never null once construction succeeds, because the constructor calls getSharedPreferences on
     * it. Methods use it both for the preference files and for sending broadcasts.
     */
    public final Context context;
    /**
     * Built from a StorageContext over the context. In the code shown it is read only in
     * saveConsentAndSdkMap, where its value is cast to CmpPreferences to ask isAgeGateAllowed for
     * each changed group.
     */
    public final SynchronizedLazy consentFilterLazy;
    /**
     * Profile-resolved store, chosen once in the constructor. It does not follow a later change of
     * OT_ACTIVE_PROFILE_ID, unlike the blocks further down that resolve the profile again on each
     * call to write specific keys.
     */
    public final SharedPreferences preferences;

    /**
     * Throws JSONException when the stored consent map or LI map is present but is not valid JSON.
     * A corrupt store therefore stops construction, and no instance is returned.
     */
    public CmpPreferencesManager(Context context) throws JSONException {
        new JSONObject();
        new JSONObject();
        boolean useActiveProfile = true;
        // The StorageContext is not read here. It is handed to SynchronizedLazy and is only
        // reached through consentFilterLazy.getValue in the age-gate check.
        StorageContext storageContext = new StorageContext(context, 1);
        consentFilterLazy = new SynchronizedLazy(storageContext);
        this.context = context;

        // Base store of the CMP default user. It holds OT_ACTIVE_PROFILE_ID, and it remains the
        // final store when multi-profile consent is off.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
        boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
        SharedPreferences cmpProfilePreferences;
        SharedPreferences profilePreferences;
        // Profile resolution, repeated across this class. If isCmpDefaultUserEnabled is set and
        // OT_ENABLE_MULTI_PROFILE is true in the .OT_CMP_DEFAULT_USER store, the active profile
        // opens in mode 0. Otherwise, if that flag is true in the store the same static flag
        // selects, mode 1 is used. Otherwise the base store is kept. While the static flag does
        // not change, the second test can only pass when isCmpDefaultUserEnabled is false, because
        // it rereads the same store.
        if (cmpDefaultUser && PreferenceUtils.getBooleanPref((cmpDefaultUser
                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            // A missing active profile id is passed on as an empty string.
            // ActiveProfilePreferences decides what an empty id means.
            String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
            cmpProfilePreferences = new ActiveProfilePreferences(context, sharedPreferences, profileId, 0);
            profilePreferences = null;
        } else if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            // Mode 1 wraps the same base store and profile id as mode 0 and differs only in the
            // last argument, which ActiveProfilePreferences interprets.
            profilePreferences = new ActiveProfilePreferences(context, sharedPreferences, profileId, 1);
            cmpProfilePreferences = null;
        } else {
            useActiveProfile = false;
            profilePreferences = null;
            cmpProfilePreferences = null;
        }
        // Replaces the base store with the profile store built in the matching branch. When
        // multi-profile consent is off, the base store is kept.
        if (SdkFlags.isCmpDefaultUserEnabled && useActiveProfile) {
            sharedPreferences = cmpProfilePreferences;
        } else if (useActiveProfile) {
            sharedPreferences = profilePreferences;
        }

        // From here on this.preferences is the store for every consent read and write in this
        // instance.
        this.preferences = sharedPreferences;

        String consentPref = ConsentStringReader.readConsent(preferences, preferences);
        String leginterestManager = preferences.getString("OT_CMP_LI_STATUS_MAP", null);
        // Both values are parsed only as a check. Malformed JSON in either one throws out of the
        // constructor. A missing or empty value passes.
        if (consentPref != null && consentPref.length() != 0) {
            new JSONObject(consentPref);
        }
        if (leginterestManager != null && leginterestManager.length() != 0) {
            new JSONObject(leginterestManager);
        }

    }

    /**
     * Returns the SDK records (firstPartyCookies entries) of the requested groups and their
     * children, in the order of the requested ids. An empty groupIds means every entry that
     * carries a CustomGroupId in the flattened list. For example, an empty groupIds with a
     * flattened list holding CustomGroupId C0001 and C0002 returns the SDKs of C0001 followed by
     * those of C0002. A JSON failure for one id is logged and that id is skipped, so the result
     * can be partial.
     */
    public static JSONArray getSdkList(List groupIds, JSONArray list) {
        List normalizedIds = new ArrayList<String>();
        try {
            // If flattening or reading fails partway, normalizedIds keeps what was collected so
            // far. With an empty groupIds, that partial list is what gets searched.
            JSONArray allGroups = TemplateBridgeHandler.flattenGroups(list);
            int j = allGroups.length();

            for (int i = 0; i < j; i++) {
                // Entries without CustomGroupId are skipped, so they are never searched by
                // default.
                if (allGroups.getJSONObject(i).has("CustomGroupId")) {
                    String groupId = allGroups.getJSONObject(i).getString("CustomGroupId");
                    normalizedIds.add(groupId);
                }
            }
        } catch (JSONException e) {
            OTLogger.g("OTCMP", "error while computing all categories e:" + e);
        }
        // Ids from the caller win whenever at least one is given. The CustomGroupId fallback
        // applies only to an empty list.
        List list2 = groupIds.isEmpty()
                ? normalizedIds
                : groupIds;
        JSONArray result = new JSONArray();

        int size = list2.size();
        for (int i = 0; i < size; i++) {
            try {
                // Each id goes through TextUtils2.normalizeGroupId before matching, so matching
                // uses the normalized form, not the raw id.
                addGroupCookies(list, result, TextUtils2.normalizeGroupId((String) list2.get(i)).toString());
            } catch (JSONException e) {
                PreferenceUtils.logError("Error on parsing SDK list. Error msg = ", e.getMessage(), "OTCMP");
            }
        }

        OTLogger.c("OTCMP", 3, "getSDKList Final: " + result);
        return result;
    }

    /**
     * Appends the SDK records of groupId to result. On a top-level match it adds that group's own
     * firstPartyCookies and those of each child, then stops. Otherwise any child whose groupId
     * equals groupId, ignoring case, adds its firstPartyCookies, and the scan continues through
     * later groups. Each top-level group must carry a firstPartyCookies array: it is read before
     * the id test, and a missing one throws JSONException out of the whole scan.
     */
    public static void addGroupCookies(JSONArray groups, JSONArray result, String groupId) throws JSONException {

        int j = groups.length();

        for (int i = 0; i < j; i++) {
            // A group without this key throws at this point, even if it is not the group being
            // searched for.
            JSONArray cookieConsents = groups.getJSONObject(i).getJSONArray("firstPartyCookies");

            String g = groups.getJSONObject(i).optString("groupId", "");
            JSONObject groupObject = groups.getJSONObject(i);

            if (ObjectUtils.isEqual(g, groupId)) {
                SdkFlags.appendArray(result, cookieConsents);
                // Children count only when the key exists and the array is non-empty. An empty
                // children array adds nothing beyond the parent's own SDKs.
                int childArrayLength = 0;
                if (groupObject.has("children")) {
                    childArrayLength = groupObject.getJSONArray("children").length();
                }
                if (groupObject.has("children") && childArrayLength != 0) {
                    int childLen = groupObject.getJSONArray("children").length();
                    for (int childIt = 0; childIt < childLen; childIt++) {
                        JSONArray childSDKs = groupObject.getJSONArray("children")
                                .getJSONObject(childIt)
                                .getJSONArray("firstPartyCookies");
                        SdkFlags.appendArray(result, childSDKs);
                    }
                }
                // Top-level ids are treated as unique. The first match ends the scan, so a later
                // group with the same id is never read.
                break;
            } else {
                // the group id may belong to a child of this group
                if (groupObject.has("children") && !SdkFlags.isEmptyArray(groupObject.getJSONArray("children"))) {
                    int childLen = groupObject.getJSONArray("children").length();
                    for (int childIt = 0; childIt < childLen; childIt++) {
                        JSONObject childGroupObject = groupObject.getJSONArray("children").getJSONObject(childIt);
                        String childGroupId = childGroupObject.optString("groupId", "");
                        // Child ids are compared ignoring case, and a child match does not stop
                        // the loop. If the same id appears under several parents, each matching
                        // child's SDKs are added.
                        if (groupId.equalsIgnoreCase(childGroupId)) {
                            JSONArray childSDKs = childGroupObject.getJSONArray("firstPartyCookies");
                            SdkFlags.appendArray(result, childSDKs);
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the group's groupId to the list of sdkId values from its firstPartyCookies, in array
     * order. A record without sdkId adds an empty string, and a non-object entry throws
     * JSONException. For example, groupId C0002 with records for S1 and S2 puts "C0002":
     * ["S1","S2"].
     */
    public static void putGroupSdkIds(JSONObject group, JSONObject pv) throws JSONException {
        List l = new ArrayList<String>();
        if (group.has("firstPartyCookies") && group.getJSONArray("firstPartyCookies").length() > 0) {
            String groupId = group.optString("groupId");
            int j = group.getJSONArray("firstPartyCookies").length();

            for (int i = 0; i < j; ++i) {
                String sdkId = group.getJSONArray("firstPartyCookies").getJSONObject(i).optString("sdkId");
                l.add(sdkId);
            }

            // Groups with no firstPartyCookies array, or an empty one, leave pv unchanged. A
            // groupId already in pv is overwritten, and a group without groupId is stored under an
            // empty key.
            pv.put(groupId, new JSONArray(l));
        }

    }

    /**
     * Fills sdksJso with sdkId→name for each SDK record that has both keys. Fills nts with
     * sdkId→-1 for records whose toggleStatus is -1. For example, {sdkId: S1, name: Maps,
     * toggleStatus: -1} adds S1 to both maps. A record without toggleStatus counts as 0 and only
     * reaches sdksJso.
     */
    public static void mapSdkNamesAndToggles(
            JSONObject group, JSONObject sdksJso, JSONObject nts) throws JSONException {
        if (group == null) {
            return;
        }
        JSONArray sdks = group.optJSONArray("firstPartyCookies");
        if (sdks == null) {
            return;
        }
        // A null group, a missing array and an empty array all return without touching either map.
        if (SdkFlags.isEmptyArray(sdks)) {
            sdks = null;
        }
        if (sdks == null) {
            return;
        }
        int j = sdks.length();
        for (int i = 0; i < j; ++i) {
            JSONObject sdkObject = sdks.optJSONObject(i);
            if (sdkObject != null && sdkObject.has("name") && sdkObject.has("sdkId")) {
                sdksJso.put(sdkObject.optString("sdkId"), sdkObject.optString("name"));
                // Non-object entries and records lacking name or sdkId never reach this point. A
                // later record with the same sdkId overwrites the earlier name.
                int toggleState = sdkObject.optInt("toggleStatus", 0);
                if (toggleState == -1) {
                    nts.put(sdkObject.optString("sdkId"), -1);
                }
            }
        }

    }

    /**
     * Stores only the digit characters of the group's vendorsLinkedInfo text, under the group's
     * groupId. For example, "12 Vendors" becomes "12" and "1,204 partners" becomes "1204". Text
     * with no digits stores an empty string. A null group, or one without vendorsLinkedInfo,
     * stores nothing.
     */
    public static void putVendorsLinkedDigits(
            JSONObject linkedObject, JSONObject group) throws IOException, JSONException {
        if (group == null || !group.has("vendorsLinkedInfo")) {
            return;
        }
        String linkedInfo = group.getString("vendorsLinkedInfo");
        StringBuilder digits = new StringBuilder();
        // Character.isDigit also accepts digits from non-Latin scripts, and those are kept as they
        // are.
        for (char ch : linkedInfo.toCharArray()) {
            if (Character.isDigit(ch)) {
                digits.append(ch);
            }
        }
        String digitsString = digits.toString();
        // The value is stored as text, not as a number, so leading zeros survive.
        linkedObject.put(group.optString("groupId"), digitsString);
    }

    /**
     * Returns the banner reason code and text from the appConfig of the stored banner data or PC
     * data, chosen by isBannerData. The context is used only to load the fallback message.
     */
    public final OTUIDisplayReason getUiDisplayReason(Context context, boolean isBannerData) throws JSONException {
        JSONObject data;
        if (isBannerData) {
            data = getBannerData();
        } else {
            data = getPcData();
        }
        // Fallback result: code -1 with the localized render-error text. It is returned when the
        // chosen data, or its appConfig, is missing or empty.
        OTUIDisplayReason reason = new OTUIDisplayReason(-1, context.getString(R.string.str_ot_renderui_error_msg));
        if (SdkFlags.isNullOrEmpty(data) || SdkFlags.isNullOrEmpty(data.optJSONObject("appConfig"))) {
            return reason;
        }
        JSONObject appConfig = data.getJSONObject("appConfig");
        // An appConfig without the reason fields gives code 0 and an empty text, which are the
        // optInt and optString defaults.
        return new OTUIDisplayReason(appConfig.optInt("bannerReasonCode"), appConfig.optString("bannerReason"));
    }

    /**
     * Removes the stored Google vendor list from this.preferences. Then it removes
     * OT_GOOGLE_VENDORS_ENABLED_STATE from a store resolved again for the profile that is active
     * now. The two removals can therefore hit different stores when the active profile changed
     * after construction.
     */
    public final void clearGoogleVendors() {
        if (this.preferences != null) {
            SharedPreferences.Editor editor = this.preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor removed = editor.remove("OT_CMP_ACTIVE_GOOGLE_VL");
                if (removed != null) {
                    removed.apply();
                }
            }
        }
        Context context = this.context;
        boolean useActiveProfile = false;
        // The base file and profile id here come from the OTT_DEFAULT_USER preference file opened
        // by this name. The choice of profile store then follows the constructor's two-mode rule.
        SharedPreferences activePreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
        boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
        SharedPreferences profilePreferences = null;
        SharedPreferences cmpProfilePreferences;
        if (cmpDefaultUser && PreferenceUtils.getBooleanPref((cmpDefaultUser
                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            String activeProfileId = activePreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
            cmpProfilePreferences = new ActiveProfilePreferences(context, activePreferences, activeProfileId, 0);
            useActiveProfile = true;
        } else if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            String activeProfileId = activePreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            profilePreferences = new ActiveProfilePreferences(context, activePreferences, activeProfileId, 1);
            useActiveProfile = true;
            cmpProfilePreferences = null;
        } else {
            cmpProfilePreferences = null;
        }
        if (SdkFlags.isCmpDefaultUserEnabled && useActiveProfile) {
            activePreferences = cmpProfilePreferences;
        } else if (useActiveProfile) {
            activePreferences = profilePreferences;
        }
        // Runs whether or not this.preferences was null, so the enabled state is cleared even when
        // the vendor-list removal was skipped.
        PrefsUtils.removeKey(activePreferences, "OT_GOOGLE_VENDORS_ENABLED_STATE");
    }

    /**
     * Stores a UCP consent reply and broadcasts the per-purpose state that follows from it. The
     * JSON is parsed first, so an invalid reply throws before anything is written. The consent
     * string and receipt are always written, as empty strings when absent, unlike
     * saveResponseData, which skips an empty consent string.
     */
    public final void saveUcpConsentResponse(String str) throws JSONException {
        JSONObject otConsent = new JSONObject(str);
        SharedPreferences sharedPreferences = this.preferences;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String otConsentString = otConsent.optString("otConsentString");
        edit.putString("OT_CMP_OT_CONSENT_STR", otConsentString);
        OTLogger.c("OTCMP", 3, "consent string from response - " + otConsentString);
        edit.putString("OT_CMP_CONSENT_RECEIPT", otConsent.optString("receipt"));
        // Without storageKeys, only the consent string and receipt change, and no broadcast is
        // sent.
        JSONObject storageKeys = otConsent.optJSONObject("storageKeys");
        if (storageKeys != null) {
            // The UCP consent object is stored as received. Filling in userConsentStatus and
            // userConsentOptions happens only in saveConsentAndSdkMap.
            JSONObject ucpConsent = storageKeys.optJSONObject("OT_UCPConsents");
            if (ucpConsent != null) {
                edit.putString("OT_CMP_UCP_CONSENT_STATUS", ucpConsent.toString());
                OTLogger.c("OTCMP", 3, "UCP: consent saved from API response as " + ucpConsent);
            }
            // An existing UCP data blob gets its storageKeys and otConsentString replaced, and its
            // other fields are kept. A blob that is not valid JSON is logged and left unchanged,
            // while the other writes still go through.
            String existingUcpData = sharedPreferences.getString("OT_CMP_UCP_DATA", "");
            if (existingUcpData != null && existingUcpData.length() != 0) {
                try {
                    JSONObject ucpJson = new JSONObject(existingUcpData);
                    ucpJson.put("storageKeys", storageKeys);
                    ucpJson.put("otConsentString", otConsentString);
                    edit.putString("OT_CMP_UCP_DATA", ucpJson.toString());
                    OTLogger.c("OTCMP", 3, "UCP: replaced storageKeys in UCP data from API response");
                } catch (JSONException e) {
                    PreferenceUtils.logError("UCP: error replacing storageKeys in UCP data: ", e.getMessage(), "OTCMP");
                }
            }
        }
        // Applied before broadcasting. Because apply updates the in-memory store at once, code in
        // this process that reads the store after a broadcast sees the new UCP status.
        edit.apply();
        if (storageKeys != null) {
            JSONObject ucpConsent2 = storageKeys.optJSONObject("OT_UCPConsents");
            if (ucpConsent2 != null) {
                try {
                    // The hierarchy comes from OT_CMP_UCP_HIERARCHY, which saveConsentAndSdkMap
                    // writes as purposeId→{customPrefId: [optionIds]}. When none is stored,
                    // purposes are broadcast without custom_preferences.
                    String ucpHierarchyRaw = sharedPreferences.getString("OT_CMP_UCP_HIERARCHY", "");
                    JSONObject hierarchy = (ucpHierarchyRaw == null || ucpHierarchyRaw.length() == 0) ? new JSONObject() : new JSONObject(ucpHierarchyRaw);
                    JSONObject broadcastData = new JSONObject();
                    JSONArray purposeKeys = ucpConsent2.names();
                    if (purposeKeys != null) {
                        for (int i = 0; i < purposeKeys.length(); i++) {
                            String purposeId = purposeKeys.getString(i);
                            JSONObject purposeData = ucpConsent2.optJSONObject(purposeId);
                            if (purposeData != null) {
                                JSONObject purposeEntry = new JSONObject();
                                // userConsentStatus wins over consentStatus. When neither is
                                // present, optInt gives 0.
                                purposeEntry.put("status", purposeData.has("userConsentStatus") ? purposeData.optInt("userConsentStatus") : purposeData.optInt("consentStatus"));
                                // Option values come from options. userConsentOptions is used only
                                // when options is absent or is not an object.
                                JSONObject purposeOptions = purposeData.optJSONObject("options");
                                if (purposeOptions == null) {
                                    purposeOptions = purposeData.optJSONObject("userConsentOptions");
                                }
                                JSONObject purposeSchemaHierarchy = hierarchy.optJSONObject(purposeId);
                                // custom_preferences keeps only options that are listed in the
                                // hierarchy and present in the consent. For example, hierarchy
                                // P1→{CP1: [O1, O2]} with options {O1: 1, O3: 0} gives {CP1: {O1:
                                // 1}}. A custom preference with no kept option is left out, and an
                                // empty result omits the key.
                                if (!SdkFlags.isNullOrEmpty(purposeOptions) && !SdkFlags.isNullOrEmpty(purposeSchemaHierarchy)) {
                                    JSONObject customPrefs = new JSONObject();
                                    JSONArray customPrefKeys = purposeSchemaHierarchy.names();
                                    if (customPrefKeys != null) {
                                        for (int j = 0; j < customPrefKeys.length(); j++) {
                                            String customPrefKey = customPrefKeys.getString(j);
                                            JSONArray customPrefOptions = purposeSchemaHierarchy.optJSONArray(customPrefKey);
                                            if (customPrefOptions != null) {
                                                JSONObject prefOptionsJso = new JSONObject();
                                                for (int k = 0; k < customPrefOptions.length(); k++) {
                                                    String optionId = customPrefOptions.getString(k);
                                                    if (purposeOptions.has(optionId)) {
                                                        prefOptionsJso.put(optionId, purposeOptions.optInt(optionId));
                                                    }
                                                }
                                                if (prefOptionsJso.length() > 0) {
                                                    customPrefs.put(customPrefKey, prefOptionsJso);
                                                }
                                            }
                                        }
                                    }
                                    if (customPrefs.length() > 0) {
                                        purposeEntry.put("custom_preferences", customPrefs);
                                    }
                                }
                                // Purposes whose value is not an object are skipped. Every other
                                // purpose gets an entry, even without custom preferences.
                                broadcastData.put(purposeId, purposeEntry);
                            }
                        }
                        if (broadcastData.length() > 0) {
                            Context ctx = this.context;
                            if (!SdkFlags.isNullOrEmpty(broadcastData)) {
                                JSONArray names = broadcastData.names();
                                if (names != null) {
                                    try {
                                        for (int i2 = 0; i2 < names.length(); i2++) {
                                            String purposeName = names.getString(i2);
                                            JSONObject ucpStateJson = broadcastData.getJSONObject(purposeName);
                                            OTLogger.c("OTConsentChanges", 4, "UCP: Sending " + purposeName + " broadcast, value = " + ucpStateJson);
                                            // The purpose id itself is the Intent action, so
                                            // receivers register per purpose. setPackage keeps the
                                            // broadcast inside this app.
                                            Intent intent = new Intent(purposeName);
                                            intent.putExtra("OT_UCP_EVENT_STATUS", ucpStateJson.toString());
                                            intent.setPackage(ctx.getApplicationContext().getPackageName());
                                            ctx.sendBroadcast(intent);
                                        }
                                    } catch (JSONException e) {
                                        OTLogger.c("OTConsentChanges", 6, "UCP: Failed to broadcast UCP consent changes," + e.toString());
                                    }
                                }
                            }
                            OTLogger.c("OTCMP", 3, "UCP: dispatched broadcast from API response: " + broadcastData);
                        }
                    }
                } catch (JSONException e2) {
                    PreferenceUtils.logError("UCP: error building broadcast from API response: ", e2.getMessage(), "OTCMP");
                }
            }
        }
    }

    /**
     * Stores the raw PC data with a sync time. It then builds lookup maps from
     * pcUIData.purposeTree.purposes: vendor-count digits per group, SDK names, SDKs with
     * toggleStatus -1, SDK ids per group, and child ids per parent. The raw data is written before
     * parsing, so a reply lacking pcUIData or purposeTree throws JSONException after it has been
     * stored. Consent maps from storageKeys are saved last, then sdk.reInitiateLocalVariable runs
     * when an SDK is given.
     */
    public final void savePcData(String str, OTPublishersHeadlessSDK sdk) throws IOException, JSONException {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("OT_CMP_PC_DATA", str).apply();
            sharedPreferences.edit().putLong("OT_CMP_SDK_LAST_SYNCED_TIME", System.currentTimeMillis()).apply();
        }
        // savePrompts runs on the raw string and can start the Google ad consent check. A reply
        // without prompts removes the stored prompts.
        savePrompts(str);
        if (str.length() != 0) {
            new JSONObject(str);
        }
        // An empty string fails here with JSONException, after the raw data and sync time have
        // been written.
        JSONArray purposes = new JSONObject(str).getJSONObject("pcUIData").getJSONObject("purposeTree").optJSONArray("purposes");
        JSONObject vendorCountMap = new JSONObject();
        JSONObject sdkGroupMap = new JSONObject();
        JSONObject sdkNameMap = new JSONObject();
        JSONObject noToggleSdks = new JSONObject();
        JSONObject parentChildMap = new JSONObject();
        // All derived maps share one editor and are applied together, so they land in the store in
        // a single commit.
        SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
        if (purposes != null) {
            int length = purposes.length();
            for (int i = 0; i < length; i++) {
                JSONObject purpose = purposes.getJSONObject(i);
                putVendorsLinkedDigits(vendorCountMap, purpose);
                mapSdkNamesAndToggles(purpose, sdkNameMap, noToggleSdks);
                // Only one level of children is walked. A child's own children add nothing to any
                // map.
                JSONArray childArray = purpose.optJSONArray("children");
                putGroupSdkIds(purpose, sdkGroupMap);
                // Child ids are collected in order under the parent's groupId. A parent without
                // children gets no entry. For example, parent C0002 with children C0010 and C0011
                // maps to ["C0010","C0011"].
                if (SdkFlags.isEmptyArray(childArray)) {
                    continue;
                } else {
                    JSONArray children = new JSONArray();

                    int length2 = childArray.length();
                    for (int j = 0; j < length2; j++) {
                        JSONObject child = childArray.getJSONObject(j);
                        putVendorsLinkedDigits(vendorCountMap, child);
                        putGroupSdkIds(child, sdkGroupMap);

                        mapSdkNamesAndToggles(child, sdkNameMap, noToggleSdks);

                        children.put(child.optString("groupId"));
                    }
                    parentChildMap.put(purpose.optString("groupId"), children);
                }
            }
            if (editor != null) {
                // Stores the purposes as received, children included. Readers of OT_CMP_PC_GROUPS
                // get the full tree, not the flattened maps.
                editor.putString("OT_CMP_PC_GROUPS", purposes.toString());
            }
        }
        // When SdkFlags.isEmptyArray reports no purposes, the group list is stored as an empty
        // array.
        if (SdkFlags.isEmptyArray(purposes) && editor != null) {
            editor.putString("OT_CMP_PC_GROUPS", new JSONArray().toString());
        }
        if (editor != null) {
            editor.putString("OT_VENDOR_COUNT_FOR_CATEGORIES", vendorCountMap.toString());
        }
        if (editor != null) {
            editor.putString("OT_CMP_SDKS_ID_NAME_MAP", sdkNameMap.toString());
        }
        if (editor != null) {
            editor.putString("OT_CMP_NO_TOGGLE_SDKS", noToggleSdks.toString());
        }
        if (editor != null) {
            editor.putString("OT_CMP_INTERNAL_SDK_GROUP_MAP", sdkGroupMap.toString());
        }
        if (editor != null) {
            editor.putString("OT_CMP_PARENT_SUBGROUP_MAP_WITH_TOGGLES", parentChildMap.toString());
        }
        OTLogger.c("OTCMP", 3, "save vendor count map: " + vendorCountMap);
        OTLogger.c("OTCMP", 3, "save sdks : " + sdkNameMap);
        OTLogger.c("OTCMP", 3, "save sdk map with groups : " + sdkGroupMap);
        OTLogger.c("OTCMP", 3, "save parent - child map with toggles : " + parentChildMap);
        if (editor != null) {
            editor.apply();
        }
        // Shared reply handling: consent string, receipt, appConfig settings and IAB keys from
        // this reply.
        saveResponseData(str);
        try {
            JSONObject storageKeys = new JSONObject(str).optJSONObject("storageKeys");

            // Unlike saveConsentAndSdkMap, this path writes the three maps without comparing them
            // to stored values and without broadcasting. A failure here is logged and does not
            // stop the SDK reinit below.
            if (!SdkFlags.isNullOrEmpty(storageKeys)) {
                SharedPreferences.Editor editor2 = sharedPreferences.edit();
                JSONObject groupConsents = storageKeys != null ? storageKeys.optJSONObject("OT_GroupConsents") : null;
                if (groupConsents != null) {
                    editor2.putString("OT_CMP_CONSENT_STATUS_MAP", groupConsents.toString());
                    OTLogger.c("OTCMP", 3, "PC save consent map: " + groupConsents);
                }
                JSONObject liConsents = storageKeys != null ? storageKeys.optJSONObject("OT_GroupLIConsents") : null;
                if (liConsents != null) {
                    editor2.putString("OT_CMP_LI_STATUS_MAP", liConsents.toString());
                    OTLogger.c("OTCMP", 3, "PC save LI map: " + liConsents);
                }
                JSONObject sdkConsents = storageKeys != null ? storageKeys.optJSONObject("OT_SdkConsents") : null;
                if (sdkConsents != null) {
                    editor2.putString("OT_CMP_SDK_IDS", sdkConsents.toString());
                    OTLogger.c("OTCMP", 3, "PC save SDK map: " + sdkConsents);
                }
                editor2.apply();
            }
        } catch (Exception ex) {
            PreferenceUtils.logError("Error saving consent, LI and SDK maps from PC data: ", ex.getMessage(), "OTCMP");
        }
        // A null sdk, as passed by saveOfflineDataToProfile, skips the reinit.
        if (sdk != null) {
            sdk.reInitiateLocalVariable();
        }

    }

    /**
     * Stores the banner reply and everything derived from it, then decides whether PC and vendor
     * data must be fetched again. OT_CMP_PC_DATA_FETCH_REQUIRED ends up true unless the
     * geolocation is unchanged and offline-sourced PC and vendor data are both present. After a
     * location change, non-offline PC and vendor data are removed. sdk must be non-null, because
     * reInitiateLocalVariable is called on it at the end.
     */
    public final void saveBannerData(String str, OTPublishersHeadlessSDK sdk, String str2) throws JSONException {
        SharedPreferences cmpPreferences = this.preferences;
        if (cmpPreferences != null) {
            // Banner data and sync time are written first, so they are stored even when a later
            // step throws.
            cmpPreferences.edit().putString("OT_CMP_BANNER_DATA", str).apply();
            cmpPreferences.edit().putLong("OT_CMP_SDK_LAST_SYNCED_TIME", System.currentTimeMillis()).apply();
        }
        Context context2 = this.context;
        // The location is read before saveResponseData, which can save a new one from
        // appConfig.countryCode. lastSavedLocation therefore holds what was stored before this
        // reply was processed.
        LocationHelper locationHelper = context2 != null ? new LocationHelper(context2, 0) : null;
        OTGeolocationModel lastSavedLocation = locationHelper != null ? locationHelper.getLocation() : null;
        saveResponseData(str);
        OneTrustPrefsHelper prefsHelper = new OneTrustPrefsHelper(context2, (byte) 0);
        prefsHelper.isSyncRequired(prefsHelper.resolvePreviousConsent(prefsHelper.fetchAuthenticatedConsent()), str2);
        // Banner replies go through the non-logging flow with notification off, so consent maps
        // are stored without any broadcast.
        saveConsentAndSdkMap(str, false, false);
        savePrompts(str);
        if (str.length() != 0) {
            JSONObject readContent = new JSONObject(str);
            if (readContent.has("bannerUIData")) {
                JSONObject bannerUIData = readContent.optJSONObject("bannerUIData");
                // The RTL flag changes only when bannerUIData.general is a non-empty object.
                // Otherwise the stored value stays.
                if (bannerUIData != null && !SdkFlags.isNullOrEmpty(bannerUIData) && bannerUIData.has("general")) {
                    JSONObject generalData = bannerUIData.optJSONObject("general");
                    if (!SdkFlags.isNullOrEmpty(generalData)) {
                        // useRTL defaults to false when absent. The flag goes to the store
                        // resolved for the active profile at this moment, by the constructor's
                        // two-mode rule.
                        boolean isRTL = generalData.optBoolean("useRTL");
                        SharedPreferences rtlPreferences = context2.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
                        boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
                        SharedPreferences cmpProfilePreferences;
                        SharedPreferences profilePreferences;
                        boolean useActiveProfile;
                        if (cmpDefaultUser && PreferenceUtils.getBooleanPref((cmpDefaultUser
                                ? new PreferenceStore(context2, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context2, "OTT_DEFAULT_USER", 0)).getPrefs(),
                                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                            String profileId = rtlPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
                            cmpProfilePreferences = new ActiveProfilePreferences(context2, rtlPreferences, profileId, 0);
                            profilePreferences = null;
                            useActiveProfile = true;
                        } else if (!PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                                ? new PreferenceStore(context2, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context2, "OTT_DEFAULT_USER", 0)).getPrefs(),
                                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                            cmpProfilePreferences = null;
                            profilePreferences = null;
                            useActiveProfile = false;
                        } else {
                            String profileId = rtlPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            profilePreferences = new ActiveProfilePreferences(context2, rtlPreferences, profileId, 1);
                            cmpProfilePreferences = null;
                            useActiveProfile = true;
                        }
                        if (SdkFlags.isCmpDefaultUserEnabled && useActiveProfile) {
                            rtlPreferences = cmpProfilePreferences;
                        } else if (useActiveProfile) {
                            rtlPreferences = profilePreferences;
                        }
                        rtlPreferences.edit().putBoolean("OT_CMP_USE_RTL", isRTL).apply();

                        OTLogger.c("OTCMP", 3, "setRTLFlag: " + isRTL);
                        OTLogger.c("OTTemplateUtils", 3, "saveUseRTLFlag: " + isRTL);
                    }
                }
            }
        }

        Object versionEntries = VersionStore.entries;
        if (VersionStore.getStoredVersion(context2) < 1) {
            VersionStore.setStoredVersion(0, context2);
        }

        // locationChanged is true in any of these cases: there is no helper; no current location
        // is stored; country or state differ, compared ignoring case with null treated as empty;
        // or no previous location existed and the data is not offline-sourced. For example,
        // previous US/CA and current us/ca count as unchanged, while US/CA and US/NY count as
        // changed.
        boolean locationChanged;
        if (locationHelper != null) {
            OTGeolocationModel currentLocation = locationHelper.getLocation();
            // No current location counts as a change, whatever was stored before.
            if (currentLocation == null) {
                OTLogger.c("GLDataHandler", 4, "No current downloaded location found, geo change detected.");
                locationChanged = true;
            } else if (lastSavedLocation != null) {
                // Nulls become empty strings, so a missing state on both sides matches, but a
                // missing state on only one side counts as a change.
                String currentCountry = currentLocation.country == null ? "" : currentLocation.country;
                String currentState = currentLocation.state == null ? "" : currentLocation.state;
                String savedCountry = lastSavedLocation.country == null ? "" : lastSavedLocation.country;
                String savedState = lastSavedLocation.state == null ? "" : lastSavedLocation.state;
                boolean countryMatches = savedCountry.equalsIgnoreCase(currentCountry);
                boolean stateMatches = savedState.equalsIgnoreCase(currentState);
                locationChanged = !countryMatches || !stateMatches;
                if (locationChanged) {
                    OTLogger.c("GLDataHandler", 4, "Geolocation change detected. Previous: " + savedCountry + "/" + savedState + ", New: " + currentCountry + "/" + currentState);
                } else {
                    OTLogger.c("GLDataHandler", 4, "No geolocation change detected. PC/Vendor data preserved.");
                }
            } else {
                // With no previous location, the consent and LI maps of the freshly resolved
                // profile store are parsed as a check. Malformed JSON throws here, and the fetch
                // decision below is never reached.
                Context locationContext = locationHelper.context;
                SharedPreferences locationPreferences = PreferenceUtils.openSharedPreferences(
                        PreferenceUtils.requireContext(locationContext, locationContext), locationContext,
                        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
                boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
                SharedPreferences cmpProfilePreferences;
                boolean useActiveProfile;
                SharedPreferences profilePreferences;
                if (cmpDefaultUser && PreferenceUtils.getBooleanPref((cmpDefaultUser
                        ? new PreferenceStore(locationContext, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(locationContext, "OTT_DEFAULT_USER", 0)).getPrefs(),
                        "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                    String profileId = locationPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                    OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
                    cmpProfilePreferences = new ActiveProfilePreferences(locationContext, locationPreferences, profileId, 0);
                    useActiveProfile = true;
                    profilePreferences = null;
                } else if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                        ? new PreferenceStore(locationContext, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(locationContext, "OTT_DEFAULT_USER", 0)).getPrefs(),
                        "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                    String profileId = locationPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                    profilePreferences = new ActiveProfilePreferences(locationContext, locationPreferences, profileId, 1);
                    cmpProfilePreferences = null;
                    useActiveProfile = true;
                } else {
                    cmpProfilePreferences = null;
                    useActiveProfile = false;
                    profilePreferences = null;
                }
                if (SdkFlags.isCmpDefaultUserEnabled && useActiveProfile) {
                    locationPreferences = cmpProfilePreferences;
                } else if (useActiveProfile) {
                    locationPreferences = profilePreferences;
                }
                String consentStatus = ConsentStringReader.readConsent(locationPreferences, locationPreferences);
                String liStatus = locationPreferences.getString("OT_CMP_LI_STATUS_MAP", null);
                if (consentStatus != null && consentStatus.length() != 0) {
                    new JSONObject(consentStatus);
                }
                if (liStatus != null && liStatus.length() != 0) {
                    new JSONObject(liStatus);
                }
                // Offline-sourced data is kept. Having no location history then counts as
                // unchanged instead of as a geo change.
                if (locationPreferences.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false)) {
                    OTLogger.c("GLDataHandler", 4, "No previously saved location found, but data is from offline source. Preserving PC/Vendor data.");
                    locationChanged = false;
                } else {
                    OTLogger.c("GLDataHandler", 4, "No previously saved location found, geo change detected.");
                    locationChanged = true;
                }
            }
        } else {
            locationChanged = true;
        }
        // The fetch is flagged first. The cached PC data and the IAB, Google and general vendor
        // lists are removed only when they did not come from an offline source, so offline data
        // stays readable until it is replaced.
        if (locationChanged) {
            OTLogger.c("otSDKCMPFlowLog", 3, "OT_CMP_PC_DATA_FETCH_REQUIRED set to true.");
            if (cmpPreferences != null) {
                SharedPreferences.Editor edit = cmpPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor editor2 = edit.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", true);
                    if (editor2 != null) {
                        editor2.apply();
                    }
                }
            }
            // The offline flag is read from this.preferences, which can differ from the profile
            // store resolved above for the no-history case.
            boolean isOfflineData = cmpPreferences != null ? cmpPreferences.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false) : false;

            if (isOfflineData) {
                OTLogger.c("otSDKCMPFlowLog", 3, "Offline PC/Vendor data retained as fallback until network fetch succeeds.");
            } else {
                if (cmpPreferences != null) {
                    SharedPreferences.Editor remove = cmpPreferences.edit();
                    remove.remove("OT_CMP_PC_DATA");
                    remove.apply();
                }
                if (cmpPreferences != null) {
                    SharedPreferences.Editor remove = cmpPreferences.edit();
                    remove.remove("OT_CMP_ACTIVE_VL");
                    remove.apply();
                }
                if (cmpPreferences != null) {
                    SharedPreferences.Editor remove = cmpPreferences.edit();
                    remove.remove("OT_CMP_ACTIVE_GOOGLE_VL");
                    remove.apply();
                }
                if (cmpPreferences != null) {
                    SharedPreferences.Editor remove = cmpPreferences.edit();
                    remove.remove("OT_CMP_ACTIVE_GENERAL_VL");
                    remove.apply();
                }
            }
            OTLogger.c("otSDKCMPFlowLog", 3,
                    "PC and Vendor data cleared due to geolocation change. OT_CMP_PC_DATA_FETCH_REQUIRED set to true.");
        } else {
            // No fetch is needed only when PC data and vendor data both exist and came from an
            // offline source. In every other unchanged case the flag is set true.
            boolean hasPcData = !SdkFlags.isNullOrEmpty(getPcData()) && getPcData().length() > 0;
            String vendorData;
            if (cmpPreferences != null) {
                vendorData = cmpPreferences.getString("OT_CMP_VENDOR_DATA", "");
            } else {
                vendorData = null;
            }
            boolean vendorDataMissing = (vendorData != null ? vendorData : "").length() == 0;
            boolean isOfflineData = cmpPreferences != null ? cmpPreferences.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false) : false;
            if (hasPcData && !vendorDataMissing && isOfflineData) {
                if (cmpPreferences != null) {
                    SharedPreferences.Editor resetEdit = cmpPreferences.edit();
                    if (resetEdit != null) {
                        SharedPreferences.Editor editor2 = resetEdit.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false);
                        if (editor2 != null) {
                            editor2.apply();
                        }
                    }
                }
                OTLogger.c("otSDKCMPFlowLog", 3,
                        "No geolocation change detected. PC and Vendor data from offline source exist, no fetch required.");
            } else {
                if (cmpPreferences != null) {
                    SharedPreferences.Editor resetEdit = cmpPreferences.edit();
                    if (resetEdit != null) {
                        SharedPreferences.Editor editor2 = resetEdit.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", true);
                        if (editor2 != null) {
                            editor2.apply();
                        }
                    }
                }
                OTLogger.c("otSDKCMPFlowLog", 3,
                        "No geolocation change detected, but PC/Vendor data missing or not from offline source. PC fetch flagged for refresh when online.");
            }
        }
        // Upgrade states 5, 6 and 7 become 7 unless SdkFlags reports the upgrade complete. States
        // below 5, and 8 and above, are left alone. For example, state 6 with the upgrade
        // incomplete is written back as 7.
        int upgradeState = SdkFlags.getUpgradeState(context2);
        if (5 <= upgradeState && upgradeState < 8 && !SdkFlags.isUpgradeComplete(context2)) {
            SdkFlags.setUpgradeState(7, context2);
        }
        // Called without a null check, so callers must pass a real SDK.
        sdk.reInitiateLocalVariable();
    }

    /**
     * Stores the consent-logging reply and runs the shared reply save and the consent-map save in
     * the logging flow. It records the current location again, then pushes the consent-mode state
     * to Firebase Analytics through reflection. The Firebase step runs only when OT_CMP_GCM_DATA
     * is non-empty; saveResponseData fills it from appConfig.gcmInfo or sets it to an empty
     * string. Reflection failures are logged, not thrown.
     */
    public final void saveConsentApiResponse(String str, boolean notifyConsentChanges) throws JSONException {
        SharedPreferences cmpPreferences = this.preferences;
        if (cmpPreferences != null) {
            SharedPreferences.Editor edit = cmpPreferences.edit();
            if (edit != null) {
                // The raw reply is kept under its own key, separate from the banner and PC data.
                SharedPreferences.Editor putString = edit.putString("OT_CMP_CONSENT_API_RESPONSE_DATA", str);
                if (putString != null) {
                    putString.apply();
                }
            }
        }
        saveResponseData(str);
        // The logging flow compares new group consents with the stored ones. When
        // notifyConsentChanges is true, it broadcasts only the groups that changed.
        saveConsentAndSdkMap(str, true, notifyConsentChanges);
        Context context = this.context;
        if (context != null) {
            LocationHelper locationHelper = new LocationHelper(context, 0);
            OTGeolocationModel location = locationHelper.getLocation();
            if (location != null) {
                // Stores the current location again, with first argument 3 instead of the 2 used
                // when saving a reply. Nothing is stored when no current location exists.
                locationHelper.saveLocation(3, location.country, location.state);
                OTLogger.c("GLDataHandler", 4, "Consent given location saved as country:" + location.country + " state:" + location.state);
            }
        }
        Method setConsentMethod = null;
        // A null this.preferences yields null here, which skips the Firebase step the same way an
        // empty string does.
        String gcmJsonString = cmpPreferences != null ? cmpPreferences.getString("OT_CMP_GCM_DATA", "") : null;

        if (gcmJsonString != null && gcmJsonString.length() != 0) {
            UiPropertyParser firebaseConsent = new UiPropertyParser(6);
            OTGoogleConsentModeData consentModeData = ConsentUtils.getGcmConsentModeData(context);

            // When the consent-mode data reports NOT_INITIALIZED, the method returns early.
            // Firebase is skipped, but everything saved above is kept.
            if (consentModeData.getSdkStatus() == OTSDKStatus.NOT_INITIALIZED) {
                OTLogger.b("Set Firebase Analytics Consent failed, OneTrust SDK not initialized");
                return;
            }

            SdkFlags initStatus;
            try {
                // keeps the ClassNotFoundException handler below reachable
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                firebaseConsent.analyticsClass = FirebaseAnalytics.class;
                // getInstance is looked up and invoked reflectively with the application context.
                // Passing null as the receiver works because the method is static.
                Method getInstanceMethod = FirebaseAnalytics.class.getDeclaredMethod("getInstance", Context.class);
                Object analyticsInstance;
                if (getInstanceMethod != null) {
                    analyticsInstance = getInstanceMethod.invoke(null, context.getApplicationContext());
                } else {
                    analyticsInstance = null;
                }
                firebaseConsent.analyticsInstance = analyticsInstance;
                if (analyticsInstance == null) {
                    OTLogger.b("Firebase Analytics instance is null");
                    initStatus = new FirebaseInitError("Firebase Analytics instance is null");
                } else {
                    FirebaseAnalytics.ConsentType consentType = FirebaseAnalytics.ConsentType.AD_STORAGE;
                    firebaseConsent.consentTypeClass = FirebaseAnalytics.ConsentType.class;
                    FirebaseAnalytics.ConsentStatus consentStatus = FirebaseAnalytics.ConsentStatus.GRANTED;
                    firebaseConsent.consentStatusClass = FirebaseAnalytics.ConsentStatus.class;
                    OTLogger.c("OneTrust", 3, "Firebase Analytics initialized successfully");
                    initStatus = FirebaseResults.INSTANCE;
                }
            } catch (ClassNotFoundException e) {
                OTLogger.b("FirebaseAnalytics SDK is not linked: " + e);
                initStatus = new FirebaseInitError("FirebaseAnalytics SDK is not linked", e);
            } catch (NoSuchMethodException e) {
                OTLogger.b("Unable to find Firebase Analytics getInstance method: " + e);
                initStatus = new FirebaseInitError("Unable to find Firebase Analytics getInstance method", e);
            } catch (IllegalAccessException e) {
                OTLogger.b("Unable to access Firebase Analytics getInstance method: " + e);
                initStatus = new FirebaseInitError("Unable to access Firebase Analytics getInstance method", e);
            } catch (InvocationTargetException e) {
                OTLogger.b("Error invoking Firebase Analytics getInstance method: " + e);
                initStatus = new FirebaseInitError("Error invoking Firebase Analytics getInstance method", e);
            }

            // Only a FirebaseResults status goes on to setConsent. Each init failure was already
            // logged with its cause and is logged again here with its message.
            if (initStatus instanceof FirebaseInitError) {
                OTLogger.b("Failed to initialize Firebase Analytics: ".concat(((FirebaseInitError) initStatus).errorMessage));
            } else {
                // The four Google consent-mode types are read from the stored consent-mode data
                // and keyed by name. toConsentMap then turns them into the map that setConsent
                // takes.
                OTGCMConsentStatus analyticsStorage = consentModeData.getConsentType().getAnalyticsStorage();
                Pair analyticsStoragePair = new Pair("ANALYTICS_STORAGE", analyticsStorage);
                OTGCMConsentStatus adStorage = consentModeData.getConsentType().getAdStorage();
                Pair adStoragePair = new Pair("AD_STORAGE", adStorage);
                OTGCMConsentStatus adUserData = consentModeData.getConsentType().getAdUserData();
                Pair adUserDataPair = new Pair("AD_USER_DATA", adUserData);
                OTGCMConsentStatus adPersonalization = consentModeData.getConsentType().getAdPersonalization();
                Map consentSettingsMap = MapUtils.mapOf(analyticsStoragePair, adStoragePair, adUserDataPair,
                        new Pair("AD_PERSONALIZATION", adPersonalization));
                if (firebaseConsent.analyticsClass != null && firebaseConsent.analyticsInstance != null) {
                    try {
                        HashMap firebaseConsentMap = firebaseConsent.toConsentMap(consentSettingsMap);
                        Class analyticsClass = (Class) firebaseConsent.analyticsClass;
                        if (analyticsClass != null) {
                            // setConsent(Map) is also found reflectively. When the linked Firebase
                            // library lacks it, the NoSuchMethodException branch only logs.
                            setConsentMethod = analyticsClass.getDeclaredMethod("setConsent", Map.class);
                        }
                        if (setConsentMethod != null) {
                            setConsentMethod.invoke(firebaseConsent.analyticsInstance, firebaseConsentMap);
                        }
                        OTLogger.c("OneTrust", 3, "Set consent values: " + firebaseConsentMap.entrySet());
                        OTLogger.c("OneTrust", 4, "Set consent values to Firebase successfully");
                    } catch (NoSuchMethodException e) {
                        OTLogger.b("Firebase Analytics SDK does not support setConsent API: " + e);
                    } catch (IllegalAccessException e) {
                        OTLogger.b("Unable to invoke Firebase Analytics setConsent method: " + e);
                    } catch (InvocationTargetException e) {
                        OTLogger.b("Error invoking Firebase Analytics setConsent method: " + e);
                    } catch (NoSuchFieldException e) {
                        OTLogger.b("Firebase Analytics SDK consent fields not found: " + e);
                    }
                } else {
                    OTLogger.b("Firebase Analytics not initialized");
                }
            }
            return;
        }
        // Reached only when no consent-mode data is stored. The consent saves above have already
        // been done.
        OTLogger.c("OTCMP", 4, "GCM disabled in admin settings, not setting consent to Firebase.");
    }

    /**
     * Writes the SDK, group, LI and UCP consent maps and the UCP purpose hierarchy from a reply's
     * storageKeys and ucPurposesData, and sends consent broadcasts. isConsentLoggingFlow turns on
     * change detection against the stored map and the final OTConsentUpdated broadcast.
     * notifyConsentChanges decides whether group and SDK broadcasts go out. A null or empty
     * string, or a reply without storageKeys, changes nothing.
     */
    public final void saveConsentAndSdkMap(String str, boolean isConsentLoggingFlow, boolean notifyConsentChanges) throws JSONException {
        if (str != null && str.length() != 0) {
            JSONObject response = new JSONObject(str);
            JSONObject storageKeys = response.optJSONObject("storageKeys");
            if (!SdkFlags.isNullOrEmpty(storageKeys)) {
                JSONObject groupConsents = storageKeys != null ? storageKeys.optJSONObject("OT_GroupConsents") : null;
                SharedPreferences sharedPreferences = this.preferences;
                // One editor collects the SDK, group, date and LI writes. It is applied only after
                // the stored map has been read for comparison, so the comparison sees the previous
                // values.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                JSONObject sdkConsents = storageKeys != null ? storageKeys.optJSONObject("OT_SdkConsents") : null;
                if (sdkConsents != null) {
                    editor.putString("OT_CMP_SDK_IDS", sdkConsents.toString());
                    OTLogger.c("OTCMP", 3, "save sdk id with status: " + sdkConsents);
                }
                Context context = this.context;
                OneTrustPrefsHelper prefsHelper = new OneTrustPrefsHelper(context, (byte) 0);
                if (!SdkFlags.isNullOrEmpty(groupConsents)) {
                    if (isConsentLoggingFlow) {
                        JSONObject changedGroups = new JSONObject();
                        String savedConsentMap = sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", "");
                        String lastConsentedDate = sharedPreferences.getString("OT_CMP_LAST_CONSENTED_DATE", "");
                        // Change detection needs both a stored map and a last consented date. A
                        // group missing from the stored map counts as -1, so any new status
                        // differs from it. For example, stored {C1:1, C2:0} and new {C1:1, C2:1,
                        // C3:0} give {C2:1, C3:0}, minus any group that isAgeGateAllowed rejects.
                        if (savedConsentMap != null && savedConsentMap.length() != 0 && lastConsentedDate != null && lastConsentedDate.length() > 0) {
                            JSONObject savedConsents = new JSONObject(savedConsentMap);
                            if (groupConsents != null) {
                                Iterator<String> keys = groupConsents.keys();
                                if (keys != null) {
                                    while (keys.hasNext()) {
                                        String groupId = keys.next();
                                        int groupStatus = groupConsents.getInt(groupId);
                                        if (savedConsents.optInt(groupId, -1) != groupStatus &&
                                                ((CmpPreferences) consentFilterLazy.getValue()).isAgeGateAllowed(groupId)) {
                                            changedGroups.put(groupId, groupStatus);
                                        }
                                    }
                                }
                            }
                        }
                        // An empty last consented date marks the first consent: every group counts
                        // as changed, and the age-gate filter is not applied. A stored date with
                        // an empty stored map reports no change.
                        if (lastConsentedDate != null && lastConsentedDate.length() == 0 && groupConsents != null) {
                            changedGroups = groupConsents;
                        }
                        // The SDK broadcast covers the whole SDK map, not only changed SDKs, and
                        // is sent even when no group changed.
                        if (notifyConsentChanges) {
                            if (changedGroups.length() > 0) {
                                prefsHelper.sendBroadcasts(changedGroups);
                            }
                            if (sdkConsents != null) {
                                prefsHelper.broadcastConsentChanges(sdkConsents);
                            }
                        }
                    } else if (notifyConsentChanges) {
                        if (sdkConsents != null) {
                            prefsHelper.broadcastConsentChanges(sdkConsents);
                        }
                        if (groupConsents != null) {
                            prefsHelper.sendBroadcasts(groupConsents);
                        }
                    }
                    // The date and the group map are written only when the reply has a non-empty
                    // group map. Otherwise the stored ones stay.
                    if (storageKeys != null) {
                        editor.putString("OT_CMP_LAST_CONSENTED_DATE", storageKeys.optString("OT_LastConsentedDate"));
                    }
                    // String.valueOf stores the map's JSON text, which the next comparison parses
                    // back.
                    editor.putString("OT_CMP_CONSENT_STATUS_MAP", String.valueOf(groupConsents));
                    OTLogger.c("OTCMP", 3, "saved consent map with status: " + groupConsents);
                }
                // The LI map is replaced whenever the reply has one, independently of the group
                // map.
                JSONObject liConsents = storageKeys != null ? storageKeys.optJSONObject("OT_GroupLIConsents") : null;
                OTLogger.c("OTCMP_DEBUG", 3, "saveConsentAndSDKMap isConsentLoggingFlow=" + isConsentLoggingFlow);

                if (liConsents != null) {
                    editor.putString("OT_CMP_LI_STATUS_MAP", liConsents.toString());
                    OTLogger.c("OTCMP", 3, "save leg int purpose ids: " + liConsents);
                }
                editor.apply();
                // ucPurposesData is flattened into the hierarchy that saveUcpConsentResponse uses:
                // purposeId→{customPrefId: [optionIds]}. For example, purpose P1 with custom
                // preference CP1 offering O1 and O2 gives {P1: {CP1: [O1, O2]}}. This runs after
                // the editor was applied, so the consent maps above are stored even if it throws.
                JSONObject ucPurposesData = response.optJSONObject("ucPurposesData");
                if (!SdkFlags.isNullOrEmpty(ucPurposesData)) {
                    if (ucPurposesData.has("purposes")) {
                        JSONArray purposes = ucPurposesData.optJSONArray("purposes");
                        JSONObject hierarchy = new JSONObject();
                        int length = purposes.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject purpose = purposes.getJSONObject(i);
                            String id = purpose.optString("id");
                            JSONArray customPrefs = purpose.optJSONArray("customPreferences");
                            JSONObject customPrefIdsMap = new JSONObject();
                            // Purposes without custom preferences are left out. A custom
                            // preference with no options is dropped, but its purpose is still
                            // added, possibly with an empty object.
                            if (!SdkFlags.isEmptyArray(customPrefs)) {
                                int length2 = customPrefs.length();

                                for (int i2 = 0; i2 < length2; i2++) {
                                    JSONObject customPref = customPrefs.getJSONObject(i2);
                                    String customPrefId = customPref.optString("id");
                                    JSONArray options = customPref.optJSONArray("options");
                                    if (!SdkFlags.isEmptyArray(options)) {
                                        JSONArray ids = new JSONArray();
                                        int length3 = options.length();

                                        for (int i3 = 0; i3 < length3; i3++) {
                                            ids.put(options.getJSONObject(i3).optString("id"));
                                        }
                                        customPrefIdsMap.put(customPrefId, ids);
                                    }
                                }
                                hierarchy.put(id, customPrefIdsMap);
                            }
                        }

                        // Written to the store resolved for the active profile now, by the
                        // constructor's two-mode rule, rather than to this.preferences.
                        SharedPreferences hierarchyPreferences = context.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
                        boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
                        SharedPreferences cmpProfilePreferences;
                        boolean useActiveProfile;
                        SharedPreferences profilePreferences;
                        if (cmpDefaultUser && PreferenceUtils.getBooleanPref((cmpDefaultUser
                                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                            String profileId = hierarchyPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
                            cmpProfilePreferences = new ActiveProfilePreferences(context, hierarchyPreferences, profileId, 0);
                            useActiveProfile = true;
                            profilePreferences = null;
                        } else if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                            String profileId = hierarchyPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            profilePreferences = new ActiveProfilePreferences(context, hierarchyPreferences, profileId, 1);
                            useActiveProfile = true;
                            cmpProfilePreferences = null;
                        } else {
                            useActiveProfile = false;
                            cmpProfilePreferences = null;
                            profilePreferences = null;
                        }
                        if (SdkFlags.isCmpDefaultUserEnabled && useActiveProfile) {
                            hierarchyPreferences = cmpProfilePreferences;
                        } else if (useActiveProfile) {
                            hierarchyPreferences = profilePreferences;
                        }
                        // The hierarchy is replaced as a whole, so purposes absent from this reply
                        // lose their stored entries.
                        hierarchyPreferences.edit()
                                .putString("OT_CMP_UCP_HIERARCHY", hierarchy.toString())
                                .apply();

                        OTLogger.c("OTCMP", 3, "saveUCPurposeHierarchyData: " + hierarchy);

                    }
                }

                // Each UCP purpose is normalized before saving. userConsentStatus defaults to
                // consentStatus, or 0 when that is absent, and userConsentOptions is built from
                // options. A purpose value that is not an object throws JSONException, after the
                // earlier maps have been applied.
                JSONObject ucpConsents = storageKeys != null ? storageKeys.optJSONObject("OT_UCPConsents") : null;
                if (!SdkFlags.isNullOrEmpty(ucpConsents)) {
                    JSONArray purposeIds = ucpConsents != null ? ucpConsents.names() : null;
                    int length = purposeIds.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject ucpConsent = ucpConsents.getJSONObject(purposeIds.get(i).toString());
                        if (!ucpConsent.has("userConsentStatus")) {
                            ucpConsent.put("userConsentStatus", ucpConsent.optInt("consentStatus"));
                        }

                        JSONObject ucp = ucpConsent.optJSONObject("options");

                        // With no userConsentOptions yet, options is copied over as the starting
                        // selection.
                        if (!ucpConsent.has("userConsentOptions")) {
                            ucpConsent.put("userConsentOptions", ucp);
                        } else if (!SdkFlags.isNullOrEmpty(ucp)) {
                            JSONObject usrOptions = ucpConsent.optJSONObject("userConsentOptions");

                            JSONObject userOptions = new JSONObject();

                            Iterator<String> iterator = ucp.keys();

                            while (iterator.hasNext()) {
                                String optionId = iterator.next();
                                if (!SdkFlags.isNullOrEmpty(usrOptions) && usrOptions.has(optionId)) {
                                    userOptions.put(optionId, usrOptions.get(optionId));
                                } else {
                                    userOptions.put(optionId, ucp.get(optionId));
                                }

                                ucpConsent.put("userConsentOptions", userOptions);
                            }

                        }
                    }

                    OTLogger.c("OTCMP", 3, "UCP consent saved as " + ucpConsents);

                    // The same editor is applied a second time for the UCP map. The earlier writes
                    // were already committed by the first apply.
                    editor.putString("OT_CMP_UCP_CONSENT_STATUS", ucpConsents.toString());
                    editor.apply();
                }
                // In the logging flow, a plain OTConsentUpdated broadcast follows unless the last
                // interaction was Banner - Back, Preference Center - Close or UC Preference Center
                // - Confirm, compared ignoring case. Those three only log.
                if (isConsentLoggingFlow) {
                    String lastInteractionType = SdkFlags.lastInteractionType;
                    if (!"Banner - Back".equalsIgnoreCase(lastInteractionType) &&
                            !"Preference Center - Close".equalsIgnoreCase(lastInteractionType) &&
                            !"UC Preference Center - Confirm".equalsIgnoreCase(lastInteractionType)) {

                        OTLogger.c("OTConsentChanges", 4,
                                "Sending OTConsentUpdated action broadcast. Interaction type = ".concat(lastInteractionType));

                        Intent intent = new Intent();
                        intent.setAction("OTConsentUpdated");
                        Context helperContext = prefsHelper.context;
                        intent.setPackage(helperContext.getApplicationContext().getPackageName());

                        helperContext.sendBroadcast(intent);
                        return;
                    }
                    ConsentUtils.logMessage("Not sending OTConsentUpdated broadcast. Interaction type = ", 3,
                            lastInteractionType, "OTConsentChanges");
                }
            }
        }

    }

    /**
     * When the prompt's general.enableConsent is true, checks whether the app's manifest requests
     * the AD_ID permission. If it does, it reads the limit-ad-tracking setting and logs consent
     * when EventProcessor.updateAdTracking returns true. A user with limited tracking is logged as
     * Google Ads - Confirm, one without as Google Ads - OptOut. If the permission is not requested
     * or the package info cannot be read, nothing is sent.
     */
    public final void handleGoogleAdPrompt(JSONObject googleAdPromptData) {
        JSONObject general = googleAdPromptData.optJSONObject("general");
        if (general != null && general.optBoolean("enableConsent", false)) {
            Context context = this.context;
            if (context != null) {
                List versionEntries = VersionStore.entries;
                boolean isGoogleAdPermissionGranted;
                try {
                    // Only the permissions requested in the manifest are scanned, compared
                    // ignoring case. Any exception while reading them counts as not requested.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                    if (packageInfo != null) {
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        isGoogleAdPermissionGranted = false;
                        if (requestedPermissions != null) {
                            for (String permission : requestedPermissions) {
                                if ("com.google.android.gms.permission.AD_ID".equalsIgnoreCase(permission)) {
                                    isGoogleAdPermissionGranted = true;
                                    break;
                                }
                            }
                        } else {
                            OTLogger.c("OTUtils", 3, "App requestedPermissionsList is empty.");
                        }
                        OTLogger.c("GoogleAdInfo", 3, "Is appRequestedGoogleAdPermission = " + isGoogleAdPermissionGranted);
                    } else {
                        isGoogleAdPermissionGranted = false;
                    }
                } catch (Exception exc) {
                    PreferenceUtils.logException(6, exc, "Issue on reading PackageInfo for google ad permission. Error = ", "GoogleAdInfo");
                    isGoogleAdPermissionGranted = false;
                }

                if (isGoogleAdPermissionGranted) {
                    try {
                        // getAdvertisingIdInfo blocks, and the Play services library rejects calls
                        // made on the main thread. That failure, like unavailable Play services,
                        // lands in the Throwable catch and is only logged.
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        boolean limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
                        // The consent call is made only when updateAdTracking returns true for the
                        // current setting. Otherwise nothing is logged or sent.
                        if (new EventProcessor(context, 11).updateAdTracking(limitAdTrackingEnabled)) {
                            String interactionType;
                            if (limitAdTrackingEnabled) {
                                interactionType = "Google Ads - Confirm";
                            } else {
                                if (limitAdTrackingEnabled) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                interactionType = "Google Ads - OptOut";
                            }
                            OTLogger.c("OTCMP", 3, "Google Ad consent status updated: "
                                    + (limitAdTrackingEnabled ? "Confirmed" : "Opted Out") + ", Interaction Type: " + interactionType
                                    + ", Environment: " + SdkFlags.environmentName);
                            new ConsentApiClient(context).sendConsent(interactionType, SdkFlags.environmentName, false, false);
                        }
                    } catch (Throwable e) {
                        PreferenceUtils.logError("Error on constructGoogleAdConsentLoggingPayload. Error = ", e.getMessage(), "OTCMP");
                    }
                }
            }
        }
    }

    /**
     * When the current data came from an offline source, copies PC and vendor data from the base
     * CMP default-user file into this.preferences through savePcData and saveVendorData.
     * storageKeys, appConfig and otConsentString are removed first, so the re-saves leave the
     * stored consent maps, consent string, app settings and IAB keys untouched. The offline flag
     * is then cleared whether or not any data was copied.
     */
    public final void saveOfflineDataToProfile() throws IOException {
        SharedPreferences cmpPreferences = this.preferences;
        boolean fromOfflineSource = cmpPreferences != null ? cmpPreferences.getBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false) : false;
        if (fromOfflineSource) {
            SharedPreferences defaultUserPrefs = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
            // Read from the base .OT_CMP_DEFAULT_USER file, whatever profile is active.
            String pcData = defaultUserPrefs.getString("OT_CMP_PC_DATA", "");
            String vendorData = defaultUserPrefs.getString("OT_CMP_VENDOR_DATA", "");
            if (pcData != null && pcData.length() != 0) {
                try {
                    // Invalid JSON, or PC data without pcUIData.purposeTree, ends in the catch
                    // below. Vendor data is still processed after that.
                    JSONObject pcJson = new JSONObject(pcData);
                    if (pcJson.has("storageKeys")) {
                        pcJson.remove("storageKeys");
                    }
                    if (pcJson.has("appConfig")) {
                        pcJson.remove("appConfig");
                    }
                    if (pcJson.has("otConsentString")) {
                        pcJson.remove("otConsentString");
                    }
                    String cleanedPcData = pcJson.toString();
                    // A null SDK means no reinit. savePcData also reruns savePrompts, which
                    // removes stored prompts when the offline PC data has none.
                    savePcData(cleanedPcData, null);
                    OTLogger.c("otSDKCMPFlowLog", 3, "Saved offline PC data to profile preferences after online banner fetch");
                } catch (JSONException e) {
                    PreferenceUtils.logError("Error parsing offline PC data: ", e.getMessage(), "otSDKCMPFlowLog");
                }
            }
            if (vendorData != null && vendorData.length() != 0) {
                try {
                    JSONObject vendorJson = new JSONObject(vendorData);
                    if (vendorJson.has("storageKeys")) {
                        vendorJson.remove("storageKeys");
                    }
                    if (vendorJson.has("appConfig")) {
                        vendorJson.remove("appConfig");
                    }
                    if (vendorJson.has("otConsentString")) {
                        vendorJson.remove("otConsentString");
                    }
                    // Also passes a null SDK, so reInitVendorArray is not called. Offline vendor
                    // data without googleVendors clears the stored Google vendor list through
                    // clearGoogleVendors.
                    saveVendorData(vendorJson.toString(), null);
                    OTLogger.c("otSDKCMPFlowLog", 3, "Saved offline Vendor data to profile preferences after online banner fetch");
                } catch (JSONException e) {
                    PreferenceUtils.logError("Error parsing offline Vendor data: ", e.getMessage(), "otSDKCMPFlowLog");
                }
            }
        }
        // Cleared last, so a later banner save treats data as online-sourced.
        if (cmpPreferences != null) {
            SharedPreferences.Editor edit = cmpPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putBoolean = edit.putBoolean("OT_CMP_DATA_FROM_OFFLINE_SOURCE", false);
                if (putBoolean != null) {
                    putBoolean.apply();
                }
            }
        }
    }

    /**
     * Stores the raw vendor reply and its sync time. It then splits the reply into the IAB vendor
     * list with its purpose categories, the Google vendor list and the general vendor list, and
     * sets the general-vendor flags in the active profile store. A null or empty string skips
     * parsing and is treated as a reply with no vendors: Google vendors are cleared and
     * OT_GENERAL_VENDORS_CONFIGURED is set false. sdk.reInitVendorArray runs last when an SDK is
     * given.
     */
    public final void saveVendorData(String str, OTPublishersHeadlessSDK sdk) throws JSONException {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("OT_CMP_VENDOR_DATA", str).apply();
            sharedPreferences.edit().putLong("OT_CMP_SDK_LAST_SYNCED_TIME", System.currentTimeMillis()).apply();
        }
        JSONObject vendorData = new JSONObject();
        // saveResponseData runs only on non-empty replies, before the vendor sections are read.
        if (str != null && str.length() != 0) {
            saveResponseData(str);
            vendorData = new JSONObject(str);
        }
        // Without iab2V2Vendors, the stored IAB list, categories and data declarations keep their
        // previous values.
        if (vendorData.has("iab2V2Vendors")) {
            JSONObject iab2V2Vendors = vendorData.getJSONObject("iab2V2Vendors");
            if (iab2V2Vendors.has("vendors")) {
                JSONObject vendorsObj = iab2V2Vendors.getJSONObject("vendors");
                OTLogger.c("OTCMP", 3, "parse IAB VendorData: " + vendorsObj);
                sharedPreferences.edit().putString("OT_CMP_ACTIVE_VL", vendorsObj.toString()).apply();
            }

            // The four purpose categories are bundled into one object keyed by their names. Absent
            // categories are left out, and an object with none is still written as {}.
            JSONObject categories = new JSONObject();
            JSONObject purposes = iab2V2Vendors.optJSONObject("purposes");
            if (purposes != null) {
                categories.put("purposes", purposes);
            }
            JSONObject specialPurposes = iab2V2Vendors.optJSONObject("specialPurposes");
            if (specialPurposes != null) {
                categories.put("specialPurposes", specialPurposes);
            }
            JSONObject specialFeatures = iab2V2Vendors.optJSONObject("specialFeatures");
            if (specialFeatures != null) {
                categories.put("specialFeatures", specialFeatures);
            }
            JSONObject features = iab2V2Vendors.optJSONObject("features");
            if (features != null) {
                categories.put("features", features);
            }

            sharedPreferences.edit()
                    .putString("OT_CMP_PURPOSE_LIST_FOR_VENDOR_DETAILS", categories.toString())
                    .apply();

            // Data declaration categories are replaced only when present. Otherwise the stored
            // ones stay.
            if (iab2V2Vendors.has("iabDataCategories")) {
                JSONObject dataCategories = iab2V2Vendors.getJSONObject("iabDataCategories");

                sharedPreferences.edit()
                        .putString("OT_CMP_DATA_DECLARATION_CATEGORIES", dataCategories.toString()).apply();
            }
        }
        boolean hasGoogleVendors = vendorData.has("googleVendors");
        Context context = this.context;
        // A googleVendors section whose vendors object is missing or empty is handled like no
        // section: the stored Google list and its enabled state are cleared.
        if (hasGoogleVendors) {
            JSONObject vendors = vendorData.getJSONObject("googleVendors").optJSONObject("vendors");

            if (!SdkFlags.isNullOrEmpty(vendors)) {
                OTLogger.c("OTCMP", 3, "parse google VendorData: " + vendors);
                sharedPreferences.edit().putString("OT_CMP_ACTIVE_GOOGLE_VL", vendors.toString()).apply();
                // After the list is stored, InternalHelperAdapter applies the Google vendors.
                // context must be non-null here, since requireNonNull throws otherwise.
                new InternalHelperAdapter(Objects.requireNonNull(context), 2).applyGoogleVendors(context);
            } else {
                clearGoogleVendors();
            }
        } else {
            clearGoogleVendors();
        }
        // A present, non-empty generalVendors marks general vendors as configured. An empty one,
        // or none at all, marks them as not configured.
        if (vendorData.has("generalVendors")) {
            JSONObject generalVendors = vendorData.getJSONObject("generalVendors");
            if (!SdkFlags.isNullOrEmpty(generalVendors)) {
                OTLogger.c("OTCMP", 3, "parse general VendorData: " + generalVendors);
                sharedPreferences.edit().putString("OT_CMP_ACTIVE_GENERAL_VL", generalVendors.toString()).apply();
                // OTT_DEFAULT_USER file is the base store for the configured flag. It is replaced
                // by a profile store when multi-profile consent is on.
                SharedPreferences defaultUserPrefs = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
                boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
                Boolean defaultValue;
                SharedPreferences profilePrefs;
                boolean useActiveProfile;
                SharedPreferences cmpProfilePrefs;
                // Resolves the store for OT_GENERAL_VENDORS_CONFIGURED by the constructor's
                // two-mode rule. The flag is written there right after the migration block, and
                // defaultValue is set on every path before that block reads it.
                resolveProfile:
                {
                    if (cmpDefaultUser) {
                        SharedPreferences storePrefs = (cmpDefaultUser
                                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs();
                        defaultValue = Boolean.FALSE;
                        if (PreferenceUtils.getBooleanPref(storePrefs, "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
                            cmpProfilePrefs = new ActiveProfilePreferences(context, defaultUserPrefs, profileId, 0);
                            useActiveProfile = true;
                            profilePrefs = null;
                            break resolveProfile;
                        }
                    }
                    SharedPreferences storePrefs = (SdkFlags.isCmpDefaultUserEnabled
                            ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs();
                    defaultValue = Boolean.FALSE;
                    if (PreferenceUtils.getBooleanPref(storePrefs, "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                        String profileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                        profilePrefs = new ActiveProfilePreferences(context, defaultUserPrefs, profileId, 1);
                        useActiveProfile = true;
                        cmpProfilePrefs = null;
                    } else {
                        useActiveProfile = false;
                        cmpProfilePrefs = null;
                        profilePrefs = null;
                    }
                }
                SharedPreferences cmpDefaultPrefs = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
                boolean cmpDefaultUserMigration = SdkFlags.isCmpDefaultUserEnabled;
                // When multi-profile consent is on, a PreferenceMigrator is constructed over the
                // base .OT_CMP_DEFAULT_USER store and a per-profile file. That file's name is the
                // OT_CMP_USER. prefix (under isCmpDefaultUserEnabled) or the OTT_USER_ prefix,
                // plus the profile key; when getProfileKey returns null, the default key is used.
                // Nothing is constructed when multi-profile consent is off.
                migrateProfile:
                {
                    if (cmpDefaultUserMigration) {
                        PreferenceStore store;
                        if (cmpDefaultUserMigration) {
                            store = new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0);
                        } else {
                            store = new PreferenceStore(context, "OTT_DEFAULT_USER", 0);
                        }
                        if (PreferenceUtils.getBooleanPref(store.getPrefs(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            StringBuilder builder = PreferenceUtils.logProfileAndCreateBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                            ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                            String profileKey = profileNameHelper.getProfileKey(profileId);
                            SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                                    profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                            new PreferenceMigrator(cmpDefaultPrefs, profileUserPrefs);
                            break migrateProfile;
                        }
                    }
                    if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                            ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                            "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                        String profileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                        StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                        ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                        String profileKey = profileNameHelper.getProfileKey(profileId);
                        SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                                profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                        new PreferenceMigrator(cmpDefaultPrefs, profileUserPrefs);
                    }
                }
                (SdkFlags.isCmpDefaultUserEnabled && useActiveProfile ? cmpProfilePrefs
                        : useActiveProfile ? profilePrefs : defaultUserPrefs).edit()
                        .putBoolean("OT_GENERAL_VENDORS_CONFIGURED", true).apply();
                // The toggle flag is written only when vendorListUIData.general has
                // showTogglesForGeneralVendors. Otherwise any stored value stays.
                if (vendorData.has("vendorListUIData")) {
                    JSONObject vendorListUIData = vendorData.getJSONObject("vendorListUIData");
                    if (vendorListUIData.has("general")) {
                        JSONObject vendorListGeneral = vendorListUIData.getJSONObject("general");
                        if (vendorListGeneral.has("showTogglesForGeneralVendors")) {
                            SharedPreferences togglePrefs = context.getSharedPreferences(
                                    "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
                            boolean cmpDefaultUserToggle = SdkFlags.isCmpDefaultUserEnabled;
                            SharedPreferences toggleProfilePrefs;
                            boolean useToggleProfile;
                            SharedPreferences toggleCmpProfilePrefs;
                            // Same resolution and migration sequence as above, repeated to find
                            // the store for the toggle flag.
                            resolveToggleProfile:
                            {
                                if (cmpDefaultUserToggle) {
                                    PreferenceStore store;
                                    if (cmpDefaultUserToggle) {
                                        store = new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0);
                                    } else {
                                        store = new PreferenceStore(context, "OTT_DEFAULT_USER", 0);
                                    }
                                    if (PreferenceUtils.getBooleanPref(store.getPrefs(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                                        String profileId = togglePrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                                        OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
                                        toggleCmpProfilePrefs = new ActiveProfilePreferences(context, togglePrefs, profileId, 0);
                                        useToggleProfile = true;
                                        toggleProfilePrefs = null;
                                        break resolveToggleProfile;
                                    }
                                }
                                if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                                        ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                                        "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                                    String profileId = togglePrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                                    toggleProfilePrefs = new ActiveProfilePreferences(context, togglePrefs, profileId, 1);
                                    useToggleProfile = true;
                                    toggleCmpProfilePrefs = null;
                                } else {
                                    useToggleProfile = false;
                                    toggleCmpProfilePrefs = null;
                                    toggleProfilePrefs = null;
                                }
                            }
                            SharedPreferences toggleCmpDefaultPrefs = context.getSharedPreferences(
                                    "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
                            boolean cmpDefaultUserToggleMigration = SdkFlags.isCmpDefaultUserEnabled;
                            migrateToggleProfile:
                            {
                                if (cmpDefaultUserToggleMigration) {
                                    PreferenceStore store;
                                    if (cmpDefaultUserToggleMigration) {
                                        store = new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0);
                                    } else {
                                        store = new PreferenceStore(context, "OTT_DEFAULT_USER", 0);
                                    }
                                    if (PreferenceUtils.getBooleanPref(store.getPrefs(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                                        String profileId = toggleCmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                                        StringBuilder builder = PreferenceUtils.logProfileAndCreateBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                                        ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                                        String profileKey = profileNameHelper.getProfileKey(profileId);
                                        SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                                                profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                                        new PreferenceMigrator(toggleCmpDefaultPrefs, profileUserPrefs);
                                        break migrateToggleProfile;
                                    }
                                }
                                if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                                        ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                                        "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                                    String profileId = toggleCmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                                    StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                                    ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                                    String profileKey = profileNameHelper.getProfileKey(profileId);
                                    SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                                            profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                                    new PreferenceMigrator(toggleCmpDefaultPrefs, profileUserPrefs);
                                }
                            }
                            // optBoolean gives false for a value it cannot read as a boolean.
                            boolean showToggles = vendorListGeneral.optBoolean("showTogglesForGeneralVendors", false);
                            if (SdkFlags.isCmpDefaultUserEnabled && useToggleProfile) {
                                togglePrefs = toggleCmpProfilePrefs;
                            } else if (useToggleProfile) {
                                togglePrefs = toggleProfilePrefs;
                            }
                            // The toggle flag goes to the resolved profile store, or to the
                            // OTT_DEFAULT_USER base file when multi-profile consent is off.
                            DrawUtil.putBooleanValue(togglePrefs, "OT_GENERAL_VENDORS_TOGGLE_CONFIGURED", showToggles);
                        }
                    }
                }
            } else {
                // generalVendors is empty: the same resolution and migration run, then
                // OT_GENERAL_VENDORS_CONFIGURED is set false. The stored toggle flag is not
                // touched.
                SharedPreferences defaultUserPrefs = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
                boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
                ActiveProfilePreferences cmpProfilePrefs;
                Boolean defaultValue;
                ActiveProfilePreferences profilePrefs;
                boolean useActiveProfile;
                resolveProfile:
                {
                    if (cmpDefaultUser) {
                        SharedPreferences storePrefs = (cmpDefaultUser
                                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs();
                        defaultValue = Boolean.FALSE;
                        if (PreferenceUtils.getBooleanPref(storePrefs, "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
                            cmpProfilePrefs = new ActiveProfilePreferences(context, defaultUserPrefs, profileId, 0);
                            useActiveProfile = true;
                            profilePrefs = null;
                            break resolveProfile;
                        }
                    }
                    SharedPreferences storePrefs = (SdkFlags.isCmpDefaultUserEnabled
                            ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs();
                    defaultValue = Boolean.FALSE;
                    if (PreferenceUtils.getBooleanPref(storePrefs, "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                        String profileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                        profilePrefs = new ActiveProfilePreferences(context, defaultUserPrefs, profileId, 1);
                        useActiveProfile = true;
                        cmpProfilePrefs = null;
                    } else {
                        useActiveProfile = false;
                        cmpProfilePrefs = null;
                        profilePrefs = null;
                    }
                }
                SharedPreferences cmpDefaultPrefs = context.getSharedPreferences(
                        "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
                boolean cmpDefaultUserMigration = SdkFlags.isCmpDefaultUserEnabled;
                migrateProfile:
                {
                    if (cmpDefaultUserMigration) {
                        PreferenceStore store;
                        if (cmpDefaultUserMigration) {
                            store = new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0);
                        } else {
                            store = new PreferenceStore(context, "OTT_DEFAULT_USER", 0);
                        }
                        if (PreferenceUtils.getBooleanPref(store.getPrefs(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                            StringBuilder builder = PreferenceUtils.logProfileAndCreateBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                            ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                            String profileKey = profileNameHelper.getProfileKey(profileId);
                            SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                                    profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                            new PreferenceMigrator(cmpDefaultPrefs, profileUserPrefs);
                            break migrateProfile;
                        }
                    }
                    if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                            ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                            "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                        String profileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                        StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                        ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                        String profileKey = profileNameHelper.getProfileKey(profileId);
                        SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                                profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                        new PreferenceMigrator(cmpDefaultPrefs, profileUserPrefs);
                    }
                }
                DrawUtil.putBooleanValue(SdkFlags.isCmpDefaultUserEnabled && useActiveProfile ? cmpProfilePrefs
                        : useActiveProfile ? profilePrefs : defaultUserPrefs, "OT_GENERAL_VENDORS_CONFIGURED", false);
            }
        } else {
            // No generalVendors section: handled like an empty one, with the configured flag set
            // false in the resolved store.
            SharedPreferences defaultUserPrefs = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference".concat("OTT_DEFAULT_USER"), 0);
            boolean cmpDefaultUser = SdkFlags.isCmpDefaultUserEnabled;
            ActiveProfilePreferences cmpProfilePrefs;
            Boolean defaultValue;
            ActiveProfilePreferences profilePrefs;
            boolean useActiveProfile;
            resolveProfile:
            {
                if (cmpDefaultUser) {
                    SharedPreferences storePrefs = (cmpDefaultUser
                            ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs();
                    defaultValue = Boolean.FALSE;
                    if (PreferenceUtils.getBooleanPref(storePrefs, "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                        String profileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                        OTLogger.c("OTCMP", 3, "activeprofileId = " + profileId);
                        cmpProfilePrefs = new ActiveProfilePreferences(context, defaultUserPrefs, profileId, 0);
                        useActiveProfile = true;
                        profilePrefs = null;
                        break resolveProfile;
                    }
                }
                SharedPreferences storePrefs = (SdkFlags.isCmpDefaultUserEnabled
                        ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs();
                defaultValue = Boolean.FALSE;
                if (PreferenceUtils.getBooleanPref(storePrefs, "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                    String profileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                    profilePrefs = new ActiveProfilePreferences(context, defaultUserPrefs, profileId, 1);
                    useActiveProfile = true;
                    cmpProfilePrefs = null;
                } else {
                    useActiveProfile = false;
                    cmpProfilePrefs = null;
                    profilePrefs = null;
                }
            }
            SharedPreferences cmpDefaultPrefs = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference".concat(".OT_CMP_DEFAULT_USER"), 0);
            boolean cmpDefaultUserMigration = SdkFlags.isCmpDefaultUserEnabled;
            migrateProfile:
            {
                if (cmpDefaultUserMigration) {
                    PreferenceStore store;
                    if (cmpDefaultUserMigration) {
                        store = new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0);
                    } else {
                        store = new PreferenceStore(context, "OTT_DEFAULT_USER", 0);
                    }
                    if (PreferenceUtils.getBooleanPref(store.getPrefs(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                        String profileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                        StringBuilder builder = PreferenceUtils.logProfileAndCreateBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                        ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                        String profileKey = profileNameHelper.getProfileKey(profileId);
                        SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                                profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                        new PreferenceMigrator(cmpDefaultPrefs, profileUserPrefs);
                        break migrateProfile;
                    }
                }
                if (PreferenceUtils.getBooleanPref((SdkFlags.isCmpDefaultUserEnabled
                        ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                        : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPrefs(),
                        "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                    String profileId = cmpDefaultPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                    StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                    ProfileNameHelper profileNameHelper = new ProfileNameHelper(context);
                    String profileKey = profileNameHelper.getProfileKey(profileId);
                    SharedPreferences profileUserPrefs = PreferenceUtils.openPrefs(builder,
                            profileKey == null ? profileNameHelper.getDefaultProfileKey() : profileKey, context, 0);
                    new PreferenceMigrator(cmpDefaultPrefs, profileUserPrefs);
                }
            }
            DrawUtil.putBooleanValue(SdkFlags.isCmpDefaultUserEnabled && useActiveProfile ? cmpProfilePrefs
                    : useActiveProfile ? profilePrefs : defaultUserPrefs, "OT_GENERAL_VENDORS_CONFIGURED", false);
        }

        // saveOfflineDataToProfile passes null here, so its vendor re-save does not rebuild the
        // SDK's vendor array.
        if (sdk != null) {
            sdk.reInitVendorArray();
        }
    }

    /**
     * Replays the stored group and SDK consent maps as broadcasts without changing any stored
     * value. Stored text that is not valid JSON throws JSONException before any broadcast is sent.
     */
    public final void broadcastSavedConsent() throws JSONException {
        OneTrustPrefsHelper prefsHelper = new OneTrustPrefsHelper(this.context, (byte) 0);
        SharedPreferences sharedPreferences = this.preferences;
        String sdkIds = sharedPreferences.getString("OT_CMP_SDK_IDS", "");
        String consentStatusMapStr = sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", "");
        JSONObject consentStatusMap = null;
        JSONObject savedSdksJson;
        if (sdkIds != null && sdkIds.length() != 0) {
            savedSdksJson = new JSONObject(sdkIds);
        } else {
            savedSdksJson = null;
        }
        if (consentStatusMapStr != null && consentStatusMapStr.length() != 0) {
            consentStatusMap = new JSONObject(consentStatusMapStr);
        }

        // Group broadcasts need a non-empty stored map.
        if (consentStatusMap != null && consentStatusMap.length() > 0) {
            prefsHelper.sendBroadcasts(consentStatusMap);
        }
        // An SDK broadcast goes out whenever an SDK map is stored, even an empty one.
        if (savedSdksJson != null) {
            prefsHelper.broadcastConsentChanges(savedSdksJson);
        }
    }

    /**
     * Stores the reply's prompts object, or removes the stored one when the reply has none.
     * Nothing happens when this.preferences is null. A reply that is not valid JSON is logged and
     * leaves stored prompts unchanged, because the editor is never applied.
     */
    public final void savePrompts(String str) {
        SharedPreferences cmpPreferences = this.preferences;
        if (cmpPreferences != null) {
            SharedPreferences.Editor editor = cmpPreferences.edit();
            try {
                JSONObject prompts = new JSONObject(str).optJSONObject("prompts");
                if (prompts != null) {
                    OTLogger.c("OTCMP", 3, "Storing prompts data in savePrompts");
                    editor.putString("OT_CMP_PROMPTS_DATA", prompts.toString());
                    // A googleAd prompt is handled before the editor is applied, so the Google ad
                    // consent check runs inside every banner or PC save that carries one.
                    JSONObject googleAdPrompt = prompts.optJSONObject("googleAd");
                    if (googleAdPrompt != null) {
                        handleGoogleAdPrompt(googleAdPrompt);
                    }
                } else {
                    OTLogger.c("OTCMP", 3, "No 'prompts' object found in data, removing stored prompts data.");
                    editor.remove("OT_CMP_PROMPTS_DATA");
                }
                editor.apply();
            } catch (JSONException e) {
                OTLogger.g("OTCMP", "Error parsing otDataValue in savePrompts: " + e.getMessage() + ". Stored prompts data will not be changed.");
            }
        }
    }

    /**
     * Stores the parts common to every server reply: consent string, receipt, appConfig settings
     * and storageKeys entries. The appConfig settings are banner visibility, geolocation,
     * consent-mode data, multi-profile settings, template type and reject-all behaviour.
     * IAB-prefixed keys go to the app's default SharedPreferences, and a few are also copied into
     * this.preferences. Throws JSONException on a reply that is not valid JSON.
     */
    public final void saveResponseData(String str) throws JSONException {
        Context context = this.context;
        if (context != null) {
            JSONObject response = new JSONObject(str);
            SharedPreferences sharedPreferences = this.preferences;
            SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;

            String otConsentString = response.optString("otConsentString");
            // An empty consent string never overwrites a stored one, but the receipt is written
            // even when empty.
            if (otConsentString.length() > 0 && edit != null) {
                edit.putString("OT_CMP_OT_CONSENT_STR", otConsentString);
            }
            OTLogger.c("OTCMP", 3, "consent string from response - " + otConsentString);
            String receipt = response.optString("receipt");
            if (edit != null) {
                edit.putString("OT_CMP_CONSENT_RECEIPT", receipt);
            }
            JSONObject appConfig = response.optJSONObject("appConfig");
            if (appConfig != null) {
                // showBanner defaults to false when absent from appConfig.
                boolean showBanner = appConfig.optBoolean("showBanner");
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit2 = sharedPreferences.edit();
                    if (edit2 != null) {
                        SharedPreferences.Editor putBoolean = edit2.putBoolean("OT_CMP_SHOW_BANNER", showBanner);
                        if (putBoolean != null) {
                            putBoolean.apply();
                        }
                    }
                }
                String countryCode = appConfig.optString("countryCode");
                String regionCode = appConfig.optString("regionCode");
                try {
                    // Location is saved only when countryCode is non-empty; the region may be
                    // empty. Errors are logged and do not stop the rest.
                    if (countryCode.length() != 0) {
                        OTGeolocationModel savedLocation = new LocationHelper(context, 0)
                                .saveLocation(2, countryCode, regionCode);
                        if (savedLocation != null) {
                            OTLogger.c("OneTrust", 4, "Geolocation - country: " + savedLocation.country + " , region: " + savedLocation.state);
                        }
                    }
                } catch (Exception ex) {
                    PreferenceUtils.logError("Error while saving geolocation ", ex.getMessage(), "NetworkRequestHandler");
                }

                // An appConfig without gcmInfo stores an empty string, which turns off the
                // Firebase consent step in saveConsentApiResponse.
                if (appConfig.has("gcmInfo")) {
                    JSONObject gcmInfo = appConfig.getJSONObject("gcmInfo");
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit3 = sharedPreferences.edit();
                        if (edit3 != null) {
                            SharedPreferences.Editor putString = edit3.putString("OT_CMP_GCM_DATA", gcmInfo.toString());
                            if (putString != null) {
                                putString.apply();
                            }
                        }
                    }
                } else {
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit4 = sharedPreferences.edit();
                        if (edit4 != null) {
                            SharedPreferences.Editor putString2 = edit4.putString("OT_CMP_GCM_DATA", "");
                            if (putString2 != null) {
                                putString2.apply();
                            }
                        }
                    }
                }

                // Multi-profile settings go to the default-user PreferenceStore, not to the
                // profile store.
                PreferenceStore profilePrefs;
                if (SdkFlags.isCmpDefaultUserEnabled) {
                    profilePrefs = new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0);
                } else {
                    profilePrefs = new PreferenceStore(context, "OTT_DEFAULT_USER", 0);
                }

                SharedPreferences.Editor editProfile;
                // maxProfilesLimit defaults to 6 and downloadDataAfterSwitch to false. Without
                // multiProfileConsent, both settings are removed and the feature flag is set
                // false.
                if (appConfig.has("multiProfileConsent")) {
                    JSONObject multiProfileConsent = appConfig.getJSONObject("multiProfileConsent");
                    boolean downloadDataAfterSwitch = multiProfileConsent.optBoolean("downloadDataAfterSwitch", false);
                    int maximumProfileLimit = multiProfileConsent.optInt("maxProfilesLimit", 6);
                    OTLogger.c("MultiprofileConsent", 3, "Multiprofile consent isEnabled = true, downloadAfterSwitch = " + downloadDataAfterSwitch + " , maximumProfileLimit = " + maximumProfileLimit);
                    editProfile = profilePrefs.getPrefs().edit();
                    editProfile.putBoolean("OT_MULTI_PROFILE_CONSENT_ENABLED", true);
                    editProfile.putBoolean("OT_MULTI_PROFILE_DOWNLOAD_DATA_AFTER_SWITCH", downloadDataAfterSwitch);
                    editProfile.putInt("OT_MULTI_PROFILE_MAXIMUM_PROFILES_LIMIT", maximumProfileLimit);
                    editProfile.apply();
                } else {
                    editProfile = profilePrefs.getPrefs().edit();
                    editProfile.putBoolean("OT_MULTI_PROFILE_CONSENT_ENABLED", false);
                    editProfile.remove("OT_MULTI_PROFILE_DOWNLOAD_DATA_AFTER_SWITCH");
                    editProfile.remove("OT_MULTI_PROFILE_MAXIMUM_PROFILES_LIMIT");
                    editProfile.apply();
                }
                String templateType = appConfig.optString("templateType", "");

                // The IAB2V2 flag is only ever set true here. Another template type leaves a
                // stored true in place, while OT_CMP_TEMPLATE_TYPE is always overwritten, possibly
                // with an empty string.
                if (templateType.equals("IAB2V2") && sharedPreferences != null) {
                    SharedPreferences.Editor edit5 = sharedPreferences.edit();
                    if (edit5 != null) {
                        SharedPreferences.Editor putBoolean2 = edit5.putBoolean("IS_IAB2_V2_TEMPLATE_FLAG", true);
                        if (putBoolean2 != null) {
                            putBoolean2.apply();
                        }
                    }
                }

                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit6 = sharedPreferences.edit();
                    if (edit6 != null) {
                        SharedPreferences.Editor putString3 = edit6.putString("OT_CMP_TEMPLATE_TYPE", templateType);
                        if (putString3 != null) {
                            putString3.apply();
                        }
                    }
                }
                // An absent rejectAllButtonBehavior stores an empty string.
                String rejectAllButtonBehavior = appConfig.optString("rejectAllButtonBehavior", "");
                OTLogger.c("OTCMP", 3, "LI Button behavior - " + rejectAllButtonBehavior);

                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit7 = sharedPreferences.edit();
                    if (edit7 != null) {
                        SharedPreferences.Editor putString4 = edit7.putString("OT_CMP_REJECT_BUTTON_LI_BEHAVIOUR", rejectAllButtonBehavior);
                        if (putString4 != null) {
                            putString4.apply();
                        }
                    }
                }
            }
            JSONObject storageKeys = response.optJSONObject("storageKeys");
            if (storageKeys != null) {
                // The same default SharedPreferences is fetched several times below. Each call
                // returns the app's one default store.
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                new EventProcessor(context, 14).run();
                InternalHelper.getInstance(true);
                InternalHelper.initialize(context);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                // These three keys are removed before the IAB keys are written, so a reply lacking
                // IABTCF_AddtlConsent, IABGPP_TCFEU2_AddtlConsent or IABUSPrivacy_String leaves
                // none of them behind.
                if (prefs.contains("IABTCF_AddtlConsent")) {
                    PrefsUtils.removeKey(prefs, "IABTCF_AddtlConsent");
                }
                SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context);

                if (prefs2.contains("IABGPP_TCFEU2_AddtlConsent")) {
                    PrefsUtils.removeKey(prefs2, "IABGPP_TCFEU2_AddtlConsent");
                }

                if (defaultPrefs.contains("IABUSPrivacy_String")) {
                    PrefsUtils.removeKey(defaultPrefs, "IABUSPrivacy_String");
                }

                // IAB-prefixed entries are stored by their JSON type: Integer as an int, String as
                // a string, Boolean as an int 1 or 0. Other types, such as a number too large for
                // an int, are skipped. For example, {IABTCF_gdprApplies: true} stores 1.
                Iterator<String> iterator = storageKeys.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (StringUtils3.startsWithPrefix(next, "IAB", false)) {
                        Object obj = storageKeys.get(next);
                        if (obj instanceof Integer) {
                            defaultPrefs.edit().putInt(next, ((Number) obj).intValue()).apply();
                            OTLogger.c("OTCMP", 3, next + " : " + obj);
                        } else if (obj instanceof String) {
                            String value = (String) obj;
                            PrefsUtils.putStringValue(defaultPrefs, next, value);
                            if (edit != null) {
                                // Four string keys are also copied into this.preferences. They
                                // reach the store only with the final edit.apply.
                                if (next.equalsIgnoreCase("IABTCF_TCString") || next.equalsIgnoreCase("IABGPP_2_String") || next.equalsIgnoreCase("IABGPP_HDR_GppString") || next.equalsIgnoreCase("IABTCF_AddtlConsent")) {
                                    edit.putString(next, value);
                                    if (next.equalsIgnoreCase("IABGPP_HDR_GppString")) {
                                        OTLogger.c("OTCMP", 3, "Gpp string: " + value + " ");
                                    }
                                }
                                // IABGPP_TCFEU2_AddtlConsent is mirrored into this.preferences
                                // under IABTCF_AddtlConsent, but not under its own name.
                                if (next.equalsIgnoreCase("IABGPP_TCFEU2_AddtlConsent")) {
                                    edit.putString("IABTCF_AddtlConsent", value);
                                }
                            }
                            OTLogger.c("OTCMP", 3, next + " : " + obj);
                        } else if (obj instanceof Boolean) {
                            // Booleans are kept as ints, so readers of these keys get 1 or 0, not
                            // a boolean.
                            defaultPrefs.edit().putInt(next, ((Boolean) obj).booleanValue() ? 1 : 0).apply();
                            OTLogger.c("OTCMP", 3, next + " : " + obj);
                        }
                    }

                    // OT_AgeGate is stored as text, whatever its JSON type.
                    if (next.equals("OT_AgeGate") && edit != null) {
                        edit.putString("OT_AgeGate", storageKeys.optString(next));
                    }
                    // Always-active ids become maps with status 2 for every id. For example,
                    // {groups: [C0001], sdks: [S1]} gives groups {C0001: 2} and SDKs {S1: 2}. A
                    // missing list gives an empty map, and a value that is not an object throws
                    // before the try.
                    if (next.equals("OT_AlwaysActiveIds")) {
                        JSONObject alwaysActiveIds = storageKeys.getJSONObject(next);

                        try {
                            JSONArray groupIds = alwaysActiveIds.optJSONArray("groups");
                            JSONArray sdkIds = alwaysActiveIds.optJSONArray("sdks");

                            JSONObject groupsJson = new JSONObject();
                            JSONObject sdksJson = new JSONObject();

                            if (groupIds != null) {
                                int groupLength = groupIds.length();
                                for (int i = 0; i < groupLength; ++i) {
                                    groupsJson.put(groupIds.get(i).toString(), 2);
                                }
                            }

                            if (sdkIds != null) {
                                int sdkLength = sdkIds.length();
                                for (int j = 0; j < sdkLength; ++j) {
                                    sdksJson.put(sdkIds.get(j).toString(), 2);
                                }
                            }

                            // Both maps are replaced together on every reply that carries
                            // OT_AlwaysActiveIds.
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                editor.putString("OT_CMP_ALWAYS_ACTIVE_GROUPS", groupsJson.toString());
                                editor.putString("OT_CMP_ALWAYS_ACTIVE_SDKS", sdksJson.toString());
                                editor.apply();
                            }

                            OTLogger.c("OTCMP", 3, "save always active groups : " + groupsJson);
                            OTLogger.c("OTCMP", 3, "save always active SDKs : " + sdksJson);

                        } catch (JSONException parseEx) {
                            PreferenceUtils.logError("JSON parsing error in always active IDs: ", parseEx.getMessage(), "OTCMP");
                        } catch (Exception unexpectedEx) {
                            PreferenceUtils.logError("Unexpected error in always active IDs: ", unexpectedEx.getMessage(), "OTCMP");
                        }
                    }
                }
            }
            // Commits the consent string, receipt, age gate and IAB copies in one apply.
            if (edit != null) {
                edit.apply();
            }
        }

    }

    /**
     * Returns the stored banner reply as JSON, or an empty object when none is stored. Stored text
     * that is not valid JSON throws.
     */
    public final JSONObject getBannerData() throws JSONException {
        SharedPreferences sharedPreferences = this.preferences;
        String string = sharedPreferences.getString("OT_CMP_BANNER_DATA", "");
        if (string != null && string.length() != 0) {
            return new JSONObject(string);
        }
        return new JSONObject();
    }

    /**
     * Returns the stored PC data as JSON, or an empty object when none is stored. Stored text that
     * is not valid JSON throws.
     */
    public final JSONObject getPcData() throws JSONException {
        SharedPreferences sharedPreferences = this.preferences;
        String string = sharedPreferences.getString("OT_CMP_PC_DATA", "");
        if (string != null && string.length() != 0) {
            return new JSONObject(string);
        }
        return new JSONObject();
    }
}
