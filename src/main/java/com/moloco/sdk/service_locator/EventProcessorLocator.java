/*
 * Holds the lazy holder for index 0, which yields a RecordingService. Separately, each
 * createEventProcessor call builds a new, uncached TemplateBridgeHandler from the media manager
 * and the error handler.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.acm.eventprocessing.TemplateBridgeHandler;
import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaManager;

import unnamed.SynchronizedLazy;

public abstract class EventProcessorLocator {
    public static final SynchronizedLazy eventProcessorLazy;

    static {
        ServiceFactory eventProcessorFactory = new ServiceFactory(0);
        eventProcessorLazy = new SynchronizedLazy(eventProcessorFactory);
    }

    public static TemplateBridgeHandler createEventProcessor() {
        MediaManager mediaManager = MediaServiceLocator.getMediaManager();
        ErrorHandler errorHandler = CoreServiceLocator.getErrorHandler();
        // Each getClass() call throws NullPointerException if its locator returned null, before
        // the handler is built.
        mediaManager.getClass();
        errorHandler.getClass();
        return new TemplateBridgeHandler(11, mediaManager, errorHandler);
    }
}
