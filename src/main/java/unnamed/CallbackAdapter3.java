/*
 * Adapts a one-argument callback to one of four actions on its target object, chosen by kind:
 * resuming a continuation, storing a boolean, disposing a handle, or cancelling a job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackAdapter3 implements Function1 {
    public final int kind;
    public Object target;

    @Override
    public Object invoke(Object p) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // The throwable is ignored; the continuation is always resumed with Unit.
            case 0: {
                Throwable throwable = (Throwable) p;
                ((CancellableContinuation) target).resumeWith(unit);
                return unit;
            }
            case 1: {
                boolean it = (Boolean) p;
                BooleanStateHolder holder = (BooleanStateHolder) target;
                // With the no-argument constructor the target is null, so the value is dropped and
                // Unit is still returned.
                if (holder != null) {
                    holder.value = it;
                    return unit;
                }
                return unit;
            }
            case 2: {
                Throwable throwable = (Throwable) p;
                ((DisposableHandle) target).dispose();
                return unit;
            }
            default: {
                Throwable throwable = (Throwable) p;
                // Any kind other than 0, 1 or 2 lands here; a null throwable means no
                // cancellation, otherwise only its message is carried into the
                // CancellationException.
                if (throwable != null) {
                    ((JobHandle) target).cancel(
                                    new CancellationException(throwable.getMessage()));
                    return unit;
                }
                return unit;
            }
        }
    }

    public CallbackAdapter3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public CallbackAdapter3() {
        this(null, 1);
    }
}
