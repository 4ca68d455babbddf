/*
 * Keeps two unrelated sets of state in the same untyped fields, chosen by the constructor. Built
 * from a Context, it loads stored group, legitimate-interest and SDK consent maps from
 * SharedPreferences. It queues toggles through updateConsentStatus and updateSdkConsentStatus, and
 * saveConsentStatuses applies them, writes the maps back and reports the changes. Built from a
 * Request, client ID, response type and redirect Uri, it generates a random state and a code
 * verifier with its challenge for buildAuthRequest. Each method casts the fields to its own role's
 * types, so calling it on an instance built for the other role throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import j$.util.DesugarCollections;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConsentAuthRequestBuilder 
{
    public Object context;  // Context, or Request
    public Object groupConsentUpdates;  // JSONObject, or String (clientId)
    public Object consentStatusMap;  // JSONObject, or String (response type)
    public Object consentPreferences;  // SharedPreferences, or Uri (redirectUri)
    public Object groupLegitInterestUpdates;  // JSONObject, or String
    public Object legitInterestStatusMap;  // JSONObject, or String
    public Object alwaysActiveSdks;  // JSONObject, or String (state)
    public Object noToggleSdks;  // JSONObject, or String (codeVerifier)
    public Object sdkConsentUpdates;  // JSONObject, or String (codeChallenge)
    public Object sdkIds;  // JSONObject, or String (codeChallengeMethod)
    public Object alwaysActiveGroups;  // JSONObject, or String
    /**
     * In the Context role, getValue on this SynchronizedLazy yields the object whose c(id) must
     * return true before a group's consent can be queued or overwritten. In the Request role, it
     * is a HashMap that buildAuthRequest copies into the request.
     */
    public Object lazyConsentChecker;  // SynchronizedLazy, or Map

    /**
     * Reads every stored setting eagerly, so a malformed stored JSON string or any other failure
     * leaves the constructor as the original exception through rethrowUnchecked.
     */
    public ConsentAuthRequestBuilder(final Context context) {
        try {
            Boolean value = Boolean.FALSE;
            // Every map starts empty, so maps with nothing stored and the three pending-update
            // maps, which are never loaded, can be used without null checks.
            this.groupConsentUpdates = new JSONObject();
            this.groupLegitInterestUpdates = new JSONObject();
            this.consentStatusMap = new JSONObject();
            this.legitInterestStatusMap = new JSONObject();
            this.alwaysActiveSdks = new JSONObject();
            this.noToggleSdks = new JSONObject();
            this.sdkConsentUpdates = new JSONObject();
            this.sdkIds = new JSONObject();
            this.alwaysActiveGroups = new JSONObject();
            // Every consent check in this class goes through getValue on this lazy holder built
            // from StorageContext(context, 2).
            StorageContext initializer = new StorageContext(context, 2);
            this.lazyConsentChecker = new SynchronizedLazy(initializer);
            this.groupConsentUpdates = new JSONObject();
            this.groupLegitInterestUpdates = new JSONObject();
            this.context = context;
            // Picks the file that saveConsentStatuses later writes to. With multi-profile enabled,
            // it opens a per-profile file for the stored active profile id, variant 0 when k0.a_4
            // is set and 1 otherwise. With multi-profile disabled, the default OT_CMP_DEFAULT_USER
            // file is kept. The flag itself is read from .OT_CMP_DEFAULT_USER when k0.a_4 is set,
            // else from OTT_DEFAULT_USER.
            boolean readMultiProfile = false;
            SharedPreferences defaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    0);
            boolean cmpFlag = com.moloco.sdk.internal.publisher.k0.a_4;
            SharedPreferences readOttPreferences = null;
            SharedPreferences cmpPreferences;
            SharedPreferences ottPreferences;
            boolean multiProfile;
            if (cmpFlag && PreferenceUtils.readBoolean((cmpFlag ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                String string = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.c("OTCMP", 3, "activeprofileId = " + string);
                cmpPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, defaultPreferences,
                        string, 0);
                ottPreferences = null;
                multiProfile = true;
            } else if (!PreferenceUtils.readBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                multiProfile = false;
                cmpPreferences = null;
                ottPreferences = null;
            } else {
                String string = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                ottPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, defaultPreferences,
                        string, 1);
                cmpPreferences = null;
                multiProfile = true;
            }
            // For example, with k0.a_4 false and multi-profile on, only ottPreferences was set, so
            // the second branch uses it. With multi-profile off, both branches are skipped and the
            // default file stays.
            if (com.moloco.sdk.internal.publisher.k0.a_4 && multiProfile) {
                defaultPreferences = cmpPreferences;
            } else if (multiProfile) {
                defaultPreferences = ottPreferences;
            }
            this.consentPreferences = defaultPreferences;
            // Repeats the same profile selection on its own to find the file the stored maps are
            // read from. With multi-profile off, readMultiProfile stays false and the default file
            // is used.
            SharedPreferences readPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    0);
            boolean readCmpFlag = com.moloco.sdk.internal.publisher.k0.a_4;
            SharedPreferences readCmpPreferences;
            if (readCmpFlag && PreferenceUtils.readBoolean((readCmpFlag ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                String string = readPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.c("OTCMP", 3, "activeprofileId = " + string);
                readCmpPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, readPreferences,
                        string, 0);
                readMultiProfile = true;
            } else if (PreferenceUtils.readBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                String string = readPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                readOttPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, readPreferences,
                        string, 1);
                readCmpPreferences = null;
                readMultiProfile = true;
            } else {
                readCmpPreferences = null;
            }
            if (com.moloco.sdk.internal.publisher.k0.a_4 && readMultiProfile) {
                readPreferences = readCmpPreferences;
            } else if (readMultiProfile) {
                readPreferences = readOttPreferences;
            }
            // Each stored map replaces its empty default only when its string has characters. A
            // missing key returns the zero-length default, so that map stays {}.
            String consentStatusMapFromPrefs = readPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", "");
            if (consentStatusMapFromPrefs != null && consentStatusMapFromPrefs.length() != 0) {
                this.consentStatusMap = new JSONObject(consentStatusMapFromPrefs);
            }
            String legitInterestStatusMapFromPrefs = readPreferences.getString("OT_CMP_LI_STATUS_MAP", "");
            if (legitInterestStatusMapFromPrefs != null && legitInterestStatusMapFromPrefs.length() != 0) {
                this.legitInterestStatusMap = new JSONObject(legitInterestStatusMapFromPrefs);
            }
            String sdkIdsFromPrefs = readPreferences.getString("OT_CMP_SDK_IDS", "");
            if (sdkIdsFromPrefs != null && sdkIdsFromPrefs.length() != 0) {
                this.sdkIds = new JSONObject(sdkIdsFromPrefs);
            }
            String alwaysActiveGroupsFromPrefs = readPreferences.getString("OT_CMP_ALWAYS_ACTIVE_GROUPS", "");
            if (alwaysActiveGroupsFromPrefs != null && alwaysActiveGroupsFromPrefs.length() != 0) {
                this.alwaysActiveGroups = new JSONObject(alwaysActiveGroupsFromPrefs);
            }
            String alwaysActiveSdksFromPrefs = readPreferences.getString("OT_CMP_ALWAYS_ACTIVE_SDKS", "");
            if (alwaysActiveSdksFromPrefs != null && alwaysActiveSdksFromPrefs.length() != 0) {
                this.alwaysActiveSdks = new JSONObject(alwaysActiveSdksFromPrefs);
            }
            String noToggleSdksFromPrefs = readPreferences.getString("OT_CMP_NO_TOGGLE_SDKS", "");
            if (noToggleSdksFromPrefs != null && noToggleSdksFromPrefs.length() != 0) {
                this.noToggleSdks = new JSONObject(noToggleSdksFromPrefs);
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns, so the original throwable, checked or not, leaves
            // the constructor unchanged; the throw keyword only makes that visible.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Fills the authorization-request role. The checks on client ID, response type and redirect
     * Uri all run before any random values are generated.
     */
    public ConsentAuthRequestBuilder(final Request context, final String groupConsentUpdates, final String consentStatusMap, final Uri consentPreferences) {
        this.lazyConsentChecker = new HashMap<>();
        this.context = context;
        Preconditions2.checkArgument(!TextUtils.isEmpty(groupConsentUpdates), "client ID cannot be null or empty");
        this.groupConsentUpdates = groupConsentUpdates;
        Preconditions2.checkArgument(!TextUtils.isEmpty(consentStatusMap), "expected response type cannot be null or empty");
        this.consentStatusMap = consentStatusMap;
        Preconditions2.checkNotNull(consentPreferences, "redirect URI cannot be null or empty");
        this.consentPreferences = consentPreferences;
        final Set m = AuthorizationRequest.m;
        // Random state
        SecureRandom stateRandom = new SecureRandom();
        // 16 random bytes encoded with flags 11 (URL_SAFE 8, NO_WRAP 2, NO_PADDING 1) give a
        // 22-character state, because 128 bits at 6 bits per character rounds up to 22.
        byte[] stateBytes = new byte[16];
        stateRandom.nextBytes(stateBytes);
        String state = Base64.encodeToString(stateBytes, 11);
        if (state != null) {
            Preconditions2.checkArgument(!TextUtils.isEmpty(state), "state cannot be empty if defined");
        }
        this.alwaysActiveSdks = state;
        final Pattern verifierPattern = CodeVerifierChecks.PATTERN;
        // Random code verifier and its challenge
        SecureRandom verifierRandom = new SecureRandom();
        // 64 random bytes give an 86-character verifier (512 bits / 6, rounded up) in the same
        // URL-safe unpadded alphabet. The verifier is passed to checkCodeVerifier before it is
        // stored.
        byte[] verifierBytes = new byte[64];
        verifierRandom.nextBytes(verifierBytes);
        String str = Base64.encodeToString(verifierBytes, 11);
        if (str != null) {
            CodeVerifierChecks.checkCodeVerifier(str);
            this.noToggleSdks = str;
            try {
                // The challenge is the SHA-256 digest of the verifier's ISO-8859-1 bytes, encoded
                // with flags 11, so 32 bytes give 43 characters. If SHA-256 is unavailable, str
                // still holds the verifier, so the challenge equals it.
                final MessageDigest instance = MessageDigest.getInstance("SHA-256");
                instance.update(str.getBytes("ISO_8859_1"));
                str = Base64.encodeToString(instance.digest(), 11);
            }
            catch (NoSuchAlgorithmException ex2) {
                AuthLogger.getInstance().log(5, null, "SHA-256 is not supported on this device! Using plain challenge", new Object[] { ex2 });
            }
            catch (UnsupportedEncodingException ex3) {
                // An encoding failure is logged and passed to ExceptionHelper.throwIllegalState.
                // If that returns, throw null raises NullPointerException, so construction never
                // continues without a challenge.
                AuthLogger.getInstance().log(6, null, "ISO-8859-1 encoding not supported on this device!", new Object[] { ex3 });
                ExceptionHelper.throwIllegalState("ISO-8859-1 encoding not supported", ex3);
                throw null;
            }
            this.sdkConsentUpdates = str;
            // The method is probed with the same algorithm lookup as the challenge, so S256 pairs
            // with a hashed challenge and plain with the raw verifier.
            String challengeMethod = "plain";
            try {
                MessageDigest.getInstance("SHA-256");
                challengeMethod = "S256";
            }
            catch (NoSuchAlgorithmException ignored) {}
            this.sdkIds = challengeMethod;
            return;
        }
        // Reached only if encodeToString returns null; verifier, challenge and method are then all
        // left null together.
        this.noToggleSdks = null;
        this.sdkConsentUpdates = null;
        this.sdkIds = null;
    }

    public ConsentAuthRequestBuilder() {
        this.context = new StateHolder();
        this.noToggleSdks = new StateHolder();
        this.sdkConsentUpdates = new StateHolder();
        this.sdkIds = new StateHolder();
        this.alwaysActiveGroups = new StateHolder();
        this.consentPreferences = new com.moloco.sdk.internal.publisher.nativead.o(4);
        this.lazyConsentChecker = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.j();
    }

    public ConsentAuthRequestBuilder(int i) {}
    
    /**
     * Requires the Request constructor, since every field is cast to that role's type.
     * groupLegitInterestUpdates, legitInterestStatusMap and alwaysActiveGroups are not set by that
     * constructor, so they reach the request as null unless assigned directly. The map is copied
     * into a new HashMap and wrapped unmodifiable, so later changes to lazyConsentChecker do not
     * reach the built request.
     */
    public final AuthorizationRequest buildAuthRequest() {
        return new AuthorizationRequest((Request)this.context, (String)this.groupConsentUpdates, (String)this.consentStatusMap, (Uri)this.consentPreferences, (String)this.groupLegitInterestUpdates, (String)this.legitInterestStatusMap, (String)this.alwaysActiveSdks, (String)this.noToggleSdks, (String)this.sdkConsentUpdates, (String)this.sdkIds, (String)this.alwaysActiveGroups, DesugarCollections.unmodifiableMap(new HashMap<>((Map)this.lazyConsentChecker)));
    }

    /**
     * Records str -> n in json only when the status stored in jsonObject differs from n and the id
     * may change. The id must be absent from noToggleSdks and accepted by the checker's c, and
     * when n is 0 it must also be absent from both always-active maps. For example, n = 1 over a
     * stored 0 is recorded, while n = 0 for an always-active group is not. A missing id is never
     * recorded, and a stored value getInt cannot read as an int throws JSONException.
     */
    public final void putStatusIfChanged(JSONObject json, final String str, final JSONObject jsonObject, final int n) throws JSONException {
        if ((n != 0 || !((JSONObject)this.alwaysActiveSdks).has(str) && !((JSONObject)this.alwaysActiveGroups).has(str))
                && !((JSONObject)this.noToggleSdks).has(str)
                && ((com.lansano.otpublishers.headless.cmp.a)((SynchronizedLazy)this.lazyConsentChecker).getValue()).c(str)
                && jsonObject.has(str) && jsonObject.getInt(str) != n) {
            json.put(str, n);
        }
    }
    
    /**
     * With b false, every eligible entry is set to n. With b true, the queued group,
     * legitimate-interest and SDK updates are applied as 1 or 0. b2 matters only when b is false.
     * Changes are collected before each overwrite; then the three status maps are saved and the
     * changes are handed on. The queued update maps are not cleared, so a later call with b true
     * applies them again.
     */
    public final void saveConsentStatuses(final int n, final boolean b, final boolean b2) {
        try {
            final JSONObject sdkConsentUpdates = (JSONObject)this.sdkConsentUpdates;
            final JSONObject groupLegitInterestUpdates = (JSONObject)this.groupLegitInterestUpdates;
            final JSONObject groupConsentUpdates = (JSONObject)this.groupConsentUpdates;
            final JSONObject noToggleSdks = (JSONObject)this.noToggleSdks;
            final JSONObject alwaysActiveSdks = (JSONObject)this.alwaysActiveSdks;
            final JSONObject alwaysActiveGroups = (JSONObject)this.alwaysActiveGroups;
            final SynchronizedLazy consentChecker = (SynchronizedLazy)this.lazyConsentChecker;
            final JSONObject sdkIds = (JSONObject)this.sdkIds;
            final JSONObject legitInterestStatusMap = (JSONObject)this.legitInterestStatusMap;
            final JSONObject consentStatusMap = (JSONObject)this.consentStatusMap;
            final JSONObject changedGroups = new JSONObject();
            final JSONObject changedSdks = new JSONObject();
            Iterator<String> iterator;
            String str;
            Iterator<String> iterator2;
            String key;
            String key2;
            Iterator<String> iterator3;
            if (!b) {
                iterator = consentStatusMap.keys();
                while (iterator.hasNext()) {
                    str = iterator.next();
                    // putStatusIfChanged must run before the put below, because it compares n with
                    // the status still stored for this group.
                    this.putStatusIfChanged(changedGroups, str, consentStatusMap, n);
                    // Always-active groups and ids the checker rejects keep their stored status.
                    if (!alwaysActiveGroups.has(str) && ((com.lansano.otpublishers.headless.cmp.a)consentChecker.getValue()).c(str)) {
                        consentStatusMap.put(str, n);
                    }
                }
                iterator2 = legitInterestStatusMap.keys();
                while (iterator2.hasNext()) {
                    key = iterator2.next();
                    // An entry qualifies when its stored value reads as an int other than -1
                    // (optInt's fallback here) or the checker accepts the id. For example, a
                    // stored -1 for an id the checker rejects is left alone.
                    if (legitInterestStatusMap.optInt(key, -1) != -1 || ((com.lansano.otpublishers.headless.cmp.a)consentChecker.getValue()).c(key)) {
                        // With b2 true, only n = 1 is written here; for n = 0 the
                        // legitimate-interest statuses keep their current values.
                        if (n != 1 && b2) {
                            continue;
                        }
                        legitInterestStatusMap.put(key, n);
                    }
                }
                // SDK entries are not filtered by the checker here, only by the always-active and
                // no-toggle maps; putStatusIfChanged still applies the checker before it records a
                // change.
                iterator3 = sdkIds.keys();
                while (iterator3.hasNext()) {
                    key2 = iterator3.next();
                    this.putStatusIfChanged(changedSdks, key2, sdkIds, n);
                    if (!alwaysActiveSdks.has(key2) && !noToggleSdks.has(key2)) {
                        sdkIds.put(key2, n);
                    }
                }
            }
            else {
                iterator = groupConsentUpdates.keys();
                while (iterator.hasNext()) {
                    key2 = iterator.next();
                    int optBoolean;
                    // A queued value becomes 1 for true and 0 for false or for anything optBoolean
                    // cannot read as a boolean.
                    if (groupConsentUpdates.optBoolean(key2, false)) {
                        optBoolean = 1;
                    }
                    else {
                        optBoolean = 0;
                    }
                    this.putStatusIfChanged(changedGroups, key2, consentStatusMap, optBoolean);
                    if (!alwaysActiveGroups.has(key2) && ((com.lansano.otpublishers.headless.cmp.a)consentChecker.getValue()).c(key2)) {
                        consentStatusMap.put(key2, optBoolean);
                    }
                }
                iterator2 = groupLegitInterestUpdates.keys();
                while (iterator2.hasNext()) {
                    key = iterator2.next();
                    int optBoolean2;
                    if (groupLegitInterestUpdates.optBoolean(key, false)) {
                        optBoolean2 = 1;
                    }
                    else {
                        optBoolean2 = 0;
                    }
                    // Legitimate-interest updates follow the same eligibility rule as the reset
                    // path, but they are not collected into either change object.
                    if (legitInterestStatusMap.optInt(key, -1) != -1 || ((com.lansano.otpublishers.headless.cmp.a)consentChecker.getValue()).c(key)) {
                        legitInterestStatusMap.put(key, optBoolean2);
                    }
                }
                iterator3 = sdkConsentUpdates.keys();
                while (iterator3.hasNext()) {
                    key2 = iterator3.next();
                    int optBoolean3;
                    if (sdkConsentUpdates.optBoolean(key2, false)) {
                        optBoolean3 = 1;
                    }
                    else {
                        optBoolean3 = 0;
                    }
                    this.putStatusIfChanged(changedSdks, key2, sdkIds, optBoolean3);
                    if (!alwaysActiveSdks.has(key2) && !noToggleSdks.has(key2)) {
                        sdkIds.put(key2, optBoolean3);
                    }
                }
            }
            // Only the consent, legitimate-interest and SDK maps are persisted, to the file chosen
            // in the constructor, and apply() commits them asynchronously. With no preferences
            // set, the write is skipped but the change report below still runs.
            final SharedPreferences preferences = (SharedPreferences)this.consentPreferences;
            SharedPreferences.Editor editor;
            if (preferences != null) {
                editor = preferences.edit();
            }
            else {
                editor = null;
            }
            if (editor != null) {
                editor.putString("OT_CMP_CONSENT_STATUS_MAP", consentStatusMap.toString());
                editor.putString("OT_CMP_LI_STATUS_MAP", legitInterestStatusMap.toString());
                editor.putString("OT_CMP_SDK_IDS", sdkIds.toString());
                editor.apply();
            }
            // A new f is built from the context on each save. It gets changedGroups through u and
            // changedSdks through n, and both hold only entries whose status actually changed.
            final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f prefsHelper = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f((Context)this.context, (byte)0);
            prefsHelper.u(changedGroups);
            prefsHelper.n(changedSdks);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
    
    /**
     * Queues b for a group without touching its saved status. Only ids already in
     * consentStatusMap, not always active and accepted by the checker are queued; others are
     * silently ignored. The queue takes effect when saveConsentStatuses runs with its second
     * argument true.
     */
    public final void updateConsentStatus(String str, final boolean b) {
        try {
            final JSONObject jsonObject = (JSONObject)this.groupConsentUpdates;
            if (((JSONObject)this.consentStatusMap).has(str) && !((JSONObject)this.alwaysActiveGroups).has(str) && ((com.lansano.otpublishers.headless.cmp.a)((SynchronizedLazy)this.lazyConsentChecker).getValue()).c(str)) {
                jsonObject.put(str, b);
                OTLogger.c("OTCMP", 3, "updateConsentStatus: " + b + " for " + str + " , " + jsonObject);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
    
    /**
     * Walks the group objects in order. With b2 false, each eligible group gets
     * updatePurposeConsent(b), its profile preference file is resolved against three base files,
     * and every SDK listed for the group gets updateSDKConsentStatus(b). With b2 true, only
     * updatePurposeLegitInterest(b) is called, and only for groups whose local legitimate-interest
     * value is 0 or more.
     */
    public final void updateGroupConsents(final JSONArray jsonArray, final boolean b, final boolean b2, final OTPublishersHeadlessSDK oTPublishersHeadlessSDK) throws JSONException {
        final Boolean value = Boolean.FALSE;
        final int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            boolean b3 = false;
            // optInt returns 0 for a missing key, so a group with neither field is eligible. A
            // consentToggleStatus of 2 or a consentStatus of -1 makes it ineligible. This
            // eligibility check applies only in the consent path.
            if (jsonObject.optInt("consentToggleStatus") != 2 && jsonObject.optInt("consentStatus") > -1) {
                b3 = true;
            }
            // A group object without groupId throws JSONException and stops the loop, leaving
            // later groups unprocessed while earlier ones are already updated.
            final String string = jsonObject.getString("groupId");
            if (!b2) {
                if (b3) {
                    oTPublishersHeadlessSDK.updatePurposeConsent(string, b);
                    final Context context = (Context)this.context;
                    new JSONObject();
                    // The three blocks that follow differ only in the base file from which
                    // OT_ACTIVE_PROFILE_ID is read. Each builds a per-profile name with the
                    // OT_CMP_USER. or OTT_USER_ prefix, chosen by k0.a_4 and the multi-profile
                    // flag. When o(profileId) returns null, n() is used instead.
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
                    final boolean cmpFlag = com.moloco.sdk.internal.publisher.k0.a_4;
                    if (cmpFlag && PreferenceUtils.readBoolean((cmpFlag ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                        final String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                        final StringBuilder builder = PreferenceUtils.logAndCreateBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                        final com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileName = profileHelper.o(profileId);
                        if (profileName == null) {
                            profileName = profileHelper.n();
                        }
                        PreferenceUtils.appendAndOpenPreferences(builder, profileName, context, 0, sharedPreferences);
                    }
                    else if (PreferenceUtils.readBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                        final String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                        final StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                        final com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileName = profileHelper.o(profileId);
                        if (profileName == null) {
                            profileName = profileHelper.n();
                        }
                        PreferenceUtils.appendAndOpenPreferences(builder, profileName, context, 0, sharedPreferences);
                    }
                    final SharedPreferences sharedPreferences1 = context.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                            .concat("OTT_DEFAULT_USER"), 0);
                    final boolean cmpFlag1 = com.moloco.sdk.internal.publisher.k0.a_4;
                    if (cmpFlag1 && PreferenceUtils.readBoolean((cmpFlag1 ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                        final String profileId = sharedPreferences1.getString("OT_ACTIVE_PROFILE_ID", "");
                        final StringBuilder builder = PreferenceUtils.logAndCreateBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                        final com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileName = profileHelper.o(profileId);
                        if (profileName == null) {
                            profileName = profileHelper.n();
                        }
                        PreferenceUtils.appendAndOpenPreferences(builder, profileName, context, 0, sharedPreferences1);
                    }
                    else if (PreferenceUtils.readBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                        final String profileId = sharedPreferences1.getString("OT_ACTIVE_PROFILE_ID", "");
                        final StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                        final com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileName = profileHelper.o(profileId);
                        if (profileName == null) {
                            profileName = profileHelper.n();
                        }
                        PreferenceUtils.appendAndOpenPreferences(builder, profileName, context, 0, sharedPreferences1);
                    }
                    final SharedPreferences sharedPreferences2 = context.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                            .concat(".OT_CMP_DEFAULT_USER"), 0);
                    final boolean cmpFlag2 = com.moloco.sdk.internal.publisher.k0.a_4;
                    if (cmpFlag2 && PreferenceUtils.readBoolean((cmpFlag2 ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                        final String profileId = sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "");
                        final StringBuilder builder = PreferenceUtils.logAndCreateBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                        final com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileName = profileHelper.o(profileId);
                        if (profileName == null) {
                            profileName = profileHelper.n();
                        }
                        PreferenceUtils.appendAndOpenPreferences(builder, profileName, context, 0, sharedPreferences2);
                    }
                    else if (PreferenceUtils.readBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceFile(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new PreferenceFile(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", value)) {
                        final String profileId = sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "");
                        final StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                        final com.lansano.otpublishers.headless.Internal.profile.a profileHelper = new com.lansano.otpublishers.headless.Internal.profile.a(context);
                        String profileName = profileHelper.o(profileId);
                        if (profileName == null) {
                            profileName = profileHelper.n();
                        }
                        PreferenceUtils.appendAndOpenPreferences(builder, profileName, context, 0, sharedPreferences2);
                    }
                    // The SDK list is a JSON object keyed by group id whose values are arrays of
                    // SDK ids. When a.h returns false for the string, it is parsed; a parse error
                    // is logged and leaves the list empty.
                    final String sdkListDataJs = com.moloco.sdk.internal.publisher.k0.Z(context);
                    JSONArray sdkListByGroup = new JSONArray();
                    if (!com.lansano.otpublishers.headless.Internal.a.h(sdkListDataJs)) {
                        try {
                            final JSONObject jsonObject2 = new JSONObject(sdkListDataJs);
                            if (jsonObject2.has(string)) {
                                sdkListByGroup = new JSONArray(jsonObject2.get(string).toString());
                            }
                        }
                        catch (JSONException ex) {
                            PreferenceUtils.logException("Error while fetching Sdks by group : ", ex, 6, "SdkListHelper");
                        }
                    }
                    OTLogger.c("OneTrust", 4, "SDKs of group : " + string + " is " + sdkListByGroup);
                    final int sdkCount = sdkListByGroup.length();
                    // A failure for one SDK is logged, and the loop moves on to the next.
                    for (int j = 0; j < sdkCount; ++j) {
                        try {
                            oTPublishersHeadlessSDK.updateSDKConsentStatus(sdkListByGroup.get(j).toString(), b);
                        }
                        catch (JSONException ex2) {
                            PreferenceUtils.logError("Error in setting group sdk status ", ex2.getMessage(), "OneTrust");
                        }
                    }
                }
            }
            else if (oTPublishersHeadlessSDK.getPurposeLegitInterestLocal(string) >= 0) {
                oTPublishersHeadlessSDK.updatePurposeLegitInterest(string, b);
            }
        }
    }
    
    /**
     * Queues b for an SDK only when it is already in sdkIds and absent from both alwaysActiveSdks
     * and noToggleSdks. The queue is applied when saveConsentStatuses runs with its second
     * argument true.
     */
    public final void updateSdkConsentStatus(String str, final boolean b) {
        try {
            final JSONObject jsonObject = (JSONObject)this.sdkConsentUpdates;
            if (((JSONObject)this.sdkIds).has(str) && !((JSONObject)this.alwaysActiveSdks).has(str) && !((JSONObject)this.noToggleSdks).has(str)) {
                jsonObject.put(str, b);
                OTLogger.c("OTCMP", 3, "updateSDKConsentStatus: " + b + " for " + str + " , " + jsonObject);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and a checked exception such as
        // JSONException propagates unwrapped. Callers still write throw rethrowUnchecked(...) so
        // each path visibly ends.
        throw (T) thrown;
    }
}
