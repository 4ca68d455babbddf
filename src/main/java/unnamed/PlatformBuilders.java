/*
 * Static factory helpers that construct Android graphics, media-metrics and content-info objects
 * directly, each call returning a new instance with its arguments passed through unchanged.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.view.ContentInfo;

public abstract class PlatformBuilders {
    /**
     * colors holds packed color longs, and when stops is non-null it must match colors in length
     * or the RadialGradient constructor throws.
     */
    public static RadialGradient createRadialGradient(float startX, float startY, float startRadius, float endX, float endY, float endRadius, long[] colors, float[] stops, Shader.TileMode tileMode) {
        return new RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * source is one of ContentInfo's SOURCE_ constants and is kept on the built object together
     * with clipData.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }
}
