/*
 * One touch listener serving four target kinds, chosen by kind: 0 and 1 forward the event to the
 * footer or header fragment's i field and consume it, 2 times presses inside a ListPopupWindow,
 * and any other kind marks an MRAIDView touched and takes focus.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.clevertap.android.sdk.inapp.CTInAppNativeFooterFragment;
import com.clevertap.android.sdk.inapp.CTInAppNativeHeaderFragment;
import com.smaato.sdk.ng.mraid.MRAIDView;

public final class OnTouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public OnTouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((CTInAppNativeFooterFragment) target).i.onTouchEvent(event);
                return true;
            case 1:
                ((CTInAppNativeHeaderFragment) target).i.onTouchEvent(event);
                return true;
            case 2:
                ListPopupWindow listPopup = (ListPopupWindow) target;
                PopupRunnable resizeRunnable = listPopup.s;
                Handler handler = listPopup.w;
                PopupWindow popup = listPopup.A;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP: a down inside the showing popup's
                // bounds posts the target's s runnable after 250 ms, and an up removes it, so it
                // runs only if no up arrives first; returning false lets the view handle the event
                // too.
                if (action == 0 && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0 && y < popup.getHeight()) {
                    handler.postDelayed(resizeRunnable, 250L);
                } else if (action == 1) {
                    handler.removeCallbacks(resizeRunnable);
                }

                return false;
            default:
                ((MRAIDView) target).wasTouched = true;
                int touchAction = event.getAction();
                // Focus is requested on down or up only when the view lacks it; false leaves the
                // event to the view.
                if ((touchAction == 0 || touchAction == 1) && !view.hasFocus()) {
                    view.requestFocus();
                }

                return false;
        }
    }
}
