/*
 * Exposes seven lazy holders for services that each wrap the Android application context, built by
 * ServiceFactory indices 8 through 14 in field order. getDeviceInfo and getAppInfo cast their
 * holders' values to the concrete service types. ServiceFactory reads the other holders directly,
 * for example the connectivity checker used by the media stack of index 19.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.DeviceInfoService;

import unnamed.SynchronizedLazy;

public abstract class ContextServiceLocator {
    public static final SynchronizedLazy deviceInfoLazy;
    public static final SynchronizedLazy appInfoLazy;
    public static final SynchronizedLazy screenInfoLazy;
    public static final SynchronizedLazy audioInfoLazy;
    public static final SynchronizedLazy connectivityCheckerLazy;
    public static final SynchronizedLazy localeInfoLazy;
    public static final SynchronizedLazy memoryInfoLazy;

    static {
        ServiceFactory deviceInfoFactory = new ServiceFactory(8);
        deviceInfoLazy = new SynchronizedLazy(deviceInfoFactory);
        ServiceFactory appInfoFactory = new ServiceFactory(9);
        appInfoLazy = new SynchronizedLazy(appInfoFactory);
        ServiceFactory screenInfoFactory = new ServiceFactory(10);
        screenInfoLazy = new SynchronizedLazy(screenInfoFactory);
        ServiceFactory audioInfoFactory = new ServiceFactory(11);
        audioInfoLazy = new SynchronizedLazy(audioInfoFactory);
        ServiceFactory connectivityCheckerFactory = new ServiceFactory(12);
        connectivityCheckerLazy = new SynchronizedLazy(connectivityCheckerFactory);
        ServiceFactory localeInfoFactory = new ServiceFactory(13);
        localeInfoLazy = new SynchronizedLazy(localeInfoFactory);
        ServiceFactory memoryInfoFactory = new ServiceFactory(14);
        memoryInfoLazy = new SynchronizedLazy(memoryInfoFactory);
    }

    public static DeviceInfoService getDeviceInfo() {
        // The cast matches index 8, which returns a DeviceInfoService; changing that case's return
        // type would make this throw ClassCastException.
        return (DeviceInfoService) deviceInfoLazy.getValue();
    }

    public static AppInfoService getAppInfo() {
        // The cast matches index 9, which returns an AppInfoService.
        return (AppInfoService) appInfoLazy.getValue();
    }
}
