/*
 * Stands in for a named Logger3 until a real delegate is set, and forwards every interface call to
 * whatever getDelegate picks. Once delegate is non-null, it receives all calls. Before then, a
 * silent instance forwards to NopLogger. A non-silent one lazily builds a single FallbackLogger
 * bound to this instance and the shared buffer queue. Equality and hash use the name only.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements Logger3 {
    public FallbackLogger fallbackLogger;
    public Boolean logMethodAvailable;
    public Method logMethod;
    public final String name;
    /**
     * Volatile so that a delegate set on one thread is seen by getDelegate on other threads
     * without locking.
     */
    public volatile Logger3 delegate;
    public final LinkedBlockingQueue buffer;
    public final boolean silent;

    public DelegatingLogger(String name, LinkedBlockingQueue buffer, boolean silent) {
        this.name = name;
        this.buffer = buffer;
        this.silent = silent;
    }

    @Override
    public final boolean isClosed() {
        return getDelegate().isClosed();
    }

    @Override
    public final boolean isActive() {
        return getDelegate().isActive();
    }

    @Override
    public final boolean isPaused() {
        return getDelegate().isPaused();
    }

    @Override
    public final boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    @Override
    public final void onError(Throwable th) {
        getDelegate().onError(th);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two loggers with the same name are equal whatever their delegates, which matches
        // hashCode.
        return this == obj || (obj != null && DelegatingLogger.class == obj.getClass() && this.name.equals(((DelegatingLogger) obj).name));
    }

    @Override
    public final boolean hasPendingWork() {
        return getDelegate().hasPendingWork();
    }

    @Override
    public final boolean handleEvent(LogMarker logMarker) {
        return getDelegate().handleEvent(logMarker);
    }

    @Override
    public final void onMessage(String str) {
        getDelegate().onMessage(str);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    /**
     * Checked on every call, so forwarding switches to the real delegate as soon as it is set. A
     * fallback built earlier is kept in its field but is no longer returned.
     */
    public final Logger3 getDelegate() {
        Logger3 current = this.delegate;
        if (current != null) {
            return current;
        }
        if (this.silent) {
            return NopLogger.INSTANCE;
        }
        FallbackLogger fallbackLogger = this.fallbackLogger;
        if (fallbackLogger == null) {
            fallbackLogger = new FallbackLogger();
            fallbackLogger.owner = this;
            fallbackLogger.queue = this.buffer;
            this.fallbackLogger = fallbackLogger;
        }
        return fallbackLogger;
    }

    /**
     * Looks up a public log(LogEvent) method on the delegate's runtime class once, then caches
     * both the answer and the Method. The delegate must already be set, or getClass throws
     * NullPointerException. getMethod finds only public methods, inherited ones included.
     */
    public final boolean isLogMethodAvailable() {
        Boolean available = this.logMethodAvailable;
        if (available != null) {
            return available;
        }
        try {
            this.logMethod = this.delegate.getClass().getMethod("log", LogEvent.class);
            Boolean found = Boolean.TRUE;
            this.logMethodAvailable = found;
            return found;
        } catch (NoSuchMethodException e) {
            Boolean missing = Boolean.FALSE;
            this.logMethodAvailable = missing;
            return missing;
        }
    }
}
