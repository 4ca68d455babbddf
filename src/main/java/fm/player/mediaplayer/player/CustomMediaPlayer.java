/*
 * Judges support from the extension alone. It strips any query, takes the text after the last dot
 * of the final path segment, lower-cases it and compares it with a fixed list.
 */
package fm.player.mediaplayer.player;

import java.util.Locale;

/**
 * The audio player with speed and effects. Tells which files it can decode, by their extension.
 */
public class CustomMediaPlayer {

    private static final String[] SUPPORTED_EXTENSIONS = {
            "mp3", "m4a", "m4b", "mp4", "aac", "ogg", "oga", "opus", "wav", "flac", "3gp"
    };

    public static boolean isFileTypeSupported(String path) {
        if (path == null) return false;
        String name = path;
        // For example, "ep.mp3?t=10" is cut to "ep.mp3", so the query cannot hide the extension.
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder: in "a.b/ep" the dot is at 1 and the
        // slash at 3, so the answer is false. A trailing dot yields an empty extension, which also
        // fails.
        if (dot < 0 || dot < slash) return false;
        String extension = name.substring(dot + 1).toLowerCase(Locale.US);
        for (String supported : SUPPORTED_EXTENSIONS) {
            if (supported.equals(extension)) return true;
        }
        return false;
    }
}
