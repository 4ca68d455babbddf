/*
 * Pairs a ScopeOwner with a CoroutineContext; getCoroutineContext returns only the stored context,
 * and scope is reachable just through its public field.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeHolder implements ScopeWithContext {
   public final ScopeOwner scope;
   public final CoroutineContext context;

   public CoroutineScopeHolder(ScopeOwner scope, CoroutineContext context) {
      super();
      this.scope = scope;
      this.context = context;
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      return this.context;
   }

}
