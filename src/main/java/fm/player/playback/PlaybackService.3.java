/*
 * Runs audio playback as an Android service and keeps a static reference to the running instance
 * plus the current EpisodeHelper, so the static query methods can answer playback questions from
 * anywhere and return false, null or "" when no instance exists. Player state is the integer
 * mPlayerState, read by those queries, while headset events, call-state callbacks and backup-URL
 * recovery drive play, pause and prepare. Artwork for the remote control, notification and widget
 * is fetched into off-screen ImageViews, guarded by loading keys so repeated requests do not start
 * duplicate loads. Embedded chapters and accumulated play time are written through the content
 * resolver.
 */
package fm.player.playback;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.text.TextUtils;
import android.widget.ImageView;

import fm.player.App;
import fm.player.analytics.PlayerFmAnalytics;
import fm.player.analytics.utils.PlayerFmAnalyticsHelper;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Chapter;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.ChapterUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ProgressUtils;
import fm.player.utils.ShakeDetector;
import java.util.List;

import unnamed.AppEventBus;
import unnamed.BackupUrlRunnable;
import unnamed.EmbeddedChaptersRunnable;

public class PlaybackService extends Service implements MediaPlayerWrapperListener, ShakeDetector.Listener {

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the service; fetchBackupUrl posts its result here.
     */
    private Handler mGetEpisodeBackupUrlHandler = new Handler();

    /**
     * Non-null while a service instance exists; every static query below checks it first.
     */
    private static PlaybackService sInstance;
    /**
     * Shared across instances and read by static methods, so it describes the episode currently
     * loaded for playback.
     */
    private static EpisodeHelper sEpisodeHelper;

    private MediaPlayerWrapper mMediaPlayer;
    private PlaybackNotification mPlaybackNotification;

    /**
     * Progress and time fields start at zero; initProgressFromEpisodeHelperIfNeeded fills them
     * only while mTotalTimeMinutes is still zero or negative.
     */
    private int mCurrentProgress;
    private int mTotalTimeMinutes;
    private int mRemainingTimeMinutes;
    private int mRemainingTimeSpeedAdjustedMinutes;
    private int mCurrentTimeMinutes;

    /**
     * Integer player state: the static queries read 0 as not prepared, 1 as preparing, 2 as
     * playing, 3 as paused and 4 as finished.
     */
    private int mPlayerState = 0;
    /**
     * Set to 0 before a headset-triggered play and to 1 before a headset-triggered pause;
     * isPausedByUser requires 1.
     */
    private int mUserInputState;

    /**
     * Off-screen ImageViews that only serve as load targets for ImageFetcher; they are created
     * lazily and reused across episodes.
     */
    private ImageView mFakeBigImageView;
    private ImageView mFakeImageView;
    private Bitmap mIconRemoteControl;
    private Bitmap mIconNotification;
    private Bitmap mIconWidget;
    /**
     * Loading keys record the series id and episode image URL of a load in flight, and
     * mPlayingIconLoadedKey the key whose icons are ready; initImage compares against all three to
     * skip duplicate work.
     */
    private String mLoadingSeriesIconKey;
    private String mLoadingEpisodeIconKey;
    private String mPlayingIconLoadedKey;

    private boolean mIsStreaming = false;
    private boolean mIsPlayingLocal = false;
    private AudioManager mAudioManager;

    private PhoneStateListener phoneStateListener;
    private TelephonyCallback telephonyCallStateListener;

    /**
     * Creates the listener once and returns the same instance on every later call, forwarding each
     * call-state change to callStateChanged before the superclass handler.
     */
    private PhoneStateListener getOrCreatePhoneStateListener(){
        if (phoneStateListener == null){
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    callStateChanged(state);
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
        }

        return  phoneStateListener;
    }

    /**
     * TelephonyCallback variant of the call-state listener, which routes into the same
     * callStateChanged as the PhoneStateListener path; TelephonyCallback exists only from Android
     * 12 on.
     */
    public class CustomTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {

