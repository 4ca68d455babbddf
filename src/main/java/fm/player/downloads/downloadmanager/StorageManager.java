package fm.player.downloads.downloadmanager;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

import de.greenrobot.event.EventBus;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;

/**
 * Free-space checks: a download stops (insufficient space, 198) when writing the next buffer would
 * leave less than the reserve free, and the app warns when the space it needs for syncing runs low.
 */
public class StorageManager {

    private static final String TAG = "StorageManager";

    /** Space kept free on the download volume. */
    private static final long DOWNLOAD_RESERVE_BYTES = 32L * 1024 * 1024;
    /** Below this much free space in the app's storage, syncing may fail. */
    private static final long APP_SYNC_MIN_FREE_BYTES = 50L * 1024 * 1024;

    private final Context mContext;

    public StorageManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static long getAvailableBytes(File path) {
        File existing = path;
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        if (existing == null) {
            return 0;
        }
        StatFs stat = new StatFs(existing.getAbsolutePath());
        return stat.getAvailableBytes();
    }

    public void verifySpaceBeforeWritingToFile(String destinationFolderPath, long bytesToWrite) throws StopRequestException {
        File folder = destinationFolderPath != null ? new File(destinationFolderPath) : mContext.getFilesDir();
        long available = getAvailableBytes(folder);
        if (available - bytesToWrite < DOWNLOAD_RESERVE_BYTES) {
            throw new StopRequestException(DownloadStatus.STATUS_INSUFFICIENT_SPACE_WAITING,
                    "insufficient space: " + available + " bytes available in " + folder);
        }
    }

    /** Posts Events.LowStorageForAppSync when the app's own storage is nearly full. */
    public static void verifySpaceForAppSync(Context context) {
        long available = getAvailableBytes(context.getApplicationContext().getFilesDir());
        if (available < APP_SYNC_MIN_FREE_BYTES) {
            Alog.addLogMessage(TAG, "low storage for app sync: " + available + " bytes");
            EventBus.getDefault().post(new Events.LowStorageForAppSync());
        }
    }
}
