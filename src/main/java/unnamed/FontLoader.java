/*
 * Loads typefaces from a font provider synchronously and keeps the results in a shared 16-entry
 * LRU cache, keyed by a caller-supplied string such as one built by buildProviderKey. getFontSync
 * checks the cache, fetches font info, folds the fetch status and per-font result codes into one
 * result code, and on success builds a typeface, caching it before returning it. Trace sections
 * wrap both the whole load and the typeface creation step. A static single-thread pool executor is
 * also configured here.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * Only successfully created typefaces are stored, so failed loads are fetched again on the
     * next call.
     */
    public static final LruTypefaceCache fontCache = new LruTypefaceCache(16);
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object lock = new Object();
    public static final ArraySetStorage pendingRequests = new ArraySetStorage(0);

    static {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(2);
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // With zero core threads and an unbounded deque, tasks are queued and at most one worker
        // runs them one after another. That worker exits after 10 seconds idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, timeUnit, linkedBlockingDeque, priorityThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        fontExecutor = threadPoolExecutor;
    }

    /**
     * Joins each query id with the style number, separated by semicolons and with no trailing
     * separator. For example, ids "a" and "b" with 400 give "a-400;b-400", and an empty list gives
     * "".
     */
    public static String buildProviderKey(int i, List list) {
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < list.size(); i2++) {
            sb.append(((FontQuery) list.get(i2)).id);
            sb.append("-");
            sb.append(i);
            if (i2 < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * On a cache hit, returns at once without contacting the provider. Otherwise it maps failures
     * to codes: -1 when the provider package is not found, -2 for fetch status 1, -3 for any other
     * non-zero status or a null typeface, and 1 for an empty first font set.
     */
    public static TypefaceResult getFontSync(String str, Context context, List list, int i) {
        LruTypefaceCache lruTypefaceCache = fontCache;
        Trace.beginSection(ArrayUtils.sectionName("getFontSync"));
        try {
            Typeface typeface = (Typeface) lruTypefaceCache.get(str);
            if (typeface != null) {
                return new TypefaceResult(typeface);
            }
            FontFetchResult result;
            try {
                result = FontProvider.fetchFonts(context, list);
            } catch (PackageManager.NameNotFoundException unused) {
                return new TypefaceResult(-1);
            }
            List fonts = (List) result.fonts;
            int status = result.status;
            int resultCode;
            if (status == 0) {
                // Only the first font set is checked for result codes, and the first non-zero code
                // stops the scan.
                FontInfo[] fontInfos = (FontInfo[]) fonts.get(0);
                if (fontInfos == null || fontInfos.length == 0) {
                    resultCode = 1;
                } else {
                    resultCode = 0;
                    for (FontInfo fontInfo : fontInfos) {
                        if (fontInfo.resultCode != 0) {
                            // negative font result codes are reported as a generic failure
                            resultCode = fontInfo.resultCode < 0 ? -3 : fontInfo.resultCode;
                            break;
                        }
                    }
                }
            } else {
                resultCode = status == 1 ? -2 : -3;
            }
            if (resultCode != 0) {
                return new TypefaceResult(resultCode);
            }
            Typeface created;
            // The fallback path uses every font set but runs only with more than one set on API 29
            // and above. Otherwise only the first set is used.
            if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                TypefaceCreator typefaceCreator = TypefaceHelper.impl;
                Trace.beginSection(ArrayUtils.sectionName("TypefaceCompat.createFromFontInfoWithFallback"));
                try {
                    created = TypefaceHelper.impl.createFromFontInfoWithFallback(context, fonts, i);
                } finally {
                    Trace.endSection();
                }
            } else {
                FontInfo[] fontInfos = (FontInfo[]) fonts.get(0);
                TypefaceCreator typefaceCreator = TypefaceHelper.impl;
                Trace.beginSection(ArrayUtils.sectionName("TypefaceCompat.createFromFontInfo"));
                try {
                    created = TypefaceHelper.impl.createFromFontInfo(context, fontInfos, i);
                } finally {
                    Trace.endSection();
                }
            }
            if (created != null) {
                lruTypefaceCache.put(str, created);
                return new TypefaceResult(created);
            }
            return new TypefaceResult(-3);
        } finally {
            // Pairs with the opening beginSection, so the outer trace section closes on every
            // return path, early cache hits and error codes included.
            Trace.endSection();
        }
    }
}
