/*
 * Computes a value once, on the first getValue call, and returns the stored result afterwards. It
 * uses double-checked locking on this instance, with a volatile field and a sentinel that marks
 * the value as not yet set.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public Function0 initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(Function0 initializer) {
        initializer.getClass();
        this.initializer = initializer;
        this.value = TaggedHandler.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        Object result;
        Object current = this.value;
        Object uninitialized = TaggedHandler.UNINITIALIZED;
        // Fast path without the lock once a value is stored. The second check inside the lock
        // stops two threads from both running the initializer.
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.lock) {
            result = this.value;
            if (result == uninitialized) {
                Function0 initializer = this.initializer;
                initializer.getClass();
                result = initializer.invoke();
                this.value = result;
                // Dropped after success so that whatever it captures can be freed. If invoke
                // throws, the value stays unset and the initializer is kept for a retry.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != TaggedHandler.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        // Does not force initialization.
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
