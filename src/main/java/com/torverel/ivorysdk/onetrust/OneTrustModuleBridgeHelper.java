/*
 * Bridges native code to the headless consent SDK: native calls LoadConfig with a JSON config,
 * then Initialize, which creates the SDK, applies the log level and any persisted debug
 * geolocation, registers this object as the SDK's event listener and starts it. The start callback
 * parses the initialize response for the consent UI template and the user's country and region,
 * passes them to native, and reports success or failure through the native methods. After that,
 * native can query per-category consent status and the UI type, show the banner or preference
 * center, or fetch consent JavaScript for web views. The listener overrides turn user actions into
 * analytics events and native notifications, and RenderDebug draws an ImGui panel over the same
 * state.
 */
package com.torverel.ivorysdk.onetrust;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Keys.OTIABTCFKeys;
import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.OTEventListener;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused"}) // used by native
public final class OneTrustModuleBridgeHelper extends OTEventListener {

    // Stays null until Initialize runs; GetUserConsentStatus and RenderDebug check it, while the
    // show, TryShow and web view methods dereference it directly, so those need Initialize first.
    private OTPublishersHeadlessSDK _sdk = null;
    // Stays null unless a debug country code was persisted; it is passed to startSDK either way.
    private OTSdkParams _sdkParams = null;
    // This field and the next three are filled by LoadConfig and must be set before Initialize,
    // since InitializeOneTrust passes them to startSDK.
    private String _storageLocation;
    private String _devDomainIdentifier;
    private String _prodDomainIdentifier;
    private String _languageCode;

    // Comes from the config's debug_locations; the Geo Simulation panel reads name, country_code
    // and region_code from each entry.
    private JSONArray _debugLocations = null;
    // Holds the raw response data on success, or the message plus response code on failure; the
    // debug panel shows and copies it.
    private String _initResponse = "";

    // Consent UI type taken from OT Sdk's initialize response
    private Ivory_Java.ConsentUIType _consentUIType = Ivory_Java.ConsentUIType.ValueUnavailable;

    // Values are the group IDs passed to getConsentStatusForGroupId; a category with no entry
    // reports ValueUnavailable.
    private static final Map<Ivory_Java.ConsentCategory, String> _IvoryToOneTrustConsentCategoryMap = new HashMap<>();
    // Maps templateType strings from the initialize response to Ivory UI types, with several
    // strings sharing one type, e.g. both GDPR and IAB2V2 give GDPR.
    private static final Map<String, Ivory_Java.ConsentUIType> _IvoryToOneTrustConsentUITypeMap = new HashMap<>();

    static {
        _IvoryToOneTrustConsentCategoryMap.put(Ivory_Java.ConsentCategory.StrictlyNecessary, "C0001");
        _IvoryToOneTrustConsentCategoryMap.put(Ivory_Java.ConsentCategory.Performance, "C0002");
        _IvoryToOneTrustConsentCategoryMap.put(Ivory_Java.ConsentCategory.Functional, "C0003");
        _IvoryToOneTrustConsentCategoryMap.put(Ivory_Java.ConsentCategory.Targeting, "C0004");
        _IvoryToOneTrustConsentCategoryMap.put(Ivory_Java.ConsentCategory.SocialMedia, "C0005");

        // Enum from OneTrust's initialize response under appConfig.templateType
        _IvoryToOneTrustConsentUITypeMap.put("Global", Ivory_Java.ConsentUIType.Global);
        _IvoryToOneTrustConsentUITypeMap.put("GENERIC", Ivory_Java.ConsentUIType.Global);
        _IvoryToOneTrustConsentUITypeMap.put("GDPR", Ivory_Java.ConsentUIType.GDPR);
        _IvoryToOneTrustConsentUITypeMap.put("IAB2V2", Ivory_Java.ConsentUIType.GDPR);
        _IvoryToOneTrustConsentUITypeMap.put("CPRA", Ivory_Java.ConsentUIType.CPRA);
        // This entry matches the default templateType used when parsing fails, so a failed parse
        // still stores ValueUnavailable as the last UI type.
        _IvoryToOneTrustConsentUITypeMap.put("ValueUnavailable", Ivory_Java.ConsentUIType.ValueUnavailable);
    }

