/*
 * A deferred undo step whose kind picks the work. Kind 0 removes a posted Runnable from the host's
 * handler. Any other kind unregisters a listener from the named registry in
 * ObserverRegistry.registries.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class DeferredAction implements ParentContextElement {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PostingHost postingHost = (PostingHost) this.first;
                Runnable runnable = (Runnable) this.second;
                postingHost.handler.removeCallbacks(runnable);
                return;
            default:
                String str = (String) this.first;
                DispatchLambda dispatchLambda = (DispatchLambda) this.second;
                // The shared lock makes the lookup, the removal and stopWatching atomic with
                // respect to other users of the lock. An unknown name is ignored, and a registry
                // that has just lost its last observer is dropped and stops watching.
                synchronized (ObserverRegistry.lock) {
                    LinkedHashMap linkedHashMap = ObserverRegistry.registries;
                    ObserverRegistry registry = (ObserverRegistry) linkedHashMap.get(str);
                    if (registry != null) {
                        registry.observers.remove(dispatchLambda);
                        if (registry.observers.isEmpty()) {
                            linkedHashMap.remove(str);
                            registry.stopWatching();
                        }
                    }
                }
                return;
        }
    }
}
