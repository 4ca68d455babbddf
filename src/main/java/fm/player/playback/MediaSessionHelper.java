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
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import fm.player.auto.AutoMediaBrowserService;
import fm.player.utils.Alog;

import java.lang.reflect.Field;

import unnamed.MediaSessionImpl;
import unnamed.MediaSessionCompat;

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
            mSession = new MediaSessionCompat(context.getApplicationContext(), "MediaSessionInstance", null);
            mSession.setCallback(new MediaSessionCallbackApi21(mContext), null);
            mSession.impl.sessionFwk.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

            // make the skip back skip next buttons displayed on the media player on the Android Auto all the time
            Bundle extras = new Bundle();
            extras.putBoolean(
                    "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
            extras.putBoolean(
                    "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
            mSession.impl.sessionFwk.setExtras(extras);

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
                    sHelper = new MediaSessionHelper(context);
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

        MediaSessionImpl impl = mSession.impl;
        MediaSession sessionFwk = impl.sessionFwk;
        // The callbacks registered on the session wrapper are dropped first, so nothing more is
        // delivered to them during teardown.
        impl.extraControllerCallbacks.kill();
        if (Build.VERSION.SDK_INT == 27) {
            // on API 27 clear pending messages of the framework session's callback handler
            try {
                // Reads the framework session's private mCallback handler by reflection and
                // removes all its pending messages. If the reflective access fails, the failure is
                // only logged and teardown continues.
                Field callbackField = sessionFwk.getClass().getDeclaredField("mCallback");
                callbackField.setAccessible(true);
                Handler handler = (Handler) callbackField.get(sessionFwk);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
            }
        }
        // The callback and the wrapper's back-reference are cleared before release, so the
        // framework session no longer points into this helper's objects.
        sessionFwk.setCallback(null);
        impl.extraSession.sessionImplRef.set(null);
        sessionFwk.release();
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
