/*
 * On run, returns ApsAsyncUtil.e applied to the stored value; the three-argument constructor keeps
 * only the value and drops the source and time.
 */
package unnamed;

import com.amazon.aps.shared.util.ApsAsyncUtil;

/**
 * Async runnable over a held value.
 */
public final class ApsResultRunnable implements ApsAsyncUtil.ApsReturnRunnable, ListenerEvent {
    public final Object value;

    public ApsResultRunnable(RequestSource source, Object value, long time) {
        this.value = value;
    }

    @Override
    public void invoke(Object payload) {
        // The cast throws ClassCastException when the payload is not an EncodedPayload.
        EncodedPayload encodedPayload = (EncodedPayload) payload;
    }

    @Override
    public Object run() {
        return ApsAsyncUtil.e(this.value);
    }

    public ApsResultRunnable(Object value) {
        this.value = value;
    }
}
