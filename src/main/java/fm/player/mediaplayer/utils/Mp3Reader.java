/*
 * Gets the duration through MediaMetadataRetriever. Any RuntimeException is logged and leaves the
 * MetaData with duration 0, so callers always receive an object.
 */
package fm.player.mediaplayer.utils;

import android.media.MediaMetadataRetriever;

import fm.player.utils.Alog;

/**
 * Reads the metadata of a downloaded audio file.
 */
public class Mp3Reader {

    private static final String TAG = "Mp3Reader";

    public static class MetaData {
        /** Duration in milliseconds, 0 when unknown. */
        public int duration;
    }

    public static MetaData getMetaData(String path) {
        MetaData metaData = new MetaData();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The value is null when the file has no duration entry, and the duration then stays
            // 0.
            if (duration != null) {
                // A non-numeric value throws NumberFormatException, which the catch below handles,
                // keeping 0.
                metaData.duration = Integer.parseInt(duration);
            }
        } catch (RuntimeException e) {
            Alog.addLogMessage(TAG, "getMetaData failed for " + path + ": " + e.getMessage());
        } finally {
            // Release sits in finally so the retriever's native resources are freed after failures
            // too. Its own exceptions are swallowed so they cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return metaData;
    }
}
