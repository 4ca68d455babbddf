package unnamed

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

// Collects the holder's flow into a fresh list; kind selects how the collector handles items (0, 1 or 2).
fun collectBlock(holder: FlowHolder, source: Source, kind: Int): suspend CoroutineScope.() -> Unit = {
    holder.flow.collect(ListCollector(ArrayList(), source, kind))
}

/**
 * Nothing runs until the lambda is launched; each launch calls fetch again.
 */
fun fetchBlock(holder: FlowHolder, source: Source): suspend CoroutineScope.() -> Unit = {
    fetch(holder, source)
}

/**
 * Same deferral as fetchBlock, but calls fetchAll with the captured holder and source.
 */
fun fetchAllBlock(holder: FlowHolder, source: Source): suspend CoroutineScope.() -> Unit = {
    fetchAll(holder, source)
}
