/*
 * Holds four lazy holders for networking, indices 25 to 28: an HTTP client, a request dispatcher,
 * a persistent store and a persistent transport layered on that store. getPersistentTransport
 * resolves index 28, which reads persistentLazy first.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import unnamed.Dispatcher;
import unnamed.SynchronizedLazy;

public abstract class NetworkServiceLocator {
    public static final SynchronizedLazy httpClientLazy;
    public static final SynchronizedLazy dispatcherLazy;
    public static final SynchronizedLazy persistentLazy;
    public static final SynchronizedLazy transportLazy;

    static {
        ServiceFactory httpClientFactory = new ServiceFactory(25);
        httpClientLazy = new SynchronizedLazy(httpClientFactory);
        ServiceFactory dispatcherFactory = new ServiceFactory(26);
        dispatcherLazy = new SynchronizedLazy(dispatcherFactory);
        ServiceFactory persistentFactory = new ServiceFactory(27);
        persistentLazy = new SynchronizedLazy(persistentFactory);
        ServiceFactory transportFactory = new ServiceFactory(28);
        transportLazy = new SynchronizedLazy(transportFactory);
    }

    /**
     * Reads httpClientLazy, not dispatcherLazy; the cast requires the ClientFactory result of
     * index 25 to be a Dispatcher.
     */
    public static Dispatcher getNetworkClient() {
        return (Dispatcher) httpClientLazy.getValue();
    }

    public static PersistentTransport getPersistentTransport() {
        // The first resolution also creates the PersistentStore of index 27, because index 28
        // builds on it.
        return (PersistentTransport) transportLazy.getValue();
    }
}
