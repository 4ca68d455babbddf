/*
 * Works like AppUsageStatsPresenter but without a premium check: loadStats registers on the
 * default EventBus and starts StatsHelper, and the StatsLoaded handler unregisters, copies the
 * StatsCache figures into PremiumStatsView and then tells the listener.
 */
package fm.player.stats;

import android.content.Context;

import de.greenrobot.event.EventBus;
import fm.player.data.providers.StatsCache;
import fm.player.eventsbus.Events;

/**
 * Fills the premium stats cards (backups, playlists, synced settings, space saved, bookmarks,
 * local media) from StatsCache once StatsHelper has counted them.
 */
public class PremiumStatsPresenter {

    public interface StatsLoadedListener {
        void onStatsLoaded();
    }

    private final Context mContext;
    private final PremiumStatsView mView;
    private StatsLoadedListener mListener;

    public PremiumStatsPresenter(Context context, PremiumStatsView view) {
        mContext = context.getApplicationContext();
        mView = view;
    }

    /** listener may be null. */
    public void loadStats(StatsLoadedListener listener) {
        mListener = listener;
        // Registering twice would throw, so repeated calls before the event share one registration
        // and the last listener wins.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatsHelper.loadStats(mContext);
    }

    public void onEventMainThread(Events.StatsLoaded event) {
        // Unregistering before filling the view makes each load apply one event only.
        EventBus.getDefault().unregister(this);
        StatsCache cache = StatsCache.getInstance(mContext);
        mView.setMediaBackupStats(cache.getBackupFilesCount(), cache.getBackupFilesSize(), cache.getSyncedPlaylistsCount());
        mView.setPlaysStats(cache.getSyncedPlaylistsCount(), cache.getSyncedPlaylistsEpisodesCount());
        mView.setSyncedSettingsStats(cache.getSyncedGlobalSettingsCount(), cache.getSyncedSeriesSettingsCount());
        // The compression card pairs the saved bytes with the number of downloaded episodes.
        mView.setCompressionStats(cache.getSavedStorageSize(), cache.getDownloadsEpisodesCount());
        mView.setBookmarksStats(cache.getBookmarksCount());
        mView.setLocalMediaStats(cache.getLocalMediaPlaylistsCount(), cache.getLocalMediaPlaylistsEpisodesCount());
        if (mListener != null) {
            mListener.onStatsLoaded();
        }
    }
}
