/*
 * Passes each success or failure result unchanged to the wrapped callback on the same thread.
 */
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

class OTPublishersHeadlessSDK$AppPermissionType$1 implements OTCallback {
    /**
     * This must be non-null, since neither method checks it before calling.
     */
    public final OTCallback val$callback;

    public OTPublishersHeadlessSDK$AppPermissionType$1(OTCallback callback) {
        this.val$callback = callback;
    }

    @Override // com.lansano.otpublishers.headless.Public.OTCallback
    public void onFailure(OTResponse oTResponse) {
        this.val$callback.onFailure(oTResponse);
    }

    @Override // com.lansano.otpublishers.headless.Public.OTCallback
    public void onSuccess(OTResponse oTResponse) {
        this.val$callback.onSuccess(oTResponse);
    }
}
