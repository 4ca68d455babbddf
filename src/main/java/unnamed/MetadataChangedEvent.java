/*
 * Carries one metadata change so a ListenerSet can deliver it to each AnalyticsListener; invoke
 * casts the listener and calls the method that eventType selects, passing the stored event time
 * and metadata.
 */
package unnamed;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MetadataChangedEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public MetadataChangedEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int i) {
        this.eventType = i;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.eventType;
        MediaMetadata mediaMetadata = this.metadata;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Type 0 goes to the media metadata callback; any other value goes to the playlist
        // metadata callback.
        switch (i) {
            case 0:
                analyticsListener.onMediaMetadataChanged(eventTime, mediaMetadata);
                return;
            default:
                analyticsListener.onPlaylistMetadataChanged(eventTime, mediaMetadata);
                return;
        }
    }
}
