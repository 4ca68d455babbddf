/*
 * Adapts a suspend block that takes a Scope into a CoroutineScope lambda that ignores its
 * receiver.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun runBlock(scope: Scope, block: suspend (Scope) -> Unit): suspend CoroutineScope.() -> Unit = {
    block(scope)
}
