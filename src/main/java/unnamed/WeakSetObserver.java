/*
 * Forwards change notifications to a TableObserver that is held only weakly, and removes itself
 * from its ObserverRegistry the first time a notification finds that observer collected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class WeakSetObserver extends SetObserver {
    public final ObserverRegistry owner;
    public final WeakReference observerRef;

    public WeakSetObserver(ObserverRegistry registry, TableObserver callback) {
        // Watches the same tables as the wrapped callback.
        super(callback.tables);
        registry.getClass();
        callback.getClass();
        this.owner = registry;
        this.observerRef = new WeakReference<>(callback);
    }

    @Override
    public final void onChanged(Set set) {
        set.getClass();
        SetObserver observer = (SetObserver) this.observerRef.get();
        // The referent has been collected, so this wrapper unregisters itself and the change goes
        // nowhere.
        if (observer == null) {
            this.owner.removeObserver(this);
        } else {
            observer.onChanged(set);
        }
    }
}
