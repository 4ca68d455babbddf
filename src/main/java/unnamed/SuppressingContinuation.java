/*
 * A continuation whose canCancel returns false for every error; everything else comes from
 * ContinuationBase.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class SuppressingContinuation extends ContinuationBase {
   @Override
   public final boolean canCancel(Throwable error) {
      return false;
   }

   public SuppressingContinuation(Continuation continuation, CoroutineContext context) {
      super(continuation, context);
   }
}
