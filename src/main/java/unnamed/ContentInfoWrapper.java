/*
 * Holds one of three platform objects in the single field value, with kind recording which one: a
 * ContentInfo.Builder (0), a built ContentInfo (1) or a LogSessionId (2). The builder setters and
 * build() cast value to a builder, the getters cast it to ContentInfo, and setLogSessionId casts
 * it to LogSessionId. Each method therefore works only on a wrapper of the matching kind and
 * throws ClassCastException otherwise.
 */
package unnamed;

import android.content.ClipData;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoWrapper implements MediaItemBuilder, ContentInfoSource {

    public final int kind;
    public Object value;

    @Override
    public final void setExtras(final Bundle bundle) {
        ((ContentInfo.Builder)this.value).setExtras(bundle);
    }

    @Override
    public final void setFlags(final int flags) {
        ((ContentInfo.Builder)this.value).setFlags(flags);
    }

    @Override
    public final void setUri(final Uri uri) {
        ((ContentInfo.Builder)this.value).setLinkUri(uri);
    }

    public ContentInfoWrapper(final ContentInfo obj) {
        this.kind = 1;
        // rejects a null ContentInfo
        obj.getClass();
        this.value = obj;
    }

    public ContentInfoWrapper(final ClipData clipData, final int source) {
        this.kind = 0;
        this.value = PlatformBuilders.newContentInfoBuilder(clipData, source);
    }

    public ContentInfoWrapper() {
        this.kind = 2;
        this.value = Preconditions.noneLogSessionId();
    }

    @Override
    public final ResultWrapper build() {
        // Builds the platform ContentInfo and wraps it in a new kind 1 wrapper, so the result is
        // one the getters can read.
        return new ResultWrapper(new ContentInfoWrapper(((ContentInfo.Builder)this.value).build()));
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo)this.value;
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo)this.value).getClip();
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo)this.value).getFlags();
    }

    public final void setLogSessionId(final LogSessionId logSessionId) {
        // A session id can be set only once: the check passes only while value still equals the
        // none id placed there by the no-argument constructor.
        Checks.checkState(((LogSessionId)this.value).equals(Preconditions.noneLogSessionId()));
        this.value = logSessionId;
    }

    @Override
    public final int getSource() {
        return ((ContentInfo)this.value).getSource();
    }

    @Override
    public final String toString() {
        switch (kind) {
            default:
                return super.toString();
            case 1:
                return "ContentInfoCompat{" + (ContentInfo)this.value + "}";
        }
    }
}
