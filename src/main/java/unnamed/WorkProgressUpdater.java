/*
 * Holds the work database and the task executor used for progress updates, plus a log tag built by
 * Logger2 from the class name.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public static final String TAG = Logger2.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final HandlerHolder taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, HandlerHolder taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
