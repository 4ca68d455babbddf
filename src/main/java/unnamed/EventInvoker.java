/*
 * Adapter that calls one analytics callback, chosen by a numeric id, with a stored event time on
 * each listener that a ListenerSet passes in; one instance serves every listener for that event.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventInvoker implements ListenerSet.Event
{
    /**
     * 0 is seek started and 1 is seek processed; 2 to 5 are the DRM keys loaded, session released,
     * keys removed and keys restored callbacks; any other id means player released.
     */
    public final int callbackId;
    public final AnalyticsListener.EventTime eventTime;
    
    public EventInvoker(final AnalyticsListener.EventTime eventTime, final int callbackId) {
        this.callbackId = callbackId;
        this.eventTime = eventTime;
    }
    
    @Override
    public final void invoke(final Object o) {
        final int callbackId = this.callbackId;
        final AnalyticsListener.EventTime eventTime = this.eventTime;
        // Any object that is not an AnalyticsListener fails here with ClassCastException.
        final AnalyticsListener analyticsListener = (AnalyticsListener)o;
        switch (callbackId) {
            case 0: {
                analyticsListener.onSeekStarted(eventTime);
                return;
            }
            case 1: {
                analyticsListener.onSeekProcessed(eventTime);
                return;
            }
            case 2: {
                analyticsListener.onDrmKeysLoaded(eventTime);
                return;
            }
            case 3: {
                analyticsListener.onDrmSessionReleased(eventTime);
                return;
            }
            case 4: {
                analyticsListener.onDrmKeysRemoved(eventTime);
                return;
            }
            case 5: {
                analyticsListener.onDrmKeysRestored(eventTime);
                return;
            }
            default: {
                // Unmatched ids, negative ones included, are not rejected but are reported as a
                // release.
                analyticsListener.onPlayerReleased(eventTime);
                return;
            }
        }
    }
}
