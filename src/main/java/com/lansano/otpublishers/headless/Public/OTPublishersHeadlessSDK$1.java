/*
 * Wraps an OTCallback so that its results are delivered through an Android Handler instead of on
 * the calling thread. Each result goes into a CallbackRunnable along with the target callback and
 * a code: 0 from onSuccess and 1 from onFailure. The static helpers call a callback directly on
 * the current thread.
 */
package com.lansano.otpublishers.headless.Public;

import android.os.Handler;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

class OTPublishersHeadlessSDK$1 implements OTCallback {
    public final OTCallback val$callback;
    public final Handler val$handler;

    public OTPublishersHeadlessSDK$1(Handler handler, OTCallback oTCallback) {
        this.val$handler = handler;
        this.val$callback = oTCallback;
    }

    public static void notifyFailure(OTCallback callback, OTResponse response) {
        callback.onFailure(response);
    }

    public static void notifySuccess(OTCallback callback, OTResponse response) {
        callback.onSuccess(response);
    }

    @Override // com.lansano.otpublishers.headless.Public.OTCallback
    public void onFailure(OTResponse oTResponse) {
        // Handler.post queues the runnable on the handler's looper thread and returns at once.
        this.val$handler.post(new CallbackRunnable(this.val$callback, oTResponse, 1));
    }

    @Override // com.lansano.otpublishers.headless.Public.OTCallback
    public void onSuccess(OTResponse oTResponse) {
        this.val$handler.post(new CallbackRunnable(this.val$callback, oTResponse, 0));
    }
}
