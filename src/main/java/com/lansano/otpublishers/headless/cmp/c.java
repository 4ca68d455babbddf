/*
 * Turns consent-screen JSON into property holders that a UI layer reads: colors, texts, font
 * sizes, positions and visibility codes for the banner, the preference center, the vendor and SDK
 * lists, vendor details and purpose details. Some methods (f, h, l) read JSON strings stored in
 * SharedPreferences; the others take JSON objects from the caller. Each top-level builder hands
 * its sub-objects to small converters (k, n, p, q, r, s, t, e, j and the static b, c, d), which
 * each turn one JSON object into one holder. The only shared state is the Context and the theme
 * mode fixed at construction, which every color lookup receives. Checked exceptions from f, h, i,
 * l and m reach callers unwrapped through rethrowUnchecked.
 */
package com.lansano.otpublishers.headless.cmp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.moloco.sdk.internal.publisher.k0;
import com.moloco.sdk.internal.publisher.nativead.o;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.j;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.g;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.m;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.h;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.i;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisclosureConfig;
import unnamed.PreferenceStore;
import unnamed.PreferenceUtils;
import unnamed.TextProperties;
import unnamed.TextUtils;

/**
 * Instances keep only the two final fields set by the constructor and never change them, so one
 * instance can serve any number of builds. The static helpers b, c, d, f and j use no instance
 * state; j takes the theme mode as an argument instead.
 */
public final class c {
    /**
     * Opens the SharedPreferences files read by f's callers, g, h and l, and is passed on
     * unchanged to the second instance that l and m create for their sub-builders.
     */
    public final Context a_4;
    /**
     * Theme mode passed as the first argument to every e0.k call in this class; where the
     * light/dark choice is written out inline (j and l), the value 11 selects the keys ending in
     * "Dark".
     */
    public final int b;

    /**
     * Both switch branches store the same two values and return, so variant does not affect the
     * instance. context.getClass() throws NullPointerException on a null context before the
     * constructor returns. The theme mode comes first and the context last, the order used by the
     * calls in l and m.
     */
    public c(int themeMode, int variant, Context context) {
        switch (variant) {
            case 1:
                {
                    context.getClass();
                    this.a_4 = context;
                    this.b = themeMode;
                    return;
                }
            default:
                {
                    context.getClass();
                    this.a_4 = context;
                    this.b = themeMode;
                    return;
                }
        }
    }

