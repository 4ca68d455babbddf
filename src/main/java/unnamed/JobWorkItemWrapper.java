/*
 * Exposes one JobWorkItem through the WorkItemHandle interface, supplying its intent and
 * completing it against the owning job engine's current parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemWrapper implements WorkItemHandle {

    public final JobEngine jobService;
    public final JobWorkItem workItem;

    public JobWorkItemWrapper(JobEngine jobService, JobWorkItem workItem) {
        this.jobService = jobService;
        this.workItem = workItem;
    }

    /**
     * Holds the engine's lock while reading jobParams; when no parameters are held, completion is
     * skipped.
     */
    @Override
    public void complete() {
        synchronized (this.jobService.lock) {
            JobParameters jobParameters = this.jobService.jobParams;
            if (jobParameters != null) {
                jobParameters.completeWork(this.workItem);
            }
        }
    }

    @Override
    public Intent getIntent() {
        return this.workItem.getIntent();
    }
}
