/*
 * Loads a stored JSON configuration once, at construction, and turns parts of it into UI style
 * objects. In mode 1 the JSON comes from the mobile-data entry of the default user's preferences,
 * or of the active profile's preferences when multi-profile is switched on; any other mode reads a
 * UX-parameters entry from the app configuration preferences. The static parse methods copy
 * optional string keys into property holders and share parseTextProperty and parseFontProperty as
 * building blocks, while getGlobalTheme and getVendorDetailsTheme pull sections out of the
 * UIConfig object of the loaded JSON. JSON errors found after construction are rethrown unchecked
 * through sneakyThrow.
 */
package com.lansano.otpublishers.headless.cmp.ui.uiproperty;

import android.content.Context;
import android.content.SharedPreferences;

import com.moloco.sdk.internal.publisher.SdkFlags;
import com.moloco.sdk.internal.publisher.nativead.PropertyHolder;
import com.lansano.otpublishers.headless.Internal.CommonUtils;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences;
import com.lansano.otpublishers.headless.Internal.profile.ProfileManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConsentAuthRequestBuilder;
import unnamed.PreferenceStore;
import unnamed.PreferenceUtils;
import unnamed.ResolvedVersion;
import unnamed.TextProperties;

public final class UiPropertyParser {
    /**
     * Set exactly once by the constructor and never null afterwards: when nothing usable is stored
     * it holds an empty object, so instance methods simply find no keys.
     */
    public final JSONObject config;

