/*
 * Each create method builds a new ImagesDiskCache with its own DiskLruImageCache over a named
 * folder from getDiskCacheDir. The limits are 20 MB for thumbnails, 20 MB for detail images and 50
 * MB for episode images. The instance methods turn a null key or bitmap into a no-op or an empty
 * answer before anything reaches the disk. The static size and delete helpers build fresh caches
 * for all three folders, so the size is counted from the files on disk. getCachesSize runs that
 * count on the disk executor and hands the result back through a main-looper handler.
 */
package fm.player.bitmaputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import fm.player.utils.AppExecutors;

/**
 * The image loader's disk caches: series thumbnails, bigger detail images and episode images,
 * each its own size-limited folder. Thumbnails are stored as JPEG unless asked for PNG.
 */
public class ImagesDiskCache {

    public static final String THUMBS = "thumbs";
    public static final String DETAIL_IMAGES = "thumbsDetail";
    public static final String EPISODES_IMAGES = "thumbsEpisodes";

    private static final long THUMBS_SIZE = 20L * 1024 * 1024;
    private static final long DETAIL_IMAGES_SIZE = 20L * 1024 * 1024;
    private static final long EPISODES_IMAGES_SIZE = 50L * 1024 * 1024;
    /**
     * Also passed when saving PNG, where Bitmap.compress ignores the quality.
     */
    private static final int JPEG_QUALITY = 90;

    /** Receives the total size in bytes of the image caches, on the main thread. */
    public interface GetCachesSizeCallback {
        void sizeCalculated(long size);
    }

    private final DiskLruImageCache mCache;

    private ImagesDiskCache(Context context, String name, long maxSize) {
        mCache = new DiskLruImageCache(DiskLruImageCache.getDiskCacheDir(context, name), maxSize);
    }

    public static ImagesDiskCache createThumbsDiskCache(Context context) {
        return new ImagesDiskCache(context, THUMBS, THUMBS_SIZE);
    }

    public static ImagesDiskCache createDetailImagesDiskCache(Context context) {
        return new ImagesDiskCache(context, DETAIL_IMAGES, DETAIL_IMAGES_SIZE);
    }

    public static ImagesDiskCache createEpisodesImagesDiskCache(Context context) {
        return new ImagesDiskCache(context, EPISODES_IMAGES, EPISODES_IMAGES_SIZE);
    }

    public void addBitmapToDiskCache(String key, Bitmap bitmap) {
        addBitmapToDiskCache(key, bitmap, false);
    }

    public void addBitmapToDiskCache(String key, Bitmap bitmap, boolean isPng) {
        if (key == null || bitmap == null) {
            return;
        }
        // The format is not part of the key, so saving the same key in the other format overwrites
        // the same file.
        mCache.put(key, bitmap, isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY);
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        // A null key returns null without touching the disk; a hit refreshes the file's recency.
        return key == null ? null : mCache.getBitmap(key);
    }

    public boolean containsKey(String key) {
        return key != null && mCache.containsKey(key);
    }

    /** Works out the caches' size on the disk thread and reports it to callback on the main thread. */
    public static void getCachesSize(final Context context, final GetCachesSizeCallback callback) {
        // The application context keeps the queued work from holding on to an activity.
        final Context appContext = context.getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                calculateCachesSize(appContext, callback);
            }
        });
    }

    /**
     * Blocks while it lists all three folders, so it belongs off the main thread, as getCachesSize
     * arranges. For example, 5 MB + 3 MB + 12 MB posts 20971520 bytes.
     */
    public static void calculateCachesSize(Context context, final GetCachesSizeCallback callback) {
        final long size = createThumbsDiskCache(context).mCache.size()
                + createDetailImagesDiskCache(context).mCache.size()
                + createEpisodesImagesDiskCache(context).mCache.size();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.sizeCalculated(size);
            }
        });
    }

    /**
     * Runs on the calling thread, and cache instances created elsewhere keep their own size
     * counts.
     */
    public static void deleteCaches(Context context) {
        createThumbsDiskCache(context).mCache.clear();
        createDetailImagesDiskCache(context).mCache.clear();
        createEpisodesImagesDiskCache(context).mCache.clear();
    }
}
