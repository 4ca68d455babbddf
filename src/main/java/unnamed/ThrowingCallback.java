/*
 * Non-cancellable continuation variant that forwards any thrown Throwable to a stored function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ThrowingCallback extends CancellableContinuation2 {

    public final Function1 callback;

    public ThrowingCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    /**
     * Passes the throwable unchanged, and whatever the function returns is dropped.
     */
    @Override
    public void onThrown(Throwable throwable) {
        this.callback.invoke(throwable);
    }
}
