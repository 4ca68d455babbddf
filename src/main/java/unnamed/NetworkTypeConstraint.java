/*
 * Implements five constraint variants chosen by constraintType, going by the WorkSpec field each
 * reads: 0 charging, 1 battery not low, 2 connected network, 3 unmetered network, any other value
 * storage not low. isEnabled says whether a work spec asks for the variant, and matchesStatus is
 * true when the tracked value shows it unmet, so the inherited matches holds only for work that
 * needs the constraint while it is unsatisfied.
 */
package unnamed;

import android.os.Build;

/**
 * A {@link BaseConstraintTracker} whose checks are selected by {@code constraintType}.
 */

public final class NetworkTypeConstraint extends BaseConstraintTracker {
    public final int constraintType;

    public NetworkTypeConstraint(ConstraintTracker tracker, int type) {
        super(tracker);
        constraintType = type;
    }

    @Override
    public final int getStatusCode() {
        // Example: types 2 and 3 share 7, type 0 gives 6, type 1 gives 5, and any unlisted type
        // such as 4 gives 9.
        switch (constraintType) {
            case 1:
                return 5;
            default:
                return 9;
            case 3:
            case 2:
                return 7;
            case 0:
                return 6;
        }
    }

    @Override
    public final boolean isEnabled(WorkSpecRecord workSpec) {
        boolean result;
        switch (constraintType) {
            case 0:
                result = workSpec.constraints.requiresCharging;
                break;
            case 1:
                result = workSpec.constraints.requiresBatteryNotLow;
                break;
            case 2:
                result = workSpec.constraints.requiredNetworkType != NetworkType.CONNECTED ? false : true;
                break;
            case 3:
                // TEMPORARILY_UNMETERED enables this variant only from API 30; below that, only
                // UNMETERED does.
                if (workSpec.constraints.requiredNetworkType != NetworkType.UNMETERED && (Build.VERSION.SDK_INT < 30 || workSpec.constraints.requiredNetworkType != NetworkType.TEMPORARILY_UNMETERED)) {
                    result = false;
                } else {
                    result = true;
                }
                break;
            default:
                result = workSpec.constraints.requiresStorageNotLow;
                break;
        }

        return result;
    }

    @Override
    public final boolean matchesStatus(Object requirement) {
        boolean result;
        switch (constraintType) {
            case 0:
                // XOR with true negates the tracked Boolean, so a false reading yields true,
                // meaning not met.
                result = (Boolean)requirement ^ true;
                break;
            case 1:
                result = (Boolean)requirement ^ true;
                break;
            case 2: {
                result = false;
                NetworkState state = (NetworkState) requirement;
                // Before API 26 only the connected flag is checked; from API 26 a connected but
                // unvalidated network also counts as not met.
                if (Build.VERSION.SDK_INT < 26) {
                    if (!state.connected) {
                        result = true;
                    }
                } else if (!state.connected || !state.validated) {
                    result = true;
                }
                break;
            }
            case 3: {
                result = false;
                NetworkState state = (NetworkState) requirement;
                // Example: a connected but metered network gives true, as does any disconnected
                // state.
                if (!state.connected || state.metered) {
                    result = true;
                }
                break;
            }
            default:
                result = (Boolean)requirement ^ true;
                break;
        }

        return result;
    }
}
