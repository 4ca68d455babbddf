package com.ironsource.adqualitysdk.sdk.runtime;

import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

import java.util.ArrayList;

/**
 * Returns the events listener of the controller passed as the first argument.
 */
public final class EventsListenerExtractor implements ItemExtractor {

    public final EventsSource source;

    public EventsListenerExtractor(EventsSource source) {
        this.source = source;
    }

    @Override
    public final Object extractListener(ArrayList args, EventContext ctx) {
        com.fyber.inneractive.sdk.flow.j0 controller = (InneractiveFullscreenVideoContentController) args.get(0);
        return controller.getEventsListener();
    }
}
