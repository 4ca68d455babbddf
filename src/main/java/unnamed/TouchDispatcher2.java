/*
 * Bridges Compose pointer input to MotionEvent handling. performUpdate decides in each pass
 * whether to forward the event. dispatchChanges converts the event and routes it through a
 * callback. cancel sends a synthetic cancel event. dispatchState starts Unknown, becomes
 * NotDispatching once a change arrives already consumed, and returns to Unknown when every pointer
 * is up or on cancel. The shared InteropFilterState's disallowIntercept flag forces early dispatch
 * and is cleared along with the state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.List;

public final class TouchDispatcher2 extends AbstractSeekAction {
    public final InteropFilterState state;
    public DispatchMode dispatchState;

    public TouchDispatcher2(InteropFilterState filterState) {
        this.state = filterState;
        // Starting as Unknown lets the first gesture be dispatched.
        this.dispatchState = DispatchMode.Unknown;
    }

    @Override
    public final void performUpdate(PointerEventData event, RequestState requestState, long j) {
        event.getClass();
        requestState.getClass();
        List list = event.changes;
        InteropFilterState filterState = this.state;
        // z means the event goes out in the Initial pass. It is true when intercept is disallowed
        // or when any change is a press or release.
        boolean z = false;
        if (!filterState.disallowIntercept) {
            int size = list.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                } else if (CommonUtils.isDownChange((PointerInputUpdate)list.get(i)) || CommonUtils.isUpChange((PointerInputUpdate)list.get(i))) {
                    z = true;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            z = true;
        }
        // Each event is sent in at most one pass: Initial when z holds, otherwise Final. For
        // example, a pure move with intercept allowed goes out in Final, and a press goes out in
        // Initial.
        if (this.dispatchState != DispatchMode.NotDispatching) {
            if (requestState == RequestState.Initial && z) {
                dispatchChanges(event);
            }
            if (requestState == RequestState.Final && !z) {
                dispatchChanges(event);
            }
        }
        // The gesture ends only after the Final pass and only when every change is a release. For
        // example, with two pointers where one is still down, the method returns early and keeps
        // the state.
        if (requestState == RequestState.Final) {
            int size2 = list.size();
            for (int i2 = 0; i2 < size2; i2++) {
                if (!CommonUtils.isUpChange((PointerInputUpdate)list.get(i2))) {
                    return;
                }
            }
            this.dispatchState = DispatchMode.Unknown;
            this.state.disallowIntercept = false;
        }
    }

    /**
     * Scans for a consumed change. If there is none, the whole event is converted at its root
     * offset and handed to the DispatchLambda. If any change is already consumed, an active
     * dispatch gets a separate forwarded conversion, and the state becomes NotDispatching either
     * way.
     */
    public final void dispatchChanges(PointerEventData event) {
        List list = event.changes;
        int size = list.size();
        int i = 0;
        InteropFilterState filterState;
        while (true) {
            filterState = this.state;
            if (i >= size) {
                NodeCoordinates coordinates = this.owner;
                if (coordinates == null) {
                    // Conversion needs root coordinates, so an unattached node fails with an
                    // illegal-state error.
                    Checks.throwIllegalState("layoutCoordinates not set");
                    return;
                }
                long rootOffset = coordinates.localToRoot(OffsetUtil.zero);
                MotionEventConversions.dispatchAsMotionEvent(event, rootOffset, new DispatchLambda(21, this, filterState), false);
                // Checked after the call because the callback is given this object. While
                // dispatching, every change is consumed, and the consent holder's useCached is set
                // to the opposite of disallowIntercept.
                if (this.dispatchState == DispatchMode.Dispatching) {
                    int size2 = list.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        ((PointerInputUpdate)list.get(i2)).consume();
                    }
                    TvConsentHolder tvConsentHolder = event.consentHolder;
                    if (tvConsentHolder != null) {
                        tvConsentHolder.useCached = !filterState.disallowIntercept;
                    }
                }
                return;
            } else if (((PointerInputUpdate)list.get(i)).isConsumed()) {
                break;
            } else {
                i++;
            }
        }
        if (this.dispatchState == DispatchMode.Dispatching) {
            NodeCoordinates coordinates2 = this.owner;
            if (coordinates2 == null) {
                Checks.throwIllegalState("layoutCoordinates not set");
                return;
            }
            long rootOffset2 = coordinates2.localToRoot(OffsetUtil.zero);
            MotionEventForwarder onCancelPointerInput2 = new MotionEventForwarder(filterState, 0);
            MotionEventConversions.dispatchAsMotionEvent(event, rootOffset2, onCancelPointerInput2, true);
        }
        this.dispatchState = DispatchMode.NotDispatching;
    }

    @Override
    public final void cancel() {
        if (this.dispatchState == DispatchMode.Dispatching) {
            long uptimeMillis = SystemClock.uptimeMillis();
            InteropFilterState filterState = this.state;
            MotionEventForwarder onCancelPointerInput = new MotionEventForwarder(filterState, 1);
            // Builds action 3 (ACTION_CANCEL) at the current uptime with zero coordinates and no
            // meta state. It is recycled after delivery because obtain draws from a pool.
            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
            obtain.setSource(0);
            onCancelPointerInput.invoke(obtain);
            obtain.recycle();
            this.dispatchState = DispatchMode.Unknown;
            filterState.disallowIntercept = false;
        }
    }
}
