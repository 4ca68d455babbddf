/*
 * Receives the outcome of loading a series image for a SeriesDetailFragment and writes the loading
 * flags straight into that fragment's fields. When a bitmap arrives and the fragment has a
 * background view, it asks ImageUtils to blur it with a tint. The blur result comes back through a
 * BlurResultDispatcher of kind 1, which calls invokeImageLoaded to place it.
 */
package fm.player.ui.fragments;

import android.graphics.Bitmap;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;

class SeriesDetailImageListener implements ImageFetcher.ImageFetcherLoadListener {

    final SeriesDetailFragment seriesFragment;

    public SeriesDetailImageListener(SeriesDetailFragment fragment) {
        seriesFragment = fragment;
    }

    /**
     * Static entry point for BlurResultDispatcher, which cannot reach the private
     * setBackgroundImage directly.
     */
    public static void invokeImageLoaded(SeriesDetailImageListener listener, Bitmap bitmap) {
        listener.setBackgroundImage(bitmap);
    }

    private void setBackgroundImage(Bitmap bitmap) {
        // The view is checked again here because the fragment may have lost its background view
        // while the blur was running.
        if (seriesFragment.mBackgroundImage != null){
            seriesFragment.mBackgroundImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void imageNotFound(String url) {
        seriesFragment.mSeriesImageImageLoading = false;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        // The image counts as loaded even when the bitmap is null; only the blur step is skipped.
        seriesFragment.mSeriesImageImageLoaded = true;
        seriesFragment.mSeriesImageImageLoading = false;
        if (bitmap != null) {
            if (seriesFragment.mBackgroundImage != null){
                // The tint is the series colour at 25% alpha, and kind 1 sends the result to the
                // default branch of the dispatcher.
                ImageUtils.blurImageAsync(bitmap, seriesFragment.mImageBlurRadius, ColorUtils.adjustAlpha(seriesFragment.mSeriesColor, 0.25f), new BlurResultDispatcher(this, 1));
            }
        }
    }
}
