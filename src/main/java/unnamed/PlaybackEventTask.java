/*
 * Sends one analytics event for a player when run. run() reaches the player's analytics collector
 * through the bridge target and sends an event whose numeric id depends on type. Types 0, 1, 2, 5
 * and the default stamp the event with the reading-period time, while types 3 and 4 use the
 * playing period's time. Every branch passes a ListenerEvent built with 9.
 */
package unnamed;

import androidx.media3.common.b;

public final class PlaybackEventTask implements Runnable
{
    /**
     * Fixed by the constructors and read on each run(). Each value maps to one event id, for
     * example 3 gives 1018 and 4 gives 1021.
     */
    public final /* synthetic */ int type;
    public final PlayerListenerBridge target;
    
    /**
     * Fixes type 3, so run() sends event 1018 at the playing period's time. Only the target is
     * stored.
     */
    public PlaybackEventTask(final PlayerListenerBridge target, final int value, final long time) {
        this.type = 3;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            case 5: {
                final PlayerImpl player = this.target.player;
                final String tag = TimeUtils.TAG;
                final AnalyticsCollector analytics = player.core.analytics;
                analytics.sendEvent(analytics.readingEventTime(), 1015, new ListenerEvent(9));
                return;
            }
            case 4: {
                final PlayerImpl player = this.target.player;
                final String tag = TimeUtils.TAG;
                final AnalyticsCollector analytics = player.core.analytics;
                // Unlike the reading-time branches, this one takes its time from the queue
                // tracker's playing period.
                analytics.sendEvent(analytics.eventTimeFor(analytics.queueTracker.playingPeriod), 1021, new ListenerEvent(9));
                return;
            }
            case 3: {
                final PlayerImpl player = this.target.player;
                final String tag = TimeUtils.TAG;
                final AnalyticsCollector analytics = player.core.analytics;
                analytics.sendEvent(analytics.eventTimeFor(analytics.queueTracker.playingPeriod), 1018, new ListenerEvent(9));
                return;
            }
            case 2: {
                final PlayerImpl player = this.target.player;
                final String tag = TimeUtils.TAG;
                final AnalyticsCollector analytics = player.core.analytics;
                analytics.sendEvent(analytics.readingEventTime(), 1019, new ListenerEvent(9));
                return;
            }
            case 1: {
                final PlayerImpl player = this.target.player;
                final String tag = TimeUtils.TAG;
                final AnalyticsCollector analytics = player.core.analytics;
                analytics.sendEvent(analytics.readingEventTime(), 1030, new ListenerEvent(9));
                return;
            }
            case 0: {
                final PlayerImpl player = this.target.player;
                final String tag = TimeUtils.TAG;
                final AnalyticsCollector analytics = player.core.analytics;
                analytics.sendEvent(analytics.readingEventTime(), 1016, new ListenerEvent(9));
                return;
            }
            default: {
                final PlayerImpl player = this.target.player;
                final String tag = TimeUtils.TAG;
                final AnalyticsCollector analytics = player.core.analytics;
                analytics.sendEvent(analytics.readingEventTime(), 1017, new ListenerEvent(9));
                return;
            }
        }
    }

    /**
     * Fixes type 4, giving event 1021 at the playing period's time.
     */
    public PlaybackEventTask(final PlayerListenerBridge target, final long time, final int value) {
        this.type = 4;
        this.target = target;
    }

    /**
     * Type 6 has no case of its own, so run() falls to the default branch and sends event 1017.
     */
    public PlaybackEventTask(final PlayerListenerBridge target, final b format, final ReuseEvaluation evaluation) {
        this.type = 6;
        this.target = target;
    }

    /**
     * The caller picks the type directly. Values 0–5 select their own case, and any other value
     * ends in the default branch.
     */
    public PlaybackEventTask(final PlayerListenerBridge target, final Object argument, final int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes type 0, giving event 1016 at the reading time.
     */
    public PlaybackEventTask(final PlayerListenerBridge target, final String name, final long first, final long second) {
        this.type = 0;
        this.target = target;
    }
}
