/*
 * Binder interface whose single call delivers an array of strings to onInvalidated.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    /**
     * Replacing each $ with . gives androidx.room.IMultiInstanceInvalidationCallback.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] strArr) throws RemoteException;
}