    // Implemented in native code; each Java path below that ends initialization, shows or hides
    // the UI, or changes consent calls one of these.
    private native void OnInitializedNative();
    private native void OnInitializeFailedNative(String errorMessage);
    private native void OnConsentUIShown();
    private native void OnConsentUIHidden();
    private native void OnSdkConsentChanged();
    private native void SetUserProfileCountryCode(String country_code);
    private native void SetUserProfileRegionCode(String region_code);

    // Returns true once startSDK has been called; the outcome of initialization arrives later
    // through OnInitializedNative or OnInitializeFailedNative, and IO or JSON exceptions from
    // starting propagate to the caller.
    private boolean Initialize() throws IOException, JSONException {

        _sdk = new OTPublishersHeadlessSDK(PlatformHelper.Instance.GetApplication());

        // 2, 4, 5, 6, -1
        // Verbose, Info, Warn, Error, None
        switch(PlatformHelper.Instance.GetLogLevel())
        {
            // Only these four log levels call enableOTSDKLog; any other value makes no call.
            case All:
                OTPublishersHeadlessSDK.enableOTSDKLog(Log.VERBOSE);
                break;
            case Warning:
                OTPublishersHeadlessSDK.enableOTSDKLog(Log.WARN);
                break;
            case Error:
                OTPublishersHeadlessSDK.enableOTSDKLog(Log.ERROR);
                break;
            case None:
                OTPublishersHeadlessSDK.enableOTSDKLog(-1);
                break;
        }

        Ivory_Java.Instance.UserProfile.GetUserId();

        // ------------ Debug location
        String country_code = PlatformHelper.Instance.GetPersistentData("debug_ot_country_code", "");
        // The region code is read only when a country code exists, and it may be empty. The
        // override holds until Clear in RenderDebug, and because it is read only here the panel
        // asks for a restart.
        if (!country_code.isEmpty()) {
            String region_code = PlatformHelper.Instance.GetPersistentData("debug_ot_region_code", "");
            _sdkParams = OTSdkParams.SdkParamsBuilder.newInstance()
                    .setOTCountryCode(country_code)
                    .setOTRegionCode(region_code)
                    .build();
        }

        InitializeOneTrust();

        return true;
    }

