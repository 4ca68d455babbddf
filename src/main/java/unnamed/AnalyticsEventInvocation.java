/*
 * Captures an analytics event time, a long value and an event type. When the listener set calls
 * invoke for each registered AnalyticsListener, it forwards the time and value to the single
 * callback chosen by the type.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvocation implements ListenerSet.Event {
	public final int eventType;
	public final AnalyticsListener.EventTime eventTime;
	public final long positionMs;

	public AnalyticsEventInvocation(AnalyticsListener.EventTime eventTime, long j, int i) {
		this.eventType = i;
		this.eventTime = eventTime;
		this.positionMs = j;
	}

	@Override
	public final void invoke(Object obj) {
		int i = this.eventType;
		long j = this.positionMs;
		AnalyticsListener.EventTime eventTime = this.eventTime;
		AnalyticsListener analyticsListener = (AnalyticsListener) obj;
		// Types 0, 1 and 2 each pick their own callback; any other value, such as 3 or -1, falls
		// through to onMaxSeekToPreviousPositionChanged.
		switch (i) {
		case 0:
			analyticsListener.onSeekForwardIncrementChanged(eventTime, j);
			return;
		case 1:
			analyticsListener.onSeekBackIncrementChanged(eventTime, j);
			return;
		case 2:
			analyticsListener.onAudioPositionAdvancing(eventTime, j);
			return;
		default:
			analyticsListener.onMaxSeekToPreviousPositionChanged(eventTime, j);
			return;
		}
	}
}
