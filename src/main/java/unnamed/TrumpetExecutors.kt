/*
 * Background threads of the Trumpet views: one for refreshing the icon's badge state and one for
 * loading the newsfeed's promos, each working through its tasks in order.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object TrumpetExecutors {
    @JvmStatic
    val refreshExecutor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    val loadExecutor: Executor = Executors.newSingleThreadExecutor()
}
