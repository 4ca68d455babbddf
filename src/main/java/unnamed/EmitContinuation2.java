/*
 * Holds the suspended state of an Emitter.emit call. On resume it stores the result, sets the top
 * bit of label and calls emit again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation2 extends SuspendContinuation {
    public Emitter collector;
    public final Emitter flow;
    public int label;
    public Object result;
    public Object state;

    public EmitContinuation2(Emitter emitter, Continuation continuation) {
        super(continuation);
        this.flow = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.flow.emit(null, this);
    }
}
