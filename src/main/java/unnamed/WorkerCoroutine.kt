/*
 * Turns a worker's getForegroundInfo and doWork into CoroutineScope lambdas that call them later.
 */
package unnamed

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Each time the lambda is invoked, it calls getForegroundInfo again.
 */
fun CoroutineWorker.foregroundInfo(): suspend CoroutineScope.() -> ForegroundInfo = {
    getForegroundInfo()
}

fun CoroutineWorker.doWorkBlock(): suspend CoroutineScope.() -> ListenableWorker.Result = {
    doWork()
}
