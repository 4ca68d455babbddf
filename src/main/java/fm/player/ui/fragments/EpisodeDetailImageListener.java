/*
 * Handles the series artwork fetch for the fragment: it updates the fragment's loading flags and,
 * when a bitmap arrives while the background view exists, blurs it asynchronously and shows the
 * result there.
 */
package fm.player.ui.fragments;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;

class EpisodeDetailImageListener implements ImageFetcher.ImageFetcherLoadListener
{

    final EpisodeDetailFragment fragment;

    public EpisodeDetailImageListener(EpisodeDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    public void imageLoaded(Bitmap bitmap, String id)
    {
        // Marked loaded even for a null bitmap, so the attempt counts as finished.
        fragment.mBackgroundSeriesImageLoaded = true;
        fragment.mBackgroundSeriesImageLoading = false;
        if (bitmap == null || fragment.mBackgroundImage == null)
        {
            return;
        } else
        {
            // Blur the series artwork, tinted with the series colour, and show it as the background
            ImageUtils.blurImageAsync(bitmap, fragment.mImageBlurRadius, ColorUtils.adjustAlpha(fragment.mSeriesColor, 0.25F), blurredBitmap -> {
                // Read again here because the blur completes later, by which time the view may be
                // null.
                AppCompatImageView backgroundImage = fragment.mBackgroundImage;
                if (backgroundImage != null)
                {
                    backgroundImage.setImageBitmap(blurredBitmap);
                }
            });
            return;
        }
    }

    public void imageNotFound(String id)
    {
        // Only the loading flag is cleared; the loaded flag is left as it was.
        fragment.mBackgroundSeriesImageLoading = false;
    }
}
