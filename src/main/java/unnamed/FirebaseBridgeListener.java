/*
 * Adapts a bridge helper to two callback interfaces and picks the static helper routine by
 * caseIndex. As a task completion listener, cases 0 to 2 each reach their own routine and any
 * other value reaches a fourth. As a removable event listener, cases 4 and 5 have their own
 * routines and every other value shares a default one.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.firebase.FirebaseModuleBridgeHelper;

public final class FirebaseBridgeListener implements OnCompleteListener, Ivory_Java.RemovableListener {
    public final FirebaseModuleBridgeHelper helper;
    public final int caseIndex;

    public FirebaseBridgeListener(FirebaseModuleBridgeHelper helper, int caseIndex) {
        this.caseIndex = caseIndex;
        this.helper = helper;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.caseIndex) {
            case 0: {
                FirebaseModuleBridgeHelper.f(helper, task);
                break;
            }
            case 1: {
                FirebaseModuleBridgeHelper.b(helper, task);
                break;
            }
            case 2: {
                FirebaseModuleBridgeHelper.e(helper, task);
                break;
            }
            // Any index other than 0, 1 or 2, including 4 and 5, lands here when used as a
            // completion listener.
            default: {
                FirebaseModuleBridgeHelper.c(helper, task);
                break;
            }
        }
    }

    @Override
    public final boolean invoke_2(String event, String data) {
        switch (this.caseIndex) {
            case 4: {
                return FirebaseModuleBridgeHelper.d(helper, event, data);
            }
            case 5: {
                return FirebaseModuleBridgeHelper.g(helper, event, data);
            }
            // Indexes 0 to 3 all fall back to this routine when used as an event listener, and its
            // boolean result is passed through unchanged.
            default: {
                return FirebaseModuleBridgeHelper.a(helper, event, data);
            }
        }
    }
}
