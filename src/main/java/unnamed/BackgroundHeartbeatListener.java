/*
 * Registers a Firebase heartbeat each time the app returns to the foreground; moving to the
 * background does nothing.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class BackgroundHeartbeatListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp firebaseApp;

    public BackgroundHeartbeatListener(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        String defaultAppName = FirebaseApp.DEFAULT_APP_NAME;
        // Only a false flag, meaning the app is no longer in the background, triggers the
        // registration.
        if (!background) {
            ((DefaultHeartBeatController) this.firebaseApp.h.get()).registerHeartBeat();
        }
    }
}
