/*
 * MediaBrowserServiceCompat helper subclass whose onCreate stores a new androidx.media.g, built
 * from itself and the service, in the inherited field b, then calls its onCreate.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public class ServiceCompatImpl extends androidx.media.f {
    public final MediaBrowserServiceCompat service;

    public ServiceCompatImpl(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        super(mediaBrowserServiceCompat);
        this.service = mediaBrowserServiceCompat;
    }

    @Override
    public void onCreate() {
        b = new androidx.media.g(this, this.service);
        b.onCreate();
    }
}
