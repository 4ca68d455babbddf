/*
 * Adapts three User Messaging Platform consent callbacks to static methods of the cmp class, so
 * one instance can be registered for all three listeners. Each callback forwards its argument
 * together with the stored cmp instance and callback object. A form load failure, a form load
 * success and a consent-info update failure each reach a different method.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormCallbacks
    implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final com.applovin.impl.privacy.cmp.a cmp;
    public final com.applovin.impl.privacy.cmp.a.a_2 callback;
    public ConsentFormCallbacks(com.applovin.impl.privacy.cmp.a cmp, com.applovin.impl.privacy.cmp.a.a_2 callback) {
        this.cmp = cmp;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        com.applovin.impl.privacy.cmp.a.a(cmp, callback, formError);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        com.applovin.impl.privacy.cmp.a.d(cmp, callback, consentForm);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        com.applovin.impl.privacy.cmp.a.h(cmp, callback, formError);
    }
}
