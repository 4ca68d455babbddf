/*
 * Holds five lazy holders for core services, indices 1 through 5, whose names and contents differ:
 * eventsLazy holds the AnalyticsReporter, and analyticsLazy holds the AnalyticsService built on
 * it. Resolving sessionLazy through getSession therefore pulls index 3, then 2, then 1, along with
 * its transport and event dependencies. getErrorHandler yields the ErrorHandler of index 4, which
 * reads the config service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.services.SessionService;

import unnamed.SynchronizedLazy;

public abstract class CoreServiceLocator {
    public static final SynchronizedLazy eventsLazy;
    public static final SynchronizedLazy analyticsLazy;
    public static final SynchronizedLazy sessionLazy;
    public static final SynchronizedLazy errorLazy;
    public static final SynchronizedLazy ilrdLazy;

    static {
        ServiceFactory eventsFactory = new ServiceFactory(1);
        eventsLazy = new SynchronizedLazy(eventsFactory);
        ServiceFactory analyticsFactory = new ServiceFactory(2);
        analyticsLazy = new SynchronizedLazy(analyticsFactory);
        ServiceFactory sessionFactory = new ServiceFactory(3);
        sessionLazy = new SynchronizedLazy(sessionFactory);
        ServiceFactory errorFactory = new ServiceFactory(4);
        errorLazy = new SynchronizedLazy(errorFactory);
        ServiceFactory ilrdFactory = new ServiceFactory(5);
        ilrdLazy = new SynchronizedLazy(ilrdFactory);
    }

    public static SessionService getSession() {
        return (SessionService) sessionLazy.getValue();
    }

    public static ErrorHandler getErrorHandler() {
        return (ErrorHandler) errorLazy.getValue();
    }
}
