/*
 * Holds a ViewGroup and a MotionEvent inside a Runnable, so the touch dispatch happens when run is
 * called rather than at construction.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

public final class TouchEventDispatcher implements Runnable {
    public final int switching_field;
    public final ViewGroup viewGroup;
    public final MotionEvent motionEvent;

    public TouchEventDispatcher(ViewGroup viewGroup, MotionEvent motionEvent, int i) {
        this.switching_field = i;
        this.viewGroup = viewGroup;
        this.motionEvent = motionEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same dispatchTouchEvent call, so switching_field does not change
        // what happens, and the boolean that dispatchTouchEvent returns is dropped.
        switch (this.switching_field) {
            case 0:
                this.viewGroup.dispatchTouchEvent(this.motionEvent);
                return;
            default:
                this.viewGroup.dispatchTouchEvent(this.motionEvent);
                return;
        }
    }
}
