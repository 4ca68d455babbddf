/*
 * Registry that passes key-based loading and lookup straight to a backing registry and decides
 * whether an entry may be stored through InsetsControllerImpl.canStore; the cache store is
 * supplied at construction and kept as a field.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ForwardingRegistry implements Registry {

    public final CacheStore cacheStore;
    public final BackingRegistry delegate;

    public ForwardingRegistry(BackingRegistry delegate, CacheStore cacheStore) {
        this.cacheStore = cacheStore;
        this.delegate = delegate;
    }

    /**
     * The loader is handed to the delegate unchanged, so whether and when it runs is up to the
     * delegate.
     */
    @Override
    public final RegistryEntry loadEntry(String key, Function0 loader) {
        return delegate.load(key, loader);
    }

    /**
     * Storability is judged by a static check alone, not by the delegate.
     */
    @Override
    public final boolean isValid(Object entry) {
        return InsetsControllerImpl.canStore(entry);
    }

    @Override
    public final Object lookup(String key) {
        return delegate.find(key);
    }
}
