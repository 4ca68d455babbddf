/*
 * Continuation for a suspended ResultConsumer.consume call; resuming records the result and calls
 * consume again with this object.
 */
package unnamed;

public final class SuspendContinuation extends ResumableContinuation {
   public Object result;
   public int label;
   public final ResultConsumer owner;
   public ResultConsumer pendingOwner;

   public SuspendContinuation(ResultConsumer owner, ResumableContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit in label tells consume that this is a resumed call and not a new one.
      this.label |= Integer.MIN_VALUE;
      return this.owner.consume(this);
   }
}
