/*
 * Forwards touches that start inside a given rectangle to a target view, and keeps the gesture
 * going while the finger stays inside that rectangle grown by the system touch slop. The
 * constructor takes copies of three rectangles. onTouchEvent sets withinBounds on ACTION_DOWN, and
 * that flag decides whether later events in the same gesture are forwarded. Each forwarded event
 * has its coordinates rewritten into the target view's space before dispatch.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {

    public final int scaledTouchSlop;

    public final Rect innerBounds;

    public final Rect outerBounds;

    public final Rect slopBounds;

    public boolean withinBounds;

    public final View delegateView;

    public ExpandedTouchDelegate(View view, Rect inner, Rect slop) {
        super(inner, view);
        this.scaledTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.innerBounds = new Rect();
        this.outerBounds = new Rect();
        this.slopBounds = new Rect();
        this.innerBounds.set(inner);
        this.outerBounds.set(inner);
        // A negative inset grows outerBounds by the slop on every side. For example, slop 8 turns
        // (0,0,100,50) into (-8,-8,108,58).
        outerBounds.inset(scaledTouchSlop * -1, scaledTouchSlop * -1);
        this.slopBounds.set(slop);
        this.delegateView = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean eventInside = false;
        boolean sendToDelegate = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture is only captured if its down event lands in innerBounds. Downs
                // anywhere else are not forwarded, and the later events of that gesture are
                // dropped because withinBounds stays false.
                if (innerBounds.contains(x, y)) {
                    withinBounds = true;
                    eventInside = true;
                } else {
                    sendToDelegate = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel is forwarded only when the gesture had started inside. It also ends the
                // gesture by clearing withinBounds.
                sendToDelegate = withinBounds;
                withinBounds = false;
                eventInside = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                sendToDelegate = withinBounds;
                eventInside = outerBounds.contains(x, y) || !withinBounds;
                break;
            default:
                sendToDelegate = false;
                break;
        }

        if (sendToDelegate) {
            // Events that are inside but fall outside slopBounds are pinned to the centre of the
            // target. Every other forwarded event, including moves beyond outerBounds, is shifted
            // into slopBounds' coordinate space.
            if (eventInside && !slopBounds.contains(x, y)) {
                event.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
            } else {
                event.setLocation(
                        x - slopBounds.left,
                        y - slopBounds.top
                );
            }

            return delegateView.dispatchTouchEvent(event);
        }

        return false;
    }
}
