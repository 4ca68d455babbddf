package unnamed;

import android.media.session.MediaSessionManager;

public abstract class MediaSessionHelper {
    /**
     * Passes str first, then i and i2, matching RemoteUserInfo's constructor order.
     */
    public static void createRemoteUserInfo(int i, int i2, String str) {
        new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }
}
