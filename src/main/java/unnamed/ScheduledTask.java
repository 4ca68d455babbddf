/*
 * A DelayedTask due at a nanosecond time that, when run, resumes its ResumableCallback with the
 * owning TaskOffsets; its string form appends the callback to the parent's.
 */
package unnamed;

public final class ScheduledTask extends DelayedTask {
    public final TaskOffsets owner;
    public final ResumableCallback callback;

    public ScheduledTask(TaskOffsets owner, long atNanos, ResumableCallback cont) {
        super(atNanos);
        this.owner = owner;
        this.callback = cont;
    }

    @Override
    public final void run() {
        callback.resume(owner);
    }

    @Override
    public final String toString() {
        return super.toString() + callback;
    }
}
