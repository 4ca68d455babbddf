/*
 * Coroutine state for Fetcher.fetch: on resume it stores the value, sets label's sign bit, then
 * re-enters fetch with itself as continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation extends ResumableContinuation {
  public Object result;
  public int label;
  public Source source;
  public FetchItem fetchItem;

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label = label | Integer.MIN_VALUE;
    return Fetcher.fetch(this, null, null);
  }

  public SuspendCallContinuation(Continuation continuation) {
    super(continuation);
  }
}
