/*
 * Runs a background search for the IDs of episodes in one channel that match a raw query string,
 * and reports its start, result and cancellation to a callback that is held only weakly.
 * doInBackground asks QueryHelper for the matching IDs. onPostExecute hands them to the callback
 * and, when the playback service is playing this same channel, posts a BuildPlaylistEvent through
 * EventBus. Each hook re-reads the weak reference before calling the callback, because the callback may
 * already be gone.
 */
package fm.player.ui.asynctask;

import android.content.Context;
import android.net.Uri;

import de.greenrobot.event.EventBus;

import fm.player.data.common.QueryHelper;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;

import java.lang.ref.WeakReference;
import java.util.List;


public class ChannelEpisodesSearchTask extends UpdateSeriesOnUIAsyncTask<Void, Void, List<String>> {

    private static final String TAG = "ChannelEpisodesSearchTask";

    private String mSearchQuery;
    private String mRawSearchQuery;
    private Uri mChannelUri;

    /**
     * Held weakly so a pending search does not keep the caller alive; get() can return null at any
     * hook.
     */
    private WeakReference<LoadChannelEpisodesSearchTaskCallback> mLoadSearchTaskCallbackWeakReference;
    private String sortOrder = "newest";

    private Context mContext;

    public ChannelEpisodesSearchTask(Context context, LoadChannelEpisodesSearchTaskCallback loadSearchTaskCallback, Uri channelUri, String searchQuery, String rawSearchQuery) {
        // Only the application context is kept, so a finished or pending task never holds an
        // Activity.
        mContext = context.getApplicationContext();
        mLoadSearchTaskCallbackWeakReference = new WeakReference<>(loadSearchTaskCallback);
        mChannelUri = channelUri;
        mSearchQuery = searchQuery;
        mRawSearchQuery = rawSearchQuery;
    }

    @Override
    public List<String> doInBackground(Void... voids) {

        // Only the raw query string is matched here; the returned list becomes the argument of
        // onPostExecute.
        List<String> episodesIds = QueryHelper.getEpisodesIdsFromChannelMatchingQuery(mContext, mChannelUri, mRawSearchQuery);

        return episodesIds;
    }

    @Override
    public void onPreExecute() {
        if (mLoadSearchTaskCallbackWeakReference.get() != null) {
            mLoadSearchTaskCallbackWeakReference.get().onPreExecute();
        }
    }

    @Override
    public void onPostExecute(List<String> searchResultIds) {
        // With a null result neither the callback nor the playlist rebuild runs.
        if (searchResultIds == null) {
            return;
        }
        if (!isCancelled()) {
            if (mLoadSearchTaskCallbackWeakReference.get() != null) {
                mLoadSearchTaskCallbackWeakReference.get().onPostExecute(searchResultIds);
            }

            // Rebuild the playlist when the playing channel is the one searched
            EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(mContext);
            // The channel is compared only when the service exists and has an episode helper; a
            // null or different channel URI posts nothing.
            if (PlaybackService.hasInstance() && episodeHelper != null) {
                Uri playlistUri = episodeHelper.getChannelUri();
                if (playlistUri != null && playlistUri.equals(mChannelUri)) {
                    EventBus.getDefault().post(new Events.BuildPlaylistEvent(TAG));
                }
            }
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (mLoadSearchTaskCallbackWeakReference.get() != null) {
            mLoadSearchTaskCallbackWeakReference.get().onCancelled();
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
     * onPostExecute is reached only for a non-null result of a task that was not cancelled.
     */
    public interface LoadChannelEpisodesSearchTaskCallback {
        void onPreExecute();
        void onPostExecute(List<String> episodesIDs);
        void onCancelled();
    }
}