    public UiPropertyParser(Context context, int mode) {
        try {
            switch (mode) {
                case 1:
                    {
                        // A missing OT_ENABLE_MULTI_PROFILE entry therefore counts as
                        // multi-profile off.
                        Boolean defaultValue = Boolean.FALSE;
                        // Default-user preferences; they are the ones read below unless a
                        // multi-profile branch selects profile-scoped preferences instead.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                                .concat("OTT_DEFAULT_USER"), 0);
                        boolean cmpMode = SdkFlags.useCmpDefaultUser;
                        SharedPreferences ottProfilePreferences = null;
                        SharedPreferences cmpProfilePreferences;
                        int multiProfile;
                        // With the CMP flag on, the multi-profile switch is read from the CMP
                        // default store and the CMP profile preferences are prepared for the
                        // active profile id.
                        if (cmpMode && PreferenceUtils.getBoolean((cmpMode ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            OTLogger.log("OTCMP", 3, "activeprofileId = " + profileId);
                            cmpProfilePreferences = new ActiveProfilePreferences(context,
                                    sharedPreferences, profileId, 0);
                            multiProfile = 1;
                        } else if (PreferenceUtils.getBoolean((SdkFlags.useCmpDefaultUser ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            ottProfilePreferences = new ActiveProfilePreferences(context,
                                    sharedPreferences, profileId, 1);
                            cmpProfilePreferences = null;
                            multiProfile = 1;
                        } else {
                            // Neither branch matched, so the default-user preferences stay in use.
                            multiProfile = 0;
                            cmpProfilePreferences = null;
                        }
                        SharedPreferences cmpDefaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                                .concat(".OT_CMP_DEFAULT_USER"), 0);
                        boolean cmpModeForProfile = SdkFlags.useCmpDefaultUser;
                        // Runs the same flag and switch checks a second time, now against the CMP
                        // default preferences, to sync the active profile's preferences before the
                        // data is read.
                        if (cmpModeForProfile && PreferenceUtils.getBoolean((cmpModeForProfile ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            StringBuilder builder = PreferenceUtils.logAndStartBuilder("activeprofileId = ", profileId, "OTCMP", 3,
                                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER.");
                            ProfileManager profileManager = new ProfileManager(context);
                            String profileKey = profileManager.getProfileKey(profileId);
                            // When the stored profile id maps to no key, the default profile key
                            // is used, so the sync always gets a key.
                            PreferenceUtils.syncProfilePreferences(builder, profileKey == null ? profileManager.getDefaultProfileKey() : profileKey, context, 0, cmpDefaultPreferences);
                        } else if (PreferenceUtils.getBoolean((SdkFlags.useCmpDefaultUser ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", defaultValue)) {
                            String profileId = cmpDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            StringBuilder builder = new StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_");
                            ProfileManager profileManager = new ProfileManager(context);
                            String profileKey = profileManager.getProfileKey(profileId);
                            PreferenceUtils.syncProfilePreferences(builder, profileKey == null ? profileManager.getDefaultProfileKey() : profileKey, context, 0, cmpDefaultPreferences);
                        }
                        JSONObject mobileData;
                        // The labeled block lets a successful parse jump past the fallback; an
                        // empty entry or a JSON error both reach the empty-object assignment
                        // below.
                        parse: {
                            try {
                                // The branches above guarantee the chosen profile preferences are
                                // non-null whenever multiProfile is 1 under the same flag value.
                                if (SdkFlags.useCmpDefaultUser && multiProfile != 0) {
                                    sharedPreferences = cmpProfilePreferences;
                                } else if (multiProfile != 0) {
                                    sharedPreferences = ottProfilePreferences;
                                }
                                // A missing entry yields the empty default and so an empty config
                                // rather than an exception.
                                String string = sharedPreferences.getString("OT_MOBILE_DATA", "");
                                if (!CommonUtils.isNullOrEmpty(string)) {
                                    mobileData = new JSONObject(string);
                                    break parse;
                                }
                            } catch (JSONException e) {
                                // Logged and swallowed, unlike the other mode, so malformed mobile
                                // data leaves the parser usable with an empty config.
                                PreferenceUtils.logException("error while getting mobile data json, err: ", e, 6, "OneTrust");
                            }
                            mobileData = new JSONObject();
                        }
                        this.config = mobileData;
                        return;
                    }
                default:
                    {
                        // Any mode other than 1, including 0, lands here.
                        JSONObject uxParams = new JSONObject();
                        String string = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION",
                                0).getString("OTT_UX_PARAMS_JSON", "");
                        if (!CommonUtils.isNullOrEmpty(string)) {
                            // Malformed stored JSON throws here, and the outer catch rethrows it,
                            // so construction fails in this mode.
                            uxParams = new JSONObject(string);
                        }
                        this.config = uxParams;
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Keeps checked exceptions from needing a throws clause on the constructor.
            throw sneakyThrow(thrown);
        }
    }

    public static PropertyHolder parseLogoProperty(JSONObject config) throws JSONException {
        // The logo holder carries only text properties, taken from the same object passed in, not
        // from a nested key.
        PropertyHolder uiPropertyHelper = new PropertyHolder(4);

        uiPropertyHelper.textProperties = parseTextProperty(config);

        return uiPropertyHelper;
    }

    /**
     * Absent keys leave the matching fields untouched; a present key whose value is not a string,
     * or a bad nested font value, throws JSONException to the caller.
     */
    public static TextProperties parseTextProperty(JSONObject config) throws JSONException {
        TextProperties textProperties = new TextProperties();

        // The font keys are read from the same object as the alignment and color keys.
        textProperties.fontProperty = parseFontProperty(config);

        if (config.has("textAlignment")) {
            textProperties.textAlignment = config.getString("textAlignment");
        }

        if (config.has("textColor")) {
            textProperties.textColor = config.getString("textColor");
        }

        return textProperties;
    }

    /**
     * Fills font and border settings from one flat object; each key is copied only when present.
     */
    public static ButtonProperty parseButtonProperty(JSONObject config) throws JSONException {
        ButtonProperty buttonProperty = new ButtonProperty();

        buttonProperty.font = parseFontProperty(config);

        if (config.has("backgroundColor")) {
            buttonProperty.backgroundColor = config.getString("backgroundColor");
        }

        if (config.has("textColor")) {
            buttonProperty.textColor = config.getString("textColor");
        }

        if (config.has("borderColor")) {
            buttonProperty.borderColor = config.getString("borderColor");
        }

        if (config.has("borderWidth")) {
            buttonProperty.borderWidth = config.getString("borderWidth");
        }

        if (config.has("borderRadius")) {
            buttonProperty.borderRadius = config.getString("borderRadius");
        }

        return buttonProperty;
    }

    /**
     * Unlike the button parser, this one does not call parseFontProperty: only the typeface key
     * reaches the font.
     */
    public static SearchBarProperty parseSearchBarProperty(JSONObject config) throws JSONException {
        SearchBarProperty searchBarProperty = new SearchBarProperty();

        if (config.has("backgroundColor")) {
            searchBarProperty.backgroundColor = config.getString("backgroundColor");
        }

        if (config.has("textColor")) {
            searchBarProperty.textColor = config.getString("textColor");
        }

        if (config.has("placeholderTextColor")) {
            searchBarProperty.placeholderTextColor = config.getString("placeholderTextColor");
        }

        if (config.has("iconColor")) {
            searchBarProperty.iconColor = config.getString("iconColor");
        }

        if (config.has("clearButtonColor")) {
            searchBarProperty.clearButtonColor = config.getString("clearButtonColor");
        }

        if (config.has("borderColor")) {
            searchBarProperty.borderColor = config.getString("borderColor");
        }

        if (config.has("borderWidth")) {
            searchBarProperty.borderWidth = config.getString("borderWidth");
        }

        if (config.has("borderRadius")) {
            searchBarProperty.borderRadius = config.getString("borderRadius");
        }

        if (config.has("typeFaceKey")) {
            ((FontProperty) searchBarProperty.fontHolder.value).typefaceKey = config.getString("typeFaceKey");
        }

        return searchBarProperty;
    }

    public static FontProperty parseFontProperty(JSONObject config) throws JSONException {
        // Kind 1, so textStyle stays -1 and resolveTextStyle keeps the view's current style unless
        // fontTextStyle is given.
        FontProperty fontProperty = new FontProperty(1);

        if (config.has("fontName")) {
            fontProperty.name = config.getString("fontName");
        }

        if (config.has("fontSize")) {
            fontProperty.size = config.getString("fontSize");
        }

        if (config.has("fontTextStyle")) {
            // A value that cannot be read as an int throws JSONException.
            fontProperty.textStyle = config.getInt("fontTextStyle");
        }

        if (config.has("typeFaceKey")) {
            fontProperty.typefaceKey = config.getString("typeFaceKey");
        }

        return fontProperty;
    }

    /**
     * Returns null when the key is absent; a present UIConfig that is not an object throws
     * JSONException.
     */
    public JSONObject getUIConfig() throws JSONException {
        if (config.has("UIConfig")) {
            return config.getJSONObject("UIConfig");
        }
        return null;
    }

    /**
     * Returns null when UIConfig or its globalTheme section is missing, so callers must check for
     * null before use.
     */
    public ResolvedVersion getGlobalTheme() {
        JSONObject globalTheme = null;
        ResolvedVersion globalThemeUi = null;
        try {
            final JSONObject uiConfig = getUIConfig();
            if (null != uiConfig && uiConfig.has("globalTheme")) {
                globalTheme = uiConfig.getJSONObject("globalTheme");
            }

            if (null != globalTheme) {
                globalThemeUi = new ResolvedVersion();

                // Underlines default to on; only an explicit false in the section turns them off.
                globalThemeUi.shouldShowLinkUnderline = true;
                // The lower-case l in the key must match the stored JSON exactly.
                if (globalTheme.has("shouldShowlinkUnderline")) {
                    globalThemeUi.shouldShowLinkUnderline = globalTheme.getBoolean("shouldShowlinkUnderline");
                }

                if (globalTheme.has("linkColor")) {
                    globalThemeUi.linkColor = globalTheme.getString("linkColor");
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        return globalThemeUi;
    }

    /**
     * Returns null when there is no vendorDetailsTheme section; otherwise each present key fills
     * one field, and sections that are absent leave their fields unset.
     */
    public ConsentAuthRequestBuilder getVendorDetailsTheme() {
        JSONObject vendorDetailsTheme = null;
        ConsentAuthRequestBuilder themeUi = null;
        try {
            final JSONObject uiConfig = getUIConfig();
            if (null != uiConfig && uiConfig.has("vendorDetailsTheme")) {
                vendorDetailsTheme = uiConfig.getJSONObject("vendorDetailsTheme");
            }

            if (null != vendorDetailsTheme) {
                themeUi = new ConsentAuthRequestBuilder();

                if (vendorDetailsTheme.has("backgroundColor")) {
                    themeUi.backgroundColor = vendorDetailsTheme.getString("backgroundColor");
                }

                if (vendorDetailsTheme.has("toggleThumbColorOn")) {
                    themeUi.toggleThumbColorOn = vendorDetailsTheme.getString("toggleThumbColorOn");
                }

                if (vendorDetailsTheme.has("toggleThumbColorOff")) {
                    themeUi.toggleThumbColorOff = vendorDetailsTheme.getString("toggleThumbColorOff");
                }

                if (vendorDetailsTheme.has("toggleTrackColor")) {
                    themeUi.toggleTrackColor = vendorDetailsTheme.getString("toggleTrackColor");
                }

                if (vendorDetailsTheme.has("backButtonColor")) {
                    themeUi.backButtonColor = vendorDetailsTheme.getString("backButtonColor");
                }

                if (vendorDetailsTheme.has("title")) {
                    themeUi.title = parseTextProperty(vendorDetailsTheme.getJSONObject("title"));
                }

                if (vendorDetailsTheme.has("detailsSummary")) {
                    // Title and description are each optional inside detailsSummary.
                    final JSONObject detailsSummary = vendorDetailsTheme.getJSONObject("detailsSummary");

                    if (detailsSummary.has("title")) {
                        themeUi.detailsSummaryTitle = parseTextProperty(detailsSummary.getJSONObject("title"));
                    }

                    if (detailsSummary.has("description")) {
                        themeUi.detailsSummaryDescription = parseTextProperty(detailsSummary.getJSONObject("description"));
                    }
                }

                if (vendorDetailsTheme.has("consentTitle")) {
                    themeUi.consentTitle = parseTextProperty(vendorDetailsTheme.getJSONObject("consentTitle"));
                }

                if (vendorDetailsTheme.has("legitInterestTitle")) {
                    themeUi.legitInterestTitle = parseTextProperty(vendorDetailsTheme.getJSONObject("legitInterestTitle"));
                }

                if (vendorDetailsTheme.has("links")) {
                    // Only privacyNotice is read from links, and it is parsed as a logo property,
                    // so it yields text styling.
                    final JSONObject links = vendorDetailsTheme.getJSONObject("links");

                    if (links.has("privacyNotice")) {
                        themeUi.privacyNoticeLink = parseLogoProperty(links.getJSONObject("privacyNotice"));
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any JSONException from a wrongly typed value surfaces here as an undeclared throw.
            throw sneakyThrow(thrown);
        }
        return themeUi;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
