/*
 * Holds the suspend state of a FlowEmitter.emit call and resumes that call by re-entering emit
 * with itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends BaseContinuation {
    public final FlowEmitter emitter;
    public Object savedState;
    public int stateFlags;
    public FlowEmitter emitterRef;
    public Object result;

    public EmitContinuation(FlowEmitter emitter, fx0 continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Sets the sign bit of stateFlags and leaves the low bits intact before emit is
        // re-entered.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
