/*
 * Buffers log lines and appends them to logs.txt in the app's files directory from one
 * lowest-priority background thread. addLogMessage queues a timestamped LogItem, and saveLogs and
 * clearLogs post messages that flush the batch or delete the file. All three are handled in send
 * order on that thread. A save or clear needs mContext, which only saveLogs or clearLogs set. File
 * writes, deletes and copies share sFileLock, so a copy never overlaps a write.
 */
package fm.player.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import fm.player.bitmaputils.ImageFetcher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.LogUtils;

/**
 * A process-wide singleton whose looper belongs to the worker thread, so handleMessage, and with
 * it the batch list, only ever runs there.
 */
public class LogsHandler extends Handler {

    private static final String TAG = "LogsHandler";
    /**
     * Messages are handled in the order they are sent, so a log added before a save is included in
     * that save.
     */
    private static final int WHAT_SAVE_LOGS = 0x0000_0001;
    private static final int WHAT_ADD_LOG   = 0x0000_0002;
    private static final int WHAT_CLEAR_LOGS   = 0x0000_0003;
    private static LogsHandler sInstance;

    public static final String LEVEL_INFO = "i";
    public static final String LEVEL_ERROR = "ERROR";
    /**
     * Shared by writing, clearing and copying so those file operations never interleave.
     */
    private static final Object sFileLock = new Object();

    private Context mContext;

    /**
     * Times of the last 5-second and 5-minute gap markers. Zero means nothing has been written in
     * this process yet.
     */
    long previousLogTime5Sec = 0;
    long previousLogTime5Min = 0;
    private boolean mAppWith10MBAttachmentLimitInstalled;
    private boolean mDeviceWithLowRAM;
    private String mVersionName;
    private ArrayList<LogItem> mLogsBatch = new ArrayList<>();

    private LogsHandler() {
        super(initLooper());
    }

