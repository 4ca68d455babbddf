/*
 * Builds content URIs under the "fm.player" authority: one for channels and three for sub-lists
 * (history, downloads, play later). Each sub-list URI adds one path segment to the channels URI.
 * The channels URI is built once, and the sub-list URIs are rebuilt on every getter call.
 */
package fm.player;

import android.net.Uri;

public class ApiContract {
    public static final String CONTENT_AUTHORITY = "fm.player";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    private static final String PATH_CHANNELS = "channels";
    private static final String PATH_DOWNLOADED = "downloaded";
    private static final String PATH_PLAY_LATER = "play_later";
    private static final String PATH_HISTORY = "history";

    public static class Channels {

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CHANNELS).build();

        public static Uri getChannelsUri() {
            return CONTENT_URI;
        }
        public static Uri getHistoryUri() {
            return CONTENT_URI.buildUpon().appendPath(PATH_HISTORY).build();
        }
        public static Uri getDownloadsUri() {
            return CONTENT_URI.buildUpon().appendPath(PATH_DOWNLOADED).build();
        }
        public static Uri getPlayLaterUri() {
            return CONTENT_URI.buildUpon().appendPath(PATH_PLAY_LATER).build();
        }

    }

}
