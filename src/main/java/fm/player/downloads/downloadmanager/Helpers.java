package fm.player.downloads.downloadmanager;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** File names and MIME types for downloads. */
public class Helpers {

    public static final Random sRandom = new Random(System.currentTimeMillis());

    private static final Pattern CONTENT_DISPOSITION =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*\"?([^\";]*)\"?", Pattern.CASE_INSENSITIVE);
    private static final String DEFAULT_EXTENSION = ".mp3";

    /**
     * The full path to save a download to: the file name from Content-Disposition, else
     * Content-Location, else the URL, made safe for the file system and given an extension from
     * the MIME type when it has none. The same download always gets the same path, so an
     * interrupted one can be resumed.
     */
    public static String generateSaveFile(String url, String destinationFolderPath, String contentDisposition,
                                          String contentLocation, String mimeType) throws StopRequestException {
        File folder = new File(destinationFolderPath);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new StopRequestException(DownloadStatus.STATUS_FILE_ERROR, "cannot create folder " + destinationFolderPath);
        }
        String name = nameFromContentDisposition(contentDisposition);
        if (TextUtils.isEmpty(name)) {
            name = lastSegment(contentLocation);
        }
        if (TextUtils.isEmpty(name)) {
            name = lastSegment(url);
        }
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() > 120) {
            name = name.substring(name.length() - 120);
        }
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            String extension = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(normalizeMimeType(mimeType)) : null;
            name = name + (extension != null ? "." + extension : DEFAULT_EXTENSION);
        }
        return new File(folder, name).getAbsolutePath();
    }

    private static String nameFromContentDisposition(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        Matcher m = CONTENT_DISPOSITION.matcher(contentDisposition);
        return m.find() ? lastSegment(m.group(1)) : null;
    }

    private static String lastSegment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = Uri.parse(url).getLastPathSegment();
        if (path == null) {
            int slash = url.lastIndexOf('/');
            path = slash >= 0 ? url.substring(slash + 1) : url;
        }
        return path;
    }

    /** "mp3" for ".../a.mp3?x=1", empty when the URL's last segment has no extension. */
    public static String getFileExtension(String url) {
        String name = lastSegment(url);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static String getMimeTypeFromFileExtension(String url) {
        String extension = getFileExtension(url);
        return extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** The MIME type in lower case without parameters: "Audio/MPEG; charset=x" gives "audio/mpeg". */
    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int semicolon = mimeType.indexOf(';');
        return (semicolon >= 0 ? mimeType.substring(0, semicolon) : mimeType).trim().toLowerCase(Locale.US);
    }
}
