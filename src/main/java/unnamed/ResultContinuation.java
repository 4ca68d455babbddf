/*
 * Continuation for a suspended FlingHandler.onFling call; resuming stores the result and calls
 * onFling again with this object.
 */
package unnamed;

public final class ResultContinuation extends ResumableContinuation {
   public Object result;
   public int label;
   public final FlingHandler owner;

   public ResultContinuation(FlingHandler owner, ResumableContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks the call as a resumption rather than a fresh start,
      // following the Kotlin coroutine convention.
      this.label |= Integer.MIN_VALUE;
      return this.owner.onFling(0L, 0L, this);
   }
}
