/*
 * The inbox's global configs last loaded (the remote-config loader in CallDispatcher fills it;
 * ConfigFetcher notes when they were fetched), keyed by app package and then platform, which
 * decides when the cache has expired.
 */
package unnamed;

import java.util.Map;

public final class ConfigCache {
    private ConfigCache() {
    }

    public static Map configs;
    public static Long fetchedAt;
}
