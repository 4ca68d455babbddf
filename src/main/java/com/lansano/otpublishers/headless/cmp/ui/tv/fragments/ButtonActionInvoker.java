/*
 * Wraps one of six button actions of a consent details screen as a no-argument callable, chosen by
 * the mode passed at construction. Modes 0, 1, 2 and any value above 4 forward a fixed action code
 * to the fragment's event handler. Modes 3 and 4 report a named interaction through KeyEventHelper
 * with the fragment's SDK data and root view. Every call returns Boolean.TRUE, whether or not the
 * handler or activity was present.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper;
import com.lansano.otpublishers.headless.cmp.ui.tv.datautils.DataUtilsSingleton;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class ButtonActionInvoker extends KotlinLambda implements Function0 {

    /**
     * Selects the branch in invoke. Values 0 to 4 have their own case, and every other value,
     * negative ones included, takes the default case.
     */
    public final int mode;

    public final ConsentDetailsFragment fragment;

    public ButtonActionInvoker(ConsentDetailsFragment consentDetailsFragment, int i10) {
        super(0);
        this.mode = i10;
        this.fragment = consentDetailsFragment;
    }

    @Override
    public final Object invoke() {
        int i10 = this.mode;
        ConsentDetailsFragment consentDetailsFragment = this.fragment;
        // Never reassigned, so each branch reports true, also when nothing was dispatched because
        // eventHandler or the activity is null.
        boolean z5 = true;
        switch (i10) {
            case 0:
                TvVendorListEventHandler tvVendorListEventHandler = consentDetailsFragment.eventHandler;
                if (tvVendorListEventHandler != null) {
                    tvVendorListEventHandler.handleButtonAction(21);
                }
                return Boolean.valueOf(z5);
            case 1:
                TvVendorListEventHandler tvVendorListEventHandler2 = consentDetailsFragment.eventHandler;
                if (tvVendorListEventHandler2 != null) {
                    tvVendorListEventHandler2.handleButtonAction(22);
                }
                return Boolean.valueOf(z5);
            case 2:
                TvVendorListEventHandler tvVendorListEventHandler3 = consentDetailsFragment.eventHandler;
                if (tvVendorListEventHandler3 != null) {
                    tvVendorListEventHandler3.handleButtonAction(14);
                }
                return Boolean.valueOf(z5);
            case 3:
                // getActivity is null while the fragment is detached. The interaction is then
                // dropped silently, but the result stays true.
                FragmentActivity activity = consentDetailsFragment.getActivity();
                if (activity != null) {
                    KeyEventHelper.handleInteraction(activity, consentDetailsFragment.sdkData, consentDetailsFragment.rootView, "PREFERENCE_CENTER_CONTINUE_WITHOUT_ACCEPTING", DataUtilsSingleton.getInstance());
                }
                return Boolean.valueOf(z5);
            case 4:
                FragmentActivity activity2 = consentDetailsFragment.getActivity();
                if (activity2 != null) {
                    KeyEventHelper.handleInteraction(activity2, consentDetailsFragment.sdkData, consentDetailsFragment.rootView, "PREFERENCE_CENTER_CLOSE", DataUtilsSingleton.getInstance());
                }
                return Boolean.valueOf(z5);
            default:
                TvVendorListEventHandler tvVendorListEventHandler4 = consentDetailsFragment.eventHandler;
                if (tvVendorListEventHandler4 != null) {
                    tvVendorListEventHandler4.handleButtonAction(23);
                }
                return Boolean.valueOf(z5);
        }
    }
}
