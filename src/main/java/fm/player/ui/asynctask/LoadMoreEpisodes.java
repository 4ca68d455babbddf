/*
 * Fetches a further page of episodes for one series from the API in the background, starting at
 * mOffset and using the chosen sort order. It reports the number of unplayed episodes loaded to a
 * weakly held callback. The sort setters and setUpdateUnplayedCount have to be called before the
 * task executes, because doInBackground reads those fields. Once a result arrives, the playlist is
 * rebuilt if the series being played is this one.
 */
package fm.player.ui.asynctask;

import android.content.Context;

import de.greenrobot.event.EventBus;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackService;
import fm.player.ui.utils.SeriesUtils;

import java.lang.ref.WeakReference;


public class LoadMoreEpisodes extends UpdateSeriesOnUIAsyncTask<Void, Void, Integer> {

    private static final String TAG = "LoadMoreEpisodes";

    private String mSeriesId;
    private String mSeriesLookup;
    private int mOffset;
    private boolean mCanMarkAsExtraLoaded;
    /**
     * Passed straight to the API call; it stays "newest" unless a sort setter is called.
     */
    private String sortOrder = "newest";

    private WeakReference<LoadMoreTaskCallback> mLoadMoreTaskCallbackWeakReference;

    private Context mContext;
    private boolean mUpdateUnplayedCount;

    public LoadMoreEpisodes(Context context, LoadMoreTaskCallback loadMoreTaskCallback, String seriesId, String seriesLookup, int offset, boolean canMarkAsExtraLoaded) {
        mContext = context.getApplicationContext();
        mLoadMoreTaskCallbackWeakReference = new WeakReference<>(loadMoreTaskCallback);
        mSeriesId = seriesId;
        mSeriesLookup = seriesLookup;
        mOffset = offset;
        mCanMarkAsExtraLoaded = canMarkAsExtraLoaded;
    }

    @Override
    public Integer doInBackground(Void... voids) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(mContext);
        // The last flag is true only for a later page with marking allowed. Offset 0 never marks;
        // offset 20 with canMarkAsExtraLoaded true does.
        int unPlayedEpisodesLoaded = api.loadMoreEpisodes(mSeriesId, mSeriesLookup, mOffset, sortOrder, (mOffset > 0 && mCanMarkAsExtraLoaded));
        // Off by default; when set, the series' latest-unplayed data is refreshed after the API
        // call returns.
        if (mUpdateUnplayedCount) {
            SeriesUtils.updateSeriesLatestUnplayed(mContext, mSeriesId);
        }
        return unPlayedEpisodesLoaded;
    }

    @Override
    public void onPreExecute() {
        if (mLoadMoreTaskCallbackWeakReference.get() != null) {
            mLoadMoreTaskCallbackWeakReference.get().onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Integer unPlayedEpisodesLoaded) {
        // A null count skips both the callback and the playlist rebuild.
        if (unPlayedEpisodesLoaded == null) {
            return;
        }
        if (!isCancelled()) {
            if (mLoadMoreTaskCallbackWeakReference.get() != null) {
                mLoadMoreTaskCallbackWeakReference.get().onPostExecute(unPlayedEpisodesLoaded);
            }

            // Rebuild the playlist when the playing series is the one loaded
            if (PlaybackService.hasInstance() && PlaybackService.getEpisodeHelper(mContext) != null) {
                // The episode helper is fetched again here; a null or different series ID posts
                // nothing.
                String seriesId = PlaybackService.getEpisodeHelper(mContext).getSeriesId();
                if (seriesId != null && seriesId.equals(mSeriesId)) {
                    EventBus.getDefault().post(new Events.BuildPlaylistEvent(TAG));
                }
            }
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (mLoadMoreTaskCallbackWeakReference.get() != null) {
            mLoadMoreTaskCallbackWeakReference.get().onCancelled();
        }
    }

    public void newest() {
        sortOrder = "newest";
    }

    public void oldest() {
        sortOrder = "oldest";
    }

    public void longest() {
        sortOrder = "longest";
    }

    public void shortest() {
        sortOrder = "shortest";
    }

    public void random() {
        sortOrder = "random";
    }

    /**
     * Read on the background thread, so it must be set before the task executes.
     */
    public void setUpdateUnplayedCount(boolean updateUnplayedCount) {
        this.mUpdateUnplayedCount = updateUnplayedCount;
    }

    public interface LoadMoreTaskCallback {
        void onPreExecute();

        /**
         * Receives the count returned by the API call in doInBackground, and only if the task was
         * not cancelled.
         */
        void onPostExecute(int unPlayedEpisodesLoaded);

        void onCancelled();
    }
}
