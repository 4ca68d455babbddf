/*
 * Creates the list view models. Type 0 yields the SDK-list model d and every other value yields
 * the vendor-list model e. Each model is given a fresh com.moloco.sdk.acm.eventprocessing.d built
 * from the Application with argument 11. a(Class, ez2) ignores its extras, and both of its cases
 * delegate to b(Class).
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel;

import android.app.Application;

import unnamed.a35;
import unnamed.ez2;
import unnamed.x25;

/**
 * Factory for the list view models: type 0 builds {@link d}, any other type
 * builds {@link e}.
 */
public final class c implements a35 {
    /**
     * Read on every create call, so one factory instance keeps building the same kind of model.
     */
    public final int a;
    public final Application b;

    public c(Application application, int type) {
        this.a = type;
        this.b = application;
    }

    @Override
    public final x25 a(Class modelClass, ez2 extras) {
        switch (a) {
            case 0:
                return b(modelClass);
            default:
                return b(modelClass);
        }
    }

    @Override
    public final x25 b(Class modelClass) {
        int type = this.a;
        Application application = this.b;

        switch (type) {
            case 0: {
                com.moloco.sdk.acm.eventprocessing.d consentChecker =
                        new com.moloco.sdk.acm.eventprocessing.d(application, 11);
                return new d(application, consentChecker);
            }
            default: {
                com.moloco.sdk.acm.eventprocessing.d consentChecker =
                        new com.moloco.sdk.acm.eventprocessing.d(application, 11);
                return new e(application, consentChecker);
            }
        }
    }
}
