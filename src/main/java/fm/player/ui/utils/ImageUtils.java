/*
 * Image helpers for the screens: tinted drawables, drawables to bitmaps, blurred backgrounds, the
 * art embedded in media files, and whether an episode has its own image.
 */
package fm.player.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Static helpers with no shared state; blurImageAsync is the only one that leaves the calling
 * thread.
 */
public class ImageUtils {

    // Art pulled from media files is scaled down to at most this size unless a bigger one is asked for.
    private static final int ART_MAX_SIZE = 512;

    /**
     * Gets the blurred and tinted bitmap from blurImageAsync, always on the main thread.
     */
    public interface BlurImageCallback {
        void blurringFinished(Bitmap bitmap);
    }

    /**
     * Forwards blurringFinished to onBlurCreated, so a subclass implements just that one method.
     */
    public static abstract class BlurCallback implements BlurImageCallback {
        public abstract void onBlurCreated(Bitmap bitmap);

        @Override
        public void blurringFinished(Bitmap bitmap) {
            onBlurCreated(bitmap);
        }
    }

    public static Drawable getColoredDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate() keeps the filter from spreading to other drawables that share this one's state;
        // the same object is tinted and returned, not a copy. SRC_IN keeps the drawable's alpha
        // and replaces its colors with the given color.
        Drawable wrapped = drawable.mutate();
        wrapped.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return wrapped;
    }

    public static Drawable getColoredDrawable(Context context, int drawableRes, int color) {
        return getColoredDrawable(ContextCompat.getDrawable(context, drawableRes), color);
    }

    public static Drawable getColoredVectorDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // Tints through DrawableCompat instead of a color filter; the wrapper carries the tint on
        // platforms without native drawable tinting.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static void tintCompoundDrawables(Drawable[] drawables, int color) {
        if (drawables == null) {
            return;
        }
        for (Drawable drawable : drawables) {
            // Each drawable is tinted in place and the returned value is dropped; null entries,
            // such as a missing compound drawable, pass through getColoredDrawable untouched.
            getColoredDrawable(drawable, color);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Hands back the drawable's own bitmap, not a copy, so changing the result changes the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1 (or 0), so each side is floored at 1 and
        // createBitmap gets a valid 1x1 size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // getConfig can be null for some bitmaps, and ARGB_8888 is used then; the copy is
        // immutable.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, false);
    }

    /** True when the episode has an image of its own, other than its series' image. */
    public static boolean canLoadEpisodeImage(String episodeImageUrl, String seriesImageUrl) {
        // Example: episode "a.jpg" with series "b.jpg" gives true; an empty episode URL, or one
        // equal to the series URL, gives false; a null series URL with a set episode URL gives
        // true.
        return !TextUtils.isEmpty(episodeImageUrl) && !episodeImageUrl.equals(seriesImageUrl);
    }

    public static Bitmap extractArt(Context context, String url) {
        return extractArt(context, url, false);
    }

    public static Bitmap extractArt(Context context, String url, boolean biggerImage) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // content: and file: URIs need the context overload to resolve; any other string goes
            // to the path overload. A null url throws here inside the try and so yields null too.
            if (url.startsWith("content:") || url.startsWith("file:")) {
                retriever.setDataSource(context, Uri.parse(url));
            } else {
                retriever.setDataSource(url);
            }
            return extractArt(context, url, biggerImage, retriever);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads from a retriever the caller has already pointed at a source; releasing it stays with
     * the caller.
     */
    public static Bitmap extractArt(Context context, String url, boolean biggerImage, MediaMetadataRetriever retriever) {
        byte[] art;
        try {
            art = retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            return null;
        }
        if (art == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (!biggerImage) {
            // This pass reads only the dimensions, so the sample size is chosen without allocating
            // the full image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(art, 0, art.length, options);
            int sampleSize = 1;
            // Doubles the sample size while halving once more would still leave the longer side at
            // 512 or more. Example: 2000x1500 gives 2000/2 = 1000 ≥ 512, so 2; then 2000/4 = 500 <
            // 512 stops, decoding about 1000x750. Unreadable bounds leave outWidth at -1, so the
            // loop never runs.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= ART_MAX_SIZE) {
                sampleSize *= 2;
            }
            // Fresh options drop inJustDecodeBounds from the first pass; with biggerImage the art
            // decodes at full size. The decode gives null for bytes that aren't an image.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
        }
        return BitmapFactory.decodeByteArray(art, 0, art.length, options);
    }

    /** Blurs a copy of the bitmap off the main thread, tints it, and hands it back on the main thread. */
    public static void blurImageAsync(final Bitmap bitmap, final int radius, final int tintColor, final BlurImageCallback callback) {
        // A null bitmap returns here, so the callback is never called.
        if (bitmap == null) {
            return;
        }
        // Each call starts its own thread; nothing pools or cancels them.
        new Thread(() -> {
            Bitmap blurred = blur(bitmap, radius);
            // Zero (fully transparent) skips the tint; any other color is drawn over the blur with
            // SRC_OVER, so its alpha sets how strong the tint is.
            if (tintColor != 0) {
                new Canvas(blurred).drawColor(tintColor);
            }
            // Posting to the main looper lets the callback touch views.
            new Handler(Looper.getMainLooper()).post(() -> deliverBlurredBitmap(callback, blurred));
        }, "ImageBlur").start();
    }

    public static void deliverBlurredBitmap(BlurImageCallback callback, Bitmap bitmap) {
        if (callback != null) {
            callback.blurringFinished(bitmap);
        }
    }

    // Two passes of a box blur, horizontal then vertical, over a mutable copy.
    private static Bitmap blur(Bitmap source, int radius) {
        // The mutable ARGB_8888 copy leaves the caller's bitmap untouched and allows setPixels
        // below.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // A radius under 1 or an empty bitmap returns the unblurred copy.
        if (radius < 1 || w == 0 || h == 0) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // Horizontal pass writes into out, vertical pass reads it back into pixels, so both arrays
        // are needed and pixels ends with the result.
        boxBlur(pixels, out, w, h, radius, true);
        boxBlur(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        // lines counts rows (horizontal) or columns (vertical); length is the pixel count along
        // each.
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count shrinks there. Example: radius 2 at
                // i = 0 averages k = 0..2, three pixels, not five.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    // Unsigned shift keeps alpha in 0..255 instead of sign-extending it.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    count++;
                }
                // Each channel's sum is divided by count with integer truncation and packed back
                // into ARGB.
                out[horizontal ? line * w + i : i * w + line] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
