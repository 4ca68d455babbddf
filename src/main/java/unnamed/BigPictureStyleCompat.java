/*
 * Static helpers that forward to Notification.BigPictureStyle to set an Icon picture, a content
 * description, and whether the picture shows while collapsed.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleCompat {

    /**
     * Callers must run on API level 31 or higher, because all three platform methods used here
     * were added at that level.
     */
    public static void setBigPicture(Notification.BigPictureStyle bigPictureStyle, Icon iconP) {
        bigPictureStyle.bigPicture(iconP);
    }

    public static void setContentDescription(Notification.BigPictureStyle bigPictureStyle, CharSequence contentDescription) {
        bigPictureStyle.setContentDescription(contentDescription);
    }

    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle bigPictureStyle, boolean showBigPictureWhenCollapsed) {
        bigPictureStyle.showBigPictureWhenCollapsed(showBigPictureWhenCollapsed);
    }
}
