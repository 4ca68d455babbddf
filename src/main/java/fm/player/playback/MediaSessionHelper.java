/*
 * Lazily creates and owns the app's single media session, wiring in MediaSessionCallbackApi21. It
 * also sets button and transport flags plus Android Auto extras directly on the underlying
 * framework session. PlaybackService and AutoMediaBrowserService register themselves through
 * setters, and while either is set, release does nothing. A successful release tears down the
 * framework session and clears the singleton, so the next getInstance builds a fresh session.
 */
package fm.player.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import fm.player.auto.AutoMediaBrowserService;
import fm.player.utils.Alog;


public class MediaSessionHelper {
    private static final String TAG = "MediaSessionHelper";

    @SuppressLint("StaticFieldLeak")
    private static volatile MediaSessionHelper sHelper;

    private MediaSessionCompat mSession;
    private Context mContext;

    private PlaybackService mPlaybackService;
    private AutoMediaBrowserService mAutoService;

    private MediaSessionHelper(Context context) {
        mContext = context.getApplicationContext();

        // Any failure is logged and swallowed. If the session constructor throws, mSession stays
        // null; if a later step throws, the session exists without the remaining setup.
        try {
            mSession = new MediaSessionCompat(context.getApplicationContext(), "MediaSessionInstance", null, null);
            mSession.setCallback(new MediaSessionCallbackApi21(mContext), null);
            mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

            // make the skip back skip next buttons displayed on the media player on the Android Auto all the time
            Bundle extras = new Bundle();
            extras.putBoolean(
                    "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
            extras.putBoolean(
                    "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
            mSession.setExtras(extras);

        } catch (Throwable throwable) {
            Alog.e(TAG, "MediaSessionHelper", throwable);
        }
    }

    /**
     * The first check avoids locking once the instance exists. The second check, inside the class
     * lock, stops two threads from each creating a session.
     */
    public static MediaSessionHelper getInstance(Context context) {
        if (sHelper == null) {
            synchronized (MediaSessionHelper.class) {
                if (sHelper == null) {
                    MediaSessionHelper helper = new MediaSessionHelper(context);
                    if (helper.mSession == null) {
                        return helper;
                    }
                    sHelper = helper;
                }
            }
        }
        return sHelper;
    }

    /**
     * Always goes through getInstance, so calling this after release creates a new helper and
     * session.
     */
    public static MediaSessionCompat getMediaSession(Context context) {
        return getInstance(context).mSession;
    }

    public void release() {
        // While either service reference is non-null, release is a no-op. The services must be
        // cleared through the setters before teardown can happen.
        if (mPlaybackService != null || mAutoService != null) {
            return;
        }

        // Releasing the session drops the registered controller callbacks and the session
        // callback first, so nothing more is delivered during teardown.
        if (mSession == null) {
            return;
        }
        mSession.release();
        // Clearing the singleton means the next getInstance constructs a new session. Any
        // MediaSessionCompat reference obtained earlier still points to the released one.
        sHelper = null;
    }

    /**
     * A non-null service keeps release from tearing the session down.
     */
    public void setPlaybackService(PlaybackService playbackService) {
        mPlaybackService = playbackService;
    }

    public void setAutoService(AutoMediaBrowserService autoService) {
        mAutoService = autoService;
    }
}
