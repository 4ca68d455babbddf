/*
 * Continuation frame that, when resumed, stores the result and sets the sign bit of label. It then
 * re-enters delegate.dispatch with itself, so the suspended call can tell a resumption from a
 * fresh call.
 */
package unnamed;

public final class ContinuationWrapper extends ResumableContinuation {
    public final Dispatcher delegate;
    public Object result;
    public int label;

    public ContinuationWrapper(Dispatcher dispatcher, ResumableContinuation resumableContinuation) {
        super(resumableContinuation);
        this.delegate = dispatcher;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.dispatch(null, this);
    }
}
