package unnamed;

import android.media.session.MediaSessionManager;

public abstract class MediaSessionHelper {
    /**
     * Passes packageName first, then pid and uid, matching RemoteUserInfo's constructor order.
     */
    public static void createRemoteUserInfo(int pid, int uid, String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
