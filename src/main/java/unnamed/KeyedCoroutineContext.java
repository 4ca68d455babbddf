/*
 * Coroutine context that also reports the key identifying it through getKey.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface KeyedCoroutineContext extends CoroutineContext {

	public CoroutineContextKey getKey();
}
