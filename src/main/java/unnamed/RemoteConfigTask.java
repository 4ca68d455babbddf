/*
 * A Callable that runs one of two operations on a FirebaseRemoteConfig, chosen by the index fixed
 * at construction.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigTask implements Callable {
    public final int index;

    public final FirebaseRemoteConfig config;

    public RemoteConfigTask(FirebaseRemoteConfig firebaseRemoteConfig, int i) {
        this.index = i;
        this.config = firebaseRemoteConfig;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int index = this.index;
        FirebaseRemoteConfig firebaseRemoteConfig = this.config;
        switch(index) {
            // Empties four of the config's internal collections and gives the caller null.
            case 0:
                firebaseRemoteConfig.e.clear();
                firebaseRemoteConfig.d.clear();
                firebaseRemoteConfig.f.clear();
                firebaseRemoteConfig.i.clear();
                return null;
            // Any index other than 0 returns the config's info object.
            default:
                return firebaseRemoteConfig.getInfo();
        }
    }
}
