/*
 * Pairs a ParserState with a CoroutineContext. getCoroutineContext returns the stored context, and
 * job is kept but not read here.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ScopedState implements CoroutineContextOwner {
   public final ParserState job;
   public final CoroutineContext context;

   public ScopedState(ParserState job, CoroutineContext context) {
      this.job = job;
      this.context = context;
   }

   public CoroutineContext getCoroutineContext() {
      return this.context;
   }
}
