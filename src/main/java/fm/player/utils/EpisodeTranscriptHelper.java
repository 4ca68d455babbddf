/*
 * Loads an episode's transcript text or transcript URL. Each request either answers at once from
 * what the EpisodeHelper already holds or fetches on the network I/O executor from AppExecutors.
 * Results are reported by passing an Events.EpisodeTranscriptLoaded or
 * Events.EpisodeTranscriptUrlLoaded to EventBus.getDefault().post, with a null payload when no network operation
 * may run. The URL path also calls an optional callback on the main thread. The public request,
 * fetch and deliver methods only forward to private bodies.
 */
package fm.player.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApi;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;


public abstract class EpisodeTranscriptHelper {

    private static final String TAG = "EpisodeTranscriptHelper";

    /**
     * Called on the main thread by requestTranscriptUrl, with the episode id and the URL the API
     * returned.
     */
    public interface LoadTranscriptUrlCallback {
        void loaded(String episodeId, String transcriptUrl);
    }

    /**
     * Answers from the cached transcript when the episode already has one. Otherwise, if a network
     * operation may run, the transcript is fetched on the network executor. A null episode
     * produces no event at all.
     */
    public static void loadTranscript(Context context, EpisodeHelper episode) {
        if (episode == null) {
            return;
        }

        if (episode.isTranscriptLoaded()) {
            EventBus.getDefault().post(new Events.EpisodeTranscriptLoaded(episode.getEpisodeId(), episode.getTranscript()));
            return;
        }

        String transcriptUrl = episode.getTranscriptUrl();
        if (episode.isTranscriptUrlLoaded() && TextUtils.isEmpty(transcriptUrl)) {
            EventBus.getDefault().post(new Events.EpisodeTranscriptLoaded(episode.getEpisodeId(), null));
            return;
        }

        // No toast is shown here; when offline or forced offline, a null transcript is still
        // reported.
        if (!DeviceAndNetworkUtils.canRunNetworkOperation(context, false)) {
            EventBus.getDefault().post(new Events.EpisodeTranscriptLoaded(episode.getEpisodeId(), null));
            return;
        }

        String episodeId = episode.getEpisodeId();
        AppExecutors.getINSTANCE().getNetworkIO().execute(() ->
                fetchTranscript(context, transcriptUrl, episodeId));
    }

    /**
     * Mirrors loadTranscript for the URL alone. The callback is used only on the network path;
     * cached or offline answers arrive only as events.
     */
    public static void loadTranscriptUrl(final Context context, final EpisodeHelper episode, final LoadTranscriptUrlCallback callback) {
        if (episode == null) {
            return;
        }

        if (episode.isTranscriptUrlLoaded()) {
            EventBus.getDefault().post(new Events.EpisodeTranscriptUrlLoaded(episode.getEpisodeId(), episode.getTranscriptUrl()));
            return;
        }

        if (!DeviceAndNetworkUtils.canRunNetworkOperation(context, false)) {
            EventBus.getDefault().post(new Events.EpisodeTranscriptUrlLoaded(episode.getEpisodeId(), null));
            return;
        }

        String episodeId = episode.getEpisodeId();
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> requestTranscriptUrl(context, episodeId, callback));
    }


    /**
     * Runs on the network executor, where the blocking API call happens. The callback is posted to
     * a main-thread Handler, while the event is passed from this worker thread.
     */
    private static void requestTranscriptUrlBody(Context context, String episodeId, LoadTranscriptUrlCallback callback) {
        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        String transcriptUrl = api.getEpisodeTranscriptUrl(episodeId);

        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> deliverTranscriptUrl(callback, episodeId, transcriptUrl));
        }
        EventBus.getDefault().post(new Events.EpisodeTranscriptUrlLoaded(episodeId, transcriptUrl));
    }


    private static void fetchTranscriptBody(String transcriptUrl, Context context, String episodeId) {
        // A null or empty URL, such as when the episode had none cached, is first resolved through
        // the API by episode id.
        if (TextUtils.isEmpty(transcriptUrl)) {

            PlayerFmApiImpl api = new PlayerFmApiImpl(context);
            transcriptUrl = api.getEpisodeTranscriptUrl(episodeId);
        }

        RestApi restApi = new RestApi(context);
        // The page content is sent out unparsed as the transcript.
        String transcript = restApi.getPageContent(transcriptUrl);
        EventBus.getDefault().post(new Events.EpisodeTranscriptLoaded(episodeId, transcript));
    }

    private static void deliverTranscriptUrlBody(LoadTranscriptUrlCallback callback, String episodeId, String transcriptUrl) {
        callback.loaded(episodeId, transcriptUrl);
    }

    /**
     * These public entry points forward to the private bodies, which take the same arguments in a
     * different order.
     */
    public static void requestTranscriptUrl(Context context, String episodeId, LoadTranscriptUrlCallback callback) {
        requestTranscriptUrlBody(context, episodeId, callback);
    }

    public static void fetchTranscript(Context context, String transcriptUrl, String episodeId) {
        fetchTranscriptBody(transcriptUrl, context, episodeId);
    }

    public static void deliverTranscriptUrl(LoadTranscriptUrlCallback callback, String episodeId, String transcriptUrl) {
        deliverTranscriptUrlBody(callback, episodeId, transcriptUrl);
    }
}
