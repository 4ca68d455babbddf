/*
 * Holds the state of a suspended emit call on a SafeCollector; resuming stores the result and
 * calls emit again with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation4 extends ResumableContinuation {
   public SafeCollector collector;
   public int label;
   public Object result;
   public final SafeCollector target;

   public EmitContinuation4(SafeCollector target, Continuation continuation) {
      super(continuation);
      this.target = target;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label lets emit tell that it is resuming this continuation rather
      // than starting a new call.
      this.label |= Integer.MIN_VALUE;
      return this.target.emit(null, this);
   }
}
