/*
 * Keeps the lazy holder for the CrashHandler that ServiceFactory index 7 builds around a single
 * CrashFilter.
 */
package com.moloco.sdk.service_locator;

import unnamed.SynchronizedLazy;

public abstract class CrashHandlerLocator {
    public static final SynchronizedLazy crashFilterLazy;

    static {
        ServiceFactory crashFilterFactory = new ServiceFactory(7);
        crashFilterLazy = new SynchronizedLazy(crashFilterFactory);
    }
}
