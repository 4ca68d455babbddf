/*
 * Gathers log entries on a low-priority background thread and appends them in batches to
 * CrashLogs.txt in the app's files directory. log only queues an entry as message 2. Nothing
 * reaches the file until a message 1 or a direct flushLogsToFile call. fileLock keeps flushing
 * apart from the delete done by message 3. The size cap depends on two facts fixed in the
 * constructor: whether either of two mail packages is installed, and whether total memory is under
 * 2 GiB.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public final class CrashLogHandler extends Handler {
    public final Context context;
    /**
     * Entries wait here in arrival order. The list is cleared only after a write succeeds.
     */
    public final ArrayList pendingLogs;
    public final Object fileLock;
    public final String appVersion;
    public final boolean hasMailClient;
    public final boolean lowMemory;
    public long lastBlockTime;
    public long lastWriteTime;
    public static final BoundedCache sCache = new BoundedCache(20);
    public static CrashLogHandler sInstance;

    public CrashLogHandler(Context context) {
        // The Looper comes from a freshly started HandlerThread, so every message runs on that one
        // worker thread.
        super(CrashLogHandler.createLooper());
        this.context = context;
        this.pendingLogs = new ArrayList();
        this.fileLock = new Object();
        String versionName = null;
        // If the lookup fails, the version stays null, and log then appends the text "null" to
        // each message, because StringBuilder writes a null String that way.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(Exception unused_ex) {
        }

        this.appVersion = versionName;
        boolean outlookInstalled = false;
        PackageManager pm = this.context.getPackageManager();
        if(pm != null) {
            try {
                pm.getPackageInfo("com.microsoft.office.outlook", 1);
                outlookInstalled = true;
            }
            catch(PackageManager.NameNotFoundException | NullPointerException unused_ex) {
            }

            boolean zohoInstalled = false;
            try {
                pm.getPackageInfo("com.zoho.mail", 1);
                zohoInstalled = true;
            }
            catch(PackageManager.NameNotFoundException | NullPointerException unused_ex) {
            }

            this.hasMailClient = outlookInstalled || zohoInstalled;
        }
        else {
            this.hasMailClient = false;
        }

        Object service = this.context.getSystemService("activity");
        service.getClass();
        ActivityManager actManager = (ActivityManager)service;
        // For example, 1.5 GiB of total memory makes lowMemory true and drops the flush cap to
        // 9,500,000 bytes, while 4 GiB leaves it false.
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        // total memory in GiB below 2
        this.lowMemory = memInfo.totalMem / 1.0737418E09F < 2.0F;
    }

    @Override  // android.os.Handler
    public void handleMessage(Message msg) {
        msg.getClass();
        // Code 1 flushes, code 2 queues the LogEntry in obj, and code 3 deletes the log file.
        // Other codes are ignored.
        switch(msg.what) {
            case 1: {
                this.flushLogsToFile();
                return;
            }
            case 2: {
                ArrayList arrayList = this.pendingLogs;
                Object object = msg.obj;
                object.getClass();
                arrayList.add(((LogEntry)object));
                return;
            }
            case 3: {
                synchronized(this.fileLock) {
                    try {
                        Log.d("LogsHandler", "clearLogsFile: DELETED? " + new File(this.context.getFilesDir(), "CrashLogs.txt").delete());
                    }
                    catch(Exception exception) {
                        exception.printStackTrace();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Stamps the entry with the current time and adds a space and the app version to the message,
     * so message "Saved" with version "1.2" becomes "Saved 1.2". The entry reaches the file only
     * at a later flush.
     */
    public final void log(String message, String operation, String thread) {
        Message msg = this.obtainMessage();
        msg.getClass();
        msg.what = 2;
        Object obj = LogEntry.Companion;
        long timestamp = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(message);
        sb.append(' ');
        sb.append(this.appVersion);
        LogEntry entry = new LogEntry();
        entry.timestamp = timestamp;
        entry.message = sb.toString();
        entry.thread = thread;
        entry.operation = operation;
        msg.obj = entry;
        this.sendMessage(msg);
    }

    private static Looper createLooper() {
        // Priority 19 is Process.THREAD_PRIORITY_LOWEST. getLooper waits until the started thread
        // has prepared its looper.
        HandlerThread ht = new HandlerThread("LogsWorkerThread", 19);
        ht.start();
        Looper looper = ht.getLooper();
        looper.getClass();
        return looper;
    }

    public final void flushLogsToFile() {
        synchronized(this.fileLock) {
            boolean skip = this.pendingLogs.isEmpty();
            if(!skip) {
                try {
                    File logsFile = new File(this.context.getFilesDir(), "CrashLogs.txt");
                    float currentFileSize = (float)logsFile.length();
                    // Sizes are in bytes. The check uses the size before this batch is written, so
                    // the file can pass the cap by up to one batch before FileHelper.trim is
                    // called on it.
                    int maxSize = 18000000;
                    if(this.hasMailClient || this.lowMemory) {
                        maxSize = 9500000;
                    }

                    Log.d("LogsHandler", "saveLogsIntoFile: logsMaxSize: " + maxSize);
                    if(currentFileSize > ((float)maxSize)) {
                        FileHelper.trim(logsFile);
                    }

                    try(BufferedWriter writer = new BufferedWriter(new FileWriter(logsFile, true))) {
                        // A lastWriteTime of 0 marks the first flush of this handler. Both markers
                        // start at the first entry's time, and two line breaks open the session.
                        if(this.lastWriteTime == 0L) {
                            long timestamp = ((LogEntry)this.pendingLogs.get(0)).timestamp;
                            this.lastBlockTime = timestamp;
                            this.lastWriteTime = timestamp;
                            writer.newLine();
                            writer.newLine();
                        }

                        ArrayList arrayList = this.pendingLogs;
                        for(Object item: arrayList) {
                            LogEntry logEntry = (LogEntry)item;
                            long timeDiff = logEntry.timestamp;
                            long lineGap = 5000L;
                            // lastWriteTime moves only when a gap fires, so the 5000 ms is
                            // measured from the last break, not from the previous entry. With
                            // lastWriteTime at t, entries at t+3000 and t+6000 give one break,
                            // before t+6000.
                            if(timeDiff - this.lastWriteTime > lineGap) {
                                this.lastWriteTime = timeDiff;
                                writer.newLine();
                            }

                            long blockGap = 300000L;
                            // A gap over 300000 ms adds three more line breaks. An entry that
                            // passes both checks gets four breaks in a row.
                            if(timeDiff - this.lastBlockTime > blockGap) {
                                this.lastBlockTime = timeDiff;
                                writer.newLine();
                                writer.newLine();
                                writer.newLine();
                            }

                            writer.write(logEntry.toString());
                        }
                    }
                    // Reached only if every entry was written. An exception skips this clear, so
                    // the whole batch stays queued for the next flush.
                    this.pendingLogs.clear();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
