/*
 * Copies consent values from shared preferences into a UserDataManager whenever one of five known
 * keys changes. Each recognised key is read back through a static helper of the manager, given the
 * manager and the preferences. A non-empty value is passed to the matching setter, and an empty
 * one to the matching remover. Empty keys and unknown keys are ignored.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.smaato.sdk.ng.UserDataManager;

public final class UserDataPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final UserDataManager userDataManager;

    public UserDataPreferenceListener(final UserDataManager userDataManager) {
        this.userDataManager = userDataManager;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // A switch on a null String throws NullPointerException, so this isEmpty check, which is
        // true for null, must come before it.
        if (!TextUtils.isEmpty(key)) {

            switch (key) {

                case "IABTCF_TCString":

                    // This key and the next both feed setIABGDPRConsentString and
                    // removeIABGDPRConsentString, so the one that changed last decides the stored
                    // string. An empty value here clears it even if the other key still holds one.
                    final String tcf = UserDataManager.b(userDataManager, sharedPreferences);
                    if (!TextUtils.isEmpty(tcf)) {
                        userDataManager.setIABGDPRConsentString(tcf);
                    } else {
                        userDataManager.removeIABGDPRConsentString();
                    }

                    break;

                case "IABConsent_ConsentString":

                    final String consent = UserDataManager.a(userDataManager, sharedPreferences);
                    if (!TextUtils.isEmpty(consent)) {
                        userDataManager.setIABGDPRConsentString(consent);
                    } else {
                        userDataManager.removeIABGDPRConsentString();
                    }

                    break;

                // The US privacy string, GPP string and GPP section id each have their own setter
                // and remover, so they do not overwrite one another.
                case "IABUSPrivacy_String":

                    final String uSPrivacy = UserDataManager.c(userDataManager, sharedPreferences);
                    if (!TextUtils.isEmpty(uSPrivacy)) {
                        userDataManager.setIABUSPrivacyString(uSPrivacy);
                    } else {
                        userDataManager.removeIABUSPrivacyString();
                    }

                    break;

                case "IABGPP_HDR_GppString":

                    final String gppString = UserDataManager.d(userDataManager, sharedPreferences);
                    if (!TextUtils.isEmpty(gppString)) {
                        userDataManager.setGppString(gppString);
                    } else {
                        userDataManager.removeGppString();
                    }

                    break;

                case "IABGPP_GppSID":

                    final String gppSid = UserDataManager.e(userDataManager, sharedPreferences);
                    if (!TextUtils.isEmpty(gppSid)) {
                        userDataManager.setGppSid(gppSid);
                    } else {
                        userDataManager.removeGppSid();
                    }

                    break;
            }
        }
    }
}
