/*
 * Receives the series image for the detail preview page. It blurs the image with a radius taken
 * from resources and a tint of the accent colour at quarter alpha, then sets the blurred bitmap on
 * the header image view when blurring completes. The adapter, accent colour and target view are
 * fixed at construction. A null bitmap or a not-found result leaves the view unchanged.
 */
package fm.player.ui.themes;

import android.graphics.Bitmap;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;

class PreviewAdapter$1 implements ImageFetcher.ImageFetcherLoadListener {
    final PreviewAdapter this$0;
    final int val$accentColor;
    final ImageViewTextPlaceholder val$backgroundImageView;

    public PreviewAdapter$1(PreviewAdapter adapter, int accentColor, ImageViewTextPlaceholder backgroundImageView) {
        this$0 = adapter;
        val$accentColor = accentColor;
        val$backgroundImageView = backgroundImageView;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String s) {
        if (bitmap != null) {
            // Resources are reached through the adapter's package-visible context.
            int blurRadius = this$0.mContext.getResources().getDimensionPixelSize(R.dimen.discover_hero_item_blur_radius);
            int tintColor = ColorUtils.adjustAlpha(val$accentColor, 0.25F);
            ImageViewTextPlaceholder backgroundImageView = val$backgroundImageView;
            ImageUtils.blurImageAsync(bitmap, blurRadius, tintColor, blurredBitmap -> {
                if (backgroundImageView != null) {
                    backgroundImageView.setImageBitmap(blurredBitmap);
                }
            });
        }
    }

    @Override
    public void imageNotFound(String s) {
    }
}
