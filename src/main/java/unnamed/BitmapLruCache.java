/*
 * An LRU cache that weighs each entry by its byte count and passes every removed entry on to the
 * weak store of the strong store it was given.
 */
package unnamed;

import coil.memory.MemoryCache;

public final class BitmapLruCache extends LruCacheBase
{
    public final StrongCacheStore store;

    public BitmapLruCache(final int maxSize, final StrongCacheStore store) {
        super(maxSize);
        this.store = store;
    }

    @Override
    public final void entryRemoved(final boolean evicted, final Object key, final Object oldValue, final Object newValue) {
        // The evicted flag and newValue are ignored, so a replaced entry goes to the weak store
        // just as an evicted one does, with its bitmap, metadata and byte count.
        final BitmapWithMetadata bitmapWithMetadata = (BitmapWithMetadata) oldValue;
        ((WeakCacheStore) this.store.weakStore).set((MemoryCache.Key) key, bitmapWithMetadata.bitmap, bitmapWithMetadata.metadata, bitmapWithMetadata.byteCount);
    }

    @Override
    public final int sizeOf(final Object key, final Object value) {
        // The weight is the byte count kept with the bitmap, not one per entry.
        return ((BitmapWithMetadata) value).byteCount;
    }
}
