/*
 * Base for suspend lambdas that carry a fixed parameter count, which getArity reports.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class CoroutineImpl extends ResumableContinuation implements ArityFunction {
    private final int arity;

    public CoroutineImpl(int i, Continuation continuation) {
        super(continuation);
        this.arity = i;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            // getClass serves as a null check on the renderer field. The lambda is then rendered
            // by LambdaRenderer only when no completion continuation is set.
            LambdaRendering.renderer.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
