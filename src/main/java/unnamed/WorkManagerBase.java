/*
 * Entry point for scheduling background work: getInstance returns the WorkManagerImpl for a
 * context, and enqueue wraps one request in a continuation with the KEEP policy and returns that
 * continuation's enqueue() result.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.UUID;

public abstract class WorkManagerBase {
  public static WorkManagerImpl getInstance(Context context) {
    // getClass() makes a null context fail here rather than deeper inside.
    context.getClass();
    return WorkManagerImpl.getInstance(context);
  }

  public abstract WorkInfoFuture getWorkInfoById(UUID id);

  public final Operation enqueue(WorkRequest workRequest) {
    List list = Lists.of(workRequest);

    // The cast means enqueue works only on WorkManagerImpl instances.
    WorkManagerImpl implementation = (WorkManagerImpl) this;
    if (!list.isEmpty()) {
      return new WorkContinuationImpl(
          implementation,
          null,
          ExistingWorkPolicy.KEEP,
          list).enqueue();
    }
    Failures.raise("enqueue needs at least one WorkRequest.");
    return null;
  }
}
