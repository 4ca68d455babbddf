/*
 * Runs one of three fixed tasks against a stored Context, chosen by an action code, so the work
 * can be posted to a view's queue.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.content.Context;

import com.moloco.sdk.internal.publisher.SdkFlags;
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl;
import com.pubmatic.sdk.common.utility.POBSharedPreferenceUtil;

public final class SdkInitRunnable implements Runnable {
    public final int action;
    public final Context context;

    public SdkInitRunnable(Context context1, int action) {
        this.action = action;
        this.context = context1;
    }
    @Override
    public final void run() {

        switch (action) {

            // Action 0 shows the error dialog for the context; BannerOtCallback posts this on
            // fetch failure.
            case 0:
                SdkFlags.showErrorDialog(
                        context,
                        null
                );
                return;


            // Action 1 starts background initialization using the context.
            case 1:
                OpenWrapSDKInitializerImpl.initializeInBackground(context);
                return;

            // Any other action code loads shared preferences for the context.
            default:
                POBSharedPreferenceUtil.loadPreferences(context);
                return;
        }
    }
}
