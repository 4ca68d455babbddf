/*
 * Links a ReferrerClient to the install referrer service binding. On connect it wraps the binder
 * as the service interface, sets the client's state to 2 and reports setup finished with code 0.
 * On disconnect it clears the service, resets the state to 0 and tells the callback. The callback
 * is notified only after the client's fields are updated, so it sees the new state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public final class InstallReferrerConnection implements ServiceConnection {
    public final ReferrerClient listener;

    public final SetupCallback callback;

    public InstallReferrerConnection(ReferrerClient referrerClient, SetupCallback setupCallback) {
        this.listener = referrerClient;
        this.callback = setupCallback;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        DiffSnakeComparator.logInfo("Install Referrer service connected.");
        // Service is stored before state becomes 2, so code that checks state 2 finds a non-null
        // service.
        this.listener.service = IGetInstallReferrerService.Stub.asInterface(binder);
        this.listener.state = 2;
        this.callback.onInstallReferrerSetupFinished(0);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        DiffSnakeComparator.logWarning("Install Referrer service disconnected.");
        // Clearing the service together with state 0 stops further calls through the stale binder
        // interface.
        this.listener.service = null;
        this.listener.state = 0;
        this.callback.onInstallReferrerServiceDisconnected();
    }
}
