package unnamed;

/**
 * The constant order is MEMORY_CACHE, MEMORY, DISK, NETWORK; reordering it changes the ordinal
 * values.
 */
public enum ImageDataSource {
	/** Data from memory cache. */
	MEMORY_CACHE,
	MEMORY,
	DISK,
	/** Data was retrieved from the data's remote source. */
	NETWORK,
}