    private void clearLogsFile() {
        synchronized (sFileLock) {
            try {
                File previousLogsFile = getLogsFile();
                previousLogsFile.delete();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized LogsHandler getInstance() {
        if (sInstance == null) {
            sInstance = new LogsHandler();
        }
        return sInstance;
    }

    /**
     * Called before the Handler constructor runs; getLooper blocks until the new thread is
     * looping, so the handler always has a live looper.
     */
    private static Looper initLooper() {
        HandlerThread thread = new HandlerThread("LogsWorkerThread", Process.THREAD_PRIORITY_LOWEST);
        thread.start();
        return thread.getLooper();
    }

    public void addLogMessage(String tag, String level, String message) {
        // Appends the version name, which only the first saveLogs or clearLogs call sets.
        tag = LogUtils.builder(tag, " ").append(mVersionName).toString();

        Message msg = obtainMessage();
        msg.what = WHAT_ADD_LOG;
        // The timestamp is taken on the caller's thread, so entries record when they were logged,
        // not when the worker stored them.
        msg.obj = new LogItem(System.currentTimeMillis(), tag, message, level);
        sendMessage(msg);
    }

    public void clearLogs(Context context) {
        captureContext(context);
        Message msg = new Message();
        msg.what = WHAT_CLEAR_LOGS;
        sendMessage(msg);
    }

    public void saveLogs(Context context){
        captureContext(context);
        Message msg = new Message();
        msg.what = WHAT_SAVE_LOGS;
        sendMessage(msg);
    }

    /**
     * Only the first call of saveLogs or clearLogs, while mContext is unset, captures the
     * application context, version name, and the two inputs for the size cap. Later calls reuse
     * them.
     */
    private void captureContext(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
            mVersionName = DeviceAndNetworkUtils.getVersionName(mContext);
            mAppWith10MBAttachmentLimitInstalled = appClientWith10MBAttachmentLimitInstalled(mContext);
            mDeviceWithLowRAM = deviceWithLowRam(mContext);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_SAVE_LOGS) {
            saveLogsIntoFile();
        }
        else if (msg.what == WHAT_CLEAR_LOGS) {
            clearLogsFile();
        }
        else if (msg.what == WHAT_ADD_LOG) {
            if (mLogsBatch == null) {
                mLogsBatch = new ArrayList<>();
            }
            mLogsBatch.add((LogItem) msg.obj);
        }
    }

    /**
     * An empty batch returns without touching the file. Gaps add one blank line after more than 5
     * s and three more after more than 5 min. Example: entries at 0, 3 s, 9 s and 400 s get one
     * blank line before 9 s and four before 400 s. The batch is cleared only after the writer
     * closes, so entries survive a failed save.
     */
    private void saveLogsIntoFile() {
        synchronized (sFileLock) {
            if (mLogsBatch == null || mLogsBatch.isEmpty()) {
                return;
            }

            try {
                File previousLogsFile = getLogsFile();

                // The cap is checked before appending, so the file can pass it by the size of this
                // batch.
                final float MAX_LOGS_FILE_SIZE;
                if (mAppWith10MBAttachmentLimitInstalled
                        || mDeviceWithLowRAM) {
                    // Keep the log file below 10MB when a mail client with a 10MB attachment
                    // limit is installed or the device has little RAM.
                    MAX_LOGS_FILE_SIZE = 9_500_000;
                } else {
                    MAX_LOGS_FILE_SIZE = 18_000_000;
                }

                // Example: on a low-RAM device a file of 9,600,000 bytes exceeds 9,500,000, so
                // delete1MB runs on it before the append.
                if (previousLogsFile.length() > MAX_LOGS_FILE_SIZE) {
                    FileUtils.delete1MB(previousLogsFile);
                }

                try (BufferedWriter writer = new BufferedWriter(new FileWriter(previousLogsFile, true))) {

                    // First save in this process: both markers start at the first entry, and two
                    // blank lines separate this session from older content.
                    if (previousLogTime5Sec == 0) {
                        long logsCreatedAt = mLogsBatch.get(0).createdAt;
                        previousLogTime5Sec = logsCreatedAt;
                        previousLogTime5Min = logsCreatedAt;
                        writer.newLine();
                        writer.newLine();
                    }

                    for (LogItem logItem : mLogsBatch) {
                        if (logItem.createdAt - previousLogTime5Sec > 5_000) {
                            previousLogTime5Sec = logItem.createdAt;
                            writer.newLine();
                        }
                        if (logItem.createdAt - previousLogTime5Min > 300_000) {
                            previousLogTime5Min = logItem.createdAt;
                            writer.newLine();
                            writer.newLine();
                            writer.newLine();
                        }
                        writer.write(logItem.toString());
                    }
                }
                mLogsBatch.clear();
            }
            catch (OutOfMemoryError error) {
                error.printStackTrace();

                // Let the image cache release memory
                ImageFetcher imageFetcher = ImageFetcher.getInstance(mContext);
                imageFetcher.onLowMemory();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs mContext, so saveLogs or clearLogs must have run first.
     */
    public File getLogsFile() {
        return new File(mContext.getFilesDir(), "logs.txt");
    }

    /**
     * Copies under the file lock so no write is mid-way. The destination is returned even when the
     * copy fails.
     */
    public File getLogsFileCopy() {
        File logsFileCopy = null;
        synchronized (sFileLock) {
            File logsFile = getLogsFile();
            logsFileCopy = new File(mContext.getExternalFilesDir(null), "logs.txt");
            try {
                FileUtils.copy(logsFile, logsFileCopy);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return logsFileCopy;
    }

    // Outlook and Zoho Mail have a 10MB limit on email attachments
    private boolean appClientWith10MBAttachmentLimitInstalled(Context context){
        // Check if app context is null
        if (context == null) {
            return false;
        }
        // Check that PackageManager is valid
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }

        // Check for installed clients

        boolean outlookClientInstalled = false;
        boolean zohoMailClientInstalled = false;

        try {
            packageManager.getPackageInfo("com.microsoft.office.outlook",
                    PackageManager.GET_ACTIVITIES);
            outlookClientInstalled = true;
        }
        catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
        }

        try {
            packageManager.getPackageInfo("com.zoho.mail",
                    PackageManager.GET_ACTIVITIES);
            zohoMailClientInstalled = true;
        }
        catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
        }

        // True if either package resolves; a failed lookup counts as not installed.
        return outlookClientInstalled || zohoMailClientInstalled;
    }

    private boolean deviceWithLowRam(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Divides by 2^30, so the threshold is 2 GiB; for example, 1.5 GiB of total memory selects
        // the 9,500,000-byte cap.
        float totalMem = memoryInfo.totalMem / 1_073_741_824f; // bytes to gb
        return totalMem < 2;
    }

    /**
     * One log line. toString prints the time, then level/tag, then the message, passing the
     * message and a trailing newline to LabelledTextBuilder.withSuffix.
     */
    public static final class LogItem {

        public String tag;
        public String message;
        public String level;
        public long createdAt;

        /**
         * The pattern has no year. The shared formatter is used only from saveLogsIntoFile on the
         * worker thread.
         */
        static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);


        public LogItem(long createdAt, String tag, String message, String level) {
            this.createdAt = createdAt;
            this.tag = tag;
            this.message = message;
            this.level = level;
        }

        @Override
        public String toString() {
            return LogUtils.append(new StringBuilder()
                    .append(sdf.format(new Date(createdAt))).append(" ")
                    .append(level).append("/")
                    .append(tag)
                    .append(": "), message, "\n").toString();
        }
    }

}