    /**
     * Gives a text style holding only the given color and a new f(1) font. The font's c value is
     * copied from uiProperty.G's font, not the font object itself, so later edits to the result
     * never reach uiProperty.G. Show flag, text and alignment stay at TextProperties defaults. i
     * and m call it for list row styles with the item title color.
     */
    public static TextProperties b(i uiProperty, String color) {
        TextProperties textProperties = new TextProperties();
        textProperties.color = color;
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.f font = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(1);
        String fontSize = ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) uiProperty.G.font).c;
        // A null c on the source font keeps whatever c the new f(1) starts with; elsewhere in this
        // class c receives the JSON "fontSize" value.
        if (fontSize != null) {
            font.c = fontSize;
        }
        textProperties.font = font;
        return textProperties;
    }

    /**
     * Same styling as b, then adds the text and sets show to "true" only when a.h(text) is false;
     * otherwise text and show keep their defaults. i and m pass the "allowAllConsentText" label
     * with the item title color.
     */
    public static TextProperties c(i uiProperty, String color, String text) {
        TextProperties textProperties = new TextProperties();
        textProperties.color = color;
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.f font = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(1);
        String fontSize = ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) uiProperty.G.font).c;
        if (fontSize != null) {
            font.c = fontSize;
        }
        textProperties.font = font;
        if (!com.lansano.otpublishers.headless.Internal.a.h(text)) {
            textProperties.show = "true";
            textProperties.text = text;
        }
        return textProperties;
    }

    /**
     * Same styling as b, with text taken from buttonJson's "text" key when it exists; a JSON null
     * there becomes the "" fallback. The show flag is never set here. i and m pass the
     * save-preferences button JSON after overwriting its "text" with the filter close text, so the
     * result carries that close text.
     */
    public static TextProperties d(i uiProperty, String color, JSONObject buttonJson) {
        TextProperties textProperties = new TextProperties();
        textProperties.color = color;
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.f font = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(1);
        String fontSize = ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) uiProperty.G.font).c;
        if (fontSize != null) {
            font.c = fontSize;
        }
        textProperties.font = font;
        if (buttonJson.has("text")) {
            textProperties.text = buttonJson.optString("text", "");
        }
        return textProperties;
    }

    /**
     * Reads the purpose data stored under "OT_CMP_UCP_DATA" and fills the returned holder in
     * place. Its f and e fields are cast to TextProperties and written through, so they must
     * already hold TextProperties objects when the holder is constructed. A missing or empty
     * stored value returns the holder untouched; malformed JSON or a wrong-typed key escapes as
     * the checked JSONException via rethrowUnchecked.
     */
    public static com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f f(Context context) {
        try {
            context.getClass();
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f ucpData = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f();
            TextProperties summaryDescription = (TextProperties) ucpData.f;
            TextProperties summaryTitle = (TextProperties) ucpData.e;
            // The base file is the fixed prefix plus ".OT_CMP_DEFAULT_USER", opened with mode 0
            // (MODE_PRIVATE). Its "OT_ACTIVE_PROFILE_ID" entry names the profile to read when
            // multi-profile is on.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                    .concat(".OT_CMP_DEFAULT_USER"), 0);
            // cmpUser is a snapshot of k0.a_4 that is only used in the first check; the later
            // branches read k0.a_4 again.
            boolean cmpUser = k0.a_4;
            // Starts at 1 and is cleared only in the final else, so it stays 1 exactly when one of
            // the two multi-profile checks passed.
            int multiProfile = 1;
            SharedPreferences cmpProfilePreferences;
            SharedPreferences ottProfilePreferences;
            // With multi-profile enabled, data is read from the active profile's preferences
            if (cmpUser && PreferenceUtils.getBoolean((cmpUser ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0))
                    .getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                // Reached only when k0.a_4 is set and the ".OT_CMP_DEFAULT_USER" store holds
                // OT_ENABLE_MULTI_PROFILE true; a missing flag counts as FALSE. A missing profile
                // id becomes "", and the wrapper gets 0 as its last argument, the other branch 1.
                String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
                cmpProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences,
                        activeProfileId, 0);
                ottProfilePreferences = null;
            } else if (PreferenceUtils.getBoolean((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                    : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                // Runs when the first check fails. With k0.a_4 clear the flag comes from the
                // "OTT_DEFAULT_USER" store; with k0.a_4 set the same ".OT_CMP_DEFAULT_USER" store
                // is read again.
                String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                ottProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences,
                        activeProfileId, 1);
                cmpProfilePreferences = null;
            } else {
                // With multi-profile off, the base file opened above remains the source for every
                // read below.
                multiProfile = 0;
                cmpProfilePreferences = null;
                ottProfilePreferences = null;
            }
            // Picks which wrapper replaces the base file: the 0-variant when k0.a_4 is set, else
            // the 1-variant. Each branch above builds only one wrapper and leaves the other null,
            // so this pairing relies on k0.a_4 reading the same here as in the checks above.
            if (k0.a_4 && multiProfile != 0) {
                sharedPreferences = cmpProfilePreferences;
            } else if (multiProfile != 0) {
                sharedPreferences = ottProfilePreferences;
            }
            // Throws NullPointerException before any read when the selected wrapper is null.
            sharedPreferences.getClass();
            // The "" default sends a missing key into the length check below, which returns the
            // holder unchanged.
            String ucpJson = sharedPreferences.getString("OT_CMP_UCP_DATA", "");
            if (ucpJson != null && ucpJson.length() != 0) {
                JSONObject ucpObject = new JSONObject(ucpJson);
                // b_3 becomes "true" as soon as "ucPurposesData" exists, even if none of the
                // sub-keys below are present.
                if (ucpObject.has("ucPurposesData")) {
                    JSONObject purposesData = ucpObject.getJSONObject("ucPurposesData");
                    ucpData.b_3 = "true";
                    if (purposesData.has("general")) {
                        // getJSONObject throws JSONException when "general" is not an object;
                        // optString yields "" for a missing "pageHeader" or "cpOptionsTitle".
                        JSONObject general = purposesData.getJSONObject("general");
                        ucpData.d = general.optString("pageHeader");
                        ucpData.c = general.optString("cpOptionsTitle");
                    }
                    if (purposesData.has("summary")) {
                        JSONObject summary = purposesData.getJSONObject("summary");
                        JSONObject title = summary.optJSONObject("title");
                        JSONObject description = summary.optJSONObject("description");
                        // Title and description are both optional. For each, show is the string
                        // "false" when k0.R reports true for the object and "true" otherwise;
                        // title text is copied only for a non-null title object.
                        if (!k0.R(title)) {
                            if (title != null) {
                                String text = title.optString("text");
                                if (text != null) {
                                    summaryTitle.text = text;
                                }
                            }
                            summaryTitle.show = "true";
                        } else {
                            summaryTitle.show = "false";
                        }
                        if (!k0.R(description)) {
                            summaryDescription.text = description.optString("text");
                            summaryDescription.show = "true";
                        } else {
                            summaryDescription.show = "false";
                        }
                    }
                    // Builds a three-level tree: each purpose becomes a datamodels.d, each of its
                    // custom preferences a datamodels.b, and each option of a preference a
                    // datamodels.f. getJSONObject throws JSONException when an array element is
                    // not an object.
                    if (purposesData.has("purposes")) {
                        JSONArray purposes = purposesData.getJSONArray("purposes");
                        ArrayList purposeList = new ArrayList<>();
                        int purposeCount = purposes.length();
                        for (int purposeIndex = 0; purposeIndex < purposeCount; purposeIndex++) {
                            JSONObject purposeJson = purposes.getJSONObject(purposeIndex);
                            // A fresh preference list per purpose keeps purposes from sharing
                            // lists; h is assigned only when "customPreferences" exists.
                            ArrayList preferenceList = new ArrayList<>();
                            com.lansano.otpublishers.headless.cmp.ui.datamodels.d purpose = new com.lansano.otpublishers.headless.cmp.ui.datamodels.d();
                            purpose.a = purposeJson.optString("id");
                            purpose.b = purposeJson.optString("label");
                            purpose.c = purposeJson.optString("description");
                            // A missing or non-numeric "consentStatus" gives optInt's 0, stored as
                            // "0"; status 1 is stored as "1". d and i begin equal and can diverge
                            // once custom preferences are read below.
                            purpose.d = String.valueOf(purposeJson.optInt("consentStatus"));
                            purpose.i = String.valueOf(purposeJson.optInt("consentStatus"));
                            // "consentLifeSpan" uses optLong, so values beyond int range keep
                            // their digits: 3000000000 is stored as "3000000000" rather than
                            // wrapping.
                            purpose.e = String.valueOf(purposeJson.optInt("version"));
                            purpose.f = String.valueOf(purposeJson.optLong("consentLifeSpan"));
                            if (purposeJson.has("customPreferences")) {
                                JSONArray customPreferences = purposeJson.getJSONArray("customPreferences");
                                int preferenceCount = customPreferences.length();
                                for (int preferenceIndex = 0; preferenceIndex < preferenceCount; preferenceIndex++) {
                                    JSONObject preferenceJson = customPreferences.getJSONObject(preferenceIndex);
                                    com.lansano.otpublishers.headless.cmp.ui.datamodels.b preference = new com.lansano.otpublishers.headless.cmp.ui.datamodels.b();
                                    preference.g = new ArrayList<>();
                                    preference.b = preferenceJson.optString("id");
                                    preference.c = preferenceJson.optString("name");
                                    preference.d = preferenceJson.optString("description");
                                    preference.e = preferenceJson.optString("displayAs");
                                    // Any custom preference replaces purpose.i's numeric status
                                    // with "OPT_IN", so a purpose with at least one preference
                                    // reports "OPT_IN" in i regardless of its own consentStatus.
                                    purpose.i = "OPT_IN";
                                    purposeJson.optString("id");
                                    if (preferenceJson.has("options")) {
                                        JSONArray options = preferenceJson.getJSONArray("options");
                                        ArrayList optionList = new ArrayList<>();
                                        int optionCount = options.length();
                                        for (int optionIndex = 0; optionIndex < optionCount; optionIndex++) {
                                            JSONObject optionJson = options.getJSONObject(optionIndex);
                                            com.lansano.otpublishers.headless.cmp.ui.datamodels.f option = new com.lansano.otpublishers.headless.cmp.ui.datamodels.f();
                                            option.a = optionJson.optString("id");
                                            // purpose.d is overwritten for each option, so after
                                            // the loops it holds the status of the last option
                                            // read across all preferences; options with statuses 1
                                            // then 0 leave d as "0". Without any options d keeps
                                            // the purpose's own status.
                                            purpose.d = String.valueOf(optionJson.optInt("consentStatus"));
                                            option.e = String.valueOf(optionJson.optInt("consentStatus"));
                                            option.b = optionJson.optString("label");
                                            // order and isDefault are kept as strings: a missing
                                            // order gives "0" and a missing isDefault gives
                                            // "false".
                                            option.c = String.valueOf(optionJson.optInt("order"));
                                            option.d = String.valueOf(optionJson.optBoolean("isDefault"));
                                            // Each option records its purpose id and preference
                                            // id, so it can be traced back to its parents without
                                            // walking the tree.
                                            option.f = purposeJson.optString("id");
                                            option.g = preferenceJson.optString("id");
                                            optionList.add(option);
                                        }
                                        // A preference without "options" keeps the empty list it
                                        // was created with, never null.
                                        preference.g = optionList;
                                    }
                                    preferenceList.add(preference);
                                }
                                purpose.h = preferenceList;
                            }
                            purposeList.add(purpose);
                            // The same list object is stored after every purpose. An empty
                            // "purposes" array never runs the loop body, so h_2 keeps its initial
                            // value.
                            ucpData.h_2 = purposeList;
                        }
                    }
                    // Logged at level 3 under the "OTCMP" tag, using the holder's string form.
                    OTLogger.c("OTCMP", 3, "UCP Data : " + ucpData);
                }
            }
            return ucpData;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Builds the search bar style without instance state; the theme mode comes in as an argument.
     * One resolved text color fills four fields. With themeMode 11 the value is "textColorDark",
     * replaced by "" when a.h reports true for it; otherwise "textColor" with the same ""
     * replacement.
     */
    public static com.lansano.otpublishers.headless.cmp.ui.uiproperty.b j(int themeMode, JSONObject searchBar) {
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.b searchBarProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.b();
        // The text color fields are written only when "textColor" exists, even under theme 11,
        // where the value actually used comes from "textColorDark".
        boolean hasTextColor = searchBar.has("textColor");
        String backgroundColor = "";
        if (hasTextColor) {
            String textColor = searchBar.optString("textColor");
            String textColorDark = searchBar.optString("textColorDark");
            if (themeMode == 11) {
                if (!com.lansano.otpublishers.headless.Internal.a.h(textColorDark)) {
                    textColor = textColorDark;
                } else {
                    textColor = "";
                }
            } else if (com.lansano.otpublishers.headless.Internal.a.h(textColor)) {
                textColor = "";
            }
            textColor.getClass();
            searchBarProperty.b = textColor;
            searchBarProperty.c = textColor;
            searchBarProperty.d = textColor;
            searchBarProperty.f = textColor;
        }
        // The background is gated on "backgroundColorDark" existing, not "backgroundColor";
        // without the dark key, field a keeps its default even if a light value exists. Starting
        // from "", the selected light or dark value replaces it only when a.h reports false for
        // that value.
        if (searchBar.has("backgroundColorDark")) {
            String backgroundColorLight = searchBar.optString("backgroundColor");
            String backgroundColorDark = searchBar.optString("backgroundColorDark");
            if (themeMode == 11) {
                if (!com.lansano.otpublishers.headless.Internal.a.h(backgroundColorDark)) {
                    backgroundColor = backgroundColorDark;
                }
            } else if (!com.lansano.otpublishers.headless.Internal.a.h(backgroundColorLight)) {
                backgroundColor = backgroundColorLight;
            }
            backgroundColor.getClass();
            searchBarProperty.a = backgroundColor;
        }
        // Read unconditionally, "" when absent. Callers i and m then set field k on the returned
        // object to the "searchNoResultsFoundText" value.
        searchBarProperty.i = searchBar.optString("searchPlaceholderText");
        return searchBarProperty;
    }

    /**
     * Builds the vendor details config from vendorListUIData.vendorDetailsUIData. When either
     * level is missing, an empty DisclosureConfig is returned. For IAB category screens a non-null
     * pcData.e replaces the title text; h passes false and null, so there the title keeps its JSON
     * text.
     */
    public DisclosureConfig a(JSONObject vendorListData, boolean isIABCategoryType, g pcData) throws JSONException {
        DisclosureConfig vendorDetailData = new DisclosureConfig();
        if (vendorListData.has("vendorListUIData")) {
            JSONObject vendorListUIData = vendorListData.getJSONObject("vendorListUIData");
            JSONObject vendorDetailsUIData = vendorListUIData.optJSONObject("vendorDetailsUIData");
            if (vendorDetailsUIData != null) {
                TextProperties title = r("title", vendorDetailsUIData);
                if (isIABCategoryType && pcData != null) {
                    String consentText = pcData.e;
                    if (consentText != null) {
                        title.text = consentText;
                    }
                }
                vendorDetailData.titleProperty = title;
                // Description, IAB category description and both toggle labels each get their own
                // TextProperties from r, so changing one text never changes another. The toggles
                // share the description styling but take their text from "consentToggleText" and
                // "legitInterestToggleText".
                vendorDetailData.descriptionProperty = r("description", vendorDetailsUIData);
                vendorDetailData.iabCategoryDescriptionProperty = r("description", vendorDetailsUIData);
                TextProperties consentToggleProperty = r("description", vendorDetailsUIData);
                consentToggleProperty.text = vendorDetailsUIData.optString("consentToggleText");
                vendorDetailData.consentToggleTextProperty = consentToggleProperty;
                TextProperties legIntToggleProperty = r("description", vendorDetailsUIData);
                legIntToggleProperty.text = vendorDetailsUIData.optString("legitInterestToggleText");
                vendorDetailData.legIntToggleTextProperty = legIntToggleProperty;
                // The "link" object becomes the full vendor list link; when k0.R reports true for
                // it, p only gives the link's text style visibility 8.
                vendorDetailData.fullVendorListLink = p("link", vendorDetailsUIData);
                JSONObject general = vendorListUIData.optJSONObject("general");
                if (general != null) {
                    String backgroundColorLight = general.optString("backgroundColor");
                    String backgroundColorDark = general.optString("backgroundColorDark");
                    int themeMode = b;
                    // Colors are resolved only when vendorListUIData also has "general". Otherwise
                    // background, toggle colors and the back button keep DisclosureConfig defaults
                    // even though the details object was found.
                    vendorDetailData.backgroundColor = e0.k(themeMode, backgroundColorLight, backgroundColorDark);
                    vendorDetailData.toggleActiveColor = e0.k(themeMode, general.optString("toggleActiveColor"), general.optString("toggleActiveColorDark"));
                    vendorDetailData.toggleInactiveColor = e0.k(themeMode, general.optString("toggleInactiveColor"),
                            general.optString("toggleInactiveColorDark"));
                    String lineBreakColor = general.optString("lineBreakColor");
                    if (lineBreakColor != null && lineBreakColor.length() != 0) {
                        e0.k(themeMode, general.optString("lineBreakColor"), general.optString("lineBreakColorDark"));
                    }
                    // The back button is set only when general.buttons.backButton exists, through
                    // s, which resolves its color with the theme mode.
                    JSONObject buttons = general.optJSONObject("buttons");
                    if (buttons != null) {
                        JSONObject backButton = buttons.optJSONObject("backButton");
                        if (backButton != null) {
                            vendorDetailData.backButtonProperty = s(backButton);
                        }
                    }
                }
            }
        }
        return vendorDetailData;
    }

    /**
     * When "alwaysActiveLabel" is missing, returns a plain TextProperties with no fields set.
     * Otherwise show is "true" without consulting any JSON flag, and text, the e0.k color and the
     * font's c come from the label object. getJSONObject throws JSONException when the key holds a
     * non-object.
     */
    public TextProperties e(JSONObject styling) throws JSONException {
        if (!styling.has("alwaysActiveLabel")) {
            return new TextProperties();
        }
        JSONObject alwaysActiveLabelJson = styling.getJSONObject("alwaysActiveLabel");
        TextProperties alwaysActiveLabel = new TextProperties();
        alwaysActiveLabel.show = "true";
        alwaysActiveLabel.text = alwaysActiveLabelJson.optString("text");
        String alwaysActiveLabelColor = alwaysActiveLabelJson.optString("color");
        String alwaysActiveLabelColorDark = alwaysActiveLabelJson.optString("colorDark");
        alwaysActiveLabel.color = e0.k(b, alwaysActiveLabelColor, alwaysActiveLabelColorDark);
        ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) alwaysActiveLabel.font).c = alwaysActiveLabelJson.optString("fontSize");
        return alwaysActiveLabel;
    }

    /**
     * Builds the preference center properties: an i holder collects colors, labels, buttons and
     * links from pcData.pcUIData, and the returned g wraps it with flags read again from the same
     * "general" object. Without pcUIData.general, general stays an empty JSONObject, so the final
     * flags come out as false and "". pcData may be null; every direct read guards against it.
     */
    public g g(JSONObject pcData, boolean isIABCategoryType) throws JSONException {
        i uiProperty = new i();
        // Starts as an empty object so that the flag reads at the end and the non-IAB layout read
        // work even when no "general" was found.
        JSONObject general = new JSONObject();
        if (!k0.R(pcData)) {
            JSONObject pcUIData;
            if (pcData != null) {
                pcUIData = pcData.optJSONObject("pcUIData");
            } else {
                pcUIData = null;
            }
            // The whole styling block needs pcUIData.general. The logo, buttons, links and non-IAB
            // settings below are read whenever pcData passed the k0.R check, with or without
            // "general".
            if (!k0.R(pcUIData) && pcUIData != null && pcUIData.has("general")) {
                general = pcUIData.getJSONObject("general");
                general.getClass();
                String backgroundColorLight = general.optString("backgroundColor");
                String backgroundColorDark = general.optString("backgroundColorDark");
                int themeMode = b;
                uiProperty.a = e0.k(themeMode, backgroundColorLight, backgroundColorDark);
                uiProperty.c = e0.k(themeMode, general.optString("toggleActiveColor"), general.optString("toggleActiveColorDark"));
                uiProperty.d = e0.k(themeMode, general.optString("toggleInactiveColor"), general.optString("toggleInactiveColorDark"));
                // The line-break color and its f flag are set only for a present, non-empty
                // "lineBreakColor"; otherwise f and b keep their defaults.
                if (general.has("lineBreakColor")) {
                    String lineBreakColor = general.optString("lineBreakColor");
                    if (lineBreakColor != null && lineBreakColor.length() != 0) {
                        uiProperty.f = "true";
                        uiProperty.b = e0.k(themeMode, general.optString("lineBreakColor"), general.optString("lineBreakColorDark"));
                    }
                }
                uiProperty.l = general.optString("consentText");
                // "sdkLevelOptOutShow" is stored here as the string "true" or "false"; the
                // returned g receives it as a boolean from its own read at the end.
                uiProperty.h = String.valueOf(general.optBoolean("sdkLevelOptOutShow"));
                uiProperty.k = general.optBoolean("useRTL");
                uiProperty.j = general.optString("regionAriaLabel");
                // purposeTree and styling are both optional. A missing one leaves headerTitle
                // null, and then n leaves its target untouched while t returns a default style.
                JSONObject purposeTree = pcUIData.optJSONObject("purposeTree");
                JSONObject styling;
                if (purposeTree != null) {
                    styling = purposeTree.optJSONObject("styling");
                } else {
                    styling = null;
                }
                JSONObject headerTitle;
                if (styling != null) {
                    headerTitle = styling.optJSONObject("headerTitle");
                } else {
                    headerTitle = null;
                }
                // The title gets its style from n and its text from headerTitle. z and B get
                // separate copies from t, which the dsId block retitles later.
                TextProperties title = new TextProperties();
                n(headerTitle, title);
                if (headerTitle != null) {
                    String text = headerTitle.optString("text");
                    if (text != null) {
                        title.text = text;
                    }
                }
                uiProperty.F = title;
                uiProperty.z = t(headerTitle);
                uiProperty.B = t(headerTitle);
                // Uses the header title style when "vendorsListLabel" is non-empty, else only
                // visibility 8. This visibility feeds the manage-services check just below. When
                // "itemTitle" exists, both this label and the SDK list label are rebuilt later
                // with item title styling.
                TextProperties vendorsListLabel = new TextProperties();
                String vendorsListLabelText;
                if (general.has("vendorsListLabel") && (vendorsListLabelText = general.optString("vendorsListLabel")) != null
                        && vendorsListLabelText.length() != 0) {
                    n(headerTitle, vendorsListLabel);
                    vendorsListLabel.text = general.optString("vendorsListLabel");
                } else {
                    vendorsListLabel.visibility = 8;
                }
                uiProperty.R.c_3 = vendorsListLabel;
                if (general.has("sdkListManageServicesLabel")) {
                    String sdkListManageServicesText = general.optString("sdkListManageServicesLabel");
                    // The manage-services label needs non-empty text and either "sdkListShow" or a
                    // visible vendors label. A missing "sdkListShow" reads as false.
                    if (sdkListManageServicesText != null && sdkListManageServicesText.length() != 0
                            && (general.optBoolean("sdkListShow") || ((TextProperties) uiProperty.R.c_3).visibility == 0)) {
                        // n runs after the text is set and before show is forced to "true", so the
                        // manage-services label appears even when headerTitle's "show" is false or
                        // absent.
                        TextProperties sdkListManageProperty = new TextProperties();
                        sdkListManageProperty.text = general.optString("sdkListManageServicesLabel");
                        n(headerTitle, sdkListManageProperty);
                        sdkListManageProperty.show = "true";
                        uiProperty.I = sdkListManageProperty;
                    }
                }
                // The text is set in every case, but styling is applied only when "sdkListShow" is
                // present and true; sdkListShow false keeps the text and sets visibility 8.
                TextProperties sdkListLabel = new TextProperties();
                sdkListLabel.text = general.optString("sdkListLabel");
                if (general.has("sdkListShow") && general.optBoolean("sdkListShow")) {
                    n(headerTitle, sdkListLabel);
                } else {
                    sdkListLabel.visibility = 8;
                }
                uiProperty.S.c_3 = sdkListLabel;
                uiProperty.i = general.optBoolean("showOTLogo");
                // These accessibility labels fall back to the English defaults shown when their
                // keys are absent; the "" defaults leave the remaining ones empty. The "<X>" and
                // "<Y>" markers in the filter default are stored as written; nothing here replaces
                // them.
                uiProperty.p = general.optString("clearButtonAnnouncement", "Filters cleared, no items selected");
                uiProperty.o = general.optString("alphabeticFilterAriaLabel", "Filter <X> through <Y>");
                uiProperty.q = general.optString("copyConfirmationAriaLabel", "Data copied to clipboard");
                uiProperty.w = general.optString("openNewViewAriaLabel", "");
                uiProperty.Z = general.optString("pcLinkScreenReaderAriaLabel", "");
                uiProperty.a0 = general.optString("linkRoleLabel", "");
                // Set only when present, so H keeps its default otherwise; e would return an empty
                // style in that case anyway.
                if (styling != null && styling.has("alwaysActiveLabel")) {
                    uiProperty.H = e(styling);
                }
                // E gets its own copy of the summary description, which the dsId block below may
                // retitle or hide.
                if (pcUIData.has("summary")) {
                    JSONObject summaryJson = pcUIData.getJSONObject("summary");
                    summaryJson.getClass();
                    uiProperty.x = r("title", summaryJson);
                    uiProperty.y = r("description", summaryJson);
                    uiProperty.E = r("description", summaryJson);
                }
                // G takes the item title style, and g its color when non-null. The dsId section
                // and the second pair of list labels run only inside this block, so without
                // "itemTitle" none of them is touched.
                if (styling != null && styling.has("itemTitle")) {
                    JSONObject itemTitle = styling.getJSONObject("itemTitle");
                    String textColor = (String) (uiProperty.G = t(itemTitle)).color;
                    if (textColor != null) {
                        uiProperty.g = textColor;
                    }
                    // With "dsIdDetails", U becomes "true" and the identifier, timestamp and
                    // description parts are filled. Without it, every one of those parts and the
                    // copy button get 8.
                    boolean hasDsIdDetails = pcUIData.has("dsIdDetails");
                    j dsIdCopyButton = uiProperty.T;
                    if (hasDsIdDetails) {
                        uiProperty.U = "true";
                        // A gets the item title style plus "dsidText"; z, styled from headerTitle
                        // earlier, now takes "titleText".
                        JSONObject dsIdDetails = pcUIData.getJSONObject("dsIdDetails");
                        (uiProperty.A = t(itemTitle)).text = dsIdDetails.optString("dsidText");
                        uiProperty.C = t(itemTitle);
                        uiProperty.D = t(itemTitle);
                        uiProperty.z.text = dsIdDetails.optString("titleText");
                        String timestampTitleText = dsIdDetails.optString("timestampTitleText");
                        // An empty "timestampTitleText" gives both B and its value row C
                        // visibility 8; C's text is still filled in below.
                        if (timestampTitleText != null && timestampTitleText.length() != 0) {
                            uiProperty.B.text = timestampTitleText;
                        } else {
                            uiProperty.B.visibility = 8;
                            uiProperty.C.visibility = 8;
                        }
                        // "showDividerBar" is false when absent.
                        uiProperty.X = dsIdDetails.optBoolean("showDividerBar");
                        uiProperty.D.text = dsIdDetails.optString("notYetConsentedText");
                        // A non-empty "descriptionText" replaces the summary description text in
                        // E; an empty one gives E visibility 8.
                        String descriptionText = dsIdDetails.optString("descriptionText");
                        if (descriptionText != null && descriptionText.length() != 0) {
                            uiProperty.E.text = descriptionText;
                        } else {
                            uiProperty.E.visibility = 8;
                        }
                        dsIdCopyButton.e = dsIdDetails.optString("copyButtonVoiceOverLabel");
                        // The last-consent date comes from the same profile selection used by f, h
                        // and l, repeated here inline.
                        Context context = this.a_4;
                        context.getClass();
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                                .concat(".OT_CMP_DEFAULT_USER"), 0);
                        boolean cmpUser = k0.a_4;
                        SharedPreferences cmpProfilePreferences;
                        SharedPreferences ottProfilePreferences;
                        int multiProfile;
                        // With multi-profile enabled, the last consent date is read from the active profile
                        if (cmpUser && PreferenceUtils.getBoolean((cmpUser ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                            String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                            OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
                            cmpProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context,
                                    sharedPreferences, activeProfileId, 0);
                            ottProfilePreferences = null;
                            multiProfile = 1;
                        } else {
                            // Fallback check as in f: with k0.a_4 clear the flag is read from the
                            // "OTT_DEFAULT_USER" store.
                            if (PreferenceUtils.getBoolean((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                                    : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                                String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                                ottProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context,
                                        sharedPreferences, activeProfileId, 1);
                                multiProfile = 1;
                            } else {
                                ottProfilePreferences = null;
                                multiProfile = 0;
                            }
                            cmpProfilePreferences = null;
                        }
                        // Same pairing rule as in f; there is no null check here, so a null
                        // wrapper throws at getString.
                        if (k0.a_4 && multiProfile != 0) {
                            sharedPreferences = cmpProfilePreferences;
                        } else if (multiProfile != 0) {
                            sharedPreferences = ottProfilePreferences;
                        }
                        // The null default makes a missing key and an empty value both end at 0
                        // millis below.
                        String lastConsentedDate = sharedPreferences.getString("OT_CMP_LAST_CONSENTED_DATE", null);
                        long lastConsentedMillis;
                        // The date is parsed as an ISO-8601 instant only on API 26 or later; on
                        // older releases the millis stay 0 and the not-yet-consented text is
                        // shown. A value Instant.parse cannot read throws DateTimeParseException
                        // out of g.
                        if (lastConsentedDate != null && !com.lansano.otpublishers.headless.Internal.a.h(lastConsentedDate)
                                && Build.VERSION.SDK_INT >= 26) {
                            lastConsentedMillis = Instant.parse(lastConsentedDate).toEpochMilli();
                        } else {
                            lastConsentedMillis = 0L;
                        }
                        String lastConsentedTime;
                        // 0 means no date. An instant exactly at the epoch also converts to 0, so
                        // it too shows the not-yet-consented text.
                        if (lastConsentedMillis != 0L) {
                            Object dateHelper = com.lansano.otpublishers.headless.Internal.a.a;
                            // The millis, true and the device's default TimeZone go to a.c, and
                            // its result becomes C's text.
                            lastConsentedTime = com.lansano.otpublishers.headless.Internal.a.c(lastConsentedMillis, true,
                                    TimeZone.getDefault());
                        } else {
                            lastConsentedTime = dsIdDetails.optString("notYetConsentedText");
                        }
                        uiProperty.C.text = lastConsentedTime;
                    } else {
                        // Without dsIdDetails all seven dsId parts get 8: A, C, z, B, D, E and the
                        // copy button's c_3.
                        uiProperty.A.visibility = 8;
                        uiProperty.C.visibility = 8;
                        TextProperties notYetConsentedProperty = uiProperty.D;
                        TextProperties dsIdTitleProperty = uiProperty.z;
                        TextProperties timestampTitleProperty = uiProperty.B;
                        dsIdTitleProperty.visibility = 8;
                        timestampTitleProperty.visibility = 8;
                        notYetConsentedProperty.visibility = 8;
                        uiProperty.E.visibility = 8;
                        dsIdCopyButton.c_3 = 8;
                    }
                    // These rebuilt labels use item title styling and replace the header-styled
                    // labels stored in R.c_3 and S.c_3 earlier. The manage-services check above
                    // has already read the earlier vendors label, so it is not affected by this
                    // replacement.
                    TextProperties vendorsListLabel1 = new TextProperties();
                    String vendorsLabel;
                    if (general.has("vendorsListLabel") && (vendorsLabel = general.optString("vendorsListLabel")) != null
                            && vendorsLabel.length() != 0) {
                        n(itemTitle, vendorsListLabel1);
                        vendorsListLabel1.text = general.optString("vendorsListLabel");
                    } else {
                        vendorsListLabel1.visibility = 8;
                    }
                    uiProperty.R.c_3 = vendorsListLabel1;
                    TextProperties sdkListLabel1 = new TextProperties();
                    sdkListLabel1.text = general.optString("sdkListLabel");
                    if (general.has("sdkListShow") && general.optBoolean("sdkListShow")) {
                        n(itemTitle, sdkListLabel1);
                    } else {
                        sdkListLabel1.visibility = 8;
                    }
                    uiProperty.S.c_3 = sdkListLabel1;
                }
            }
            // The logo holder is built even when pcUIData is null and then keeps its f(2)
            // defaults. With pcUIData it either shows with url and voice-over text (b "true", d 0)
            // or gets d 8.
            com.lansano.otpublishers.headless.cmp.ui.uiproperty.f logoProperty;
            if (pcUIData == null) {
                logoProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(2);
            } else {
                logoProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(2);
                if (pcUIData.has("logo")) {
                    logoProperty.b = "true";
                    logoProperty.d = 0;
                    JSONObject logoJson = pcUIData.getJSONObject("logo");
                    logoProperty.c = logoJson.optString("url", "");
                    logoProperty.e = logoJson.optString("logoVoiceOverText", "");
                } else {
                    logoProperty.d = 8;
                }
            }
            uiProperty.N = logoProperty;
            // J, K and L come from k, which gives l 8 to a missing button; M comes from q. The
            // non-IAB focus-color code below writes into these objects, so without "buttons" those
            // writes go to whatever J, K, L and M held by default.
            if (pcUIData != null && pcUIData.has("buttons")) {
                JSONObject buttons = pcUIData.getJSONObject("buttons");
                buttons.getClass();
                uiProperty.J = k("acceptAll", buttons);
                uiProperty.K = k("rejectAll", buttons);
                uiProperty.L = k("savePreferencesButton", buttons);
                uiProperty.M = q(buttons);
                if (buttons.has("backButton")) {
                    JSONObject backButton = buttons.getJSONObject("backButton");
                    backButton.getClass();
                    uiProperty.Y = s(backButton);
                }
            }
            if (pcUIData != null && pcUIData.has("links")) {
                JSONObject links = pcUIData.getJSONObject("links");
                links.getClass();
                // The policy link comes from p; when k0.R reports true for "policyLink", only its
                // text style's visibility is set to 8.
                uiProperty.Q = p("policyLink", links);
            }
            // Layout, focus colors, filter, menu and vendor labels are read only for non-IAB
            // category types. An empty or absent layout becomes "right", including when general is
            // the empty fallback object.
            if (!isIABCategoryType) {
                String layout = general.optString("layout");
                uiProperty.b0 = layout == null || layout.isEmpty() ? "right" : layout;
                // buttonBorderShow decides whether the focus text color also goes into k, and
                // whether each button's text color c is copied into d.
                boolean buttonBorderEnabled = general.optBoolean("buttonBorderShow");
                if (general.has("buttonFocusColor")) {
                    String buttonFocusColor = general.optString("buttonFocusColor");
                    // The focus color goes to the three action buttons and to M.i, the text-button
                    // part of the close property built by q.
                    uiProperty.L.i = buttonFocusColor;
                    uiProperty.J.i = buttonFocusColor;
                    uiProperty.K.i = buttonFocusColor;
                    uiProperty.M.i.i = buttonFocusColor;
                }
                if (general.has("buttonFocusTextColor")) {
                    String buttonFocusTextColor = general.optString("buttonFocusTextColor");
                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.d saveProperty = uiProperty.L;
                    saveProperty.j = buttonFocusTextColor;
                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.d allowAllProperty = uiProperty.J;
                    allowAllProperty.j = buttonFocusTextColor;
                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.d rejectAllProperty = uiProperty.K;
                    rejectAllProperty.j = buttonFocusTextColor;
                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.d closeIconButtonProperty = uiProperty.M.i;
                    closeIconButtonProperty.j = buttonFocusTextColor;
                    // With borders on, each button's c is copied into d when non-null; an
                    // accept-all text color "#FFFFFF" ends up in both c and d. k always sets c for
                    // present buttons, so missing buttons are the usual source of a null c.
                    if (buttonBorderEnabled) {
                        saveProperty.k = buttonFocusTextColor;
                        allowAllProperty.k = buttonFocusTextColor;
                        rejectAllProperty.k = buttonFocusTextColor;
                        closeIconButtonProperty.k = buttonFocusTextColor;
                        String saveBtnColor = saveProperty.c;
                        if (saveBtnColor != null) {
                            saveProperty.d = saveBtnColor;
                        }
                        String allowAllBtnColor = allowAllProperty.c;
                        if (allowAllBtnColor != null) {
                            allowAllProperty.d = allowAllBtnColor;
                        }
                        String rejectAllBtnColor = rejectAllProperty.c;
                        if (rejectAllBtnColor != null) {
                            rejectAllProperty.d = rejectAllBtnColor;
                        }
                        String closeIconBtnColor = closeIconButtonProperty.c;
                        if (closeIconBtnColor != null) {
                            // For the close button an empty c is also skipped, unlike the other
                            // three; only a non-empty color is copied into d.
                            if (closeIconBtnColor.length() <= 0) {
                                closeIconBtnColor = null;
                            }
                            if (closeIconBtnColor != null) {
                                uiProperty.M.i.d = closeIconBtnColor;
                            }
                        }
                    }
                }
                JSONObject filter;
                if (pcUIData != null) {
                    filter = pcUIData.optJSONObject("filter");
                } else {
                    filter = null;
                }
                // filterClearText is read only when k0.R reports false for the filter object;
                // otherwise u keeps its default.
                if (!k0.R(filter)) {
                    uiProperty.u = filter != null ? filter.optString("filterClearText") : null;
                }
                if (pcUIData != null && pcUIData.has("menu")) {
                    // The six menu colors are copied as raw strings with no light/dark resolution,
                    // "" for each missing key.
                    JSONObject menu = pcUIData.getJSONObject("menu");
                    menu.getClass();
                    (uiProperty.O = new com.moloco.sdk.acm.eventprocessing.i()).b = menu.optString("color");
                    uiProperty.O.c = menu.optString("textColor");
                    uiProperty.O.d_3 = menu.optString("focusColor");
                    uiProperty.O.e = menu.optString("focusTextColor");
                    uiProperty.O.f = menu.optString("activeColor");
                    uiProperty.O.g = menu.optString("activeTextColor");
                }
                // Vendor group labels are set only when present, so n and m keep their defaults
                // otherwise.
                if (general.has("iabVendorsLabel")) {
                    uiProperty.n = general.optString("iabVendorsLabel");
                }
                if (general.has("googleVendorsLabel")) {
                    uiProperty.m = general.optString("googleVendorsLabel");
                }
                // Accessibility labels with English defaults; "headingAriaLabel" defaults to "".
                uiProperty.t = general.optString("qrCodeAriaLabel", "QR Code Image");
                uiProperty.s = general.optString("headingAriaLabel", "");
                uiProperty.r = general.optString("filterAriaLabel", "Filter");
                uiProperty.v = general.optString("selectedAriaLabel", "Selected");
            }
        }
        // The flags below come from the local general object, which is pcUIData.general when found
        // and an empty object otherwise, so missing data gives false and "" values.
        JSONObject appConfig;
        if (pcData != null) {
            appConfig = pcData.optJSONObject("appConfig");
        } else {
            appConfig = null;
        }
        boolean isRTLEnabled = general.optBoolean("useRTL");
        String consentText = general.optString("consentText");
        String legitInterestText = general.optString("legitInterestText");
        String illustrationsTitleText = general.optString("illustrationsTitleText");
        String allowAllConsentText = general.optString("allowAllConsentText");
        boolean isOtLogoShown = general.optBoolean("showOTLogo");
        String sdkListText = general.optString("sdkListLabel");
        boolean isSdkLevelOptOutShown = general.optBoolean("sdkLevelOptOutShow");
        boolean isButtonBorderEnabled = general.optBoolean("buttonBorderShow");
        String templateType;
        boolean isIAB2V2;
        // Compared case-insensitively with "IAB2V2", so "iab2v2" counts too; a missing appConfig
        // or templateType gives false.
        if (appConfig != null && (templateType = appConfig.optString("templateType", "")) != null && templateType.equalsIgnoreCase("IAB2V2")) {
            isIAB2V2 = true;
        } else {
            isIAB2V2 = false;
        }
        // g's constructor is positional and mixes several String arguments; swapping two of them
        // would still compile but give the wrong text to a field.
        return new g(isRTLEnabled, isIAB2V2, consentText, legitInterestText, illustrationsTitleText, allowAllConsentText,
                isSdkLevelOptOutShown, sdkListText, isButtonBorderEnabled, isOtLogoShown, uiProperty);
    }

    /**
     * Reads vendor data stored under "OT_CMP_VENDOR_DATA" through the same profile selection as f
     * and l. Returns null unless the JSON has vendorListUIData with both "general" and
     * "vendorDetailsUIData" and a top-level "appConfig". The disclosure config from a is built
     * first and passed along as the last argument of m.
     */
    public m h() {
        try {
            Context context = this.a_4;
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    0);
            boolean cmpUser = k0.a_4;
            SharedPreferences cmpProfilePreferences;
            int multiProfile;
            SharedPreferences ottProfilePreferences;
            // With multi-profile enabled, vendor data is read from the active profile's preferences
            if (cmpUser && PreferenceUtils.getBoolean((cmpUser ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                // Same first check as in f, against the ".OT_CMP_DEFAULT_USER" store; the profile
                // id defaults to "".
                String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
                cmpProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences,
                        activeProfileId, 0);
                multiProfile = 1;
                ottProfilePreferences = null;
            } else if (PreferenceUtils.getBoolean((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                // Fallback check as in f; with k0.a_4 clear the flag comes from the
                // "OTT_DEFAULT_USER" store.
                String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                ottProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences,
                        activeProfileId, 1);
                multiProfile = 1;
                cmpProfilePreferences = null;
            } else {
                multiProfile = 0;
                cmpProfilePreferences = null;
                ottProfilePreferences = null;
            }
            // Same pairing rule as in f; a null wrapper would throw at getString below.
            if (k0.a_4 && multiProfile != 0) {
                sharedPreferences = cmpProfilePreferences;
            } else if (multiProfile != 0) {
                sharedPreferences = ottProfilePreferences;
            }
            // A missing key gives "", which ends with null being returned.
            String vendorData = sharedPreferences.getString("OT_CMP_VENDOR_DATA", "");
            if (vendorData != null && vendorData.length() != 0) {
                JSONObject vendorDataJson = new JSONObject(vendorData);
                // a runs before the presence checks below and copes with a missing
                // "vendorListUIData" itself, so its work is discarded when the method then returns
                // null.
                DisclosureConfig disclosureConfig = a(vendorDataJson, false, null);
                if (vendorDataJson.has("vendorListUIData")) {
                    JSONObject vendorListUiData = vendorDataJson.getJSONObject("vendorListUIData");
                    JSONObject vendorDetailsUi = vendorListUiData.optJSONObject("vendorDetailsUIData");
                    JSONObject appConfig = vendorDataJson.optJSONObject("appConfig");
                    JSONObject general = vendorListUiData.optJSONObject("general");
                    if (general != null && vendorDetailsUi != null && appConfig != null) {
                        boolean useRTL = general.optBoolean("useRTL");
                        String consentPurposes = vendorDetailsUi.optString("consentPurposes");
                        String legitimateInterestPurposesText = vendorDetailsUi.optString("legitimateInterestPurposesText");
                        String features = vendorDetailsUi.optString("features");
                        String specialFeatures = vendorDetailsUi.optString("specialFeatures");
                        String specialPurposes = vendorDetailsUi.optString("specialPurposes");
                        String lifespan = vendorDetailsUi.optString("lifespan");
                        String lifespanDay = vendorDetailsUi.optString("lifespanDay");
                        String lifespanDays = vendorDetailsUi.optString("lifespanDays");
                        String lifespanMonth = vendorDetailsUi.optString("lifespanMonth");
                        String lifespanMonths = vendorDetailsUi.optString("lifespanMonths");
                        String vendorsPolicyText = vendorDetailsUi.optString("vendorsPolicyText");
                        String legIntClaimPolicyText = vendorDetailsUi.optString("legIntClaimPolicyText");
                        String disclosureTitle = vendorDetailsUi.optString("disclosureTitle");
                        String nonCookieUsageText = vendorDetailsUi.optString("nonCookieUsageText");
                        String storageIdentifierText = vendorDetailsUi.optString("storageIdentifierText");
                        String storageIdentifierType = vendorDetailsUi.optString("storageIdentifierType");
                        String storagePurposes = vendorDetailsUi.optString("storagePurposes");
                        String storageDomain = vendorDetailsUi.optString("storageDomain");
                        String dataDeclarationText = vendorDetailsUi.optString("dataDeclarationText");
                        String dataRetentionText = vendorDetailsUi.optString("dataRetentionText");
                        String dataStdRetentionText = vendorDetailsUi.optString("dataStdRetentionText");
                        String domainsUsed = vendorDetailsUi.optString("domainsUsed");
                        String domainUse = vendorDetailsUi.optString("domainUse");
                        // The template type falls back to "" when absent and is matched against
                        // "IAB2V2" through TextUtils.matches.
                        boolean isIAB2V2 = TextUtils.matches(appConfig.optString("templateType", ""), "IAB2V2", true);
                        String sdkListText = vendorDetailsUi.optString("sdkListText");
                        String generalVendorsPolicyText = general.optString("generalVendorsPolicyText");
                        // Uses an explicit false default when the key is absent.
                        boolean showTogglesForGeneralVendors = general.optBoolean("showTogglesForGeneralVendors", false);
                        // m takes 29 positional arguments, and their order differs from the read
                        // order above (specialPurposes comes before specialFeatures and features).
                        // The argument list, not the order of the reads, decides which field
                        // receives which text.
                        return new m(useRTL, isIAB2V2, vendorsPolicyText, legIntClaimPolicyText, consentPurposes,
                                legitimateInterestPurposesText, specialPurposes, specialFeatures, features, lifespan, lifespanDay,
                                lifespanDays, lifespanMonth, lifespanMonths, disclosureTitle, nonCookieUsageText, storagePurposes,
                                storageDomain, storageIdentifierText, storageIdentifierType, dataRetentionText, dataDeclarationText,
                                dataStdRetentionText, domainsUsed, domainUse, sdkListText, generalVendorsPolicyText,
                                showTogglesForGeneralVendors, disclosureConfig);
                    }
                }
            }
            return null;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Builds vendor list properties from pcData.pcUIData and vendorData.vendorListUIData; a
     * missing one skips its block. Both arguments must be non-null. When pcUIData exists it must
     * contain "general" and "purposeTree.styling", since getJSONObject throws JSONException there,
     * and that exception escapes unchecked. Likewise vendorListUIData must contain "general".
     */
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.a i(JSONObject pcData, JSONObject vendorData, boolean isVendorListCategory) {
        try {
            pcData.getClass();
            com.lansano.otpublishers.headless.cmp.ui.uiproperty.a vendorListUiProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.a();
            JSONObject pcUiData = pcData.optJSONObject("pcUIData");
            JSONObject vendorListConfigData = vendorData.optJSONObject("vendorListUIData");
            a_4.getClass();
            // purposeProperty is a scratch holder used only to pass item title styling to b, c and
            // d; it is not returned.
            i purposeProperty = new i();
            int themeMode = b;
            if (pcUiData != null) {
                JSONObject general = pcUiData.getJSONObject("general");
                vendorListUiProperty.a = e0.k(themeMode, general.optString("backgroundColor"), general.optString("backgroundColorDark"));
                vendorListUiProperty.b = e0.k(themeMode, general.optString("lineBreakColor"), general.optString("lineBreakColorDark"));
                vendorListUiProperty.c = e0.k(themeMode, general.optString("toggleActiveColor"),
                        general.optString("toggleActiveColorDark"));
                vendorListUiProperty.d = e0.k(themeMode, general.optString("toggleInactiveColor"),
                        general.optString("toggleInactiveColorDark"));
                vendorListUiProperty.o = general.optString("filterTitleLabel", "Filter List");
                JSONObject styling = pcUiData.getJSONObject("purposeTree").getJSONObject("styling");
                String pcTextColor;
                // With "itemTitle", the style is built inline the same way t does: resolved color,
                // alignment from j.d and the font's c. G keeps it so the b calls below copy its
                // font.
                if (styling.has("itemTitle")) {
                    JSONObject itemTitle = styling.getJSONObject("itemTitle");
                    TextProperties itemTitleProperty;
                    if (itemTitle == null) {
                        itemTitleProperty = new TextProperties();
                    } else {
                        itemTitleProperty = new TextProperties();
                        String itemTitleColor = e0.k(themeMode, itemTitle.optString("textColor"), itemTitle.optString("textColorDark"));
                        itemTitleColor.getClass();
                        itemTitleProperty.color = itemTitleColor;
                        itemTitleProperty.textAlignment = com.lansano.otpublishers.headless.cmp.ui.helper.j.d(itemTitle.optString("textAlign"));
                        ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) itemTitleProperty.font).c = itemTitle.optString("fontSize");
                    }
                    purposeProperty.G = itemTitleProperty;
                    // pcTextColor serves the row colors h, m and y and the b, c and d helpers;
                    // without "itemTitle" it stays "".
                    pcTextColor = String.valueOf((String) itemTitleProperty.color);
                    String allowAllConsentText = general.optString("allowAllConsentText");
                    allowAllConsentText.getClass();
                    vendorListUiProperty.t = c(purposeProperty, pcTextColor, allowAllConsentText);
                    general.optString("allowAllConsentText");
                } else {
                    pcTextColor = "";
                }
                // Filter colors and both filter buttons depend on "filter"; the buttons are read
                // only inside this block.
                JSONObject filter = pcUiData.optJSONObject("filter");
                if (filter != null) {
                    vendorListUiProperty.f = e0.k(themeMode, filter.optString("onColor"), filter.optString("onColorDark"));
                    vendorListUiProperty.g = e0.k(themeMode, filter.optString("color"), filter.optString("colorDark"));
                    JSONObject buttons = pcUiData.optJSONObject("buttons");
                    if (buttons != null) {
                        // The caller's save-preferences JSON is changed in place. w is built from
                        // it unchanged; "text" is then set to "filterApplyText" (default "Apply")
                        // for x, and to "filterCloseText" for r. Each k0.g or d call reads the
                        // current "text", so this order decides which label each gets, and pcData
                        // keeps the close text afterwards.
                        if (buttons.has("savePreferencesButton")) {
                            JSONObject applyFilterButtonProperty = buttons.getJSONObject("savePreferencesButton");
                            vendorListUiProperty.w = k0.g(themeMode, applyFilterButtonProperty);
                            applyFilterButtonProperty.put("text", filter.optString("filterApplyText", "Apply"));
                            vendorListUiProperty.x = k0.g(themeMode, applyFilterButtonProperty);
                            applyFilterButtonProperty.put("text", filter.optString("filterCloseText"));
                            vendorListUiProperty.r = d(purposeProperty, pcTextColor, applyFilterButtonProperty);
                        }
                        // The back button is built inline with the same fields s would set: e0.k
                        // color and the voice-over text.
                        if (buttons.has("backButton")) {
                            JSONObject backBtnJson = buttons.getJSONObject("backButton");
                            backBtnJson.getClass();
                            j backButtonProperty = new j();
                            backButtonProperty.d = e0.k(themeMode, backBtnJson.optString("color"), backBtnJson.optString("colorDark"));
                            backButtonProperty.e = backBtnJson.optString("backBtnVoiceOverText");
                            vendorListUiProperty.A = backButtonProperty;
                        }
                    }
                }
                // h, m, s, u and y all take the item title color, and s and u are separate b
                // copies.
                vendorListUiProperty.h = pcTextColor;
                vendorListUiProperty.m = pcTextColor;
                vendorListUiProperty.s = b(purposeProperty, pcTextColor);
                vendorListUiProperty.u = b(purposeProperty, pcTextColor);
                vendorListUiProperty.y = pcTextColor;
                // z's header style gets G's color when non-null; its text is filled later from
                // "pageHeaderTitle" when vendorListUIData exists.
                com.moloco.sdk.acm.services.e vendorsPurposeOptions = new com.moloco.sdk.acm.services.e(15);
                TextProperties vendorsHeaderProperty = new TextProperties();
                String textColor = (String) purposeProperty.G.color;
                if (textColor != null) {
                    vendorsHeaderProperty.color = textColor;
                }
                vendorsPurposeOptions.c_3 = vendorsHeaderProperty;
                vendorListUiProperty.z = vendorsPurposeOptions;
                // Column headers with English defaults when absent.
                vendorListUiProperty.p = general.optString("vendorsTypeHeader", "Vendor's Type");
                vendorListUiProperty.q = general.optString("purposesHeader", "Purposes");
            }
            if (vendorListConfigData != null) {
                JSONObject general = vendorListConfigData.getJSONObject("general");
                JSONObject searchBar = general.optJSONObject("searchBar");
                // The search bar style comes from j with the theme mode; field k then gets the
                // no-results text.
                if (searchBar != null) {
                    (vendorListUiProperty.v = j(themeMode, searchBar)).k = searchBar.optString("searchNoResultsFoundText");
                }
                // "pageHeaderTitle" is stored twice: as plain text in i and as the text of z's
                // header style.
                vendorListUiProperty.i = general.optString("pageHeaderTitle");
                ((TextProperties) vendorListUiProperty.z.c_3).text = general.optString("pageHeaderTitle");
                vendorListUiProperty.j = general.optString("iabVendorsTitle");
                vendorListUiProperty.k = general.optString("googleVendorsTitle");
                vendorListUiProperty.l = general.optString("generalVendorsTitle");
                // Only for non-category lists: "showFilterIcon" true gives 0 in B.d, false or
                // missing gives 8.
                if (!isVendorListCategory) {
                    vendorListUiProperty.n = general.optString("filterVendorListTitle", "Filter Vendor List");
                    int filterIconVisibility = general.optBoolean("showFilterIcon") ? 0 : 8;
                    vendorListUiProperty.B.d = filterIconVisibility;
                }
            }
            return vendorListUiProperty;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Builds one button from btnData[type]. When the key is missing only l = 8 is set and every
     * other field keeps its default. When present, l becomes 0 and h "true" before position, text,
     * colors, border radius and font c are filled. getJSONObject throws JSONException when the key
     * holds a non-object.
     */
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.d k(String type, JSONObject btnData) throws JSONException {
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.d btnProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.d();
        boolean buttonAvailable = btnData.has(type);
        btnProperty.l = 8;
        if (buttonAvailable) {
            JSONObject buttonData = btnData.getJSONObject(type);
            btnProperty.l = 0;
            btnProperty.h = "true";
            // Position keys are applied in order and the last one present wins: "position", then
            // "positionBeforePurpose", then "positionAfterPurpose" plus 10 when that is non-zero.
            // position 2 with positionAfterPurpose 1 gives n = 11; positionAfterPurpose 0 leaves n
            // at 2. getInt throws JSONException on non-numeric values.
            if (buttonData.has("position")) {
                btnProperty.n = buttonData.getInt("position");
            }
            if (buttonData.has("positionBeforePurpose")) {
                btnProperty.n = buttonData.getInt("positionBeforePurpose");
            }
            if (buttonData.has("positionAfterPurpose")) {
                int posAfterPurpose = buttonData.getInt("positionAfterPurpose");
                if (posAfterPurpose != 0) {
                    // Positions after the purposes are offset past the ones before them
                    posAfterPurpose += 10;
                    btnProperty.n = posAfterPurpose;
                }
            }
            btnProperty.g = buttonData.optString("text");
            String backgroundColorLight = buttonData.optString("color");
            String backgroundColorDark = buttonData.optString("colorDark");
            int themeMode = b;
            // Both colors go through e0.k with the theme mode; getClass makes a null result throw
            // NullPointerException instead of storing null.
            String background = e0.k(themeMode, backgroundColorLight, backgroundColorDark);
            background.getClass();
            btnProperty.b = background;
            String textColor = e0.k(themeMode, buttonData.optString("textColor"), buttonData.optString("textColorDark"));
            textColor.getClass();
            btnProperty.c = textColor;
            btnProperty.f = buttonData.optString("borderRadius");
            btnProperty.a.c = buttonData.optString("fontSize");
        }
        return btnProperty;
    }

    /**
     * Builds banner properties from "OT_CMP_BANNER_DATA" through the same profile selection as f
     * and h. isIABV2UI chooses the close-button builder and decides whether missing buttons get l
     * = 8. Returns null only when the stored value is missing or too short; JSON lacking
     * "bannerUIData" still returns the holder with defaults.
     */
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.g l(boolean isIABV2UI) {
        try {
            com.lansano.otpublishers.headless.cmp.ui.uiproperty.g bannerUiProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.g();
            Context context = this.a_4;
            // Starts at 0 and is set to 1 in either multi-profile branch; the final else leaves it
            // at 0.
            int multiProfile = 0;
            SharedPreferences sharedPrefs = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    0);
            boolean cmpUser = k0.a_4;
            SharedPreferences cmpProfilePreferences;
            SharedPreferences ottProfilePreferences;
            // With multi-profile enabled, banner data is read from the active profile's preferences
            if (cmpUser && PreferenceUtils.getBoolean((cmpUser ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                // Same first check as in f: k0.a_4 set and the flag true in the
                // ".OT_CMP_DEFAULT_USER" store; a missing profile id becomes "".
                String activeProfileId = sharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
                cmpProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPrefs,
                        activeProfileId, 0);
                multiProfile = 1;
                ottProfilePreferences = null;
            } else if (PreferenceUtils.getBoolean((k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                String activeProfileId = sharedPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                ottProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPrefs,
                        activeProfileId, 1);
                multiProfile = 1;
                cmpProfilePreferences = null;
            } else {
                ottProfilePreferences = null;
                cmpProfilePreferences = null;
            }
            // Same pairing rule as in f; getClass below throws when the selected wrapper is null.
            if (k0.a_4 && multiProfile != 0) {
                sharedPrefs = cmpProfilePreferences;
            } else if (multiProfile != 0) {
                sharedPrefs = ottProfilePreferences;
            }
            sharedPrefs.getClass();
            String bannerData = sharedPrefs.getString("OT_CMP_BANNER_DATA", null);
            // A one-character value is handled like a missing one and returns null, while "{}"
            // (two characters) parses into an object without "bannerUIData" and returns the holder
            // with defaults.
            if (bannerData != null && bannerData.length() > 1) {
                JSONObject bannerUIData = new JSONObject(bannerData).optJSONObject("bannerUIData");
                if (bannerUIData != null) {
                    boolean hasButtons = bannerUIData.has("buttons");
                    int themeMode = b;
                    if (hasButtons) {
                        JSONObject buttons = bannerUIData.getJSONObject("buttons");
                        buttons.getClass();
                        // For non-IAB V2 UIs a missing accept-all, reject-all or show-preferences
                        // button gets l = 8 on the holder's default object; IAB V2 UIs leave those
                        // defaults untouched.
                        if (buttons.has("acceptAll")) {
                            bannerUiProperty.i = k0.g(themeMode, buttons.getJSONObject("acceptAll"));
                        } else if (!isIABV2UI) {
                            bannerUiProperty.i.l = 8;
                        }
                        if (buttons.has("rejectAll")) {
                            bannerUiProperty.j = k0.g(themeMode, buttons.getJSONObject("rejectAll"));
                        } else if (!isIABV2UI) {
                            bannerUiProperty.j.l = 8;
                        }
                        if (buttons.has("showPreferences")) {
                            JSONObject showPreferenceProperty = buttons.getJSONObject("showPreferences");
                            com.lansano.otpublishers.headless.cmp.ui.uiproperty.d showPreferencesBtnProperty = k0.g(themeMode, showPreferenceProperty);
                            // "showAsLink" is copied into m as "true" or "false"; without the key,
                            // m keeps the value k0.g gave it.
                            if (showPreferenceProperty.has("showAsLink")) {
                                showPreferencesBtnProperty.m = String.valueOf(showPreferenceProperty.getBoolean("showAsLink"));
                            }
                            // Under theme 11 the dark value is kept unless a.h reports true for
                            // it, which gives ""; otherwise the light value, or "" when a.h
                            // reports true for it. Only IAB V2 UIs store the result, in d.
                            String lightTextColor = showPreferenceProperty.optString("textColor");
                            String showPreferencesTextColor = showPreferenceProperty.optString("textColorDark");
                            if (themeMode == 11) {
                                if (com.lansano.otpublishers.headless.Internal.a.h(showPreferencesTextColor)) {
                                    showPreferencesTextColor = "";
                                }
                            } else if (!com.lansano.otpublishers.headless.Internal.a.h(lightTextColor)) {
                                showPreferencesTextColor = lightTextColor;
                            } else {
                                showPreferencesTextColor = "";
                            }
                            showPreferencesTextColor.getClass();
                            if (isIABV2UI) {
                                showPreferencesBtnProperty.d = showPreferencesTextColor;
                            }
                            bannerUiProperty.k = showPreferencesBtnProperty;
                            // With "vendorList", r is built from the show-preferences JSON, then
                            // its text, textColor, color and position are overwritten from the
                            // vendorList JSON below. Without it, r gets l = 8.
                            if (buttons.has("vendorList")) {
                                bannerUiProperty.r = k0.g(themeMode, showPreferenceProperty);
                            } else {
                                bannerUiProperty.r.l = 8;
                            }
                        } else if (!isIABV2UI) {
                            bannerUiProperty.k.l = 8;
                        }
                        if (buttons.has("vendorList")) {
                            JSONObject moreInfoJson = buttons.getJSONObject("vendorList");
                            com.lansano.otpublishers.headless.cmp.ui.uiproperty.d moreInfoBtnProperty = bannerUiProperty.r;
                            moreInfoBtnProperty.g = moreInfoJson.optString("text");
                            moreInfoBtnProperty.c = moreInfoJson.optString("textColor");
                            moreInfoBtnProperty.b = moreInfoJson.optString("color");
                            // These are raw strings with no light/dark resolution; a missing
                            // position gives 0.
                            moreInfoBtnProperty.n = moreInfoJson.optInt("position");
                        }
                        if (isIABV2UI) {
                            // IAB V2 close button, built inline instead of through q. e is
                            // assigned twice, first the text color and then the image color, so
                            // the image color is what remains.
                            if (buttons.has("closeButton")) {
                                JSONObject closeJson = buttons.getJSONObject("closeButton");
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.e closeProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.e();
                                if (closeJson.has("show")) {
                                    // show and showText are copied as JSON strings; d is forced to
                                    // "true" further down in every case.
                                    closeProperty.d = closeJson.getString("show");
                                }
                                if (closeJson.has("showText")) {
                                    closeProperty.c = closeJson.getString("showText");
                                }
                                String closeBtnTextColor = closeJson.optString("textColor");
                                String closeBtnTextColorDark = closeJson.optString("textColorDark");
                                if (themeMode == 11) {
                                    if (!com.lansano.otpublishers.headless.Internal.a.h(closeBtnTextColorDark)) {
                                        closeBtnTextColor = closeBtnTextColorDark;
                                    } else {
                                        closeBtnTextColor = "";
                                    }
                                } else if (com.lansano.otpublishers.headless.Internal.a.h(closeBtnTextColor)) {
                                    closeBtnTextColor = "";
                                }
                                // The inline light/dark choice matches the one above: dark under
                                // theme 11, light otherwise, "" when a.h reports true for the
                                // chosen value.
                                closeProperty.a = closeBtnTextColor;
                                closeProperty.e = closeBtnTextColor;
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d closeTxtProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.d();
                                String closeBtnBgColor = closeJson.optString("color");
                                String closeBtnBgColorDark = closeJson.optString("colorDark");
                                if (themeMode == 11) {
                                    if (!com.lansano.otpublishers.headless.Internal.a.h(closeBtnBgColorDark)) {
                                        closeBtnBgColor = closeBtnBgColorDark;
                                    } else {
                                        closeBtnBgColor = "";
                                    }
                                } else if (com.lansano.otpublishers.headless.Internal.a.h(closeBtnBgColor)) {
                                    closeBtnBgColor = "";
                                }
                                closeTxtProperty.b = closeBtnBgColor;
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.f closeTextFontProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(1);
                                if (closeJson.has("fontSize")) {
                                    closeTextFontProperty.c = closeJson.getString("fontSize");
                                }
                                closeTxtProperty.a = closeTextFontProperty;
                                if (closeJson.has("borderRadius")) {
                                    closeTxtProperty.f = closeJson.getString("borderRadius");
                                }
                                if (closeJson.has("showAsLink")) {
                                    // showAsLink true gives h "false" and m "true"; false gives
                                    // the opposite.
                                    closeTxtProperty.h = String.valueOf(!closeJson.getBoolean("showAsLink"));
                                    closeTxtProperty.m = String.valueOf(closeJson.getBoolean("showAsLink"));
                                }
                                if (closeJson.has("text")) {
                                    closeTxtProperty.g = closeJson.getString("text");
                                }
                                closeProperty.i = closeTxtProperty;
                                closeProperty.d = "true";
                                String closeImgColor = closeJson.optString("imgcolor");
                                String closeImgColorDark = closeJson.optString("imgcolorDark");
                                if (themeMode == 11) {
                                    if (!com.lansano.otpublishers.headless.Internal.a.h(closeImgColorDark)) {
                                        closeImgColor = closeImgColorDark;
                                    } else {
                                        closeImgColor = "";
                                    }
                                } else if (com.lansano.otpublishers.headless.Internal.a.h(closeImgColor)) {
                                    closeImgColor = "";
                                }
                                closeImgColor.getClass();
                                closeProperty.e = closeImgColor;
                                String closeTxt = closeJson.optString("text");
                                // The text is written again from optString, so a missing "text"
                                // leaves "" here even though the earlier has("text") check skipped
                                // it.
                                closeProperty.i.g = closeTxt;
                                j closeIconProperty = closeProperty.h;
                                closeIconProperty.d = closeImgColor;
                                closeIconProperty.e = closeJson.optString("closeBtnVoiceOverText");
                                // parseBoolean reads null as false, so without "showAsLink" the
                                // text button is shown (h "true") and f stays unset; with it true,
                                // h is "false" and f becomes 8.
                                boolean isCloseLinkEnabled = Boolean.parseBoolean(closeProperty.i.m);
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d closeButtonProperty = closeProperty.i;
                                if (isCloseLinkEnabled) {
                                    closeButtonProperty.h = "false";
                                    closeProperty.f = 8;
                                } else {
                                    closeButtonProperty.h = "true";
                                }
                                bannerUiProperty.h = closeProperty;
                            }
                        } else {
                            // Non-IAB V2 UIs use q from a second instance with the same theme mode
                            // and context, so the result matches this.q(buttons).
                            bannerUiProperty.h = new c(themeMode, 1, context).q(buttons);
                            if (!buttons.has("vendorList")) {
                                bannerUiProperty.r.l = 8;
                            }
                        }
                        // More-info link holder: url and show are copied when present, and the
                        // text style comes from k0.W. The text is "textNonIAB", or "text" when a.h
                        // reports true for "textNonIAB".
                        if (buttons.has("vendorList")) {
                            JSONObject moreInfoJson = buttons.getJSONObject("vendorList");
                            o moreInfoProperty = new o(4);
                            if (moreInfoJson.has("url")) {
                                moreInfoProperty.d = moreInfoJson.getString("url");
                            }
                            if (moreInfoJson.has("show")) {
                                moreInfoProperty.e_2 = String.valueOf(moreInfoJson.getBoolean("show"));
                            }
                            moreInfoProperty.c_3 = k0.W(themeMode, moreInfoJson);
                            String moreInfoText = moreInfoJson.optString("textNonIAB", "");
                            String buttonText = moreInfoJson.optString("text", "");
                            if (com.lansano.otpublishers.headless.Internal.a.h(moreInfoText)) {
                                moreInfoText = buttonText;
                            }
                            ((TextProperties) moreInfoProperty.c_3).text = moreInfoText;
                            // e_2 becomes "true" whenever a.h reports false for the chosen text,
                            // overriding the copied "show" value.
                            if (!com.lansano.otpublishers.headless.Internal.a.h(moreInfoText)) {
                                moreInfoProperty.e_2 = "true";
                            }
                            bannerUiProperty.m = moreInfoProperty;
                        }
                    }
                    JSONObject general = bannerUIData.optJSONObject("general");
                    if (general != null) {
                        // Same inline light/dark choice for the banner background: under theme 11
                        // the dark value or "", otherwise the light value or "".
                        String bannerBgColorLight = general.optString("backgroundColor");
                        String bannerBgColor = general.optString("backgroundColorDark");
                        if (themeMode == 11) {
                            if (com.lansano.otpublishers.headless.Internal.a.h(bannerBgColor)) {
                                bannerBgColor = "";
                            }
                        } else if (!com.lansano.otpublishers.headless.Internal.a.h(bannerBgColorLight)) {
                            bannerBgColor = bannerBgColorLight;
                        } else {
                            bannerBgColor = "";
                        }
                        bannerBgColor.getClass();
                        bannerUiProperty.a = bannerBgColor;
                        if (general.has("layoutHeight")) {
                            bannerUiProperty.b = general.optString("layoutHeight");
                        }
                        if (general.has("bannerLinkScreenReaderAriaLabel")) {
                            bannerUiProperty.s = general.getString("bannerLinkScreenReaderAriaLabel");
                        }
                        if (general.has("openNewViewAriaLabel")) {
                            bannerUiProperty.t = general.getString("openNewViewAriaLabel");
                        }
                        if (general.has("bannerLandingDescription")) {
                            bannerUiProperty.u = general.getString("bannerLandingDescription");
                        }
                        if (general.has("linkRoleLabel")) {
                            bannerUiProperty.v = general.getString("linkRoleLabel");
                        }
                        // Layout, focus colors and additional-description placement apply only to
                        // non-IAB V2 UIs. They write into i, j, k, r and h.i, the text button
                        // inside the close property from q, which may still be holder defaults
                        // when their buttons were missing.
                        if (!isIABV2UI) {
                            boolean isButtonBorderVisible = general.optBoolean("buttonBorderShow");
                            if (general.has("layout")) {
                                bannerUiProperty.p = general.optString("layout");
                            }
                            if (general.has("buttonFocusColor")) {
                                String buttonsFocusColor = general.optString("buttonFocusColor");
                                bannerUiProperty.i.i = buttonsFocusColor;
                                bannerUiProperty.j.i = buttonsFocusColor;
                                bannerUiProperty.k.i = buttonsFocusColor;
                                bannerUiProperty.r.i = buttonsFocusColor;
                                bannerUiProperty.h.i.i = buttonsFocusColor;
                            }
                            if (general.has("buttonFocusTextColor")) {
                                String buttonFocusTextColor = general.optString("buttonFocusTextColor");
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d allowAllBtnProperty = bannerUiProperty.i;
                                allowAllBtnProperty.j = buttonFocusTextColor;
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d rejectAllBtnProperty = bannerUiProperty.j;
                                rejectAllBtnProperty.j = buttonFocusTextColor;
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d showPreferencesBtnProperty = bannerUiProperty.k;
                                showPreferencesBtnProperty.j = buttonFocusTextColor;
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d closeIconButtonProperty = bannerUiProperty.h.i;
                                closeIconButtonProperty.j = buttonFocusTextColor;
                                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d moreInfoBtnProperty = bannerUiProperty.r;
                                moreInfoBtnProperty.j = buttonFocusTextColor;
                                // With borders on, each button's c is copied into d when non-null;
                                // for the close button only a non-empty c is copied, as in g.
                                if (isButtonBorderVisible) {
                                    allowAllBtnProperty.k = buttonFocusTextColor;
                                    rejectAllBtnProperty.k = buttonFocusTextColor;
                                    showPreferencesBtnProperty.k = buttonFocusTextColor;
                                    closeIconButtonProperty.k = buttonFocusTextColor;
                                    moreInfoBtnProperty.k = buttonFocusTextColor;
                                    String allowBtnColor = allowAllBtnProperty.c;
                                    if (allowBtnColor != null) {
                                        allowAllBtnProperty.d = allowBtnColor;
                                    }
                                    String rejectAllBtnColor = rejectAllBtnProperty.c;
                                    if (rejectAllBtnColor != null) {
                                        rejectAllBtnProperty.d = rejectAllBtnColor;
                                    }
                                    String showPreferencesBtnColor = showPreferencesBtnProperty.c;
                                    if (showPreferencesBtnColor != null) {
                                        showPreferencesBtnProperty.d = showPreferencesBtnColor;
                                    }
                                    String closeIconBtnColor = closeIconButtonProperty.c;
                                    if (closeIconBtnColor != null && closeIconBtnColor.length() != 0) {
                                        bannerUiProperty.h.i.d = closeIconBtnColor;
                                    }
                                    com.lansano.otpublishers.headless.cmp.ui.uiproperty.d moreInfoButton = bannerUiProperty.r;
                                    String moreInfoBtnColor = moreInfoButton.c;
                                    if (moreInfoBtnColor != null) {
                                        moreInfoButton.d = moreInfoBtnColor;
                                    }
                                }
                            }
                            if (general.has("additionalDescriptionPlacement")) {
                                bannerUiProperty.q = general.getString("additionalDescriptionPlacement");
                            }
                        }
                    }
                    // b becomes "true" only when a.h reports false for the url, but c takes the
                    // url in any case.
                    if (bannerUIData.has("logo")) {
                        JSONObject logoJson = bannerUIData.getJSONObject("logo");
                        logoJson.getClass();
                        com.lansano.otpublishers.headless.cmp.ui.uiproperty.f logoProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(2);
                        if (logoJson.has("url")) {
                            String logoUrl = logoJson.getString("url");
                            if (!com.lansano.otpublishers.headless.Internal.a.h(logoUrl)) {
                                logoProperty.b = "true";
                            }
                            logoProperty.c = logoUrl;
                        }
                        bannerUiProperty.n = logoProperty;
                    }
                    // Each summary part is optional and converted independently through k0.U with
                    // the theme mode.
                    JSONObject summaryJson = bannerUIData.optJSONObject("summary");
                    if (summaryJson != null) {
                        if (summaryJson.has("title")) {
                            bannerUiProperty.c = k0.U(themeMode, summaryJson.getJSONObject("title"));
                        }
                        if (summaryJson.has("description")) {
                            bannerUiProperty.e = k0.U(themeMode, summaryJson.getJSONObject("description"));
                        }
                        if (summaryJson.has("dpdTitle")) {
                            bannerUiProperty.d = k0.U(themeMode, summaryJson.getJSONObject("dpdTitle"));
                        }
                        if (summaryJson.has("dpdDescription")) {
                            bannerUiProperty.f = k0.U(themeMode, summaryJson.getJSONObject("dpdDescription"));
                        }
                        if (summaryJson.has("additionalDescription")) {
                            bannerUiProperty.g = k0.U(themeMode, summaryJson.getJSONObject("additionalDescription"));
                        }
                    }
                    // A missing "show" here gives "true", unlike the vendorList link, where a
                    // missing "show" leaves the holder's own value.
                    if (bannerUIData.has("links")) {
                        JSONObject linksJson = bannerUIData.getJSONObject("links");
                        if (linksJson.has("policyLink")) {
                            JSONObject policyLinkJson = linksJson.getJSONObject("policyLink");
                            policyLinkJson.getClass();
                            o policyLinkProperty = new o(4);
                            if (policyLinkJson.has("url")) {
                                policyLinkProperty.d = policyLinkJson.getString("url");
                            }
                            if (policyLinkJson.has("show")) {
                                policyLinkProperty.e_2 = String.valueOf(policyLinkJson.getBoolean("show"));
                            } else {
                                policyLinkProperty.e_2 = "true";
                            }
                            policyLinkProperty.c_3 = k0.W(themeMode, policyLinkJson);
                            policyLinkProperty.f_2 = policyLinkJson.optString("linkVoiceOverText");
                            bannerUiProperty.l = policyLinkProperty;
                            // The policy link's text alignment is also written onto the more-info
                            // link's text style held in m, whether or not vendorList set m above.
                            String textAlignment = (String) ((TextProperties) policyLinkProperty.c_3).textAlignment;
                            if (textAlignment != null) {
                                ((TextProperties) bannerUiProperty.m.c_3).textAlignment = textAlignment;
                            }
                        }
                    }
                }
                return bannerUiProperty;
            }
            return null;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Builds SDK list properties from pcData's pcUIData. Without pcUIData or its "general", the
     * empty holder is returned. A second instance with the same theme mode and context supplies t
     * and s; purposeProperty is scratch input for b, c and d. Once "general" exists, "purposeTree"
     * and its "styling" are required, since getJSONObject throws JSONException, which escapes
     * unchecked.
     */
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.j m(JSONObject vendorListProperty) {
        try {
            vendorListProperty.getClass();
            com.lansano.otpublishers.headless.cmp.ui.uiproperty.j sdkListProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.j();
            JSONObject pcUIData = vendorListProperty.optJSONObject("pcUIData");
            int themeMode;
            c cmpUiDataParser = new c(themeMode = b, 1, a_4);
            i purposeProperty = new i();
            if (pcUIData != null && pcUIData.has("general")) {
                JSONObject general = pcUIData.getJSONObject("general");
                sdkListProperty.a = e0.k(themeMode, general.optString("backgroundColor"), general.optString("backgroundColorDark"));
                sdkListProperty.b = e0.k(themeMode, general.optString("lineBreakColor"), general.optString("lineBreakColorDark"));
                // Filter and header labels with English defaults when absent.
                sdkListProperty.j = general.optString("filterSDKListTitle", "Filter SDK List");
                sdkListProperty.v = general.optString("purposesHeader", "Purposes");
                String filterAriaLabel = general.optString("filterAriaLabel");
                // t's own object is written in place: b gets the filter accessibility label here,
                // and c and e get the selected/unselected labels from "filter" below.
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.f filterIconAccAnnouncement = sdkListProperty.t;
                filterIconAccAnnouncement.b = filterAriaLabel;
                JSONObject searchBarJsonObject = pcUIData.optJSONObject("searchBar");
                // Read from pcUIData itself, not from general as i does; field k then gets the
                // no-results text.
                if (searchBarJsonObject != null) {
                    (sdkListProperty.n = j(themeMode, searchBarJsonObject)).k = searchBarJsonObject.optString("searchNoResultsFoundText");
                }
                sdkListProperty.u = general.optString("filterTitleLabel", "Filter List");
                JSONObject purposeTree = pcUIData.getJSONObject("purposeTree");
                String noCloseText = null;
                JSONObject styling;
                if (purposeTree != null) {
                    styling = purposeTree.getJSONObject("styling");
                } else {
                    styling = null;
                }
                String pcTextColor;
                if (styling != null && styling.has("itemTitle")) {
                    // G takes the item title style from the second instance's t; pcTextColor is
                    // its color as a String.
                    pcTextColor = String.valueOf((String) (purposeProperty.G = cmpUiDataParser.t(styling.getJSONObject("itemTitle"))).color);
                    // With "itemTitle", "headerTitle" and its "text" are required: both are read
                    // with throwing getters. Only the header's resolved color is kept, and it is
                    // passed to b for l.
                    JSONObject headerJson = styling.getJSONObject("headerTitle");
                    String resolvedHeaderColor;
                    if (headerJson != null) {
                        resolvedHeaderColor = e0.k(themeMode, headerJson.optString("textColor"), headerJson.optString("textColorDark"));
                        resolvedHeaderColor.getClass();
                        String.valueOf(headerJson.optBoolean("show"));
                        com.lansano.otpublishers.headless.cmp.ui.helper.j.d(headerJson.optString("textAlign"));
                        headerJson.optString("fontSize");
                    } else {
                        resolvedHeaderColor = null;
                    }
                    if (headerJson != null) {
                        headerJson.getString("text");
                    }
                    sdkListProperty.l = b(purposeProperty, String.valueOf(resolvedHeaderColor));
                    String allowAllConsentText = general.optString("allowAllConsentText");
                    allowAllConsentText.getClass();
                    sdkListProperty.m = c(purposeProperty, pcTextColor, allowAllConsentText);
                } else {
                    pcTextColor = "";
                }
                // Both styling objects are optional; missing keys leave f, g, h and i at their
                // defaults, and optString gives "" for missing texts inside them.
                if (styling != null && styling.has("itemDetailsLinks")) {
                    JSONObject sdkTextJson = styling.getJSONObject("itemDetailsLinks");
                    sdkListProperty.f = sdkTextJson != null ? sdkTextJson.optString("sdkListText") : null;
                }
                if (styling != null && styling.has("itemDetailsConsentCheckboxInfo")) {
                    JSONObject consentCheckBoxJson = styling.getJSONObject("itemDetailsConsentCheckboxInfo");
                    sdkListProperty.g = consentCheckBoxJson != null ? consentCheckBoxJson.optString("interactionChoiceText") : null;
                    sdkListProperty.h = consentCheckBoxJson != null ? consentCheckBoxJson.optString("activeText") : null;
                    sdkListProperty.i = consentCheckBoxJson != null ? consentCheckBoxJson.optString("inActiveText") : null;
                }
                JSONObject filter = pcUIData.optJSONObject("filter");
                if (filter != null) {
                    sdkListProperty.c = e0.k(themeMode, filter.optString("onColor"), filter.optString("onColorDark"));
                    sdkListProperty.d = e0.k(themeMode, filter.optString("color"), filter.optString("colorDark"));
                    filterIconAccAnnouncement.c = filter.optString("filterSelectedAriaLabel");
                    filterIconAccAnnouncement.e = filter.optString("filterUnSelectedAriaLabel");
                }
                JSONObject buttons = pcUIData.optJSONObject("buttons");
                if (buttons != null) {
                    if (buttons.has("savePreferencesButton")) {
                        JSONObject applyFilterButtonProperty = buttons.getJSONObject("savePreferencesButton");
                        // Mutates the caller's save-preferences JSON as i does, but without the
                        // "Apply" default. With no filter object, put("text", null) removes the
                        // key, so both r and p see no text. After this method the JSON keeps the
                        // close text.
                        applyFilterButtonProperty.put("text", filter != null ? filter.optString("filterApplyText") : null);
                        sdkListProperty.r = k0.g(themeMode, applyFilterButtonProperty);
                        applyFilterButtonProperty.put("text", filter != null ? filter.optString("filterCloseText") : noCloseText);
                        sdkListProperty.p = d(purposeProperty, pcTextColor, applyFilterButtonProperty);
                    }
                    // Built only when "backButton" is present and k0.R reports false for it.
                    if (buttons.has("backButton") && !k0.R(buttons.getJSONObject("backButton"))) {
                        JSONObject backButtonStyle = buttons.getJSONObject("backButton");
                        backButtonStyle.getClass();
                        sdkListProperty.s = cmpUiDataParser.s(backButtonStyle);
                    }
                }
                // e and o take the item title color; q and k are separate b copies.
                sdkListProperty.e = pcTextColor;
                sdkListProperty.o = pcTextColor;
                sdkListProperty.q = b(purposeProperty, pcTextColor);
                sdkListProperty.k = b(purposeProperty, pcTextColor);
            }
            return sdkListProperty;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Copies color, show, alignment and font c from styleObj into an existing TextProperties,
     * leaving text and visibility alone; a null styleObj leaves the target unchanged. show becomes
     * "false" when the key is missing, because optBoolean defaults to false.
     */
    public void n(JSONObject styleObj, TextProperties textProperty) {
        if (styleObj == null) {
            return;
        }
        String textColor = styleObj.optString("textColor");
        String textColorDark = styleObj.optString("textColorDark");
        String resolvedColor = e0.k(b, textColor, textColorDark);
        resolvedColor.getClass();
        textProperty.color = resolvedColor;
        textProperty.show = String.valueOf(styleObj.optBoolean("show"));
        textProperty.textAlignment = com.lansano.otpublishers.headless.cmp.ui.helper.j.d(styleObj.optString("textAlign"));
        ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) textProperty.font).c = styleObj.optString("fontSize");
    }

    /**
     * Builds purpose detail data in an h holder, stores it in pcProperty.l, and stores the purpose
     * model parsed from iabPurposeData in pcProperty.n. pcData, iabPurposeData and pcProperty may
     * each be null; with pcProperty null the result is discarded. When purposeTree exists, it must
     * contain "styling" (see below).
     */
    public void o(JSONObject pcData, JSONObject iabPurposeData, g pcProperty, boolean isIAB) throws JSONException {
        h purposeData = new h();
        JSONObject pcUIData;
        if (pcData != null) {
            pcUIData = pcData.optJSONObject("pcUIData");
        } else {
            pcUIData = null;
        }
        if (pcUIData != null && pcUIData.has("general")) {
            JSONObject pcGeneral = pcUIData.getJSONObject("general");
            // A back button under general is used only if pcUIData.buttons has no usable
            // "backButton"; the later assignment replaces it.
            if (pcGeneral.has("backButton")) {
                JSONObject backButtonJson = pcGeneral.getJSONObject("backButton");
                backButtonJson.getClass();
                purposeData.t = s(backButtonJson);
            }
            String backgroundColorLight = pcGeneral.optString("backgroundColor");
            String backgroundColorDark = pcGeneral.optString("backgroundColorDark");
            int themeMode = b;
            purposeData.a = e0.k(themeMode, backgroundColorLight, backgroundColorDark);
            purposeData.c = e0.k(themeMode, pcGeneral.optString("toggleActiveColor"), pcGeneral.optString("toggleActiveColorDark"));
            purposeData.d = e0.k(themeMode, pcGeneral.optString("toggleInactiveColor"),
                    pcGeneral.optString("toggleInactiveColorDark"));
        }
        // Empty style objects stand in for missing styling keys, so t and optString below work on
        // them without null checks.
        JSONObject itemDetailsLinksStyle = new JSONObject();
        JSONObject itemTitleStyle = new JSONObject();
        JSONObject itemDescriptionStyle = new JSONObject();
        JSONObject consentCheckboxInfoStyle = new JSONObject();
        if (pcUIData != null && pcUIData.has("purposeTree")) {
            JSONObject styling = pcUIData.getJSONObject("purposeTree").optJSONObject("styling");
            if (styling != null) {
                JSONObject itemTitleJson = styling.optJSONObject("itemTitle");
                if (itemTitleJson != null) {
                    itemTitleStyle = itemTitleJson;
                }
                JSONObject itemDetailsLinksJson = styling.optJSONObject("itemDetailsLinks");
                if (itemDetailsLinksJson != null) {
                    itemDetailsLinksStyle = itemDetailsLinksJson;
                }
                JSONObject itemDescriptionJson = styling.optJSONObject("itemDescription");
                if (itemDescriptionJson != null) {
                    itemDescriptionStyle = itemDescriptionJson;
                }
                // Replaced by an empty object when absent, so the non-IAB labels at the end read
                // "" even when purposeTree is missing.
                consentCheckboxInfoStyle = styling.optJSONObject("itemDetailsConsentCheckboxInfo");
                if (consentCheckboxInfoStyle == null) {
                    consentCheckboxInfoStyle = new JSONObject();
                }
            }
            // The header style takes its color and alignment from item title styling, its text
            // from "groupName" or "", and its font object from pcProperty.k.x. When pcProperty is
            // non-null, k and x must be set, because they are read without checks; a null font is
            // replaced by a new f(1).
            TextProperties categoryHeaderProperty = t(itemTitleStyle);
            String headerGroupName;
            if (iabPurposeData != null) {
                headerGroupName = iabPurposeData.optString("groupName");
            } else {
                headerGroupName = null;
            }
            categoryHeaderProperty.text = headerGroupName == null ? "" : headerGroupName;
            com.lansano.otpublishers.headless.cmp.ui.uiproperty.f headerFont;
            if (pcProperty != null) {
                headerFont = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) pcProperty.k.x.font;
            } else {
                headerFont = null;
            }
            if (headerFont == null) {
                headerFont = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.f(1);
            }
            categoryHeaderProperty.font = headerFont;
            purposeData.k = categoryHeaderProperty;
            // l gets a separate item-title-styled copy with the same group name text.
            TextProperties groupNameStyle = t(itemTitleStyle);
            groupNameStyle.text = headerGroupName == null ? "" : headerGroupName;
            purposeData.l = groupNameStyle;
            TextProperties groupDescStyle = t(itemDescriptionStyle);
            String groupDesc;
            if (iabPurposeData != null) {
                groupDesc = iabPurposeData.optString("groupDescription");
            } else {
                groupDesc = null;
            }
            String groupDescLegal;
            if (iabPurposeData != null) {
                groupDescLegal = iabPurposeData.optString("descriptionLegal");
            } else {
                groupDescLegal = null;
            }
            // A non-empty "descriptionLegal" replaces "groupDescription": "A" and "B" give "B",
            // while an empty descriptionLegal keeps "A".
            if (groupDescLegal != null && groupDescLegal.length() != 0) {
                groupDesc = groupDescLegal;
            }
            groupDescStyle.text = groupDesc == null ? "" : groupDesc;
            purposeData.m = groupDescStyle;
            // pcUIData.buttons.backButton replaces the general back button set earlier when k0.R
            // reports false for it.
            JSONObject buttonsJson = pcUIData.optJSONObject("buttons");
            if (buttonsJson != null && !k0.R(buttonsJson.optJSONObject("backButton"))) {
                JSONObject backBtnJson = buttonsJson.optJSONObject("backButton");
                backBtnJson.getClass();
                purposeData.t = s(backBtnJson);
            }
            // Throws NullPointerException when purposeTree has no "styling" object, before e is
            // called.
            styling.getClass();
            purposeData.p = e(styling);
            JSONObject generalJson = pcUIData.optJSONObject("general");
            // Consent and legitimate-interest texts share item description styling but get
            // separate objects.
            TextProperties consentTextProperty = t(itemDescriptionStyle);
            if (generalJson != null) {
                consentTextProperty.text = generalJson.optString("consentText");
            }
            purposeData.n = consentTextProperty;
            TextProperties legIntTextProperty = t(itemDescriptionStyle);
            if (generalJson != null) {
                legIntTextProperty.text = generalJson.optString("legitInterestText");
            }
            purposeData.o = legIntTextProperty;
        }
        // Builds three independent link holders from the same "policyLink" object, so url and
        // color match while text and visibility differ. Each visibility depends only on its own
        // itemDetailsLinks text: non-empty gives 0, missing or empty gives 8. This overrides the 8
        // that p sets when k0.R reports true for "policyLink".
        if (pcUIData != null && pcUIData.has("links")) {
            JSONObject linksJson = pcUIData.getJSONObject("links");
            linksJson.getClass();
            o sdkListLink = p("policyLink", linksJson);
            o vendorLink = p("policyLink", linksJson);
            o fullLegalLink = p("policyLink", linksJson);
            String sdkListTextLabel = itemDetailsLinksStyle.optString("sdkListText");
            TextProperties sdkListLinkTextProperty = (TextProperties) sdkListLink.c_3;
            if (sdkListTextLabel != null && sdkListTextLabel.length() != 0) {
                sdkListLinkTextProperty.visibility = 0;
            } else {
                sdkListLinkTextProperty.visibility = 8;
            }
            ((TextProperties) sdkListLink.c_3).text = sdkListTextLabel;
            String vendorListText = itemDetailsLinksStyle.optString("vendorListText");
            TextProperties vendorLinkTextProperty = (TextProperties) vendorLink.c_3;
            vendorLinkTextProperty.text = vendorListText;
            if (vendorListText != null && vendorListText.length() != 0) {
                vendorLinkTextProperty.visibility = 0;
            } else {
                vendorLinkTextProperty.visibility = 8;
            }
            String fullLegalText = itemDetailsLinksStyle.optString("fullLegalText");
            TextProperties fullLegalTextProperty = (TextProperties) fullLegalLink.c_3;
            fullLegalTextProperty.text = fullLegalText;
            if (fullLegalText != null && fullLegalText.length() != 0) {
                fullLegalTextProperty.visibility = 0;
            } else {
                fullLegalTextProperty.visibility = 8;
            }
            purposeData.q = sdkListLink;
            purposeData.r = vendorLink;
            purposeData.s = fullLegalLink;
        }
        // Checkbox and sub-category labels apply only when isIAB is false; the IAB case keeps the
        // h defaults.
        if (!isIAB) {
            purposeData.j = consentCheckboxInfoStyle.optString("activeText");
            purposeData.i = consentCheckboxInfoStyle.optString("inActiveText");
            purposeData.h = consentCheckboxInfoStyle.optString("interactionChoiceText");
            purposeData.g = consentCheckboxInfoStyle.optString("subCategoryHeaderText");
        }
        com.lansano.otpublishers.headless.cmp.ui.datamodels.h purposeModel;
        if (iabPurposeData != null) {
            // The model is built from the raw purpose JSON by freeze.d.g; position, detail
            // description and general vendor list text are set on it only when it is non-null.
            purposeModel = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.g(iabPurposeData);
        } else {
            purposeModel = null;
        }
        if (purposeModel != null) {
            String purposeLocation = itemDetailsLinksStyle.optString("position");
            purposeLocation.getClass();
            purposeModel.g = purposeLocation;
        }
        if (purposeModel != null) {
            String description = itemDetailsLinksStyle.optString("descriptionDetails");
            description.getClass();
            purposeModel.b = description;
        }
        if (purposeModel != null) {
            String generalVendorListText = itemDetailsLinksStyle.optString("generalVendorListText", "");
            generalVendorListText.getClass();
            purposeModel.n = generalVendorListText;
        }
        // l is set before the null check, and n only for a non-null pcProperty; for a null
        // pcProperty neither is set.
        if (pcProperty != null) {
            pcProperty.l = purposeData;
        }
        if (pcProperty == null) {
            return;
        }
        pcProperty.n = purposeModel;
    }

    /**
     * Returns an o(4) link holder. When k0.R reports true for the target object, only visibility 8
     * on the holder's existing text style is set. Otherwise e_2 becomes "true", url and voice-over
     * text are copied, and a new text style with text, e0.k color, alignment and font c replaces
     * c_3.
     */
    public o p(String targetName, JSONObject pcSettingsObject) {
        o policyLink = new o(4);
        JSONObject linkJson = pcSettingsObject.optJSONObject(targetName);
        if (!k0.R(linkJson)) {
            policyLink.e_2 = "true";
            policyLink.d = linkJson != null ? linkJson.optString("url") : null;
            policyLink.f_2 = linkJson != null ? linkJson.optString("linkVoiceOverText") : null;
            TextProperties pcLinkTextProperty = new TextProperties();
            if (linkJson != null) {
                String linkText = linkJson.optString("text");
                if (linkText != null) {
                    pcLinkTextProperty.text = linkText;
                }
            }
            String textColor = linkJson.optString("textColor");
            String textColorDark = linkJson.optString("textColorDark");
            pcLinkTextProperty.color = e0.k(b, textColor, textColorDark);
            pcLinkTextProperty.textAlignment = com.lansano.otpublishers.headless.cmp.ui.helper.j.d(linkJson.optString("textAlign"));
            String fontSize = linkJson.optString("fontSize");
            if (fontSize != null) {
                ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) pcLinkTextProperty.font).c = fontSize;
            }
            policyLink.c_3 = pcLinkTextProperty;
            return policyLink;
        }
        ((TextProperties) policyLink.c_3).visibility = 8;
        return policyLink;
    }

    /**
     * Builds the close button from "closeButton". Without that key, d is "true" and f, i.l and
     * h.c_3 are all 8. With showText true, a text button i is filled and the icon gets c_3 8;
     * showAsLink true then sets g true, l 8 on i and d "false". With showText false or missing, a
     * new icon j with c_3 0 replaces h and i gets l 8.
     */
    public com.lansano.otpublishers.headless.cmp.ui.uiproperty.e q(JSONObject pcSettingsObj) throws JSONException {
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.e cpCloseBtnProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.e();
        cpCloseBtnProperty.d = "true";
        if (pcSettingsObj.has("closeButton")) {
            JSONObject closeButton = pcSettingsObj.getJSONObject("closeButton");
            boolean isTextCloseShow = closeButton.optBoolean("showText");
            boolean isCloseTxtLinkEnabled = closeButton.optBoolean("showAsLink");
            int themeMode = b;
            // optBoolean makes a missing "showText" false, so a close button without it always
            // becomes an icon.
            if (isTextCloseShow) {
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.d closeTxtProperty = new com.lansano.otpublishers.headless.cmp.ui.uiproperty.d();
                closeTxtProperty.g = closeButton.optString("text");
                closeTxtProperty.c = e0.k(themeMode, closeButton.optString("textColor"), closeButton.optString("textColorDark"));
                closeTxtProperty.a.c = closeButton.optString("fontSize");
                if (isCloseTxtLinkEnabled) {
                    cpCloseBtnProperty.g = true;
                    closeTxtProperty.l = 8;
                    cpCloseBtnProperty.d = "false";
                } else {
                    // Background and border radius are set only for the non-link text button.
                    closeTxtProperty.b = e0.k(themeMode, closeButton.optString("color"), closeButton.optString("colorDark"));
                    closeTxtProperty.f = closeButton.optString("borderRadius");
                }
                cpCloseBtnProperty.i = closeTxtProperty;
                cpCloseBtnProperty.h.c_3 = 8;
                return cpCloseBtnProperty;
            }
            j closeIconProperty = new j();
            closeIconProperty.c_3 = 0;
            cpCloseBtnProperty.i.l = 8;
            closeIconProperty.d = e0.k(themeMode, closeButton.optString("imgcolor"), closeButton.optString("imgcolorDark"));
            closeIconProperty.e = closeButton.optString("closeBtnVoiceOverText");
            cpCloseBtnProperty.h = closeIconProperty;
            return cpCloseBtnProperty;
        }
        cpCloseBtnProperty.f = 8;
        cpCloseBtnProperty.i.l = 8;
        cpCloseBtnProperty.h.c_3 = 8;
        return cpCloseBtnProperty;
    }

    /**
     * show is "true" or "false" according to whether the key exists; only when it exists do
     * visibility 0, text, font c, color and alignment get filled. r("title", obj) without "title"
     * gives show "false" and defaults elsewhere. getJSONObject throws JSONException when the key
     * holds a non-object.
     */
    public TextProperties r(String textKey, JSONObject vendorDetailsUIObj) throws JSONException {
        TextProperties textProperties = new TextProperties();
        boolean contained = vendorDetailsUIObj.has(textKey);
        textProperties.show = String.valueOf(contained);
        if (contained) {
            JSONObject obj = vendorDetailsUIObj.getJSONObject(textKey);
            textProperties.visibility = 0;
            textProperties.text = obj.optString("text");
            ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) textProperties.font).c = obj.optString("fontSize");
            String descColorLight = obj.optString("textColor");
            String descColorDark = obj.optString("textColorDark");
            String colorStr = e0.k(b, descColorLight, descColorDark);
            colorStr.getClass();
            textProperties.color = colorStr;
            textProperties.textAlignment = com.lansano.otpublishers.headless.cmp.ui.helper.j.d(obj.optString("textAlign"));
        }
        return textProperties;
    }

    /**
     * Back button style: e0.k color from "color"/"colorDark" and the voice-over text, "" for
     * missing keys.
     */
    public j s(JSONObject backBtnResponse) {
        j backButtonProperty = new j();
        String lightColor = backBtnResponse.optString("color");
        String darkColor = backBtnResponse.optString("colorDark");
        backButtonProperty.d = e0.k(b, lightColor, darkColor);
        backButtonProperty.e = backBtnResponse.optString("backBtnVoiceOverText");
        return backButtonProperty;
    }

    /**
     * Like n but on a new object and without the show flag; a null input returns a default
     * TextProperties. getClass makes a null color from e0.k throw NullPointerException.
     */
    public TextProperties t(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new TextProperties();
        }
        TextProperties textStyle = new TextProperties();
        String textColorLight = jsonObject.optString("textColor");
        String textColorDark = jsonObject.optString("textColorDark");
        String textColor = e0.k(b, textColorLight, textColorDark);
        textColor.getClass();
        textStyle.color = textColor;
        textStyle.textAlignment = com.lansano.otpublishers.headless.cmp.ui.helper.j.d(jsonObject.optString("textAlign"));
        ((com.lansano.otpublishers.headless.cmp.ui.uiproperty.f) textStyle.font).c = jsonObject.optString("fontSize");
        return textStyle;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable, checked or not, is
     * rethrown unwrapped. Callers write throw rethrowUnchecked(th) so flow analysis sees the catch
     * block end, although this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
