/*
 * Keeps an in-memory, process-wide map from channel id to that channel's series list. Static
 * methods reach the map through a single instance that is created lazily. Storing a list posts a
 * ChannelSeriesCacheUpdated event on the default EventBus, while removing one posts nothing.
 */
package fm.player.data.providers;

import de.greenrobot.event.EventBus;

import fm.player.data.io.models.Series;
import fm.player.eventsbus.Events;

import java.util.ArrayList;
import java.util.HashMap;


public class SubscriptionsSeriesCache {

    private static final String TAG = SubscriptionsSeriesCache.class.getSimpleName();

    private static SubscriptionsSeriesCache sInstance;

    private HashMap<String, ArrayList<Series>> mSubscriptionChannelSeries = new HashMap<>();

    private SubscriptionsSeriesCache() {
    }

    /**
     * Creates the instance on the first call to any of the static methods, so the map starts empty
     * in each process.
     */
    private static SubscriptionsSeriesCache instance() {
        if (sInstance == null) {
            sInstance = new SubscriptionsSeriesCache();
        }
        return sInstance;
    }

    public static void cacheSubscriptionChannelSeries(String channelId, ArrayList<Series> series) {
        // The map is updated before the event is posted, so a listener that reads the cache when
        // it receives the event sees the new list.
        instance().getSubscriptionChannelSeries().put(channelId, series);
        EventBus.getDefault().post(new Events.ChannelSeriesCacheUpdated(channelId, series));
    }

    public static boolean channelSeriesCached(String channelId) {
        return instance().getSubscriptionChannelSeries().containsKey(channelId);
    }

    public static void clearSubscriptionChannelSeries(String channelId) {
        instance().getSubscriptionChannelSeries().remove(channelId);
    }

    public static ArrayList<Series> getSubscriptionChannelSeries(String channelId) {
        // Returns null both for an unknown channel id and for an id that was stored with a null
        // list; use channelSeriesCached to tell these two cases apart.
        return instance().getSubscriptionChannelSeries().containsKey(channelId)?instance().getSubscriptionChannelSeries().get(channelId):null;
    }

    private synchronized HashMap<String, ArrayList<Series>> getSubscriptionChannelSeries() {
        return mSubscriptionChannelSeries;
    }
}
