/*
 * Function0 that builds a cache on demand, chosen by kind. Kind 0 builds a new in-memory cache
 * sized as a fraction of the app's memory class. Other kinds return a single process-wide
 * DiskStore. It is created under a lock the first time, in a subdirectory of the app cache
 * directory, sized from 2% of that volume.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.StatFs;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class CacheProvider extends KotlinLambda implements Function0 {
    public final int kind;
    /**
     * request.context is cast to Context in both branches.
     */
    public final Request request;

    public CacheProvider(Request request, int i) {
        super(0);
        this.kind = i;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.request.context;
                Bitmap.Config config = ImageDefaults.BITMAP_CONFIG;
                // Fraction of the memory class to use: 20%, or 15% on low-RAM devices. If getting
                // ActivityManager throws, 20% is kept.
                double d = 0.2d;
                try {
                    Object systemService = ServiceCompat.getSystemService(context, ActivityManager.class);
                    systemService.getClass();
                    if (((ActivityManager) systemService).isLowRamDevice()) {
                        d = 0.15d;
                    }
                } catch (Exception unused) {
                }
                // The weak cache is created whatever the size, and is shared by the strong cache
                // and the returned MemoryCacheImpl.
                WeakCache weakCache = new WeakCache(7, false);
                int i = 0;
                if (d > 0.0d) {
                    Bitmap.Config config2 = ImageDefaults.BITMAP_CONFIG;
                    // Fallback memory class of 256 MB if the lookup throws.
                    int i2 = 256;
                    try {
                        Object systemService2 = ServiceCompat.getSystemService(context, ActivityManager.class);
                        systemService2.getClass();
                        ActivityManager activityManager = (ActivityManager) systemService2;
                        // apps with a large heap get the large memory class
                        if ((context.getApplicationInfo().flags & 1048576) != 0) {
                            i2 = activityManager.getLargeMemoryClass();
                        } else {
                            i2 = activityManager.getMemoryClass();
                        }
                    } catch (Exception unused2) {
                    }
                    // Converts megabytes to bytes. For the fallback, 0.2 * 256 * 1024 * 1024 =
                    // 53,687,091 bytes.
                    i = (int) (d * ((double) i2) * 1024.0d * 1024.0d);
                }
                StrongCache strongCache;
                // A positive byte budget gets an LRU-bounded strong cache over the weak cache. A
                // budget of zero or less gets MultiTypeDelegate, which wraps only the weak cache.
                if (i > 0) {
                    BoundedStrongCache boundedCache = new BoundedStrongCache();
                    strongCache = boundedCache;
                    boundedCache.weakCache = weakCache;
                    // The LRU cache is built with the byte limit and a reference back to the
                    // bounded cache that owns it.
                    boundedCache.lruCache = new BoundedLruCache(i, boundedCache);
                } else {
                    strongCache = new MultiTypeDelegate(weakCache);
                }
                return new MemoryCacheImpl(strongCache, weakCache);
            default:
                TaggedHandler taggedHandler = TaggedHandler.INSTANCE;
                Context context2 = (Context) this.request.context;
                DiskStore diskStore;
                // Locking on the TaggedHandler singleton makes concurrent first calls create at
                // most one DiskStore here; later calls return the stored instance.
                synchronized (taggedHandler) {
                    diskStore = TaggedHandler.defaultSerializer;
                    if (diskStore == null) {
                        FileStore serializer = FileStores.DEFAULT;
                        DispatcherHandle dispatcherHandle = DispatcherHolder.dispatcher;
                        DispatcherSet dispatcherSet = DispatcherSet.SHARED;
                        Bitmap.Config config3 = ImageDefaults.BITMAP_CONFIG;
                        File cacheDir = context2.getCacheDir();
                        // mkdirs makes sure the cache directory exists before the child directory
                        // and StatFs path are derived from it.
                        cacheDir.mkdirs();
                        File cacheFile = FileHelpers.childDirectory(cacheDir);
                        String str = FilePath.SEPARATOR;
                        FilePath directory = PriorityRule.fromFile(cacheFile);
                        // Default of 10 MB (10 * 1024 * 1024 bytes), kept if StatFs throws.
                        long j = 10485760;
                        try {
                            // 2% of the volume, kept between 10 MB and 250 MB
                            StatFs statFs = new StatFs(directory.toFile().getAbsolutePath());
                            // Example: a 100 GB volume gives 2 GB, clamped down to 262144000
                            // bytes; a 200 MB volume gives 4 MB, raised to 10485760 bytes.
                            j = Checks.clamp((long) (0.02d * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), 10485760, 262144000);
                        } catch (Exception unused3) {
                        }
                        DiskStore newStore = new DiskStore(j, dispatcherSet, serializer, directory);
                        diskStore = newStore;
                        TaggedHandler.defaultSerializer = newStore;
                    }
                }
                return diskStore;
        }
    }
}
