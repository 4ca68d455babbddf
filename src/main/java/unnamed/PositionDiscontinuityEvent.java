/*
 * One event object with two uses, fixed by the constructor. Built from a DispatchTarget, LoadInfo
 * and LoadData, it serves accept and forwards a load event; built from an EventTime and two
 * PositionInfo values, it serves invoke and reports a position discontinuity. The Object fields
 * hold whichever set was given, so calling the method meant for the other constructor fails with a
 * ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event, BufferCallback {
    public final Object eventTime;
    public final Object oldPosition;
    public final int reason;

    public final Object newPosition;

    public PositionDiscontinuityEvent(DispatchTarget worker, LoadInfo renderTask, LoadData task, int num) {
        eventTime = worker;
        oldPosition = renderTask;
        newPosition = task;
        reason = num;
    }

    @Override
    public void accept(Object listener) {
        // The window index and period id come from the dispatch target, and reason is passed as
        // the final argument.
        DispatchTarget worker = (DispatchTarget)eventTime;
        LoadInfo renderTask = (LoadInfo) oldPosition;
        LoadData task = (LoadData) newPosition;
        ((LoadEventListener)listener).onLoadEvent(worker.windowIndex, worker.periodId, renderTask, task, reason);
    }


    public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.eventTime = eventTime;
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public void invoke(Object target) {
        AnalyticsListener.EventTime eventTime1 = (AnalyticsListener.EventTime) eventTime;
        Player.PositionInfo oldPosition1 = (Player.PositionInfo)oldPosition;
        Player.PositionInfo newPosition1 = (Player.PositionInfo)newPosition;
        AnalyticsListener analyticsListener = (AnalyticsListener) target;

        // Both onPositionDiscontinuity overloads are called, the short one first, so a listener
        // that overrides either one receives the event.
        analyticsListener.onPositionDiscontinuity(eventTime1, reason);
        analyticsListener.onPositionDiscontinuity(eventTime1, oldPosition1, newPosition1, reason);
    }
}
