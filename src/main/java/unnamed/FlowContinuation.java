/*
 * Continuation state for a suspending lockWithRetry call on HurlStackAdapter, carrying the label,
 * an output stream and a position across suspension points.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FlowContinuation extends ResumableContinuation {
    public int label;
    public FileOutputStream outputStream;

    public long position;

    public Object resumeWith;
    public final HurlStackAdapter this$0;

    public FlowContinuation(HurlStackAdapter adapter, ResumableContinuation completion) {
        super(completion);
        this.this$0 = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.resumeWith = obj;
        // Sets the top bit of label, leaving the lower bits intact, then re-enters lockWithRetry
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lockWithRetry(null, this);
    }
}
