/*
 * Builds threads in one of two ways picked by kind, passing along a name and a counter or
 * reference object that the factory keeps and reuses for every thread.
 */
package unnamed;

import fm.player.utils.AppExecutors;

import java.io.Serializable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;
    public final String name;
    public final Serializable state;

    public NamedThreadFactory(String name, int kind, Serializable state) {
        this.kind = kind;
        this.name = name;
        this.state = state;
    }


    @Override
    public Thread newThread(Runnable r) {
        int kind = this.kind;
        Serializable state = this.state;
        String name = this.name;
        // Kind 0 casts state to AtomicInteger for AppExecutors.createThread. Any other kind casts
        // it to AtomicReference, so a mismatched state throws ClassCastException on the first
        // thread.
        switch (kind) {
            case 0:
                return AppExecutors.createThread(name, (AtomicInteger) state, r);
            default:
                return com.ironsource.environment.thread.b.a.b(name, (AtomicReference) state, r);
        }
    }
}
