/*
 * Continuation that resumes ImageFetcher2.fetch. invokeSuspend saves the resumed value in result,
 * sets the sign bit of label, and calls fetch again with a null first argument and this object.
 */
package unnamed;

public final class RetryContinuation extends ResumableContinuation
{
    public ImageFetcher2 delegate;
    public int label;
    public final ImageFetcher2 owner;
    public CacheControl state;
    public Object result;
    
    public RetryContinuation(final ImageFetcher2 owner, final ResumableContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, (ResumableContinuation)this);
    }
}
