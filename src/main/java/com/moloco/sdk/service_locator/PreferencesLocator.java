/*
 * Keeps the lazy holder for index 29, which has no case of its own, so ServiceFactory takes its
 * default branch and builds the PreferencesService.
 */
package com.moloco.sdk.service_locator;

import unnamed.SynchronizedLazy;

public abstract class PreferencesLocator {

    public static final SynchronizedLazy preferencesLazy;

    static {
        ServiceFactory preferencesFactory = new ServiceFactory(29);
        preferencesLazy = new SynchronizedLazy(preferencesFactory);
    }
}
