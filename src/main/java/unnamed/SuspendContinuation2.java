/*
 * Continuation frame for CoroutineUtilsKt.resume that keeps the parser, buffer, output, offset,
 * position and stream across suspensions. Resuming stores the result, sets the sign bit of label
 * and re-enters resume with placeholder arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation2 extends ResumableContinuation {
    public Object result;
    public int label;
    public ParserState parser;
    public OutputSink buffer;
    public Appendable output;
    public int offset;
    public int position;
    public AutoCloseable stream;

    public SuspendContinuation2(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtilsKt.resume(null, null, 0, 0, this);
    }
}
