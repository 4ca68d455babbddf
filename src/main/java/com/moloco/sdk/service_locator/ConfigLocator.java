/*
 * Keeps the process-wide lazy holder for the ConfigService that ServiceFactory index 6 constructs.
 */
package com.moloco.sdk.service_locator;

import unnamed.SynchronizedLazy;

public abstract class ConfigLocator {
    public static final SynchronizedLazy configLazy;

    static {
        ServiceFactory configFactory = new ServiceFactory(6);
        configLazy = new SynchronizedLazy(configFactory);
    }
}
