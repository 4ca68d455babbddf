/*
 * Pairs a callback with an executor and serves as a hash key whose equality and hash depend only
 * on the callback instance, so two keys with different executors still match.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorKey {

    public final ResultCallback key;

    public final Executor executor;

    public ExecutorKey(ResultCallback key,
                       Executor executor) {
        this.key = key;
        this.executor = executor;
    }

    // Two keys are equal when they wrap the very same callback instance.
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ExecutorKey) {
            ExecutorKey other = (ExecutorKey) o;
            ExecutorKey that = other;
            boolean sameKey = key == that.key;
            return sameKey;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A null key makes this throw NullPointerException, so keys need a non-null callback.
        return key.hashCode();
    }
}
