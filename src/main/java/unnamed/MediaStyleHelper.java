/*
 * Static helpers around the platform Notification.MediaStyle. They create a style, optionally set
 * its compact-view actions and media session token, and attach it to a notification builder.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class MediaStyleHelper {
    public static Notification.MediaStyle newMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static Notification.MediaStyle buildMediaStyle(Notification.MediaStyle mediaStyle, int[] iArr, MediaSessionCompat.Token token) {
        if (iArr != null) {
            setCompactActions(mediaStyle, iArr);
        }
        if (token != null) {
            // The compat token's getToken result is cast to the platform MediaSession.Token. A
            // null iArr or token just skips that step.
            attachMediaSession(mediaStyle, (MediaSession.Token) token.getToken());
        }
        return mediaStyle;
    }

    public static void attachMediaSession(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
        mediaStyle.setMediaSession(token);
    }

    public static void attachStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }

    public static void setCompactActions(Notification.MediaStyle mediaStyle, int... iArr) {
        // The values are indexes into the builder's actions, naming which ones show in the
        // collapsed notification.
        mediaStyle.setShowActionsInCompactView(iArr);
    }
}
