/*
 * Resumes a suspended collect: invokeSuspend stores the incoming result, sets the top bit of label
 * while keeping its lower bits, and re-enters owner.collect with this same object.
 */
package unnamed;

public final class ProcessContinuation extends ResumableContinuation {
    public MappingCollector helper;
    public CollectState state;
    public Object result;
    public int label;
    public final MappingCollector owner;

    public ProcessContinuation(MappingCollector owner, ResumableContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.collect(this);
    }
}