    private void InitializeOneTrust() throws IOException, JSONException {

        // Registered before startSDK, so the listener is in place before any consent UI can be
        // shown.
        _sdk.addEventListener(this);

        // The debug flag defaults to false, so the production domain identifier is used unless the
        // flag is set.
        String domainID = Ivory_Java.Instance.UserProfile.IsDebugFlagActive("user_consent_dev_environment", false)
            ? _devDomainIdentifier
            : _prodDomainIdentifier;

        // Call the SDK start method with the given params. The response handler will be triggered on SDK startup success/failure.
        _sdk.startSDK(_storageLocation, domainID, _languageCode, _sdkParams, new OTCallback() {

            // Error callback, use this callback to get the specific error message from the SDK.
            @Override
            public void onFailure(@NonNull OTResponse otResponse) {
                // Stored for the debug panel as the message, a newline, then "responseCode:" and
                // the code.
                _initResponse = otResponse.getResponseMessage() + "\nresponseCode:" + otResponse.getResponseCode();
                Ivory_Java.Instance.Debug.AddError("OneTrust Error:\n" + _initResponse, false);
                OnInitializeFailedNative(_initResponse);
            }

            // Success callback, sdk will be ready to use.
            @Override
            public void onSuccess(@NonNull OTResponse otResponse) {
                _initResponse = otResponse.getResponseData();
                String templateType = "ValueUnavailable";

                // Get templateType. Use this to determine which consent UI to show
                try {
                    // A missing key throws and ends the try early, skipping later steps: if
                    // appConfig has templateType but no countryCode, the UI type is still applied
                    // but no country or region reaches native.
                    JSONObject root = new JSONObject(_initResponse);
                    JSONObject appConfig = root.getJSONObject("appConfig");
                    templateType = appConfig.getString("templateType");
                    SetUserProfileCountryCode(appConfig.getString("countryCode"));

                    // regionCode is optional, unlike templateType and countryCode.
                    if (appConfig.has("regionCode")) {
                        SetUserProfileRegionCode(appConfig.getString("regionCode"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An unknown templateType leaves both _consentUIType and the persisted
                // last_consent_ui_type unchanged; a known one, including the ValueUnavailable
                // fallback, overwrites both. It is stored as an ordinal, so reordering the enum
                // changes what stored values mean.
                if (_IvoryToOneTrustConsentUITypeMap.containsKey(templateType)) {
                    _consentUIType = _IvoryToOneTrustConsentUITypeMap.get(templateType);
                    PlatformHelper.Instance.SetPersistentData("last_consent_ui_type", _consentUIType.ordinal());
                }

                // If the consent transfer has not been checked yet
                // and legacy GDPR consent was set and given,
                // auto save consent data using OneTrust's Accept All api
                PlatformHelper platformHelper = PlatformHelper.Instance;
                boolean ivorySdkCheckedConsentTransfer = platformHelper.GetPersistentData("ivory_ot_check_consent_transfer", false);
                // The flag is written only in this branch, so while legacy consent is unset or
                // refused, the check runs again on every start.
                if (!ivorySdkCheckedConsentTransfer && platformHelper.Legacy_IsGDPRConsentSet() && platformHelper.Legacy_HasGDPRConsent()) {
                    // Accept all for both banner/detailed consent ui
                    _sdk.saveConsent("Banner - Allow All");
                    _sdk.saveConsent("Preference Center - Allow All");

                    // Post to the main looper before calling OnInitialized Native
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // The flag is set before OnInitializedNative inside the posted task, so native
                    // sees the transfer recorded; even with a zero delay, both wait until the main
                    // looper runs the task.
                    handler.postDelayed(() -> {
                        PlatformHelper.Instance.SetPersistentData("ivory_ot_check_consent_transfer", true);
                        OnInitializedNative();
                    }, 0L);
                }
                else {
                    // Sdk Ready to use, get userconsent
                    OnInitializedNative();
                }
            }
        });
    }

    // Maps the sdk's group consent status (1 given, 0 not given, other not set) to Ivory's consent status
    private int GetUserConsentStatus(int category) throws JSONException {
        // category is an ordinal of ConsentCategory; a value outside its range throws from the
        // array index.
        Ivory_Java.ConsentCategory consentCategory = Ivory_Java.ConsentCategory.values()[category];

        // Before Initialize, or for a category with no group ID, the result is ValueUnavailable.
        // Example: Performance maps to C0002, and if the SDK returns 0 the result is the ordinal
        // of ConsentNotGiven.
        if (_sdk != null && _IvoryToOneTrustConsentCategoryMap.containsKey(consentCategory)) {
            String sdkCategoryName = _IvoryToOneTrustConsentCategoryMap.get(consentCategory);
            int result = _sdk.getConsentStatusForGroupId(sdkCategoryName);

            switch (result) {
                case 1:
                    return Ivory_Java.ConsentStatus.ConsentGiven.ordinal();
                case 0:
                    return Ivory_Java.ConsentStatus.ConsentNotGiven.ordinal();
                case -1:
                default:
                    // -1 and any other value both map to NotSet.
                    return Ivory_Java.ConsentStatus.NotSet.ordinal();
            }
        }

        return Ivory_Java.ConsentStatus.ValueUnavailable.ordinal();
    }

    /*
        Gets the current consent UI Type
        Uses the value from the OneTrust Initialize response when available,
        otherwise the last persisted value
     */
    private int GetConsentUIType() {
        // Override from OT initialize response
        if (_consentUIType != Ivory_Java.ConsentUIType.ValueUnavailable) {
            return _consentUIType.ordinal();
        }
        // This is the ordinal persisted by an earlier successful start, or ValueUnavailable's
        // ordinal if none was stored.
        return PlatformHelper.Instance.GetPersistentData("last_consent_ui_type", Ivory_Java.ConsentUIType.ValueUnavailable.ordinal());
    }

    private boolean ShowConsentUI() {
        // The SDK's show methods take an AppCompatActivity; with no current activity, the method
        // returns false without touching the SDK.
        AppCompatActivity act = (AppCompatActivity)PlatformHelper.Instance.GetActivity();
        if (act != null)
        {
            // It does not return a value, event listeners used to listen banner clicks
            _sdk.showBannerUI(act);
            // Native is told the UI is shown right after the request, not from the onShowBanner
            // callback, which only logs analytics.
            OnConsentUIShown();
            return true;
        }
        return false;
    }

    /*
        It will show consent Detailed UI.
        Same as banner, it does not return any value; the preference center's event listeners are used
     */
    private boolean ShowDetailedConsentUI() {
        AppCompatActivity act = (AppCompatActivity)PlatformHelper.Instance.GetActivity();
        if (act != null)
        {
            // Works like ShowConsentUI but opens the preference center.
            _sdk.showPreferenceCenterUI(act);
            OnConsentUIShown();
            return true;
        }
        return false;
    }

    /*
    Only use when initialize has already succeeded
    Shows the consent ui only when the sdk says the banner should be shown
     */
    private boolean TryShowConsentUI() throws JSONException {

        // This returns before looking up the activity, so false means either that no banner is
        // needed or that there is no activity.
        if (!_sdk.shouldShowBanner()) {
            return false;
        }

        AppCompatActivity act = (AppCompatActivity)PlatformHelper.Instance.GetActivity();

        if (act != null)
        {
            // setupUI is called with the activity and 0 rather than showBannerUI; OnConsentUIShown
            // follows without waiting for an SDK callback.
            _sdk.setupUI(act,0);
            OnConsentUIShown();
            return true;
        }

        return false;
    }

    private void RenderDebug() throws JSONException {
        Ivory_Java ivory = Ivory_Java.Instance;

        // Converts the stored ordinal back to an enum name for display.
        ivory.Debug.ImGuiText("last_consent_ui_type:" + Ivory_Java.ConsentUIType.values()[PlatformHelper.Instance.GetPersistentData("last_consent_ui_type", Ivory_Java.ConsentUIType.ValueUnavailable.ordinal())].toString());

        if (ivory.Debug.ImGuiCollapsingHeader("Geo Simulation")) {
            String country_code = PlatformHelper.Instance.GetPersistentData("debug_ot_country_code", "");
            String region_code = PlatformHelper.Instance.GetPersistentData("debug_ot_region_code", "");
            ivory.Debug.ImGuiText("Country Code:" + country_code);
            ivory.Debug.ImGuiText("Region Code:" + region_code);

            // Each button persists a location for the next Initialize; a malformed entry shows its
            // JSON error in place, and the loop goes on to the next entry.
            for (int i = 0; i < _debugLocations.length(); ++i) {
                try {
                    JSONObject jsonObject = _debugLocations.getJSONObject(i);
                    if (ivory.Debug.ImGuiButton(jsonObject.getString("name"))) {
                        PlatformHelper.Instance.SetPersistentData("debug_ot_country_code", jsonObject.getString("country_code"));
                        PlatformHelper.Instance.SetPersistentData("debug_ot_region_code", jsonObject.getString("region_code"));
                        ivory.Debug.AddWarning("Please restart app.", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (e.getMessage() != null)
                        ivory.Debug.ImGuiText(e.getMessage());
                }
            }
            // Resetting the country code to empty makes the next Initialize skip the override.
            if (ivory.Debug.ImGuiButton("Clear"))
            {
                PlatformHelper.Instance.SetPersistentData("debug_ot_country_code", "");
                PlatformHelper.Instance.SetPersistentData("debug_ot_region_code", "");
                ivory.Debug.AddWarning("Please restart app.", true);
            }
        }

        // The sections below need the SDK, and those after the activity check also need a current
        // activity.
        if (_sdk != null) {
            if (ivory.Debug.ImGuiCollapsingHeader("Init Response")) {
                // SDK UI, clipboard and log-file actions go through RunOnUiThread rather than
                // running inline in the panel code.
                if (ivory.Debug.ImGuiButton("Copy"))
                    PlatformHelper.Instance.RunOnUiThread(() -> copyInitResponseToClipboard());
                ivory.Debug.ImGuiRenderJSON(_initResponse);
            }

            AppCompatActivity act = (AppCompatActivity)PlatformHelper.Instance.GetActivity();
            if (act != null) {
                if (ivory.Debug.ImGuiCollapsingHeader("IABUSPrivacy_String")) {
                    ivory.Debug.ImGuiTextWrapped(PlatformHelper.Instance.GetPersistentData("IABUSPrivacy_String", "MISSING"));
                }

                if (ivory.Debug.ImGuiCollapsingHeader("IAB TCF 2.2 Keys")) {
                    // Read the key names from OTIABTCFKeys via reflection
                    Field[] fields = OTIABTCFKeys.class.getDeclaredFields();
                    // Each declared field of OTIABTCFKeys is read as a static String whose value
                    // is a persistent-data key, and the panel shows that key with its stored
                    // value, or MISSING.
                    for (Field field : fields) {
                        // Turn these into individual headers
                        if (ivory.Debug.ImGuiCollapsingHeader(field.getName())) {
                            try {
                                field.setAccessible(true);
                                String keyValue = (String) field.get(null);
                                ivory.Debug.ImGuiTextWrapped(keyValue + ":\n" + PlatformHelper.Instance.GetPersistentData(keyValue, "MISSING"));
                            }
                            catch (IllegalAccessException e) {
                                e.printStackTrace();
                                ivory.Debug.ImGuiTextWrapped("Error accessing field: " + e.getMessage());
                            }
                        }
                    }
                }

                if (ivory.Debug.ImGuiCollapsingHeader("IAB Global Privacy Protocol (GPP)")) {
                    // The version is read with an integer default; the other GPP keys are read as
                    // strings.
                    ivory.Debug.ImGuiTextWrapped("IABGPP_HDR_Version:\n" + PlatformHelper.Instance.GetPersistentData("IABGPP_HDR_Version", 0));
                    ivory.Debug.ImGuiTextWrapped("IABGPP_HDR_Sections:\n" + PlatformHelper.Instance.GetPersistentData("IABGPP_HDR_Sections", "MISSING"));
                    ivory.Debug.ImGuiTextWrapped("IABGPP_HDR_GppString:\n" + PlatformHelper.Instance.GetPersistentData("IABGPP_HDR_GppString", "MISSING"));
                    ivory.Debug.ImGuiTextWrapped("IABGPP_GppSID:\n" + PlatformHelper.Instance.GetPersistentData("IABGPP_GppSID", "MISSING"));
                }

                if (ivory.Debug.ImGuiCollapsingHeader("Consent UI Info")) {
                    ivory.Debug.ImGuiText("Is Consent UI Shown:" + _sdk.isBannerShown(act));
                    ivory.Debug.ImGuiText("Should Show Consent UI:" + _sdk.shouldShowBanner());
                }

                if (ivory.Debug.ImGuiButton("Show Consent UI"))
                    PlatformHelper.Instance.RunOnUiThread(() -> showBannerUI(this, act));

                if (ivory.Debug.ImGuiButton("Show Detailed Consent UI"))
                    PlatformHelper.Instance.RunOnUiThread(() -> showPreferenceCenterUI(this, act));

                if (ivory.Debug.ImGuiButton("Show Consent Purposes UI"))
                    PlatformHelper.Instance.RunOnUiThread(() -> showConsentPurposesUI(this, act));

                if (ivory.Debug.ImGuiButton("Write SDK Logs to File"))
                    PlatformHelper.Instance.RunOnUiThread(() -> writeSdkLogsToFile(act));
            }
        }
    }

    // Static, so it needs no helper instance.
    public static void writeSdkLogsToFile(AppCompatActivity activity) {
        writeSdkLogs(activity);
    }

    // These static wrappers take the helper explicitly and forward to its private instance
    // methods; the debug panel's lambdas call the show wrappers and the log wrapper.
    public static void showBannerUI(OneTrustModuleBridgeHelper processor, AppCompatActivity activity) {
        processor.showBanner(activity);
    }

    public static void showConsentPurposesUI(OneTrustModuleBridgeHelper processor, AppCompatActivity activity) {
        processor.showConsentPurposes(activity);
    }

    public static void copyInitResponse(OneTrustModuleBridgeHelper processor) {
        processor.copyInitResponseToClipboard();
    }

    public static void showPreferenceCenterUI(OneTrustModuleBridgeHelper processor, AppCompatActivity activity) {
        processor.showPreferenceCenter(activity);
    }

    private void copyInitResponseToClipboard() {
        PlatformHelper.Instance.CopyToClipboard(_initResponse);
    }

    private void showBanner(AppCompatActivity activity) {
        _sdk.showBannerUI(activity);
    }

    private void showPreferenceCenter(AppCompatActivity activity) {
        _sdk.showPreferenceCenterUI(activity);
    }

    private void showConsentPurposes(AppCompatActivity activity) {
        _sdk.showConsentPurposesUI(activity);
    }

    // Builds a separate SDK instance from the activity instead of using _sdk, then asks it to
    // write logs to a file with both flags true.
    private static void writeSdkLogs(AppCompatActivity activity) {
        OTPublishersHeadlessSDK sdk = new OTPublishersHeadlessSDK(activity);
        sdk.writeLogsToFile(true, true);
    }

    private void Disable() {
    }

    // Needs _sdk to be set; returns the string from getOTConsentJSForWebView.
    private String GetConsentJSForWebView() {
        return _sdk.getOTConsentJSForWebView();
    }

    // Returns the file decoded with the platform default charset, or null after logging to native
    // if opening or reading throws; the buffer is sized from available() and filled by one read.
    private String ReadAssetFile(Context context, String filename) {
        String fileContent = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            fileContent = new String(buffer);
        } catch (IOException e) {
            PlatformHelper.Instance.LogErrorNative("Error reading file: " + filename + ", " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // input stream already closed
                }
            }
        }
        return fileContent;
    }

    // storage_location, both domain identifiers and debug_locations are required, and
    // language_code is optional. A missing required key returns false, leaving fields read before
    // it set and later ones unchanged.
    private boolean LoadConfig(String config)  {
        try {
            JSONObject jObject = new JSONObject(config);
            _storageLocation = jObject.getString("storage_location");
            _prodDomainIdentifier = jObject.getString("prod_domain_identifier");
            _devDomainIdentifier = jObject.getString("dev_domain_identifier");

            if (jObject.has("language_code")) {
                _languageCode = jObject.getString("language_code");
            } else {
                // Fall back to the device language
                _languageCode = PlatformHelper.Instance.GetDeviceLanguageCode();
            }
            _debugLocations = jObject.getJSONArray("debug_locations");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // Logs the purpose change under the SDK consent event but, unlike onSdkListSdkConsentChanged,
    // does not notify native.
    @Override
    public void onPreferenceCenterPurposeConsentChanged(
            @NonNull String statusType,
            int status
    ) {
        JSONObject jsonObject = new JSONObject();

        // A put failure is only printed, and the event is still logged with whatever fields were
        // added.
        try {
            jsonObject.put("purposeId", statusType);
            jsonObject.put("consentStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_SdkConsentChanged, jsonObject.toString());
    }

    // This two-argument overload uses the key vendorID; the three-argument one below uses vendorId
    // plus vendorListMode, and both log the same event.
    @Override
    public void onVendorListVendorConsentChanged(String statusType, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vendorID", statusType);
            jsonObject.put("consentStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_VendorConsentChanged, jsonObject.toString());
    }

    @Override
    public void onSdkListSdkConsentChanged(@NonNull String statusType, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkId", statusType);
            jsonObject.put("consentStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_SdkConsentChanged, jsonObject.toString());

        // SDK-list changes and banner or preference-center accept, reject and confirm actions all
        // call OnSdkConsentChanged, so native can read consent again.
        OnSdkConsentChanged();
    }

    @Override
    public void allSDKViewsDismissed(String dismissReason) {
        // Native learns the UI is hidden only here; onHideBanner and onHidePreferenceCenter only
        // log analytics.
        OnConsentUIHidden();
    }

    @Override
    public void onHideBanner() {
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_UI_Hidden);
    }

    @Override
    public void onPreferenceCenterAcceptAll() {
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_DETAILED_UI_AcceptAll);
        OnSdkConsentChanged();
    }

    @Override
    public void onPreferenceCenterConfirmChoices() {
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_DETAILED_UI_ConfirmChoices);
        OnSdkConsentChanged();
    }

    @Override
    public void onPreferenceCenterRejectAll() {
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_DETAILED_UI_RejectAll);
        OnSdkConsentChanged();
    }

    // Legitimate-interest changes are ignored, with no analytics event and no native call.
    @Override
    public void onPreferenceCenterPurposeLegitimateInterestChanged(@NonNull String str, int status) {

    }

    @Override
    public void onHidePreferenceCenter() {
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_DETAILED_UI_Hidden);
    }

    @Override
    public void onBannerClickedAcceptAll() {
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_UI_AcceptAll);
        OnSdkConsentChanged();
    }

    @Override
    public void onBannerClickedRejectAll() {
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_UI_RejectAll);
        OnSdkConsentChanged();
    }

    // Vendor-list accept, reject and confirm actions are not forwarded; only per-vendor consent
    // changes are logged.
    @Override
    public void onVendorListAcceptAll() {

    }

    @Override
    public void onVendorListRejectAll() {

    }

    @Override
    public void onVendorConfirmChoices() {

    }

    @Override
    public void onVendorListVendorLegitimateInterestChanged(@NonNull String str, int status) {

    }

    @Override
    public void onVendorListVendorConsentChanged(@NonNull String purposeId, @NonNull String statusType, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vendorListMode", purposeId);
            jsonObject.put("vendorId", statusType);
            jsonObject.put("consentStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_VendorConsentChanged, jsonObject.toString());
    }

    // Showing or hiding the SDK list and vendor list is not tracked.
    @Override
    public void onShowSdkList() {
    }

    @Override
    public void onShowVendorList() {

    }

    @Override
    public void onShowBanner(@NonNull OTUIDisplayReason otuiDisplayReason) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The display reason's response code is the only payload of the shown events.
            jsonObject.put("responseCode", otuiDisplayReason.getResponseCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_UI_Shown, jsonObject.toString());
    }

    @Override
    public void onShowPreferenceCenter(@NonNull OTUIDisplayReason otuiDisplayReason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("responseCode", otuiDisplayReason.getResponseCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Ivory_Java.Instance.Analytics.LogEvent(Ivory_Java.SystemAnalytics.CONSENTS_DETAILED_UI_Shown, jsonObject.toString());
    }

    @Override
    public void onHideSdkList() {

    }

    @Override
    public void onHideVendorList() {

    }

    // No-action events are ignored.
    @Override
    public void onSDKNoAction(@NonNull String str) {

    }
}
