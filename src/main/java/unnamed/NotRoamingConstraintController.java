/*
 * A constraint controller for work whose required network type is NOT_ROAMING, reporting status
 * code 7. matchesStatus returns true when there is no connection. From API 24 onward it also
 * returns true for a roaming connection.
 */
package unnamed;

import android.os.Build;

public final class NotRoamingConstraintController extends ConstraintController {
    public static final String TAG = Logger2.tagWithPrefix("NetworkNotRoamingCtrlr");

    @Override // unnamed.ConstraintController
    public final int getStatusCode() {
        return 7;
    }

    public NotRoamingConstraintController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override // unnamed.ConstraintController
    public final boolean isEnabled(WorkSpecRecord workSpecRecord) {
        workSpecRecord.getClass();
        // getClass throws on a null record, and only the NOT_ROAMING network type enables this
        // controller.
        return workSpecRecord.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override // unnamed.ConstraintController
    public final boolean matchesStatus(Object obj) {
        NetworkState state = (NetworkState) obj;
        state.getClass();
        boolean isConnected = state.connected;
        // Below API 24 only connectivity is checked, and a warning is logged on every call.
        if (Build.VERSION.SDK_INT < 24) {
            Logger2.get().warning(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !isConnected;
        } else if (!isConnected || !state.notRoaming) {
            return true;
        } else {
            return false;
        }
    }
}
