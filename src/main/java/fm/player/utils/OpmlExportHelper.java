package fm.player.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/** Saves a subscriptions OPML export from the server into the public Downloads folder. */
public class OpmlExportHelper {

    private static final String TAG = "OpmlExportHelper";

    /** Before Android 10 writing to the public Downloads folder needs the storage permission. */
    public static boolean requiresStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /** Queues the download of opmlUrl as fileName; the system shows its progress and result. */
    public static long export(Context context, String opmlUrl, String fileName) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            Alog.addLogMessageError(TAG, "export: no download manager");
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(opmlUrl))
                .setTitle(fileName)
                .setMimeType("text/x-opml")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        Alog.addLogMessage(TAG, "export: " + opmlUrl + " to " + fileName);
        return downloadManager.enqueue(request);
    }
}
