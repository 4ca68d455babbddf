/*
 * Singleton with three lazy holders for initialization, indices 15 to 17, and a shared SdkInstance
 * slot. The InitManager of index 17 resolves initLazy itself, so reading initCacheLazy first also
 * creates the InitService of index 16.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkInstance;

import unnamed.SynchronizedLazy;

public final class InitServiceLocator {
    /**
     * Starts null; volatile makes a write on one thread visible to later reads on other threads.
     */
    public static volatile SdkInstance sdkInstance;

    public static final InitServiceLocator instance = new InitServiceLocator();

    public static final SynchronizedLazy configLazy;
    public static final SynchronizedLazy initLazy;
    public static final SynchronizedLazy initCacheLazy;

    static {
        ServiceFactory configFactory = new ServiceFactory(15);
        configLazy = new SynchronizedLazy(configFactory);
        ServiceFactory initFactory = new ServiceFactory(16);
        initLazy = new SynchronizedLazy(initFactory);
        ServiceFactory initCacheFactory = new ServiceFactory(17);
        initCacheLazy = new SynchronizedLazy(initCacheFactory);
    }
}
