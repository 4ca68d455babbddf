/*
 * Takes the background image load for a HeroSeriesItem, blurs the bitmap asynchronously with that
 * item's blur radius and color, and puts the blurred result into its background image view.
 */
package fm.player.ui.discover;

import android.graphics.Bitmap;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.ui.utils.ImageUtils;

class HeroSeriesItem$1 implements ImageFetcher.ImageFetcherLoadListener {
    final HeroSeriesItem this$0;

    public HeroSeriesItem$1(HeroSeriesItem heroSeriesItem) {
        this.this$0 = heroSeriesItem;
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        // A null bitmap, like imageNotFound, leaves the placeholder color in place.
        if (bitmap != null) {
            ImageUtils.blurImageAsync(bitmap, this.this$0.mBlurRadius, this.this$0.mBlurColor, new ImageUtils.BlurCallback() {
                public void onBlurCreated(Bitmap bitmap) {
                    setBackgroundBitmap(bitmap);
                }
            });
        }
    }

    @Override
    public void imageNotFound(String url) {
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        if (this.this$0.mBackgroundImage != null) {
            this.this$0.mBackgroundImage.setImageBitmap(bitmap);
        }
    }
}