        private CustomTelephonyCallback() {
        }

        @Override
        public void onCallStateChanged(int state) {
            callStateChanged(state);
        }
    }

    /**
     * Lazily creates the callback and returns the same instance on every later call.
     */
    private TelephonyCallback getOrCreateTelephonyCallStateListener(){
        if (telephonyCallStateListener == null){
            telephonyCallStateListener = new CustomTelephonyCallback();
        }

        return  telephonyCallStateListener;
    }

    public static Uri getPlayingChannel() {
        Uri uri = null;
        if (sInstance != null && sEpisodeHelper != null) {
            uri = sEpisodeHelper.getChannelUri();
        }

        return uri;
    }

    public static Uri getPlayingEpisode() {
        Uri uri = null;
        if (sInstance != null && sEpisodeHelper != null) {
            uri = sEpisodeHelper.getEpisodeUri();
        }

        return uri;
    }

    public static String getPlayingEpisodeId() {
        String episodeId = "";
        if (sInstance != null) {
            episodeId = sInstance.getEpisodeId();
        }

        return episodeId;
    }

    /**
     * Prefers the notification already shown under id 123, so starting in the foreground keeps the
     * visible playback notification; the startup notification is built up front and is used when
     * no match exists, when that match has no Notification, or when the manager or its list is
     * null.
     */
    private Notification getServiceStartupNotification() {
        Notification startPlaybackServiceNotification = mPlaybackNotification.getStartPlaybackServiceNotificationApi26(this);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
            if (statusBarNotifications != null) {
                for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                    if (statusBarNotification.getId() == 123) {
                        Notification notification = statusBarNotification.getNotification();
                        if (notification != null) {
                            return notification;
                        } else {
                            return startPlaybackServiceNotification;
                        }
                    }
                }
            }
        }

        return startPlaybackServiceNotification;
    }

    /**
     * Static bridge that runs uploadHistoryForContext on the first service, passing the second as
     * the context.
     */
    public static void uploadHistory2(PlaybackService playbackService, PlaybackService service) {
        playbackService.uploadHistoryForContext(service);
    }

    /**
     * Uses the experimental user agent from Settings when one is set; an empty or null value falls
     * back to the built-in default.
     */
    private String getUserAgentDefault() {
        String useAgent = Settings.getInstance(this).getExperimentalUserAgent();
        if (TextUtils.isEmpty(useAgent)) {
            useAgent = "Player FM Android";
        }

        return useAgent;
    }

    private String getUserAgentFallback() {
        return "Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1667.0 Safari/537.36";
    }

    public static boolean hasInstance() {
        return sInstance != null;
    }

    /**
     * A wired-headphone preference of 1 or 3 starts playback on plug-in; 2 or any other value
     * leaves playback untouched. Marking user input 0 first means the resulting play is not
     * treated as a user pause.
     */
    private void headsetConnected(Context context) {
        Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver headsetConnected()");

        int wiredHeadphoneActionPref = Settings.getInstance(context).playback().getWiredHeadphoneActions();
        if (wiredHeadphoneActionPref == 3
                || wiredHeadphoneActionPref == 1) {
            Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver HEADSET PLUG - play");
            setUserInputState(0);
            play();
        }
    }

    /**
     * A preference of 2 or 3 pauses on unplug, and 1 does nothing here. User input is set to 1
     * before pause, so isPausedByUser reports true afterwards.
     */
    private void headsetDisConnected(Context context) {
        Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver headsetDisConnected()");

        int wiredHeadphoneActionPref = Settings.getInstance(context).playback().getWiredHeadphoneActions();
        if (wiredHeadphoneActionPref == 3
                || wiredHeadphoneActionPref == 2) {
            Alog.addLogMessage("PlaybackService", "HeadsetConnectionReceiver HEADSET UN-PLUG - pause");
            setUserInputState(1);
            pause();
        }
    }

    /**
     * Every helper value is read as null when sEpisodeHelper is null, and an empty series id skips
     * loading entirely.
     */
    private void initImage() {
        String seriesImageUrl = sEpisodeHelper != null ? sEpisodeHelper.getSeriesImageUrl() : null;
        String seriesImageUrlBase = sEpisodeHelper != null ? sEpisodeHelper.getSeriesImageUrlBase() : null;
        String seriesId = sEpisodeHelper != null ? sEpisodeHelper.getSeriesId() : null;
        String seriesImageSuffix = sEpisodeHelper != null ? sEpisodeHelper.getSeriesImageSuffix() : null;
        String episodeImageUrl = sEpisodeHelper != null ? sEpisodeHelper.getEpisodeImageUrl() : null;

        // Early exits: for seriesId "s1", a completed load keyed "s1" or a load already in flight
        // for "s1" returns at once, and the same checks apply to the episode image URL.
        if (!TextUtils.isEmpty(seriesId)) {
            if (seriesId.equals(mPlayingIconLoadedKey)) {
                return;
            }
            if (seriesId.equals(mLoadingSeriesIconKey)) {
                return;
            }
            if (episodeImageUrl != null) {
                if (episodeImageUrl.equals(mPlayingIconLoadedKey)) {
                    return;
                }
                if (episodeImageUrl.equals(mLoadingEpisodeIconKey)) {
                    return;
                }
            }

            // Skip only when the icons of this series are already loaded and still usable
            if ((mIconRemoteControl == null && Settings.getInstance(this).display().isShowLockcreenArt())
                    || mIconNotification == null
                    || mPlayingIconLoadedKey == null || !seriesId.equals(mPlayingIconLoadedKey)
                    || (mIconRemoteControl != null && mIconRemoteControl.isRecycled())
                    || mIconNotification.isRecycled()) {

                Alog.addLogMessage("PlaybackService", "initImage seriesId: " + seriesId + " episodeImageUrl: " + episodeImageUrl);
                // Second guard inside the reload branch: a pending load for the same series or
                // episode image is left to finish.
                if (mLoadingSeriesIconKey != null) {
                    if (mLoadingSeriesIconKey.equals(seriesId)) {
                        return;
                    }
                    if (mLoadingEpisodeIconKey != null && mLoadingEpisodeIconKey.equals(episodeImageUrl)) {
                        return;
                    }
                }

                // Clears the ready key and all three icons before the new load, so stale artwork
                // from the previous series is not used while the new images arrive.
                mPlayingIconLoadedKey = null;
                mIconRemoteControl = null;
                mIconNotification = null;
                mIconWidget = null;

                // Records the keys before starting the asynchronous loads, so calls made while
                // loading return at the early checks above.
                mLoadingSeriesIconKey = seriesId;
                mLoadingEpisodeIconKey = episodeImageUrl;

                if (mFakeBigImageView == null) {
                    mFakeBigImageView = new ImageView(this);
                }

                // The big image is fetched only when lockscreen art is enabled, which matches the
                // reload condition that tolerates a null remote-control icon in that case.
                if (Settings.getInstance(this).display().isShowLockcreenArt()) {
                    Alog.addLogMessage("PlaybackService", "initImage: loadBigImage series: " + seriesId + " baseUrl: " + seriesImageUrlBase + " episodeImageUrl: " + episodeImageUrl);
                    // Uses the episode-specific image when ImageUtils.canLoadEpisodeImage allows
                    // it for this episode and series URL, and otherwise the series image.
                    if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImageUrl)) {
                        ImageFetcher.getInstance(getContext()).loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeBigImageView, mBigImageFetcherLoadListener, null, episodeImageUrl, true);
                    } else {
                        ImageFetcher.getInstance(this).loadBigImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeBigImageView, mBigImageFetcherLoadListener);
                    }
                }

                if (mFakeImageView == null) {
                    mFakeImageView = new ImageView(this);
                }
                Alog.addLogMessage("PlaybackService", "initImage: load small image series: " + seriesId + " episodeImageUrl: " + episodeImageUrl);
                // The small image is always requested for a non-empty series id; its result
                // arrives through mImageFetcherLoadListener.
                if (ImageUtils.canLoadEpisodeImage(episodeImageUrl, seriesImageUrl)) {
                    ImageFetcher.getInstance(getContext()).loadImageEpisode(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeImageView, mImageFetcherLoadListener, null, episodeImageUrl);
                } else {
                    ImageFetcher.getInstance(this).loadImage(seriesId, seriesImageUrl, seriesImageUrlBase, seriesImageSuffix, mFakeImageView, mImageFetcherLoadListener);
                }
            }
        }
    }

    private void initProgressFromEpisodeHelperIfNeeded() {
        // fill the progress values from sEpisodeHelper while they are not known yet
        if (mTotalTimeMinutes <= 0) {
            // Called before the null check on sEpisodeHelper below, so it runs even when no helper
            // is present yet.
            getEpisodeHelper(this);
            if (sEpisodeHelper != null) {
                // Speed precedence: the helper's own speed when positive, else the user's
                // preferred speed when speed changes are allowed, else 1.0.
                float speed = 1.0f;
                try {
                    int currentPos = sEpisodeHelper.currentPosition;
                    int totalTime = sEpisodeHelper.duration;
                    if (sEpisodeHelper.getSpeed() > 0) {
                        speed = sEpisodeHelper.getSpeed();
                    } else if (sEpisodeHelper.isSpeedAllowed()) {
                        speed = PrefUtils.getPlaybackSpeedUserPreferred(getContext());
                    }

                    // Example: position 600,000 ms of 1,800,000 ms gives a remaining span of
                    // 1,200,000 ms, converted once as is and once with the speed, so at 1.5 the
                    // speed-adjusted remainder is the shorter one.
                    mCurrentProgress = ProgressUtils.getProgressPercentage(currentPos, totalTime);
                    mTotalTimeMinutes = ProgressUtils.milliSecondsToMinutes(totalTime);
                    mCurrentTimeMinutes = ProgressUtils.milliSecondsToMinutes(currentPos);
                    mRemainingTimeMinutes = ProgressUtils.milliSecondsToMinutes(totalTime - currentPos);
                    mRemainingTimeSpeedAdjustedMinutes = ProgressUtils.milliSecondsToMinutes(totalTime - currentPos, speed);
                } catch (NullPointerException e) {
                    Alog.e("PlaybackService", "initProgressFromEpisodeHelperIfNeeded: NullPointerException: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns false without an AudioManager. If the legacy A2DP flag is off on Android 8 or later,
     * it also scans output devices and returns true for any Bluetooth A2DP sink.
     */
    private boolean isBluetoothA2dpOn() {
        if (mAudioManager == null) {
            return false;
        } else if (mAudioManager.isBluetoothA2dpOn()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mAudioManager.isBluetoothA2dpOn()) {
            AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (devices.length > 0) {
                for (AudioDeviceInfo deviceInfo : devices) {
                    if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP && deviceInfo.isSink()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false without an AudioManager; otherwise reports the manager's SCO flag as is.
     */
    private boolean isBluetoothScoOn() {
        if (mAudioManager == null) {
            return false;
        } else {
            return mAudioManager.isBluetoothScoOn();
        }
    }

    /**
     * Casting counts only when a cast manager exists, is connected and has a selected device; the
     * device is logged on each positive check.
     */
    private boolean isCasting() {

        if (App.getCastManager(getApplicationContext().getApplicationContext()) != null
                && App.getCastManager(getApplicationContext()).isConnected()
                && App.getCastManager(getApplicationContext()).selectedDevice != null) {

            Alog.addLogMessage("PlaybackService", "Casting now to device: " + App.getCastManager(getApplicationContext()).selectedDevice);
            return true;
        }

        return false;
    }

    /**
     * Compares with the helper's channel URI, so a null channelUri or no channel gives false.
     */
    public static boolean isChannelPlaying(Uri channelUri) {
        boolean episodeIsPlaying = false;
        if (sInstance != null && sEpisodeHelper != null && sEpisodeHelper.getChannelUri() != null) {
            episodeIsPlaying = sEpisodeHelper.getChannelUri().equals(channelUri);
        }

        return episodeIsPlaying;
    }

    public static boolean isFinished() {
        boolean finished = false;

        if (sInstance != null) {
            finished = sInstance.mPlayerState == 4;
        }

        return finished;
    }

    public static boolean isNotPrepared() {
        return sInstance != null && sInstance.mPlayerState == 0;
    }

    public static boolean isPaused() {
        boolean paused = false;

        if (sInstance != null) {
            paused = sInstance.mPlayerState == 3;
        }

        return paused;
    }

    /**
     * True only when paused with user input 1, as set by the headset unplug path.
     */
    public static boolean isPausedByUser() {
        return sInstance != null && sInstance.mPlayerState == 3 && sInstance.mUserInputState == 1;
    }

    /**
     * Requires a media player besides state 2; an IllegalStateException is logged and yields
     * false.
     */
    public static boolean isPlaying() {
        boolean playing = false;

        try {
            if (sInstance != null && sInstance.mMediaPlayer != null) {
                playing = sInstance.mPlayerState == 2;
            }
        } catch (IllegalStateException e) {
            Alog.e("PlaybackService", "IllegalStateException in isSubscribed \n" + e.getMessage(), new IllegalStateException(" \n" + e.getMessage()));
        }

        return playing;
    }

    public static boolean isPlayingLocal() {
        boolean playingLocal = false;

        if (sInstance != null) {
            playingLocal = sInstance.mIsPlayingLocal;
        }

        return playingLocal;
    }

    /**
     * Any state other than 0 or 1 counts as prepared, including paused and finished, provided a
     * media player exists.
     */
    public static boolean isPrepared() {
        boolean prepared = false;

        if (sInstance != null) {
            prepared = sInstance.mPlayerState != 0
                    && sInstance.mPlayerState != 1
                    && sInstance.mMediaPlayer != null;
        }

        return prepared;
    }

    public static boolean isPreparing() {
        return sInstance != null && sInstance.mPlayerState == 1;
    }

    /**
     * Compares with getPlayingEpisode, which is null without a helper, so the result is then
     * false.
     */
    public static boolean isSameEpisode(Uri episodeUri) {
        if (sInstance != null && episodeUri != null) {
            return episodeUri.equals(getPlayingEpisode());
        } else {
            return false;
        }
    }

    public static boolean isStreaming() {
        return sInstance != null && sInstance.mIsStreaming;
    }


    /**
     * A non-null backup URL is stored on the helper and playback is prepared again from it; a null
     * URL or a missing helper moves on with nextOnError using the original episode URL and error
     * code.
     */
    private void onBackupUrlLoaded(String url, String episodeUrl, int errorCode) {
        if (url != null && sEpisodeHelper != null) {
            Alog.addLogMessage("PlaybackService", "Failed to play. Play from backup: " + url);
            sEpisodeHelper.setPlayFromBackupUrl(url);
            prepare(sEpisodeHelper, false);
        } else {
            if (sEpisodeHelper != null) {
                Alog.addLogMessage("PlaybackService", "Failed to get backup URL: " + sEpisodeHelper.toString());
            }

            nextOnError(episodeUrl, errorCode);
        }
    }

    /**
     * Requires a non-null sEpisodeHelper, whose ids are read directly. The API call runs on the
     * calling thread, and its result, even when null, is posted with the episode URL and error
     * code to mGetEpisodeBackupUrlHandler.
     */
    private void fetchBackupUrl(String episodeUrl, int errorCode) {
        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(this.getApplicationContext());
        final String url = playerFmApi.getBackupUrl(sEpisodeHelper.getSeriesId(), sEpisodeHelper.getEpisodeId());

        mGetEpisodeBackupUrlHandler.post(new BackupUrlRunnable(this, url, episodeUrl, errorCode));
    }

    /**
     * Updates the helper's chapter count and chapter JSON in memory, then posts
     * EmbededChaptersParsed with the episode id and chapters for subscribers.
     */
    private static void onEmbeddedChaptersLoaded(EpisodeHelper episodeHelper,int chapterCount,List loadedChapters) {
        episodeHelper.setNumberOfChapters(chapterCount);
        episodeHelper.setChaptersJson(Episode.getChaptersToJson(loadedChapters));
        AppEventBus.getDefault().post(new Events.EmbededChaptersParsed(episodeHelper.getEpisodeId(), loadedChapters));
    }

    /**
     * Local episodes are read from the file and remote ones from the stream URL, the latter only
     * when a network operation is allowed right now. A null result from either skips all writes.
     */
    private void loadAndSaveEmbeddedChapters(EpisodeHelper episodeHelper) {
        List<Chapter> loadedChapters = null;
        if (episodeHelper.isStoredLocaly()) {
            List<Chapter> chapters = ChapterUtils.loadChaptersFromFileUrl(getApplicationContext(),episodeHelper);
            if(chapters != null) {
                loadedChapters = chapters;
            }
        } else if (DeviceAndNetworkUtils.canRunNetworkOperation(getContext(), false)) {
            List<Chapter> chapters = ChapterUtils.loadChaptersFromStreamUrl(episodeHelper);
            if(chapters != null) {
                loadedChapters = chapters;
            }
        }
        if(loadedChapters != null) {

            // An empty chapter list still counts as loaded, so a count of 0 and its JSON are
            // stored.
            int chapterCount = loadedChapters.size();
            //save count and json to DB
            ContentValues values = new ContentValues();
            values.put("episode_number_of_chapters", chapterCount);
            values.put("episode_chapters_json", Episode.getChaptersToJson(loadedChapters));
            // Updates the episode row matched by id, then notifies observers of the episodes URI
            // so cursors reload.
            getContext().getApplicationContext().getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), values, "episode_id = ?", new String[]{episodeHelper.getEpisodeId()});
            getContext().getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

            //invoke post runnable
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new EmbeddedChaptersRunnable(episodeHelper, chapterCount, loadedChapters, 10));
        }
    }
    /**
     * Applies the transcript URL only when the id matches the current helper episode; a null
     * episodeId would throw here.
     */
    private static void applyTranscriptUrl(String episodeId, String transcriptUrl) {
        if (sEpisodeHelper != null && episodeId.equals(sEpisodeHelper.getEpisodeId())) {
            sEpisodeHelper.setTranscriptUrl(transcriptUrl);
        }
    }

    /**
     * Null ids and ids that parse below zero are ignored, so no play row or analytics is touched
     * for them.
     */
    private void addPlayedTime(String episodeId, int playedTime, boolean playedTo100Percent) {
        if (episodeId == null) {
            return;
        }
        if (NumberUtils.parseInt(episodeId) < 0) {
            return;
        }
        // Reads the stored duration from the first matching play row; with no row or a null
        // cursor, counting starts from 0.
        Cursor cursor = getContentResolver().query(ApiContract.Plays.getPlaysUri(), new String[]{"play_duration"}, "play_episode_id=?", new String[]{episodeId}, null);
        int currentPlayTime = 0;
        if (cursor != null && cursor.moveToFirst()) {
            currentPlayTime = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }

        // Example: a stored 300 plus a played time of 45 writes 345, through the silent plays URI.
        int updatedTime = currentPlayTime + playedTime;
        ContentValues values = new ContentValues();
        values.put("play_duration", updatedTime);
        getContentResolver().update(ApiContract.Plays.getPlaysSilentUri(), values, "play_episode_id=? ", new String[]{episodeId});

        // Analytics receive the accumulated total, not this session's increment, and only when
        // canRecordPlayTime accepts that total.
        if (PlayerFmAnalyticsHelper.canRecordPlayTime(updatedTime)) {
            PlayerFmAnalytics.recordPlayTime(getApplicationContext(), episodeId, updatedTime, playedTo100Percent);
        }
    }

}
