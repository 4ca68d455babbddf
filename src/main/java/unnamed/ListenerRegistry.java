/*
 * Holds a host, a dispatcher, a copy-on-write list of listener wrappers and a fallback executor
 * shared by every instance; notifyListeners walks the current listeners.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    /**
     * Created once when the class loads, then shared as the fallback of every registry.
     */
    public static final HandlerExecutor defaultValue = new HandlerExecutor(0);

    public final WrapperTarget host;
    public final MultiTypeHolder dispatcher;
    public int count;
    public List list;

    public final HandlerExecutor fallback;
    /**
     * Iteration works on a snapshot, so listeners added or removed during notifyListeners don't
     * cause ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts as the shared immutable empty list, so it must be replaced before anything is added.
     */
    public List items = Collections.EMPTY_LIST;

    public ListenerRegistry(WrapperTarget wrapperTarget, MultiTypeHolder multiTypeHolder) {
        this.host = wrapperTarget;
        this.dispatcher = multiTypeHolder;
        this.fallback = defaultValue;
    }

    public final void notifyListeners() {
        // Each element must be a ListenerWrapper or the loop throws ClassCastException.
        for (ListenerWrapper wrapper : (CopyOnWriteArrayList<ListenerWrapper>) this.listeners) {
            // The listener data is read but nothing else is done with it.
            ListenerData listenerData = wrapper.data;
        }
    }
}
