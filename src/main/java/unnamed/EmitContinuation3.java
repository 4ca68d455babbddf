/*
 * Continuation object for a suspended emit call: each resume stores the result, flags label and
 * re-enters collector.emit with this same object so the call can continue.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation3 extends ResumableContinuation {
    public Object result;
    public int label;
    public final Collector collector;

    public EmitContinuation3(Collector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, this);
    }
}
