/*
 * Base for suspend lambdas that records a fixed arity and, when it has no completion continuation,
 * renders itself through LambdaRenderer instead of the inherited toString.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase {
    private final int arity;

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (this.getCompletion() == null) {
            String rendered = LambdaRenderer.renderLambdaToString(this);
            return rendered;
        } else {
            return super.toString();
        }
    }

    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }


}
