/*
 * Sends each touch to one static r6 method picked by mode: 0 to c, 1 to d, 2 to b, any other value
 * to a; a true result marks the touch as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.r6;

public final class TouchDispatcher implements View.OnTouchListener {

    public final int mode;
    public final r6 target;

    public TouchDispatcher(r6 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 1:
                return r6.d(target, v, event);
            case 2:
                return r6.b(target, v, event);
            case 0:
                return r6.c(target, v, event);
            default:
                return r6.a(target, v, event);
        }
    }
}
