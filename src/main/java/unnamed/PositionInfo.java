/*
 * An immutable snapshot of a playback position: which media item and period, the position and
 * content position in milliseconds, and the ad group and ad indices. Value equality and hashing
 * cover all nine fields, so two snapshots taken at the same place compare equal even if they are
 * separate objects.
 */
package unnamed;

import j$.util.Objects;

public final class PositionInfo {
    public final int mediaItemIndex;
    public final Object manifest;
    public final int periodIndex;
    public final Object periodUid;
    public final long positionMs;
    public final long contentPositionMs;
    public final int adGroupIndex;
    public final int adIndex;
    public final MediaItem2 mediaPeriodId;

    static {
        StringBuilders.listOf(0, 1, 2, 3, 4);
        KeyStrings.keyFor(5);
        KeyStrings.keyFor(6);
    }

    public PositionInfo(Object manifest, int mediaItemIndex, MediaItem2 mediaPeriodId, Object periodUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndex) {
        this.manifest = manifest;
        this.mediaItemIndex = mediaItemIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.periodUid = periodUid;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
        this.adGroupIndex = adGroupIndex;
        this.adIndex = adIndex;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class rather than instanceof. The primitive fields are compared
        // first, before the Objects.equals checks on nullable references.
        if (o != null && PositionInfo.class == o.getClass()) {
            PositionInfo positionInfo = (PositionInfo) o;
            return this.mediaItemIndex == positionInfo.mediaItemIndex && this.periodIndex == positionInfo.periodIndex && this.positionMs == positionInfo.positionMs && this.contentPositionMs == positionInfo.contentPositionMs && this.adGroupIndex == positionInfo.adGroupIndex && this.adIndex == positionInfo.adIndex && Objects.equals(this.mediaPeriodId, positionInfo.mediaPeriodId) && Objects.equals(this.manifest, positionInfo.manifest) && Objects.equals(this.periodUid, positionInfo.periodUid);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Boxes the primitives so Objects.hash can combine all nine fields. These are the same
        // fields equals compares, which keeps equal snapshots hashing alike.
        Integer boxedMediaItemIndex = mediaItemIndex;
        Integer boxedPeriodIndex = periodIndex;
        Long boxedPositionMs = positionMs;
        Long boxedContentPositionMs = contentPositionMs;
        Integer boxedAdGroupIndex = adGroupIndex;
        Integer boxedAdIndex = adIndex;
        return Objects.hash(this.manifest, boxedMediaItemIndex, this.mediaPeriodId, this.periodUid, boxedPeriodIndex, boxedPositionMs, boxedContentPositionMs, boxedAdGroupIndex, boxedAdIndex);
    }

    @Override // java.lang.Object
    public final String toString() {
        String s = "mediaItem=" + this.mediaItemIndex + ", period=" + this.periodIndex + ", pos=" + this.positionMs;
        // Content position and ad fields are added only when adGroupIndex is not -1. Without an ad
        // the output is just, for example, "mediaItem=0, period=1, pos=500".
        if (this.adGroupIndex != -1) {
            s = StringBuilders.builder(s, ", contentPos=").append(this.contentPositionMs).append(", adGroup=").append(adGroupIndex).append(", ad=").append(adIndex).toString();
        }
        return s;
    }
}
