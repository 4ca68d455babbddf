/*
 * Builds the banner view model b. b(Class) first picks the SharedPreferences that b will read.
 * That is the default-user preference file, or, when OT_ENABLE_MULTI_PROFILE is set in the
 * default-user store, a Preferences.a wrapper around that file for the profile named by
 * OT_ACTIVE_PROFILE_ID. The wrapper gets mode 0 when k0.a_4 is set and 1 otherwise. The supplied
 * SDK instance is reused, or a new one is built from the Application when it is null. a(Class,
 * ez2) ignores its extras and delegates to b(Class).
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import com.moloco.sdk.internal.publisher.k0;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import unnamed.a35;
import unnamed.ez2;
import unnamed.jp4;
import unnamed.lz;
import unnamed.x25;

/**
 * Factory for {@link b}. Resolves the preferences the view model works on
 * (those of the active profile when multi-profile is enabled) and creates an
 * SDK instance when none was supplied.
 */
public final class a implements a35 {

    /**
     * Used both to open the preference files and to construct the SDK when none was given.
     */
    public final Application a;

    // May be null; a new SDK instance is created in that case.
    public final OTPublishersHeadlessSDK b;

    public a(Application application, OTPublishersHeadlessSDK sdk) {
        a = application;
        b = sdk;
    }

    @Override
    public final x25 a(Class modelClass, ez2 extras) {
        return b(modelClass);
    }

    @Override
    public final x25 b(Class modelClass) {
        Application application = a;
        boolean isMultiProfileMode = false;
        SharedPreferences prefs =
                application.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);

        boolean cmpStorage = k0.a_4;
        SharedPreferences profilePreferences = null;
        SharedPreferences cmpProfilePreferences;

        // Under k0.a_4 the flag is read from the .OT_CMP_DEFAULT_USER store, otherwise from
        // OTT_DEFAULT_USER. If the flag is false while k0.a_4 is set, the else-if reads the same
        // store again, also finds it false, and no wrapper is built.
        if (cmpStorage && jp4.B((cmpStorage
                        ? new lz(application, ".OT_CMP_DEFAULT_USER", 0)
                        : new lz(application, "OTT_DEFAULT_USER", 0)).e(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            // A missing active profile id reads as the empty string and is passed to the wrapper
            // unchanged.
            String activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
            cmpProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(application, prefs,
                    activeProfileId, 0);
            isMultiProfileMode = true;
        } else if (jp4.B((k0.a_4
                        ? new lz(application, ".OT_CMP_DEFAULT_USER", 0)
                        : new lz(application, "OTT_DEFAULT_USER", 0)).e(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            String activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "");
            profilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(application, prefs,
                    activeProfileId, 1);
            isMultiProfileMode = true;
            cmpProfilePreferences = null;
        } else {
            cmpProfilePreferences = null;
        }

        // Switch to the active profile's preferences when multi-profile is enabled.
        if (k0.a_4 && isMultiProfileMode) {
            // With multi-profile off, neither branch runs and prefs stays the default-user file
            // opened above.
            prefs = cmpProfilePreferences;
        } else if (isMultiProfileMode) {
            prefs = profilePreferences;
        }

        OTPublishersHeadlessSDK sdkToUse = b == null ? new OTPublishersHeadlessSDK(application) : b;
        return new b(application, sdkToUse, prefs);
    }
}
