/*
 * Callback list for Room's MultiInstanceInvalidationService. When the process holding a registered
 * callback dies, the Integer cookie it was registered with is removed from the service's c.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService invalidationService;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.invalidationService = multiInstanceInvalidationService;
    }

    @Override // android.os.RemoteCallbackList
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        InvalidationCallback invalidationCallback = (InvalidationCallback) iInterface;
        invalidationCallback.getClass();
        // getClass() throws if the callback was registered without a cookie; a cookie that is not
        // an Integer fails the cast below.
        obj.getClass();
        this.invalidationService.c.remove((Integer) obj);
    }
}
