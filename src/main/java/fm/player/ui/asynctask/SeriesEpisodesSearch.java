/*
 * Searches the episodes of one series on a background thread and hands the matching episode ids to
 * a callback supplied by the caller. The background step asks the server first. When the server
 * returns nothing, it falls back to a local database query that uses the raw query text. When
 * setUpdateUnplayedCount(true) was called before execution, it also refreshes the series'
 * latest-unplayed data. On the UI thread, a non-null result goes to the callback, and a
 * BuildPlaylistEvent is passed to EventBus.getDefault().post when the playback service's episode helper reports
 * this same series.
 */
package fm.player.ui.asynctask;

import android.content.Context;

import de.greenrobot.event.EventBus;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.eventsbus.Events;
import fm.player.playback.PlaybackService;
import fm.player.ui.utils.SeriesUtils;

import java.lang.ref.WeakReference;
import java.util.List;


public class SeriesEpisodesSearch extends UpdateSeriesOnUIAsyncTask<Void, Void, List<String>> {

    private static final String TAG = "SeriesEpisodesSearch";

    private Context mContext;
    private String mSeriesId;
    /**
     * The callback is held weakly, so this task does not keep it reachable. Every use calls get()
     * again and skips the call when the reference has been cleared.
     */
    private WeakReference<LoadSeriesEpisodesSearchTaskCallback> mLoadSearchTaskCallbackWeakReference;
    private String mSearchQuery;
    private String mRawSearchQuery;
    private String mSeriesLookup;
    private boolean mUpdateUnplayedCount;
    private String sortOrder = "newest";

    public SeriesEpisodesSearch(Context context, LoadSeriesEpisodesSearchTaskCallback callback, String seriesId, String searchQuery, String rawSearchQuery, String seriesLookup) {
        // The application context is kept rather than the caller's context, because the background
        // work can outlive the screen that started it.
        mContext = context.getApplicationContext();
        mLoadSearchTaskCallbackWeakReference = new WeakReference<LoadSeriesEpisodesSearchTaskCallback>(callback);
        mSeriesId = seriesId;
        mSearchQuery = searchQuery;
        mRawSearchQuery = rawSearchQuery;
        mSeriesLookup = seriesLookup;
    }

    /**
     * Call this before executing the task, because the flag is read only inside doInBackground.
     */
    public void setUpdateUnplayedCount(boolean updateUnplayedCount) {
        mUpdateUnplayedCount = updateUnplayedCount;
    }

    @Override
    public List<String> doInBackground(Void... params) {
        List<String> episodeIds = new PlayerFmApiImpl(mContext).loadSeriesSearchEpisodes(mSeriesId, mSeriesLookup, mSearchQuery);
        if(mUpdateUnplayedCount) {
            SeriesUtils.updateSeriesLatestUnplayed(mContext, mSeriesId);
        }
        // A null or empty server answer triggers the local query. For example, if the server
        // returns an empty list for "news", the database is searched with mRawSearchQuery for the
        // same series id.
        if(episodeIds == null || episodeIds.isEmpty()) {
            episodeIds = QueryHelper.getEpisodesIdsFromSeriesMatchingQuery(mContext, mSeriesId, mRawSearchQuery);
        }
        return episodeIds;
    }

    public void shortest() {
        sortOrder = "shortest";
    }

    public void longest() {
        sortOrder = "longest";
    }

    public void newest() {
        sortOrder = "newest";
    }

    public void oldest() {
        sortOrder = "oldest";
    }

    public void random() {
        sortOrder = "random";
    }

    @Override
    public void onPreExecute() {
        if (mLoadSearchTaskCallbackWeakReference.get() != null) {
            mLoadSearchTaskCallbackWeakReference.get().onPreExecute();
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (mLoadSearchTaskCallbackWeakReference.get() != null) {
            mLoadSearchTaskCallbackWeakReference.get().onCancelled();
        }
    }

    @Override
    public void onPostExecute(List<String> episodeIds) {
        // Only a null result is dropped. An empty list still reaches the callback, and so does the
        // playlist check below.
        if (episodeIds != null) {
            if (!isCancelled()) {
                if (mLoadSearchTaskCallbackWeakReference.get() != null) {
                    mLoadSearchTaskCallbackWeakReference.get().onPostExecute(episodeIds);
                }
                if (PlaybackService.hasInstance() && PlaybackService.getEpisodeHelper(mContext) != null) {

                    String serviceSeriesId = PlaybackService.getEpisodeHelper(mContext).getSeriesId();
                    // The series id is compared with equals, so a service with no series id (null)
                    // never matches.
                    if (serviceSeriesId != null && serviceSeriesId.equals(mSeriesId)) {
                        EventBus.getDefault().post(
                                new Events.BuildPlaylistEvent("SeriesEpisodesSearch"));
                        }
                    }
                }
        }
    }

    public interface LoadSeriesEpisodesSearchTaskCallback {
        void onPreExecute();

        void onPostExecute(List<String> episodeIds);

        void onCancelled();
    }
}
