/*
 * Receives messages from a paired watch over the Wearable data layer and routes each one by its
 * path string. Episode-list and channel-list requests go to a WearEpisodeListProvider. Wake-up and
 * foreground/background signals update WearManager and push the current playback state. Playback
 * commands are posted to the main thread before they reach PlaybackHelper. onCreate creates both
 * the provider and the main-thread Handler, so onMessageReceived depends on it having run. Paths
 * are tested in a fixed order and the first match returns, so a startsWith test also catches any
 * longer path that begins with that prefix.
 */
package fm.player.wear;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.playback.PlaybackHelper;
import fm.player.utils.Alog;

import java.math.BigInteger;

import static fm.player.wear.WearConstants.WatchMessage.BACKWARD_CLICKED_PATH;
import static fm.player.wear.WearConstants.WatchMessage.FORWARD_CLICKED_PATH;
import static fm.player.wear.WearConstants.WatchMessage.GET_CHANNELS;
import static fm.player.wear.WearConstants.WatchMessage.GET_LIST;
import static fm.player.wear.WearConstants.WatchMessage.PLAY_CLICKED_PATH;
import static fm.player.wear.WearConstants.WatchMessage.PLAY_EPISODE;
import static fm.player.wear.WearConstants.WatchMessage.WAKEUP;
import static fm.player.wear.WearConstants.WatchMessage.WATCH_BACKGROUND;
import static fm.player.wear.WearConstants.WatchMessage.WATCH_FOREGROUND;

public class WearApiLayerListenerService extends WearableListenerService {

    private static final String TAG = "WearApiLayerListener";

    private Handler mHandler;
    private WearEpisodeListProvider mWearProvider;

    /**
     * Decodes the episode id from the message bytes and starts playback, optionally scoped to a
     * channel taken from the path remainder. The calling identity is cleared so that
     * PlaybackHelper runs as this app rather than as the binder caller. The finally block restores
     * it even when parsing throws.
     */
    private void playEpisode(String path, byte[] data) {

        Context context = this;

        long token = Binder.clearCallingIdentity();
        try {
            // The bytes are read as a big-endian two's-complement integer and longValue keeps the
            // low 64 bits, so {0x01, 0x00} gives 256. An empty array throws NumberFormatException,
            // which is caught below.
            long id = new BigInteger(data).longValue();

            Alog.addLogMessage(TAG, "Play message order for id " + id);

            Uri uri = null;
            // A null path means there is no channel context, so play receives a null source URI.
            if (path != null) {
                uri = Uri.parse(path);
                // The generic channels URI is swapped for the user's prime channel URI, so
                // playback is tied to one concrete channel.
                if (uri.equals(ApiContract.Channels.getChannelsUri())) {
                    uri = ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPrimeChannelId());
                }
            }

            // play episode
            PlaybackHelper.getInstance(context).play(String.valueOf(id), (uri != null ? uri.toString() : null), "Wearable view");

        } catch (NumberFormatException nfe) {
            // Bad id bytes are only logged and no playback starts. Identity is still restored by
            // the finally block.
            Alog.e(TAG, "playEpisode: bad episode id", nfe);
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    private void pushCurrentState() {
        // When WearManager has no instance, nothing is pushed and no error is raised.
        WearManager wm = WearManager.getInstance();
        if (wm != null) {
            wm.pushCurrentStateToWatch();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onMessageReceived runs on a background thread, so playback commands are handed to this
        // main-looper handler.
        mHandler = new Handler(Looper.getMainLooper());
        // The provider keeps only the application context, not this service.
        mWearProvider = new WearEpisodeListProvider(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        Alog.addLogMessage(TAG, "message from watch: " + path);

        if (path.startsWith(GET_LIST)) {
            Uri uri = Uri.parse(path.replace(GET_LIST + "/", ""));
            mWearProvider.loadChannel(uri);
            return;
        }

        if (path.startsWith(GET_CHANNELS)) {
            mWearProvider.loadChannels();
            return;
        }

        // A wake-up only re-sends state and leaves the foreground flag unchanged.
        if (path.equals(WAKEUP)) {
            pushCurrentState();
            return;
        }

        // The watch is marked foreground first, then the state is pushed, so the watch gets fresh
        // state as soon as it shows.
        if (path.equals(WATCH_FOREGROUND)) {
            WearManager wm = WearManager.getInstance();
            if (wm != null) {
                wm.setWatchForeground(true);
            }
            pushCurrentState();
            return;
        }

        // Going to background only clears the flag and pushes nothing.
        if (path.equals(WATCH_BACKGROUND)) {
            WearManager wm = WearManager.getInstance();
            if (wm != null) {
                wm.setWatchForeground(false);
            }
            return;
        }

        if (path.equals(PLAY_CLICKED_PATH)) {
            mHandler.post(() -> togglePlayback());
            return;
        }

        if (path.equals(FORWARD_CLICKED_PATH)) {
            mHandler.post(() -> forwardPlayback());
            return;
        }

        if (path.equals(BACKWARD_CLICKED_PATH)) {
            mHandler.post(() -> rewindPlayback());
            return;
        }

        if (path.startsWith(PLAY_EPISODE)) {
            // Only the prefix itself is removed, so the text directly after it is taken as the
            // channel URI string. The episode id travels in the payload instead.
            String channelUri = path.replace(PLAY_EPISODE, "");
            // The payload is read here, on the callback thread, and captured by the posted lambda.
            byte[] data = messageEvent.getData();
            mHandler.post(() -> playEpisodeFromWatch(channelUri, data));
            return;
        }

    }

    private void togglePlayback() {
        PlaybackHelper.getInstance(this).toggle();
    }

    private void forwardPlayback() {
        PlaybackHelper.getInstance(this).forward();
    }

    private void rewindPlayback() {
        PlaybackHelper.getInstance(this).rewind();
    }

    /**
     * Lets the posted lambda reach playEpisode, which then runs on the main thread.
     */
    private void playEpisodeFromWatch(String uri, byte[] data) {
        playEpisode(uri, data);
    }
}
