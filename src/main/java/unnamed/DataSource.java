/*
 * Contract with a suspending fetch taking a Continuation and a plain process call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DataSource {
    Object fetch(Object param, Continuation continuation);

    Object process(Object param);
}
