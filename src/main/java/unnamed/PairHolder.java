/*
 * Immutable holder pairing a CacheStore with a TrackSelectingPeriod; neither reference is checked
 * for null.
 */
package unnamed;

public final class PairHolder {
    public final CacheStore cache;
    public final TrackSelectingPeriod loader;

    public PairHolder(CacheStore cacheStore, TrackSelectingPeriod trackSelectingPeriod) {
        this.cache = cacheStore;
        this.loader = trackSelectingPeriod;
    }
}
