/*
 * Wraps one of three players behind a single set of controls. At the local location either
 * setDataSourceLocal or setDataSourceRemote creates the looping player or the platform player, and
 * prepareAsync prepares it. At any other location prepareAsync loads the cast MediaInfo into the
 * current Cast session's RemoteMediaClient, and every control is sent to that client. mPrepared is
 * set by the platform callback or by a successful cast load, and it gates the position, duration,
 * video size and speed reads. After release, mReleased stops every late callback from reaching the
 * listener.
 */
package fm.player.playback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.view.Surface;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fm.player.mediaplayer.player.infinite.InfiniteLoopMediaPlayer;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

/**
 * The player that PlaybackService drives. At the local location (0) it plays the episode with the
 * platform MediaPlayer, or with an InfiniteLoopMediaPlayer for sounds that loop (Zen Den); at the
 * cast location it loads the episode's cast MediaInfo into the connected Cast session. Player
 * events go to the MediaPlayerWrapperListener.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "MediaPlayerWrapper";

    /**
     * isLocal compares with 0 only, so every other value, not just 1, is treated as cast.
     */
    public static final int PLAYBACK_LOCATION_LOCAL = 0;
    public static final int PLAYBACK_LOCATION_REMOTE = 1;

    /** Milliseconds by which the two players of a looping sound overlap, unless the sound gives it. */
    private static final long INFINITE_LOOP_OVERLAP_MS = 500;
    /** Gain of the volume boost in millibels. */
    private static final int VOLUME_BOOST_GAIN_MB = 800;

    private final Context mContext;
    private final MediaPlayerWrapperListener mListener;
    private final EpisodeHelper mEpisodeHelper;

    private MediaPlayer mMediaPlayer;
    private InfiniteLoopMediaPlayer mLoopingPlayer;
    private LoudnessEnhancer mLoudnessEnhancer;

    private int mPlaybackLocation = PLAYBACK_LOCATION_LOCAL;
    private String mUserAgent;
    private MediaInfo mCastMediaInfo;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private float mSpeed = 1f;
    private boolean mVolumeBoost;
    private boolean mSilenceSkip;
    private boolean mReduceNoise;
    /**
     * Set by onPrepared or by a successful cast load, and cleared by stop and release.
     */
    private boolean mPrepared;
    /**
     * Never cleared once release has run, so a wrapper cannot be reused after release.
     */
    private boolean mReleased;

    public MediaPlayerWrapper(Context context, MediaPlayerWrapperListener listener, EpisodeHelper episodeHelper) {
        // The application context is kept when one exists, so the wrapper does not hold on to an
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mListener = listener;
        mEpisodeHelper = episodeHelper;
        // The episode's own speed, else the one set for all shows; the series' saved effects
        // replace these once PlaybackService has loaded them.
        if (episodeHelper != null && episodeHelper.isSpeedAllowed()) {
            // For example, an episode speed of 1.5 gives 1.5. A speed of 0 or less falls back to
            // the speed the user prefers for all shows.
            mSpeed = episodeHelper.getSpeed() > 0 ? episodeHelper.getSpeed() : PrefUtils.getPlaybackSpeedUserPreferred(mContext);
        }
        mVolumeBoost = PrefUtils.isVolumeBoost(mContext);
        mSilenceSkip = PrefUtils.isSilenceSkip(mContext);
        mReduceNoise = PrefUtils.isNoiseReduction(mContext);
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    /**
     * Must be set before the data source and prepareAsync, because both setDataSource methods
     * return without doing anything when the location is not local.
     */
    public void setPlaybackLocation(int playbackLocation) {
        mPlaybackLocation = playbackLocation;
    }

    public int getPlaybackLocation() {
        return mPlaybackLocation;
    }

    public void setCastMediaInfo(MediaInfo mediaInfo) {
        mCastMediaInfo = mediaInfo;
    }

    private boolean isLocal() {
        return mPlaybackLocation == PLAYBACK_LOCATION_LOCAL;
    }

    /**
     * The speed player is the one that changes speed: local playback of an episode that allows it.
     */
    public boolean isSpeedPlayer() {
        return isLocal() && mLoopingPlayer == null && mEpisodeHelper != null && mEpisodeHelper.isSpeedAllowed();
    }

    public void setDataSourceLocal(Context context, Uri uri) throws IOException {
        if (!isLocal()) return;
        // Each call creates only one of the two players. Speed is offered only when mLoopingPlayer
        // stays null.
        if (mEpisodeHelper != null && mEpisodeHelper.isInfiniteLoop()) {
            mLoopingPlayer = new InfiniteLoopMediaPlayer(loopOverlap());
            mLoopingPlayer.setDataSource(context, uri);
            attachLoopingListeners();
        } else {
            createMediaPlayer().setDataSource(context, uri);
        }
    }

    public void setDataSourceRemote(String url) throws IOException {
        if (!isLocal()) return;
        // The User-Agent header is sent only when setUserAgent was called with a value that is not
        // null.
        Map<String, String> headers = new HashMap<>();
        if (mUserAgent != null) {
            headers.put("User-Agent", mUserAgent);
        }
        if (mEpisodeHelper != null && mEpisodeHelper.isInfiniteLoop()) {
            mLoopingPlayer = new InfiniteLoopMediaPlayer(loopOverlap());
            mLoopingPlayer.setDataSource(mContext, Uri.parse(url), headers);
            attachLoopingListeners();
        } else {
            createMediaPlayer().setDataSource(mContext, Uri.parse(url), headers);
        }
    }

    /**
     * Called only inside branches that have already checked mEpisodeHelper for null. A sound with
     * no overlap of its own gets 500 ms.
     */
    private long loopOverlap() {
        Long overlap = mEpisodeHelper.getInfiniteLoopSoundOverlap();
        return overlap != null ? overlap : INFINITE_LOOP_OVERLAP_MS;
    }

    /**
     * Listens for all six platform events. If a texture was set earlier, a Surface is made for it
     * here and the video is drawn on it.
     */
    private MediaPlayer createMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        if (mSurfaceTexture != null) {
            if (mSurface == null) mSurface = new Surface(mSurfaceTexture);
            mMediaPlayer.setSurface(mSurface);
        }
        return mMediaPlayer;
    }

    /**
     * Only four listeners are attached, so completion and video size events come only from the
     * platform player.
     */
    private void attachLoopingListeners() {
        mLoopingPlayer.setOnPreparedListener(this);
        mLoopingPlayer.setOnErrorListener(this);
        mLoopingPlayer.setOnSeekCompleteListener(this);
        mLoopingPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * When neither local player was created, nothing is prepared and no callback follows.
     */
    public void prepareAsync() {
        if (isLocal()) {
            if (mLoopingPlayer != null) {
                mLoopingPlayer.prepareAsync();
            } else if (mMediaPlayer != null) {
                mMediaPlayer.prepareAsync();
            }
            return;
        }
        // Cast: the episode is loaded paused at its start position; PlaybackService starts it.
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || mCastMediaInfo == null) {
            // Reported with what = 1 and an exception, so the listener handles it like a player
            // error.
            mListener.handleError(this, 1, 0, new IllegalStateException("No cast session"));
            return;
        }
        // startAt is in seconds and Cast expects milliseconds, so 90 becomes 90000.
        long startAt = mEpisodeHelper != null ? mEpisodeHelper.startAt * 1000L : 0;
        client.load(new MediaLoadRequestData.Builder()
                        .setMediaInfo(mCastMediaInfo)
                        .setAutoplay(false)
                        .setCurrentTime(startAt)
                        .build())
                .setResultCallback(result -> {
                    // The load can finish after release; the result is then ignored.
                    if (mReleased) return;
                    if (result.getStatus().isSuccess()) {
                        mPrepared = true;
                        mListener.onPrepared();
                    } else {
                        // The Cast status code is passed on as what, with extra 0 and no
                        // exception.
                        mListener.handleError(this, result.getStatus().getStatusCode(), 0, null);
                    }
                });
    }

    private RemoteMediaClient getRemoteMediaClient() {
        try {
            // getSharedInstance can throw when Cast cannot start. It is caught here, and null
            // makes callers act as if no session exists.
            CastSession session = CastContext.getSharedInstance(mContext).getSessionManager().getCurrentCastSession();
            return session != null ? session.getRemoteMediaClient() : null;
        } catch (RuntimeException e) {
            Alog.e(TAG, "cast session unavailable", e);
            return null;
        }
    }

    public void start() {
        if (!isLocal()) {
            RemoteMediaClient client = getRemoteMediaClient();
            if (client != null) client.play();
            return;
        }
        if (mLoopingPlayer != null) {
            mLoopingPlayer.start();
        } else if (mMediaPlayer != null) {
            mMediaPlayer.start();
            // Speed is applied right after start because applySpeed does nothing unless the player
            // is playing.
            applySpeed();
        }
    }

    public void pause() {
        if (!isLocal()) {
            RemoteMediaClient client = getRemoteMediaClient();
            if (client != null) client.pause();
            return;
        }
        if (mLoopingPlayer != null) {
            mLoopingPlayer.pause();
        } else if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (!isLocal()) {
            RemoteMediaClient client = getRemoteMediaClient();
            if (client != null) client.stop();
            return;
        }
        if (mLoopingPlayer != null) {
            mLoopingPlayer.stop();
        } else if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // Clearing the flag makes position, duration and video size read 0 until the next prepare.
        mPrepared = false;
    }

    public void seekTo(int positionMs) {
        if (!isLocal()) {
            RemoteMediaClient client = getRemoteMediaClient();
            if (client != null) {
                client.seek(new MediaSeekOptions.Builder().setPosition(positionMs).build())
                        .setResultCallback(result -> mListener.onSeekComplete());
            }
            return;
        }
        if (mLoopingPlayer != null) {
            mLoopingPlayer.seekTo(positionMs);
        } else if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(positionMs);
        }
    }

    public void release() {
        // The flag is set first, so any callback fired while the players are torn down is dropped.
        mReleased = true;
        mPrepared = false;
        // The enhancer is bound to the platform player's audio session, so it is released before
        // that player.
        if (mLoudnessEnhancer != null) {
            mLoudnessEnhancer.release();
            mLoudnessEnhancer = null;
        }
        if (mLoopingPlayer != null) {
            mLoopingPlayer.release();
            mLoopingPlayer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public boolean isPlaying() {
        if (!isLocal()) {
            RemoteMediaClient client = getRemoteMediaClient();
            return client != null && client.isPlaying();
        }
        // A player in a state that cannot answer throws IllegalStateException, which is read here
        // as not playing.
        try {
            if (mLoopingPlayer != null) return mLoopingPlayer.isPlaying();
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getCurrentPosition() {
        if (!isLocal()) {
            RemoteMediaClient client = getRemoteMediaClient();
            // The approximate position in milliseconds, cast to int; 0 when there is no session.
            return client != null ? (int) client.getApproximateStreamPosition() : 0;
        }
        try {
            if (mLoopingPlayer != null) return mLoopingPlayer.getCurrentPosition();
            return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getDuration() {
        if (!isLocal()) {
            RemoteMediaClient client = getRemoteMediaClient();
            return client != null ? (int) client.getStreamDuration() : 0;
        }
        try {
            // The looping player's position is read even before it is prepared, but its duration
            // is read only after.
            if (mLoopingPlayer != null) return mPrepared ? mLoopingPlayer.getDuration() : 0;
            return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * The playback speed, or 0 when this player cannot change speed.
     */
    public float getSpeed() {
        // A value of 0 tells callers that speed control is not available.
        return isSpeedPlayer() ? mSpeed : 0;
    }

    public void setSpeed(float speed) {
        // A speed of zero or less is ignored, and the stored speed stays.
        if (speed <= 0) return;
        mSpeed = speed;
        applySpeed();
    }

    /**
     * The platform player starts when given a speed, so the speed is applied only while playing;
     * start() applies it otherwise.
     */
    private void applySpeed() {
        // While paused or not yet prepared, the speed is only stored, and start applies it later.
        if (!isSpeedPlayer() || mMediaPlayer == null || !mPrepared) return;
        try {
            if (mMediaPlayer.isPlaying()) {
                PlaybackParams params = mMediaPlayer.getPlaybackParams();
                mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
            }
        } catch (RuntimeException e) {
            Alog.e(TAG, "setSpeed failed", e);
        }
    }

    public void setVolumeBoost(boolean enable) {
        mVolumeBoost = enable;
        // The flag is stored even when there is no platform player, so onPrepared can apply it
        // later. The looping player is never boosted.
        if (mMediaPlayer == null || !isLocal()) return;
        try {
            if (mLoudnessEnhancer == null && enable) {
                // Created only when turning the boost on, so turning it off without an enhancer
                // creates nothing. 800 mB is 8 dB.
                mLoudnessEnhancer = new LoudnessEnhancer(mMediaPlayer.getAudioSessionId());
            }
            if (mLoudnessEnhancer != null) {
                mLoudnessEnhancer.setTargetGain(enable ? VOLUME_BOOST_GAIN_MB : 0);
                mLoudnessEnhancer.setEnabled(enable);
            }
        } catch (RuntimeException e) {
            Alog.e(TAG, "volume boost unavailable", e);
        }
    }

    /**
     * Kept for the player; the platform player plays silences as they are.
     */
    public void setSilenceSkip(boolean enable) {
        mSilenceSkip = enable;
    }

    /**
     * Kept for the player; the platform player has no noise reduction.
     */
    public void setReduceNoise(boolean enable) {
        mReduceNoise = enable;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        Surface oldSurface = mSurface;
        // The new Surface is handed to the player before the old one is released, so the player
        // never points at a released surface. A null texture detaches the video.
        mSurface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public int getVideoWidth() {
        // Both dimensions stay 0 until the platform player is prepared.
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mReleased) return;
        mPrepared = true;
        // Applied now that the player exists and its audio session is available. setVolumeBoost
        // does nothing for the looping player.
        if (mVolumeBoost) {
            setVolumeBoost(true);
        }
        mListener.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!mReleased) mListener.onCompletion();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (!mReleased) mListener.onSeekComplete();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (!mReleased) mListener.onBufferingUpdate(percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!mReleased) mListener.handleError(this, what, extra, null);
        // Returning true marks the error as handled, so the platform player does not then call
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (!mReleased) mListener.onVideoSizeChanged(width, height);
    }
}
