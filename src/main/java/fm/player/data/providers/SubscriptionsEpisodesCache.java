/*
 * Keeps an in-memory map from channel slug to that channel's episode list, reached through static
 * methods that share one lazily created instance. Storing a list also posts a
 * ChannelEpisodesCacheUpdated event on the EventBus so listeners can react, while clearing posts
 * nothing. Nothing is persisted, so the map starts empty in each new process.
 */
package fm.player.data.providers;

import de.greenrobot.event.EventBus;

import fm.player.data.io.models.Episode;
import fm.player.eventsbus.Events;

import java.util.ArrayList;
import java.util.HashMap;


/**
 * Class that holds the episodes for subscription channels
 */
public class SubscriptionsEpisodesCache {
    private static SubscriptionsEpisodesCache sInstance;

    private HashMap<String, ArrayList<Episode>> mSubscriptionChannelEpisodes;

    /**
     * Cache episodes for subscription channel and notify listeners
     * @param channelSlug key of channel
     * @param list list of episodes
     */
    public static void cacheSubscriptionChannelEpisodes(String channelSlug, ArrayList<Episode> list) {
        // The list is stored by reference, and a second call for the same slug replaces the
        // previous list. The event is posted after the put, so a listener that reads the cache
        // sees the new list.
        instance().getSubscriptionChannelEpisodes().put(channelSlug, list);
        EventBus.getDefault().post(new Events.ChannelEpisodesCacheUpdated(channelSlug, list));
    }

    public static boolean channelEpisodesCached(String channelSlug) {
        return instance().getSubscriptionChannelEpisodes().containsKey(channelSlug);
    }

    public static void clearSubscriptionChannelEpisodes(String channelSlug) {
        instance().getSubscriptionChannelEpisodes().remove(channelSlug);
    }

    public static ArrayList<Episode> getSubscriptionChannelEpisodes(String channelSlug) {
        // Returns null both when the slug was never cached and when null was cached for it.
        if (instance().getSubscriptionChannelEpisodes().containsKey(channelSlug)) {
            return instance().getSubscriptionChannelEpisodes().get(channelSlug);
        }

        return null;
    }

    private static SubscriptionsEpisodesCache instance() {
        if (sInstance == null) {
            sInstance = new SubscriptionsEpisodesCache();
        }
        return sInstance;
    }

    private SubscriptionsEpisodesCache() {
        mSubscriptionChannelEpisodes = new HashMap<>();
    }

    private synchronized HashMap<String, ArrayList<Episode>> getSubscriptionChannelEpisodes() {
        return mSubscriptionChannelEpisodes;
    }
}
