/*
 * Loads podcast series and episode artwork into ImageViews through one process-wide instance that
 * keeps two in-memory LRU caches and three disk caches. A load call derives a cache key and skips
 * the work if the view's tag already names that key. A memory hit is bound at once. Otherwise the
 * view gets an AsyncDrawable pointing at a new BitmapWorkerTask, which reads the disk caches,
 * resubmits itself to the network thread pool on a miss, and writes its result back to the disk
 * and memory caches. On the UI thread the result is bound only if the view's drawable still refers
 * to that same task, and the tag, placeholder state, listener and MemCache's not-found listing are
 * then updated. A pause flag guarded by one lock lets callers hold every task before it starts
 * loading.
 */
package fm.player.bitmaputils;

import androidx.collection.LruCache;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import fm.player.R;
import fm.player.data.providers.MemCache;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.IOHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.MiscUtils;

/**
 * This class wraps up completing some arbitrary long running work when loading a Bitmap to an
 * ImageView. It handles things like using a memory and disk cache, running the work in a background
 * thread and setting a placeholder image.
 */
public class ImageFetcher {
    /**
     * Passed by the one-argument constructor as shouldLoadPlaceholder, so while it is false no
     * fallback placeholder bitmap is decoded and mPlaceholder stays null.
     */
    private static final boolean DEBUG = false;
    private static final String TAG = "ImageFetcher";

    /**
     * Application context set by initialise; used for resources and MemCache, and handed to every
     * task.
     */
    private Context mContext;
    private boolean mExitTasksEarly = false;

    /**
     * Created lazily by initialise and kept for the life of the process together with all caches
     * it owns.
     */
    private static ImageFetcher sInstance;

    /**
     * Memory cache for thumbnails and episode images, keyed like the disk caches and weighed in
     * bytes; tasks never put bigger series images here.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Smaller, separately sized memory cache filled only through addBitmapToPromoMemoryCache, so
     * promo images do not evict thumbnails.
     */
    private LruCache<String, Bitmap> mPromoMemoryCache;
    /**
     * Drawn behind an in-progress load when memory has no bitmap and the caller gave no
     * backPlaceholder; may be null.
     */
    private Bitmap mPlaceholder;
    /**
     * Disk cache used for thumbnails.
     */
    private ImagesDiskCache mDiskCache;
    /**
     * Disk cache used for bigger images.
     */
    private ImagesDiskCache mDiskCacheBiggerImages;
    /**
     * Disk cache used for episodes images (if loaded). Unlike series thumb and big images, episode
     * image is cached by image url, not by series cache key.
     */
    private ImagesDiskCache mDiskCacheEpisodeImages;

    /**
     * Cache keys whose 5-second placeholder timeout fired; a later miss for such a key shows the
     * final placeholder at once instead of the loading state. Entries are dropped again when that
     * key is bound or found already set.
     */
    private ArrayList<String> mShowFinalPlaceholderTimedOutImages = new ArrayList<>();

    /**
     * While set, BitmapWorkerTasks wait before loading.
     */
    protected boolean mPauseWork = false;
    /**
     * Guards mPauseWork and is also the monitor that paused tasks wait on and that setPauseWork
     * and onCancelled notify.
     */
    private final Object mPauseWorkLock = new Object();

    /**
     * Uses DEBUG as the placeholder flag, so an instance built here decodes no placeholder while
     * DEBUG is false.
     */
    private ImageFetcher(Context context) {
        this(context, DEBUG);
    }

    private ImageFetcher(Context context, boolean shouldLoadPlaceholder) {
        init(context, shouldLoadPlaceholder);
    }

