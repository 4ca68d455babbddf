/*
 * A one-shot load: loadStats stores the listener, subscribes this presenter to the default
 * EventBus and starts StatsHelper. The bus then calls onEventMainThread on the main thread, which
 * unsubscribes, reads each figure from the StatsCache singleton and pushes it into
 * AppUsageStatsView. PremiumFeatures.stats picks the premium or plain setters for plays and local
 * media, and adds the premium cards.
 */
package fm.player.stats;

import android.content.Context;

import de.greenrobot.event.EventBus;
import fm.player.data.providers.StatsCache;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;

/**
 * Fills the usage stats cards of the settings screen: asks StatsHelper to count the user's
 * plays, subscriptions, likes, local media and downloads (and, with the stats feature, the
 * premium extras) and, when Events.StatsLoaded arrives, builds the cards from StatsCache.
 */
public class AppUsageStatsPresenter {

    /** Told on the main thread once the cards are built; hasStatsData is false when no card was. */
    public interface StatsLoadedListener {
        void onStatsLoaded(boolean hasStatsData);
    }

    private final Context mContext;
    private final AppUsageStatsView mView;
    private StatsLoadedListener mListener;

    public AppUsageStatsPresenter(Context context, AppUsageStatsView view) {
        // Only the application context is kept, because the presenter stays on the bus until the
        // event arrives and this context also feeds StatsCache, PremiumFeatures and StatsHelper.
        mContext = context.getApplicationContext();
        mView = view;
    }

    public void loadStats(StatsLoadedListener listener) {
        mListener = listener;
        // The default EventBus throws when one subscriber registers twice, so a second loadStats
        // before the event keeps the registration, replaces the listener and starts another count.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatsHelper.loadStats(mContext);
    }

    public void onEventMainThread(Events.StatsLoaded event) {
        // Unregistering first means each loadStats fills the cards once, from whichever
        // StatsLoaded reaches this presenter first.
        EventBus.getDefault().unregister(this);
        StatsCache cache = StatsCache.getInstance(mContext);
        if (PremiumFeatures.stats(mContext)) {
            mView.setPremiumPlaysStats(cache.getPlaysDurationSeconds(), cache.getPlaysEpisodesCount(),
                    cache.getPlaysEpisodesSeriesCount(), cache.getSyncedPlaylistsCount());
        } else {
            mView.setPlaysStats(cache.getPlaysDurationSeconds(), cache.getPlaysEpisodesCount(), cache.getPlaysEpisodesSeriesCount());
        }
        mView.setSubscriptionsStats(cache.getSubscriptionsCount(), cache.getSubscriptionsCustomCategories());
        mView.setLikesStats(cache.getLikesEpisodesCount(), cache.getLikesEpisodesSeriesCount());
        mView.setDownloadsStats(cache.getDownloadsSize(), cache.getDownloadsCount(), cache.getDownloadsEpisodesSeriesCount());
        if (PremiumFeatures.stats(mContext)) {
            mView.setPremiumLocalMediaStats(cache.getLocalMediaSize(), cache.getLocalMediaPlaylistsEpisodesCount(),
                    cache.getSyncedPlaylistsEpisodesCount());
            mView.setPremiumBackupStats(cache.getBackupFilesCount(), cache.getBackupFilesSize(), cache.getSyncedPlaylistsCount());
            // The first figure is the size before compression: 300 MB downloaded plus 200 MB saved
            // gives 500 MB, of which 200 MB were saved.
            mView.setPremiumCompressionStats(cache.getDownloadsSize() + cache.getSavedStorageSize(), cache.getSavedStorageSize());
            mView.setPremiumSettingsStats(cache.getSyncedGlobalSettingsCount(), cache.getSyncedSeriesSettingsCount());
            mView.setPremiumBookmarksStats(cache.getBookmarksCount());
        } else {
            mView.setLocalMediaStats(cache.getLocalMediaSize(), cache.getLocalMediaPlaylistsEpisodesCount());
        }
        if (mListener != null) {
            mListener.onStatsLoaded(!mView.getStatsViews().isEmpty());
        }
    }
}
