/*
 * An immutable record of one notification and the package, id and tag it was posted with.
 */
package unnamed;

import android.app.Notification;

/**
 * Enqueued Notification.
 */
public final class NotifyTask {
    public final String packageName;
    public final int notificationId;
    public final String tag;
    public final Notification notification;

    public NotifyTask(String packageName, int notificationId, String tag,
                                        Notification notification) {
        this.packageName = packageName;
        this.notificationId = notificationId;
        this.tag = tag;
        this.notification = notification;
    }

    @Override
    public final String toString() {
        // The Notification itself is left out, and a null tag prints as "null", for example
        // NotifyTask[packageName:p, id:3, tag:null].
        return "NotifyTask[packageName:" + packageName
                + ", id:" + notificationId
                + ", tag:" + tag
                + "]";
    }
}
