/*
 * Holds the clock source together with a SessionPipeline built from the same value, config, source
 * and scheduler, so callers reach both through one object.
 */
package unnamed;

public final class SessionHolder {
    public final ClockSource source;
    public final SessionPipeline session;

    public SessionHolder(long value, ConfigSource config, ClockSource source, Scheduler scheduler) {
        this.source = source;
        this.session = new SessionPipeline(value, config, source, scheduler);
    }
}
