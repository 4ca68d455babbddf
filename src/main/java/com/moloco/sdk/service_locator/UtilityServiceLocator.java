/*
 * Holds five lazy holders, indices 20 to 24, whose names do not match their contents. contextLazy
 * holds the UtilityService, utilsLazy a ProtoConverter, systemLazy a SystemInfoService, loggerLazy
 * the SdkLogger and activityManagerLazy the platform ActivityManager. createContextHelper is the
 * one method that bypasses the holders, returning a new VastContext over the application context
 * on every call.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkLogger;
import com.moloco.sdk.internal.services.UtilityService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastContext;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.ConsentUtils;

import unnamed.SynchronizedLazy;

public abstract class UtilityServiceLocator {
    public static final SynchronizedLazy contextLazy;
    public static final SynchronizedLazy utilsLazy;
    public static final SynchronizedLazy systemLazy;
    public static final SynchronizedLazy loggerLazy;
    public static final SynchronizedLazy activityManagerLazy;

    static {
        ServiceFactory contextFactory = new ServiceFactory(20);
        contextLazy = new SynchronizedLazy(contextFactory);
        ServiceFactory utilsFactory = new ServiceFactory(21);
        utilsLazy = new SynchronizedLazy(utilsFactory);
        ServiceFactory systemFactory = new ServiceFactory(22);
        systemLazy = new SynchronizedLazy(systemFactory);
        ServiceFactory loggerFactory = new ServiceFactory(23);
        loggerLazy = new SynchronizedLazy(loggerFactory);
        ServiceFactory activityManagerFactory = new ServiceFactory(24);
        activityManagerLazy = new SynchronizedLazy(activityManagerFactory);
    }

    public static VastContext createContextHelper() {
        // No holder is involved, so callers each get their own instance.
        return new VastContext(ConsentUtils.getAppContext(null));
    }

    public static UtilityService getUtilityService() {
        // Reads contextLazy because that holder's factory, index 20, returns the UtilityService.
        return (UtilityService) contextLazy.getValue();
    }

    public static SdkLogger getLogger() {
        // The cast matches index 23, which returns a new SdkLogger.
        return (SdkLogger) loggerLazy.getValue();
    }
}
