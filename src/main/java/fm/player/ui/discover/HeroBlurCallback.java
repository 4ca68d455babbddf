/*
 * Passes a finished image blur back to the hero item that asked for it. The callback stores the
 * load listener and an int kind, and when blurring ends it casts the listener to the matching hero
 * item type and hands it the blurred bitmap.
 */
package fm.player.ui.discover;

import android.graphics.Bitmap;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.ui.utils.ImageUtils;

public final class HeroBlurCallback implements ImageUtils.BlurImageCallback {

    /**
     * Must agree with the listener's real type, or the cast in blurringFinished throws
     * ClassCastException.
     */
    public final int kind;
    public final ImageFetcher.ImageFetcherLoadListener listener;

    public HeroBlurCallback(ImageFetcher.ImageFetcherLoadListener listener, int i) {
        this.kind = i;
        this.listener = listener;
    }

    @Override // fm.player.ui.utils.ImageUtils.BlurImageCallback
    public final void blurringFinished(Bitmap bitmap) {
        ImageFetcher.ImageFetcherLoadListener imageFetcherLoadListener = this.listener;
        // kind 0 belongs to the hero episode item, any other kind to the hero series item
        switch (this.kind) {
            case 0:
                HeroEpisodeItem$1.setBackgroundBitmap((HeroEpisodeItem$1) imageFetcherLoadListener, bitmap);
                return;
            default:
                HeroSeriesItem.BlurredBackgroundLoadListener.setBackgroundBitmap((HeroSeriesItem.BlurredBackgroundLoadListener) imageFetcherLoadListener, bitmap);
                return;
        }
    }
}
