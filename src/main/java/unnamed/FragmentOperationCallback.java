/*
 * Forwards launch to whatever callback the shared AtomicReference holds at call time, so the
 * target can be installed later. Launching while the reference is still empty reports an
 * illegal-state error instead.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FragmentOperationCallback extends FragmentCallback {
    public final AtomicReference fragmentRef;

    public FragmentOperationCallback(AtomicReference atomicReference) {
        this.fragmentRef = atomicReference;
    }

    @Override
    public final void launch(Object obj) {
        FragmentCallback fragmentCallback = (FragmentCallback) this.fragmentRef.get();
        if (fragmentCallback != null) {
            fragmentCallback.launch(obj);
        } else {
            Preconditions.throwIllegalStateMessage("Operation cannot be started before fragment is in created state");
        }
    }
}
