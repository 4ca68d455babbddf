/*
 * Binds one DataLoader to a LiveValue. The loader starts when the value gains active observers and
 * stops when it loses them. It holds the owner and observer used for redelivery, plus an optional
 * pending loader that is reset once a value is set. cancelAndReset tears the loader down and
 * returns the loader the caller should keep.
 */
package unnamed;

import android.os.Bundle;

public final class LoaderInfo extends LiveValue implements LoadCompleteListener {
    public final Bundle args;

    public final int loaderId;

    public final DataLoader loader;

    public ObserverOwner observer;

    public LoaderObserver lastResult;

    public DataLoader pendingLoader;

    public LoaderInfo(int loaderId, Bundle args, DataLoader loader, DataLoader pendingLoader) {
        this.loaderId = loaderId;
        this.args = args;
        this.loader = loader;
        this.pendingLoader = pendingLoader;
        // Registers this object as the loader's listener under loaderId. cancelAndReset is the
        // step that unregisters it.
        loader.registerListener(loaderId, this);
    }

    @Override
    public final void onActive() {
        this.loader.startLoading();
    }

    @Override
    public final void onInactive() {
        this.loader.stopLoading();
    }

    @Override
    public final void removeObserver(ValueObserver valueObserver) {
        super.removeObserver(valueObserver);
        // Any removal clears both saved references, so redeliverResult does nothing until they are
        // set again.
        this.observer = null;
        this.lastResult = null;
    }

    @Override
    public final void setValue(Object value) {
        super.setValue(value);
        // The first value set supersedes the pending loader, which is reset and dropped so this
        // happens only once.
        DataLoader pending = this.pendingLoader;
        if (pending != null) {
            pending.reset();
            this.pendingLoader = null;
        }
    }

    /**
     * Cancels and abandons the loader, detaches the saved observer and unregisters. onLoaderReset
     * is called only when z is true and that observer already received data. If z is false and
     * there is no observer, or it was already served, the loader is returned unreset. Otherwise
     * the loader is reset and the pending loader, possibly null, is returned.
     */
    public final DataLoader cancelAndReset(boolean z) {
        DataLoader currentLoader = this.loader;
        currentLoader.cancelLoad();
        currentLoader.abandon();
        LoaderObserver loaderObserver = this.lastResult;
        if (loaderObserver != null) {
            removeObserver(loaderObserver);
            if (z && loaderObserver.delivered) {
                loaderObserver.callback.onLoaderReset(loaderObserver.loader);
            }
        }
        currentLoader.unregisterListener(this);
        if ((loaderObserver == null || loaderObserver.delivered) && !z) {
            return currentLoader;
        }
        currentLoader.reset();
        return this.pendingLoader;
    }

    public final void redeliverResult() {
        ObserverOwner owner = this.observer;
        LoaderObserver loaderObserver = this.lastResult;
        if (owner == null || loaderObserver == null) {
            return;
        }
        // Removing through super bypasses this class's override, so the saved owner and observer
        // are kept for the observe call that follows.
        super.removeObserver(loaderObserver);
        observe(owner, loaderObserver);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(this.loaderId);
        sb.append(" : ");
        Class<?> cls = this.loader.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(this.loader)));
        sb.append("}}");
        return sb.toString();
    }
}
