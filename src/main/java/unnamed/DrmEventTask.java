/*
 * Delivers one DRM session event to a listener when run. The dispatcher supplies the window index
 * and media period id sent with the event, and the type chosen at construction selects which
 * listener callback fires.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DrmEventTask implements Runnable
{
    public final /* synthetic */ int type;
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;
    
    public /* synthetic */ DrmEventTask(final DrmSessionEventListener.EventDispatcher dispatcher, final DrmSessionEventListener listener, final int type) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        // Types 0, 1 and 2 map to keys removed, restored and loaded. Any other value, including
        // negatives, reports the session as released.
        switch (this.type) {
            case 2: {
                this.listener.onDrmKeysLoaded(this.dispatcher.windowIndex, this.dispatcher.mediaPeriodId);
                return;
            }
            case 1: {
                this.listener.onDrmKeysRestored(this.dispatcher.windowIndex, this.dispatcher.mediaPeriodId);
                return;
            }
            case 0: {
                this.listener.onDrmKeysRemoved(this.dispatcher.windowIndex, this.dispatcher.mediaPeriodId);
                return;
            }
            default: {
                this.listener.onDrmSessionReleased(this.dispatcher.windowIndex, this.dispatcher.mediaPeriodId);
                return;
            }
        }
    }
}
