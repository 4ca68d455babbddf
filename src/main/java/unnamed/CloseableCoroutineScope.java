/*
 * A scope whose close completes its context's job at most once, with the scope and the context
 * each held in a LazyValue built by ScopeInitializer. Subclasses supply collectFrom and
 * createReader.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableCoroutineScope implements ScopedContext, Closeable {
    public static final long CLOSED_OFFSET;
    public final LazyValue lazyScope;
    public final LazyValue lazyContext;
    /**
     * Read and changed through Unsafe via CLOSED_OFFSET. The field must stay named closed, because
     * the static block looks it up by that string.
     */
    private volatile int closed = 0;

    public abstract Object collectFrom(ReadBuffer uBuffer, hx0 continuation) throws IOException;

    public abstract ReaderHandle createReader();

    public CloseableCoroutineScope() {
        ScopeInitializer scopeFactory = new ScopeInitializer(this, 0);
        this.lazyScope = new LazyValue(scopeFactory);
        ScopeInitializer flag = new ScopeInitializer(this, 1);
        this.lazyContext = new LazyValue(flag);
    }

    @Override
    public final ExecutionContext getCoroutineContext() {
        return (ExecutionContext) this.lazyContext.getValue();
    }

    @Override
    public final void close() {
        // The compare-and-swap from 0 to 1 lets only the first close proceed, so repeated or
        // concurrent calls complete the job once. A context without a CompletableTask job is left
        // alone.
        if (UnsafeAccess.unsafe.compareAndSwapInt(this, CLOSED_OFFSET, 0, 1)) {
            ContextEntry key = getCoroutineContext().get(ContextKeys.jobKey);
            CompletableTask job = null;
            if (key instanceof CompletableTask) {
                job = (CompletableTask) key;
            }
            if (job != null) {
                ((TaskImpl) job).complete();
            }
        }
    }

    static {
        try {
            CLOSED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(CloseableCoroutineScope.class.getDeclaredField("closed"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    /**
     * The generic throw rethrows any Throwable from the lookup, checked or not, without wrapping
     * it.
     */
    private static final <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
