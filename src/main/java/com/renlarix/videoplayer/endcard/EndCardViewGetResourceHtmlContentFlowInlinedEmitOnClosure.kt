package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector

// Hands each collector over to the given scheduler before the upstream flow is collected.
class EndCardViewGetResourceHtmlContentFlowInlinedEmitOnClosure(
    internal val transformOnThread: Flow<String>,
    internal val scheduler: Schedulers,
) : (FlowCollector<String?>) -> Unit {
    /**
     * Runs per collection: each collector gets its own scheduled task, so collecting twice
     * schedules twice.
     */
    override fun invoke(collector: FlowCollector<String?>) {
        // The collector receives values on the scheduler's thread, not the caller's.
        scheduler.runOnScheduler(EndCardViewGetResourceHtmlContentFlowInlinedEmitOnClosure1x1(this, collector));
    }
}
