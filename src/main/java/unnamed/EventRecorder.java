/*
 * Per-recorder state: a lock, a pending list, a flush task bound to this recorder and a flushing
 * flag that starts false. The static ThreadLocal can hold one recorder for each thread.
 */
package unnamed;

import java.util.ArrayList;

public final class EventRecorder {
    public static final ThreadLocal currentRecorder = new ThreadLocal();
    public ServiceConfiguration callback;
    public final RecorderLock lock;
    public final ArrayList pending;
    public final DispatchTask flushTask;
    public boolean flushing;

    public EventRecorder() {
        this.lock = new RecorderLock(0);
        this.pending = new ArrayList();
        this.flushTask = new DispatchTask(this, 5);
        this.flushing = false;
    }
}
