/*
 * Supplies ViewModel plumbing from an owner obtained through viewModelLazy. Depending on the
 * action code, it returns that owner's ViewModelStore or its default creation extras. Each invoke
 * calls getValue, so the owner is created on first use, and Kotlin's Lazy returns that same
 * instance on later calls.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import unnamed.DefaultExtrasProvider;
import unnamed.EmptyExtras;
import unnamed.KotlinLambda;
import unnamed.ViewModelStoreHolder;

public final class ViewModelStoreProvider extends KotlinLambda implements Function0 {
    /**
     * Even codes 0, 2 and 4 return the store; 1, 3 and every other value return the creation
     * extras.
     */
    public final int action;
    /**
     * Must yield a ViewModelStoreHolder; any other object throws ClassCastException inside invoke.
     */
    public final Lazy viewModelLazy;

    public ViewModelStoreProvider(Lazy viewModelLazy, int action) {
        super(0);
        this.action = action;
        this.viewModelLazy = viewModelLazy;
    }
    @Override
    public final Object invoke() {

        switch (action) {

            case 0:
                return ((ViewModelStoreHolder) viewModelLazy.getValue())
                        .getViewModelStore();

            case 1:

                Lazy vmLazy =
                        viewModelLazy;

                ViewModelStoreHolder owner =
                        (ViewModelStoreHolder)
                                vmLazy.getValue();

                // An owner that does not implement DefaultExtrasProvider gets EmptyExtras.INSTANCE
                // instead of null.
                DefaultExtrasProvider factory =
                        owner instanceof DefaultExtrasProvider
                                ? (DefaultExtrasProvider) owner
                                : null;

                return factory != null
                        ? factory.getDefaultViewModelCreationExtras()
                        : EmptyExtras.INSTANCE;

            // Behaves the same as case 0.
            case 2:
                return ((ViewModelStoreHolder) viewModelLazy.getValue())
                        .getViewModelStore();

            // Behaves the same as case 1.
            case 3:

                Lazy vmLazy2 =
                        viewModelLazy;

                ViewModelStoreHolder owner2 =
                        (ViewModelStoreHolder)
                                vmLazy2.getValue();

                DefaultExtrasProvider factory2 =
                        owner2 instanceof DefaultExtrasProvider
                                ? (DefaultExtrasProvider) owner2
                                : null;

                return factory2 != null
                        ? factory2.getDefaultViewModelCreationExtras()
                        : EmptyExtras.INSTANCE;

            case 4:
                return ((ViewModelStoreHolder) viewModelLazy.getValue())
                        .getViewModelStore();

            // Behaves like cases 1 and 3; for example, action 5 also returns the extras.
            default:

                Lazy vmLazy3 = viewModelLazy;
                ViewModelStoreHolder owner3 =
                        (ViewModelStoreHolder)
                                vmLazy3.getValue();
                return (owner3 instanceof DefaultExtrasProvider)
                        ? ((DefaultExtrasProvider) owner3).getDefaultViewModelCreationExtras()
                        : EmptyExtras.INSTANCE;
        }
    }
}