    /**
     * Cancels any pending work attached to the provided ImageView.
     */
    private boolean cancelPotentialWork(String cacheKey, ImageView imageView) {
        // The running task is found through the view's AsyncDrawable. If it already loads this key
        // it is left running and false tells the caller not to start a duplicate; otherwise it is
        // cancelled with interruption and true lets a new task start. Example: a recycled list row
        // whose task loads key "A" is rebound to key "B", so the "A" task is cancelled.
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final String bitmapCacheKey = bitmapWorkerTask.mCacheKey;
            if (bitmapCacheKey != null && bitmapCacheKey.equals(cacheKey)) {
                // The same work is already in progress.
                return false;
            } else {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    /**
     * @return The cache key name used by {@link ImagesDiskCache}. This value is a hash of a given
     * id value.
     */
    public static String createCacheKeyName(String id, String placeHolderWhenIdIsNull) {
        // An empty id, or one starting with "missing", falls back to the second argument
        // unchanged, which may itself be null or empty. Callers pass the image url base as id and
        // the series id as fallback. Example: base "abc" gives String.valueOf("abc".hashCode()) =
        // "96354"; a null base with series id "42" gives "42". Negative hashes give keys such as
        // "-123".
        if (TextUtils.isEmpty(id) || id.startsWith("missing")) {
            return placeHolderWhenIdIsNull;
        }
        return String.valueOf(id.hashCode());
    }

    /** @return The cache key name used by episodes {@link ImagesDiskCache}. */
    public static String createEpisodeImageCacheKeyName(String imageUrl) {
        // Returns null for a null or empty url so callers can stop early; otherwise the decimal
        // hash of the whole url, independent of any series id.
        if (!TextUtils.isEmpty(imageUrl)) {
            return String.valueOf(imageUrl.hashCode());
        }
        return null;
    }

    /** @return The image tag to be used with ImageView.setTag() method. */
    private static String createImageTag(String cacheKey, boolean biggerImage) {
        // The view tag records what is bound. Big loads append "#biggerImage", so a thumbnail
        // bound under "96354" does not satisfy a later big load whose tag is "96354#biggerImage".
        return MiscUtils.newStringBuilder(cacheKey).append(biggerImage ? "#biggerImage" : "").toString();
    }

    private Bitmap getBitmapFromBiggerImagesDiskCache(String cacheKey) {
        // Read by tasks for big series loads and, for episode-type big loads, as the first
        // fallback when nothing else was found.
        return mDiskCacheBiggerImages.getBitmapFromDiskCache(cacheKey);
    }

    /**
     * @return The {@link BitmapWorkerTask} associated with the ImageView's Bitmap.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        // Returns null for a null view, for a drawable that is not an AsyncDrawable (for example
        // after a result bitmap replaced it), or when the weakly held task was already collected.
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    private LruCache<String, Bitmap> getImagesMemoryCache(Context context) {
        // Budget is the per-app heap class in MB times 1 MiB, divided by 7; memClass 256 gives
        // 268435456 / 7 = 38347922 bytes. The int product stays in range only while memClass is
        // below 2048.
        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/7th of the available memory for this memory cache.
        int cacheSize = 1024 * 1024 * memClass / 7;
        return new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Weighing each entry by its pixel byte count makes the limit above a byte limit
                // rather than an entry count.
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * Creates a singleton instance of the ImageFetcher object. This object stays alive as long as the application is alive.
     */
    public static ImageFetcher getInstance(Context context) {
        // Creates the instance on first use. Every call also clears the pause flag and wakes
        // waiting tasks, so obtaining the fetcher resumes any work paused earlier.
        if (sInstance == null) {
            initialise(context);
        }
        sInstance.setPauseWork(false);
        return sInstance;
    }

    private LruCache<String, Bitmap> getPromoImagesMemoryCache(Context context) {
        // Same scheme with a twentieth: memClass 256 gives 268435456 / 20 = 13421772 bytes.
        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/20 of the available memory for this memory cache.
        int cacheSize = 1024 * 1024 * memClass / 20;
        return new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    private void init(Context context, boolean shouldLoadPlaceholder) {

        mContext = context;

        // All five caches are built here, before any load can run, so the load paths use them
        // without null checks on the disk caches.
        mDiskCache = ImagesDiskCache.createThumbsDiskCache(context);
        mDiskCacheBiggerImages = ImagesDiskCache.createDetailImagesDiskCache(context);
        mDiskCacheEpisodeImages = ImagesDiskCache.createEpisodesImagesDiskCache(context);
        mMemoryCache = getImagesMemoryCache(context);
        mPromoMemoryCache = getPromoImagesMemoryCache(context);

        // Decoded once and kept for the lifetime of the instance.
        if (shouldLoadPlaceholder) {
            mPlaceholder = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.widget_thumbnail_new);
        }
    }

    /** Create singleton instance of ImageFetcher if does not exist */
    public static void initialise(Context context) {
        // Keeps the application context rather than the given one so the long-lived instance does
        // not hold on to an Activity; the network-based thread count is then applied once.
        if (sInstance == null) {
            sInstance = new ImageFetcher(context.getApplicationContext());
            updateNetworkInfoInternal(context);
        }
    }

    public static boolean isInitialised() {
        return sInstance != null;
    }

    public static void updateNetworkInfo(Context context) {
        updateNetworkInfoInternal(context);
    }

    private static void updateNetworkInfoInternal(Context context) {

        // Does nothing before initialise. The active network info, which is null when there is no
        // active network, goes to AsyncTask.adjustThreadCount; a NullPointerException raised along
        // this chain is logged instead of thrown.
        if (sInstance != null) {
            final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            try {
                AsyncTask.adjustThreadCount(cm.getActiveNetworkInfo());
            } catch (NullPointerException ex) {
                Alog.e(TAG, ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Adds a bitmap to a specified disk cache.
     */
    public void addBitmapToBigImagesCache(String key, Bitmap bitmap) {
        mDiskCacheBiggerImages.addBitmapToDiskCache(key, bitmap);
    }

    /**
     * Adds a bitmap to memory and disk caches.
     */
    public void addBitmapToCache(String key, final Bitmap bitmap) {
        // Add to memory cache
        if (getBitmapFromMemCache(key) == null && mMemoryCache != null) {
            // An existing memory entry is kept, so the first bitmap stored under a key stays in
            // memory, while the disk write below runs every time.
            mMemoryCache.put(key, bitmap);
        }

        // Add to disk cache
        mDiskCache.addBitmapToDiskCache(key, bitmap);
    }

    /**
     * Adds a bitmap to a specified disk cache.
     */
    public void addBitmapToDiskCache(String key, final Bitmap bitmap, boolean isPng) {
        // isPng is forwarded to the thumbnails disk cache; tasks pass their mIsPng here when
        // storing series thumbnails.
        mDiskCache.addBitmapToDiskCache(key, bitmap, isPng);
    }

    /**
     * Adds a bitmap to the thumbnails disk cache.
     */
    public void addBitmapToDiskCache(String key, final Bitmap bitmap) {
        mDiskCache.addBitmapToDiskCache(key, bitmap);
    }

    public void addBitmapToEpisodesImagesCache(String key, Bitmap bitmap) {
        // Keys here come from createEpisodeImageCacheKeyName, the episode url hash, not from the
        // series key.
        mDiskCacheEpisodeImages.addBitmapToDiskCache(key, bitmap);
    }

    /** Adds a bitmap to memory cache. */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Add to memory cache
        if (getBitmapFromMemCache(key) == null && mMemoryCache != null) {
            // As in addBitmapToCache, an existing entry is not replaced; to swap a bitmap, remove
            // its key first.
            mMemoryCache.put(key, bitmap);
        }
    }

    public void addBitmapToPromoMemoryCache(String key, Bitmap bitmap) {
        // Add to promo memory cache
        if (getBitmapFromPromoMemCache(key) == null && mPromoMemoryCache != null) {
            // Null key or bitmap is skipped because LruCache.put rejects nulls.
            if (key != null && bitmap != null) {
                mPromoMemoryCache.put(key, bitmap);
            }
        }
    }

    public void clearMemoryCache() {
        if (mMemoryCache != null) {
            // Empties both memory caches; disk caches are left as they are.
            mMemoryCache.evictAll();
        }
        if (mPromoMemoryCache != null) {
            mPromoMemoryCache.evictAll();
        }
    }

    /**
     * Gets a bitmap from a specified disk cache.
     */
    public Bitmap getBitmapFromDiskCache(String key) {
        return mDiskCache.getBitmapFromDiskCache(key);
    }

    public Bitmap getBitmapFromEpisodesImagesDiskCache(String key) {
        return mDiskCacheEpisodeImages.getBitmapFromDiskCache(key);
    }

    /**
     * Gets a bitmap from the memory cache.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        // A hit also marks the entry as most recently used, so it is evicted last.
        if (mMemoryCache != null) {
            return mMemoryCache.get(key);
        }
        return null;
    }

    public Bitmap getBitmapFromPromoMemCache(String key) {
        if (mPromoMemoryCache != null) {
            return mPromoMemoryCache.get(key);
        }
        return null;
    }

    public ImagesDiskCache getImagesDiskCache() {
        return this.mDiskCache;
    }

    /**
     * Use this method load bigger image bitmap. It is cached in the bigger images disk cache.
     */
    public void loadBigImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
                             ImageView imageView) {
        this.loadBigImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, null);
    }

    /**
     * Use this method load bigger image bitmap. It is cached in the bigger images disk cache.
     *
     * @param loadListener If the load succeeds, listener result method is called in UI Thread
     */
    public void loadBigImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView, ImageFetcherLoadListener loadListener) {
        // The big flag changes the tag, the disk cache used, and whether a task starts even after
        // a memory hit.
        loadImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, true);
    }

    public void loadImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView) {
        loadImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, null);
    }

    public void loadImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView, ImageFetcherLoadListener loadListener) {
        loadImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, false);
    }

    public void loadImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView, ImageFetcherLoadListener loadListener, boolean loadBigImage) {
        loadImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, loadBigImage, false, null);
    }

    public boolean loadImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView, ImageFetcherLoadListener loadListener, boolean loadBigImage, boolean loadNotModified,
            Bitmap backPlaceholder) {
        // Defaults applied here: square is true and isPng is false.
        return loadImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, loadBigImage,
                loadNotModified, backPlaceholder, true, false);
    }

    public void loadImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView, ImageFetcherLoadListener loadListener, boolean loadBigImage, boolean loadNotModified,
            Bitmap backPlaceholder, boolean square) {
        loadImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, loadBigImage, loadNotModified,
                backPlaceholder, square, false);
    }

    public boolean loadImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView, ImageFetcherLoadListener loadListener, boolean loadBigImage, boolean loadNotModified,
            Bitmap backPlaceholder, boolean square, boolean isPng) {
        // -1.0 timeouts select the download path without explicit timeouts, because tasks use them
        // only when both exceed zero.
        return loadImage(id, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, loadBigImage,
                loadNotModified, backPlaceholder, square, isPng, -1.0, -1.0);
    }

    public boolean loadImage(final String id, String imageUrl, String imageUrlBase, String imageSuffix,
            ImageView imageView, ImageFetcherLoadListener loadListener, boolean loadBigImage, boolean loadNotModified,
            Bitmap backPlaceholder, boolean square, boolean isPng, double connectionTimeoutSeconds, double readTimeoutSeconds) {

        // The url base is hashed as the key and the id is only a fallback, so series sharing an
        // image base share entries, and a series without a base is keyed by its raw id.
        final String cacheKey = createCacheKeyName(imageUrlBase, id);

        // With no usable key nothing is loaded: the view is marked loaded, the listener gets
        // imageNotFound(null), and true is returned.
        if (TextUtils.isEmpty(cacheKey)) {
            if (imageView instanceof ImageViewTextPlaceholder) {
                ((ImageViewTextPlaceholder)imageView).setLoaded(true);
            }

            if (loadListener != null) {
                loadListener.imageNotFound(null);
            }
            return true;
        }

        // avoid execute image fetch if it is already set
        String tag = (String)imageView.getTag();
        // The view tag must be a String or null, or the cast above throws. An equal tag means this
        // image is already bound; with a listener present the load continues so the listener still
        // gets a callback.
        final String tagValue = createImageTag(cacheKey, loadBigImage);

        //If this image is already set and there is no listener, do nothing.
        if (tag != null && tag.equals(tagValue) && loadListener == null) {
            // Being found already bound also clears any earlier timeout mark for this key.
            if (imageView instanceof ImageViewTextPlaceholder) {
                ((ImageViewTextPlaceholder)imageView).setLoaded(true);
                if(mShowFinalPlaceholderTimedOutImages.contains(cacheKey)) {
                    mShowFinalPlaceholderTimedOutImages.remove(cacheKey);
                }
            }
            return false;
        }

        // A memory hit is bound synchronously, reported with loadedFrom 0 and passed to the
        // listener at once.
        final Bitmap bitmap = getBitmapFromMemCache(cacheKey);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setTag(createImageTag(cacheKey, loadBigImage));

            if (imageView instanceof ImageViewTextPlaceholder) {
                ((ImageViewTextPlaceholder)imageView).setLoaded();
                ((ImageViewTextPlaceholder)imageView).hidePlaceHolder();
                ((ImageViewTextPlaceholder)imageView).setLoadedFrom(0);
                if(mShowFinalPlaceholderTimedOutImages.contains(cacheKey)) {
                    mShowFinalPlaceholderTimedOutImages.remove(cacheKey);
                }
            }
            if (loadListener != null) {
                loadListener.imageLoaded(bitmap, id);
            }
        }

        // A task starts on a memory miss, or for big loads even after a hit, and only when
        // cancelPotentialWork finds no task already loading this key. Example: thumbnail in memory
        // and loadBigImage true binds the thumbnail now, then starts a task for the big version
        // with the thumbnail drawn behind it.
        if ((bitmap == null || loadBigImage) &&
                cancelPotentialWork(cacheKey, imageView)) {
            // reset loaded tag
            if (bitmap == null) {
                // Clearing the tag on a miss makes a repeated call for the same key proceed
                // instead of returning early.
                imageView.setTag(null);
            }

            // if there is no memory cached image, set placeholder
            boolean showPlaceholder = false;

            Handler finalPlaceholderHandler = null;
            if (bitmap == null && imageView instanceof ImageViewTextPlaceholder) {
                // Urls already listed as not found, or keys whose timeout fired earlier, show the
                // final placeholder immediately; others show the loading state and arm a 5-second
                // timeout.
                if (MemCache.isImageListedAsNotFound(mContext, imageUrl) || mShowFinalPlaceholderTimedOutImages.contains(cacheKey)) {
                    ((ImageViewTextPlaceholder) imageView).setLoaded();
                } else {
                    ((ImageViewTextPlaceholder) imageView).setLoading();

                    // The timeout holds the view weakly so it does not keep the view alive. The
                    // Handler created next binds to the calling thread's Looper, so this path must
                    // run on a Looper thread such as the main thread; the task removes its
                    // callbacks when the load ends first.
                    final WeakReference<ImageView> imageViewReference = new WeakReference<>(imageView);

                    //Keeping reference to this handler, so we can cancel it if image loads
                    finalPlaceholderHandler = new Handler();
                    finalPlaceholderHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 5000 ms, if the view still exists, the key is remembered as
                            // timed out and the view switches to its final placeholder.
                            final ImageView imageView = imageViewReference.get();

                            if (imageView != null && imageView instanceof ImageViewTextPlaceholder) {
                                mShowFinalPlaceholderTimedOutImages.add(cacheKey);
                                ((ImageViewTextPlaceholder) imageView).setLoaded(true);
                            }
                        }
                    }, 5000);
                }
                ((ImageViewTextPlaceholder) imageView).showPlaceHolder();
                showPlaceholder = true;
            }

            final BitmapWorkerTask bitmapWorkerTask =
                    new BitmapWorkerTask(mContext, cacheKey, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, loadBigImage, loadNotModified, id, null, square, isPng, finalPlaceholderHandler,
                            connectionTimeoutSeconds, readTimeoutSeconds);

            // Priority for the image drawn behind the load: the caller's backPlaceholder, then the
            // memory hit, then mPlaceholder, which may be null.
            Bitmap backPlaceholderBitmap = bitmap == null ? mPlaceholder : bitmap;
            if (backPlaceholder != null) {
                backPlaceholderBitmap = backPlaceholder;
            }

            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(mContext.getResources(), backPlaceholderBitmap, bitmapWorkerTask);

            // Installing the AsyncDrawable is what ties the view to this task for
            // getBitmapWorkerTask and getAttachedImageView, so it has to come before
            // executeImageLoad.
            imageView.setImageDrawable(asyncDrawable);

            bitmapWorkerTask.executeImageLoad();
            // True only when a text placeholder view was switched to its placeholder.
            return showPlaceholder;
        }

        return false;
    }

    public boolean loadImageEpisode(final String podcastId, final String podcastImageUrl, final String podcastImageUrlBase, String imageSuffix,
                                    final ImageView imageView, final ImageFetcherLoadListener loadListener, Bitmap backPlaceholder, final String episodeImageUrl) {
        return loadImageEpisode(podcastId, podcastImageUrl, podcastImageUrlBase, imageSuffix, imageView, loadListener,
                backPlaceholder, episodeImageUrl, false);
    }

    public boolean loadImageEpisode(final String podcastId, final String podcastImageUrl, final String podcastImageUrlBase, String imageSuffix,
                                    final ImageView imageView, final ImageFetcherLoadListener loadListener, Bitmap backPlaceholder, final String episodeImageUrl,
                                    boolean loadBigImage) {
        return loadImageEpisode(podcastId, podcastImageUrl, podcastImageUrlBase, imageSuffix, imageView, loadListener,
                backPlaceholder, episodeImageUrl, loadBigImage, false);
    }

    public boolean loadImageEpisode(final String podcastId, final String podcastImageUrl, final String podcastImageUrlBase, String imageSuffix,
                                    final ImageView imageView, final ImageFetcherLoadListener loadListener, Bitmap backPlaceholder, final String episodeImageUrl,
                                    boolean loadBigImage, boolean isPng) {

        // Without an episode url the view is left untouched and true is returned.
        if (TextUtils.isEmpty(episodeImageUrl)) {
            return true;
        }

        String cacheKey = createEpisodeImageCacheKeyName(episodeImageUrl);

        if (cacheKey == null) {
            return true;
        }

        // avoid execute image fetch if it is already set
        String tag = (String)imageView.getTag();
        final String tagValue = createImageTag(cacheKey, loadBigImage);

        //If this image is already set and there is no listener, do nothing.
        if (tag != null && tag.equals(tagValue) && loadListener == null) {
            return false;
        }

        // Memory is searched under the episode-url key; a hit is bound and reported with the
        // episode url as id.
        Bitmap bitmap = getBitmapFromMemCache(cacheKey);

        if (bitmap != null) {

            imageView.setImageBitmap(bitmap);
            imageView.setTag(createImageTag(cacheKey, loadBigImage));

            if (imageView instanceof ImageViewTextPlaceholder) {
                ((ImageViewTextPlaceholder)imageView).setLoaded();
                ((ImageViewTextPlaceholder)imageView).hidePlaceHolder();
                ((ImageViewTextPlaceholder)imageView).setLoadedFrom(0);
            }
            if (loadListener != null) {
                loadListener.imageLoaded(bitmap, episodeImageUrl);
            }
        }

        // Unlike loadImage, a memory hit never starts a task here, even for big loads.
        if ((bitmap == null) &&
                cancelPotentialWork(cacheKey, imageView)) {
            // reset loaded tag
            if (bitmap == null) {
                imageView.setTag(null);
            }

            // The task gets the podcast urls and id as the series fallback plus the episode url to
            // try first; it always squares and gets no timeout handler.
            final BitmapWorkerTask bitmapWorkerTask =
                    new BitmapWorkerTask(mContext, cacheKey, podcastImageUrl, podcastImageUrlBase, imageSuffix, imageView, loadListener, loadBigImage, false, podcastId, episodeImageUrl, true, isPng);

            // The series image, if in memory under its series key, is drawn behind the episode
            // load; only when it is absent does a text placeholder view show its placeholder.
            Bitmap backPlaceholderBitmap = getBitmapFromMemCache(createCacheKeyName(podcastImageUrlBase, podcastId));
            // if there is no memory cached image, set placeholder
            boolean showMainPlaceholder = false;
            if (imageView instanceof ImageViewTextPlaceholder && backPlaceholderBitmap == null) {

                // No timeout is armed here, so a view not listed as not found stays in the loading
                // state until the task finishes.
                if (MemCache.isImageListedAsNotFound(mContext, episodeImageUrl)) {
                    ((ImageViewTextPlaceholder)imageView).setLoaded();
                } else {
                    ((ImageViewTextPlaceholder)imageView).setLoading();
                }
                ((ImageViewTextPlaceholder)imageView).showPlaceHolder();
                showMainPlaceholder = true;
            }

            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(mContext.getResources(), backPlaceholderBitmap, bitmapWorkerTask);

            imageView.setImageDrawable(asyncDrawable);

            bitmapWorkerTask.executeImageLoad();
            return showMainPlaceholder;
        }
        return false;
    }

    public void loadImageNotModified(String imageUrl, ImageView imageView, boolean square) {
        // The url is both download url and key source and the id is null, so an empty url or one
        // starting with "missing" yields no key and ends in imageNotFound(null). The download
        // fetches the url unmodified.
        loadImage(null, imageUrl, imageUrl, null, imageView, null, false, true, null, square);
    }

    public void loadImageNotModified(String imageUrl, ImageView imageView, boolean square, boolean isPng, ImageFetcherLoadListener loadListener) {
        loadImage(null, imageUrl, imageUrl, null, imageView, loadListener, false, true, null, square, isPng);
    }

    public void loadImageNotModified(String imageUrl, ImageView imageView, boolean square, boolean isPng) {
        loadImage(null, imageUrl, imageUrl, null, imageView, null, false, true, null, square, isPng);
    }

    public void loadImageNotModified(String imageUrl, ImageView imageView, ImageFetcherLoadListener loadListener, boolean square) {
        loadImage(null, imageUrl, imageUrl, null, imageView, loadListener, false, true, null, square);
    }

    public void loadImageNotModified(String imageUrl, ImageView imageView) {
        loadImage(null, imageUrl, imageUrl, null, imageView, null, false, true, null);
    }

    public void loadImageNotModified(String imageUrl, ImageView imageView, Bitmap backPlaceholder) {
        loadImage(null, imageUrl, imageUrl, null, imageView, null, false, true, backPlaceholder);
    }

    public void loadImageNotModified(String imageUrl, ImageView imageView, ImageFetcherLoadListener loadListener, boolean square, Bitmap backPlaceholder, double connectionTimeoutSeconds, double readTimeoutSeconds) {
        // Explicit timeouts take effect only when both are greater than zero.
        loadImage(null, imageUrl, imageUrl, null, imageView, loadListener, false, true, backPlaceholder, square, false, connectionTimeoutSeconds, readTimeoutSeconds);
    }

    /**
     * Called on a low memory warning from the OS; trims the memory caches to half of their
     * current size.
     */
    public void onLowMemory() {
        if (mMemoryCache != null) {
            // Halves current byte usage by evicting least recently used entries; 30 MB cached
            // trims to 15 MB.
            mMemoryCache.trimToSize(mMemoryCache.size() / 2);
        }
        if (mPromoMemoryCache != null) {
            mPromoMemoryCache.trimToSize(mPromoMemoryCache.size() / 2);
        }
    }

    public void onPause() {
    }

    /**
     * Removes a bitmap from memory cache.
     */
    public void removeBitmapFromMemoryCache(String key) {
        if (mMemoryCache != null) {
            mMemoryCache.remove(key);
        }
    }

    public void removeBitmapFromPromoMemoryCache(String key) {
        if (mPromoMemoryCache != null) {
            mPromoMemoryCache.remove(key);
        }
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
    }

    public void setPauseWork(boolean pauseWork) {
        // Only resuming notifies, since paused tasks wake just to re-check the flag; they also
        // poll every 10 ms.
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * A custom Drawable that will be attached to the imageView while the work is in progress.
     * Contains a reference to the actual worker task, so that it can be stopped if a new binding is
     * required, and makes sure that only the last started worker task can bind its result.
     */
    public static class AsyncDrawable extends BitmapDrawable {

        /**
         * Weak so the drawable does not keep a finished or cancelled task alive; once it is
         * collected the view counts as having no pending work.
         */
        private final WeakReference<BitmapWorkerTask> mBitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                BitmapWorkerTask mBitmapWorkerTask) {
            // The bitmap drawn while loading may be null, in which case nothing shows behind the
            // load.
            super(res, bitmap);
            mBitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(mBitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return mBitmapWorkerTaskReference.get();
        }
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    public class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
        private static final String TAG = "BitmapWorkerTask";

        /**
         * Weak so a task queued for a scrolled-away view does not keep that view alive.
         */
        private final WeakReference<ImageView> mImageViewReference;
        /**
         * Held weakly, so a listener with no other strong reference can be collected before the
         * result arrives and then receives no callback.
         */
        private final WeakReference<ImageFetcherLoadListener> mLoadListener;
        private Context mContext;
        /**
         * Starts as the caller's key (the episode key for episode loads) and is replaced with the
         * series key in doInBackground before the series lookup.
         */
        private String mCacheKey;
        private String mImageUrl;
        private String mImageUrlBase;
        private String mImageSuffix;
        private boolean mBiggerImage;
        private boolean mSquare;
        /** Download the original image url as it is, without modification */
        private boolean mLoadNotModified;
        /**
         * Source passed to setLoadedFrom: stays -1 when unset, becomes 1 once any bitmap is found
         * before the network step, 2 after a download; callers use 0 for memory hits.
         */
        private int mLoadedFrom = -1;
        /**
         * Series id, used as the fallback key source and as the listener id for series images.
         */
        private String mSeriesId;

        /**
         * Episode image url; when set, the episode image is tried before the series image.
         */
        private String mEpisodeImageUrl;
        /** This indicates that the bitmap is per-episode shared bitmap */
        private boolean mIsEpisodeImage;

        /** Set when the image has to be downloaded, so the task is run again on the network thread pool */
        private boolean mExecuteOnNetworkThread;
        /** Whether the task is running on the network thread pool */
        private boolean mUsingNetworkThread;

        private boolean mIsPng = false;

        /**
         * Timeout handler from loadImage; holds null for episode loads and for tasks built without
         * one.
         */
        private final WeakReference<Handler> mFinalPlaceholderTimeoutHandler;

        /**
         * Seconds; used only when both are greater than zero.
         */
        private double mConnectionTimeoutSeconds;
        private double mReadTimeoutSeconds;

        public BitmapWorkerTask(Context context, String cacheKey, String imageUrl, String imageUrlBase, String imageSuffix,
                ImageView imageView, ImageFetcherLoadListener loadListener, boolean biggerImage,
                boolean loadNotModified, String id, String episodeImageUrl, boolean square) {
            // Delegates with a null handler, so this task cancels no placeholder timeout, and
            // mIsPng stays false.
            this(context, cacheKey, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, biggerImage, loadNotModified, id, episodeImageUrl, square, null);
        }

        public BitmapWorkerTask(Context context, String cacheKey, String imageUrl, String imageUrlBase, String imageSuffix,
                ImageView imageView, ImageFetcherLoadListener loadListener, boolean biggerImage,
                boolean loadNotModified, String id, String episodeImageUrl, boolean square, boolean isPng) {
            // Same as the twelve-argument form, then records isPng for the thumbnail disk write.
            this(context, cacheKey, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, biggerImage, loadNotModified, id, episodeImageUrl, square, null);
            mIsPng = isPng;
        }

        public BitmapWorkerTask(Context context, String cacheKey, String imageUrl, String imageUrlBase, String imageSuffix,
                ImageView imageView, ImageFetcherLoadListener loadListener, boolean biggerImage,
                boolean loadNotModified, String id, String episodeImageUrl, boolean square, Handler handler) {
            mContext = context;
            mCacheKey = cacheKey;
            mImageUrl = imageUrl;
            mImageUrlBase = imageUrlBase;
            mImageSuffix = imageSuffix;

            mLoadListener = new WeakReference<>(loadListener);
            // Use a WeakReference to ensure the ImageView can be garbage collected
            mImageViewReference = new WeakReference<>(imageView);
            mBiggerImage = biggerImage;
            mLoadNotModified = loadNotModified;
            mSeriesId = id;
            mEpisodeImageUrl = episodeImageUrl;
            mSquare = square;
            mFinalPlaceholderTimeoutHandler = new WeakReference<>(handler);
        }

        public BitmapWorkerTask(Context context, String cacheKey, String imageUrl, String imageUrlBase, String imageSuffix,
                ImageView imageView, ImageFetcherLoadListener loadListener, boolean biggerImage,
                boolean loadNotModified, String id, String episodeImageUrl, boolean square, boolean isPng,
                Handler handler, double connectionTimeoutSeconds, double readTimeoutSeconds) {
            this(context, cacheKey, imageUrl, imageUrlBase, imageSuffix, imageView, loadListener, biggerImage, loadNotModified, id, episodeImageUrl, square, handler);
            mIsPng = isPng;
            mConnectionTimeoutSeconds = connectionTimeoutSeconds;
            mReadTimeoutSeconds = readTimeoutSeconds;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Wait here if work is paused and the task is not cancelled
            synchronized (mPauseWorkLock) {
                // The 10 ms timed wait re-checks cancellation even if no notify arrives; an
                // interrupt, as from cancel(true), is swallowed and the loop checks again.
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait(10);
                    } catch (InterruptedException e) {
                    }
                }
            }

            // Set whenever the episode path was tried, even if it found nothing; the final
            // big-image fallback then also tries the bigger images cache.
            boolean isEpisodeImageType = false;

            Bitmap bitmap = null;

            // first, try load bitmap from cached episode file
            if (!isCancelled() && getAttachedImageView() != null
                    && !mExitTasksEarly && !TextUtils.isEmpty(mEpisodeImageUrl)) {
                // Episode order: episode disk cache, then ImageUtils.extractArt, then for http
                // urls IOHelper.getRemoteImageOriginal with 512. This download runs on whichever
                // pool the task is on, including the first local pass. Only a non-null result
                // marks the task as an episode image.
                String key = createEpisodeImageCacheKeyName(mEpisodeImageUrl);

                bitmap = getBitmapFromEpisodesImagesDiskCache(key);
                isEpisodeImageType = true;

                if (bitmap == null) {
                    bitmap = ImageUtils.extractArt(mContext, mEpisodeImageUrl, mBiggerImage);
                }
                if (bitmap == null && (mEpisodeImageUrl.startsWith("http"))) {
                    bitmap = IOHelper.getRemoteImageOriginal(mContext, mEpisodeImageUrl, 512, "BitmapWorkerTask: load episode image, bigger? " + mBiggerImage);
                }

                if (bitmap != null) {
                    mIsEpisodeImage = true;
                }
            }

            if (bitmap == null && !isCancelled() && getAttachedImageView() != null
                    && !mExitTasksEarly) {

                // Recomputed from the series fields, so for episode tasks mCacheKey now names the
                // series entry used by the disk lookups, writes and final fallback.
                mCacheKey = createCacheKeyName(mImageUrlBase, mSeriesId);
                if (mBiggerImage) {
                    bitmap = getBitmapFromBiggerImagesDiskCache(mCacheKey);
                } else {
                    bitmap = getBitmapFromDiskCache(mCacheKey);
                }
            }

            // Any bitmap found so far counts as 1, including one downloaded on the episode path.
            if (bitmap != null) {
                // loaded from disk cache
                mLoadedFrom = 1;
            }

            // Reached only after every cache missed while the view is still bound to this task.
            if (bitmap == null && !isCancelled() && getAttachedImageView() != null
                    && !mExitTasksEarly) {

                // If this task isn't running from a thread using execute on network Thread Pool
                // Issue new task to this pool and finish this task.
                if (!mUsingNetworkThread) {
                    // On the first pass the task only records that a download is needed and
                    // returns null; onFinished then resubmits it to the network pool, where this
                    // block runs again and downloads. A cold thumbnail load thus runs
                    // doInBackground twice, once per pool.
                    mExecuteOnNetworkThread = true;
                    return null;
                }

                try {

                    // If no bitmap was found in the cache, get it from ther network.
                    if (!isCancelled() && getAttachedImageView() != null) {

                        // Not-modified loads fetch mImageUrl as is; others build the request from
                        // url, base and suffix through IOHelper's big or normal variant.
                        if (mLoadNotModified) {
                            //Use timeout values if available.
                            if(mConnectionTimeoutSeconds > 0 && mReadTimeoutSeconds > 0) {
                                bitmap = IOHelper.getRemoteImageOriginalNotModified(mContext, mImageUrl,
                                        "BitmapWorkerTask: not cached download image not modified", mConnectionTimeoutSeconds, mReadTimeoutSeconds);
                            } else {
                                bitmap = IOHelper.getRemoteImageOriginalNotModified(mContext, mImageUrl,
                                        "BitmapWorkerTask: not cached download image not modified");
                            }


                        } else {
                            if (mBiggerImage) {
                                bitmap = IOHelper.getRemoteImageBig(mContext, mImageUrl, mImageUrlBase, mImageSuffix,
                                        "BitmapWorkerTask: not cached download image big");
                            } else {
                                bitmap = IOHelper.getRemoteImage(mContext, mImageUrl, mImageUrlBase, mImageSuffix,
                                        "BitmapWorkerTask: not cached download image");
                            }

                        }
                    }
                } catch (OutOfMemoryError exception) {
                    // Logged and left null, so the load ends on the not-found path.
                    Alog.e(TAG, "OutOfMemoryError", new Exception("OutOfMemoryError image series "));
                }
                if (bitmap != null) {
                    // loaded from network
                    mLoadedFrom = 2;
                }
                // For a url not starting with http, extractArt is the last resort; mLoadedFrom is
                // not updated for this source.
                if (bitmap == null && mImageUrl != null && !mImageUrl.startsWith("http")) {
                    bitmap = ImageUtils.extractArt(mContext, mImageUrl, mBiggerImage);
                }
            }

            if (bitmap != null) {
                // Disk caches get the bitmap before squaring, keeping its original shape: episode
                // images under the episode url key, series images in the big or thumbnail cache
                // under the series key.
                if (mIsEpisodeImage) {
                    String key = createEpisodeImageCacheKeyName(mEpisodeImageUrl);
                    addBitmapToEpisodesImagesCache(key, bitmap);
                } else {
                    // If the episode image was not in bitmaps, Add final bitmap to caches

                    if (mBiggerImage) {
                        addBitmapToBigImagesCache(mCacheKey, bitmap);
                    } else {
                        addBitmapToDiskCache(mCacheKey, bitmap, mIsPng);
                    }
                }
                // Uses the shorter side as target size; a 600x400 bitmap is passed 400, and an
                // already square bitmap is untouched.
                if (mSquare && bitmap.getWidth() != bitmap.getHeight()) bitmap = IOHelper.scaleBitmapToSquareShape(bitmap, Math.min(bitmap.getHeight(), bitmap.getWidth()));

                // Only the squared bitmap reaches memory; big series images are never memory
                // cached, so each big load goes back to disk or network.
                if (mIsEpisodeImage) {
                    String key = createEpisodeImageCacheKeyName(mEpisodeImageUrl);
                    addBitmapToMemoryCache(key, bitmap);
                } else if (!mBiggerImage) {
                    addBitmapToMemoryCache(mCacheKey, bitmap);
                }
            }

            // Handle to show bitmap even if request was bigger image but we do have smaller
            if (bitmap == null && mBiggerImage) {
                // an episode image was requested, try the bigger images cache first
                if (isEpisodeImageType) {
                    bitmap = getBitmapFromBiggerImagesDiskCache(mCacheKey);
                }
                // Falls back to the thumbnail under the same key so a big request still shows
                // something; this bitmap is neither squared nor cached again.
                if (bitmap == null) {
                    bitmap = getBitmapFromDiskCache(mCacheKey);
                }
            }
            return bitmap;
        }

        public void executeImageLoad() {
            // Every load starts on the local pool with the network flag cleared; the network pool
            // is reached only through onFinished.
            mUsingNetworkThread = false;
            executeOnExecutor(AsyncTask.PARALLEL_LOCAL_THREAD_POOL_EXECUTOR);
        }

        private void executeNetworkTask() {
            ThreadPoolExecutor exec = AsyncTask.PARALLEL_NETWORK_THREAD_POOL_EXECUTOR;

            exec.getActiveCount();
            exec.getQueue().size();

            // reset the task so it can be executed again, now on the network thread pool
            this.resetFuture();

            // Setting the flag before submission makes doInBackground download instead of
            // deferring again, and marks this as the final pass for onFinished and onPostExecute.
            mUsingNetworkThread = true;
            executeOnExecutor(exec);
        }

        @Override
        public void onCancelled() {
            // Wakes paused tasks so the cancelled one leaves its wait loop without waiting for the
            // next poll.
            super.onCancelled();
            synchronized (mPauseWorkLock) {
                mPauseWorkLock.notifyAll();
            }
        }

        @Override
        public void onFinished() {
            // After a first pass that deferred to the network, the inherited status is set to 0
            // and the task resubmitted; on the network pass this condition is false, so
            // resubmission happens once.
            if (mExecuteOnNetworkThread && !mUsingNetworkThread) {
                mStatus = 0;
                executeNetworkTask();
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A cancelled or early-exit result counts as no bitmap and follows the not-found
            // branch below, which also lists the url as not found.
            if (isCancelled() || mExitTasksEarly) {
                bitmap = null;
            }
            // A first pass that deferred to the network returns here before touching the view or
            // listener, so only the final pass reports.
            if (mExecuteOnNetworkThread && !mUsingNetworkThread) {
                return;
            }
            // Null when the view was collected or its drawable now belongs to another task, so a
            // stale result is not bound.
            final ImageView imageView = getAttachedImageView();

            if (bitmap != null && imageView != null) {
                imageView.setImageBitmap(bitmap);
                // Episode images are tagged with the episode key and no big suffix, matching what
                // loadImageEpisode checks when loadBigImage is false.
                if (mIsEpisodeImage) {
                    imageView.setTag(createImageTag(createEpisodeImageCacheKeyName(mEpisodeImageUrl), false));
                } else {
                    imageView.setTag(createImageTag(mCacheKey, mBiggerImage));
                }
                if(mImageViewReference.get() != null && mImageViewReference.get() instanceof ImageViewTextPlaceholder) {
                    ((ImageViewTextPlaceholder) mImageViewReference.get()).setLoaded();
                    ((ImageViewTextPlaceholder) mImageViewReference.get()).hidePlaceHolder();
                    ((ImageViewTextPlaceholder) mImageViewReference.get()).setLoadedFrom(mLoadedFrom);
                    if(mShowFinalPlaceholderTimedOutImages.contains(mCacheKey)) {
                        mShowFinalPlaceholderTimedOutImages.remove(mCacheKey);
                    }
                }
                // Removes the pending 5-second timeout so the final placeholder does not replace
                // the loaded image.
                if(mFinalPlaceholderTimeoutHandler != null && mFinalPlaceholderTimeoutHandler.get() != null) {
                    mFinalPlaceholderTimeoutHandler.get().removeCallbacksAndMessages(null);
                }
            } else if (mImageViewReference.get() != null && mImageViewReference.get() instanceof ImageViewTextPlaceholder) {
                ((ImageViewTextPlaceholder)mImageViewReference.get()).setLoaded(true);
                // This branch uses mImageViewReference directly rather than getAttachedImageView,
                // so it runs whenever a text placeholder view still exists and no bitmap was
                // bound.
                if(mShowFinalPlaceholderTimedOutImages.contains(mCacheKey)) {
                    mShowFinalPlaceholderTimedOutImages.remove(mCacheKey);
                }
                if(mFinalPlaceholderTimeoutHandler != null && mFinalPlaceholderTimeoutHandler.get() != null) {
                    mFinalPlaceholderTimeoutHandler.get().removeCallbacksAndMessages(null);
                }
            }

            // The id reported, and the url listed in or removed from MemCache's not-found set, is
            // the episode one for episode images and the series one otherwise.
            Reference<ImageFetcherLoadListener> loadListener = mLoadListener;
            if (bitmap != null) {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().imageLoaded(bitmap, mIsEpisodeImage ? mEpisodeImageUrl : mSeriesId);
                }
                MemCache.removeImageListedAsNotFound(mContext, mIsEpisodeImage ? mEpisodeImageUrl : mImageUrl);

            } else {
                if (loadListener != null && loadListener.get() != null) {
                    loadListener.get().imageNotFound(mIsEpisodeImage ? mEpisodeImageUrl : mSeriesId);
                }
                // Listing the url as not found makes the next loadImage for it show the final
                // placeholder at once instead of the loading state.
                MemCache.setImageListedAsNotFound(mContext, mIsEpisodeImage ? mEpisodeImageUrl : mImageUrl);
            }
        }

        private ImageView getAttachedImageView() {
            final ImageView imageView = mImageViewReference != null && mImageViewReference.get() != null ? mImageViewReference.get() : null;

            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
            // Identity comparison: only the task referenced by the view's current AsyncDrawable
            // counts as attached.
            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
    }

    /**
     * Result callbacks: the load methods call them synchronously for memory hits and empty keys,
     * tasks call them from onPostExecute; the id may be null.
     */
    public interface ImageFetcherLoadListener {
        void imageLoaded(Bitmap bitmap, String id);
        void imageNotFound(String id);
    }
}
