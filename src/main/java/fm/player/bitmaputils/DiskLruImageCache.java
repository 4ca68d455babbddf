/*
 * Each key maps to a file in one folder, with every character other than letters, digits, dot,
 * underscore and hyphen replaced by an underscore. The folder's total size is counted lazily by
 * size(), then kept current by put, trimToSize and clear. Recency is the file's last-modified
 * time, which getBitmap refreshes and trimToSize sorts on. The public methods that touch files are
 * synchronized on the instance, but separate instances over the same folder each keep their own
 * count.
 */
package fm.player.bitmaputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import fm.player.utils.Alog;

/**
 * A folder of images, one file per key, kept under a size limit: when an image is added and the
 * folder is too large, the least recently used files are removed. Reading a file marks it used.
 */
public class DiskLruImageCache {

    private static final String TAG = "DiskLruImageCache";

    private final File mDirectory;
    private final long mMaxSize;
    /**
     * -1 means the folder has not been counted yet; size() counts it on first use.
     */
    private long mSize = -1;

    public DiskLruImageCache(File directory, long maxSize) {
        mDirectory = directory;
        mMaxSize = maxSize;
        // Failure to create the folder is only logged; later writes into it then fail inside put
        // and are logged there.
        if (!directory.exists() && !directory.mkdirs()) {
            Alog.addLogMessageError(TAG, "cannot create cache folder " + directory);
        }
    }

    /** The app's external cache folder when storage is mounted, else the internal one, with uniqueName inside. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    private File file(String key) {
        return new File(mDirectory, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public synchronized boolean containsKey(String key) {
        return file(key).exists();
    }

    public synchronized Bitmap getBitmap(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        // Touching the file marks it as most recently used, which is the order trimToSize deletes
        // by.
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public synchronized void put(String key, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        File file = file(key);
        // 0 for a new file, so the whole new length is added below; for a replaced file only the
        // difference is added.
        long oldLength = file.length();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Alog.e(TAG, "put failed: " + key, e);
            file.delete();
            return;
        }
        // An uncounted folder is left alone here, since the size() call in trimToSize will count
        // it with this file included.
        if (mSize >= 0) {
            mSize += file.length() - oldLength;
        }
        trimToSize();
    }

    public synchronized long size() {
        if (mSize < 0) {
            mSize = 0;
            File[] files = mDirectory.listFiles();
            if (files != null) {
                for (File f : files) {
                    mSize += f.length();
                }
            }
        }
        return mSize;
    }

    private void trimToSize() {
        if (size() <= mMaxSize) {
            return;
        }
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest last-modified time first, so the least recently used files are deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            // For example, with a 20 MB limit and 21 MB stored, files are deleted oldest first
            // until at most 20 MB remain; a file that fails to delete is skipped and its bytes
            // stay counted.
            if (mSize <= mMaxSize) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                mSize -= length;
            }
        }
    }

    public synchronized void clear() {
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        mSize = 0;
    }

    public File getDirectory() {
        return mDirectory;
    }
}
