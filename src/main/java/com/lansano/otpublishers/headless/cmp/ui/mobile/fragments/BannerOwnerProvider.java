/*
 * Supplies either the fragment itself or a view model factory built for it, chosen by the action
 * code given at construction.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class BannerOwnerProvider extends KotlinLambda implements Function0 {
    public final int action;
    public final OTBannerFragment fragment;

    public BannerOwnerProvider(OTBannerFragment fragment, int action) {
        super(0);
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final Object invoke() {

        OTBannerFragment fragment = this.fragment;

        switch (action) {

            // Action 0 returns the fragment as the owner object.
            case 0:
                return fragment;

            // Any other action builds a CmpViewModelFactory from the application and the
            // fragment's sdkInstance. requireActivity throws IllegalStateException when the
            // fragment is not attached, and a null application throws NullPointerException.
            default:

                return new com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.CmpViewModelFactory(
                        Objects.requireNonNull(
                                fragment.requireActivity().getApplication()
                        ),
                        fragment.sdkInstance
                );
        }
    }
}
