/*
 * Holds a ContentInfoWrapper, created only on API 31 and later, whose value field getSessionId
 * returns as a LogSessionId. equals compares the holder and lock fields by reference. Each
 * constructor call makes a new lock, so an instance equals only itself.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.os.Build;

import java.util.Objects;

public final class SessionIdHolder {
    static {
        new SessionIdHolder();
    }

    public final Object lock;

    public final ContentInfoWrapper sessionHolder;

    public SessionIdHolder() {
        this.sessionHolder = Build.VERSION.SDK_INT >= 31 ? new ContentInfoWrapper() : null;
        this.lock = new Object();
    }

    public final synchronized LogSessionId getSessionId() {
        ContentInfoWrapper contentInfoWrapper = this.sessionHolder;
        // Below API 31 sessionHolder is null, and this field read throws NullPointerException.
        return (LogSessionId) contentInfoWrapper.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionIdHolder)) {
            return false;
        }
        SessionIdHolder sessionIdHolder = (SessionIdHolder) obj;
        if ("".equals("")) {
            if (this.sessionHolder == sessionIdHolder.sessionHolder) {
                if (this.lock == sessionIdHolder.lock) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash("", this.sessionHolder, this.lock);
    }
}
