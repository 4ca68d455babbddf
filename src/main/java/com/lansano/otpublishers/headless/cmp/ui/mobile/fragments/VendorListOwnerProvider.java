/*
 * Supplies values through Kotlin's Function0 for VendorListFragment: type 0 returns the fragment
 * itself, and any other type builds a new ViewModelFactory from the hosting activity's Application
 * with the argument 1. invoke must run while the fragment is attached, because requireActivity
 * throws otherwise.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import androidx.fragment.app.Fragment;

import com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.ViewModelFactory;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

/**
 * Owner-fragment ({@code 0}) and view-model factory (any other type) providers for
 * {@link VendorListFragment}.
 */
public final class VendorListOwnerProvider extends KotlinLambda implements Function0 {
    public final int type;
    public final VendorListFragment fragment;

    public VendorListOwnerProvider(VendorListFragment fragment, int type) {
        super(0);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                return fragment;
            default:
                // A new factory is created on each call; requireNonNull fails at once if the
                // activity has no Application.
                return new ViewModelFactory(Objects.requireNonNull(fragment.requireActivity()
                        .getApplication()), 1);
        }
    }
}
