/*
 * Passes a finished blur back to one of two listener classes. Kind 0 goes to
 * EpisodeDetailImageListener and every other value goes to SeriesDetailImageListener.
 */
package fm.player.ui.fragments;

import android.graphics.Bitmap;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.ui.utils.ImageUtils;

// Hands a finished blur back to the listener that requested it; kind selects the listener type.
public final class BlurResultDispatcher implements ImageUtils.BlurImageCallback {
    public final int kind;
    public final ImageFetcher.ImageFetcherLoadListener listener;

    public BlurResultDispatcher(ImageFetcher.ImageFetcherLoadListener listener, int
            kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void blurringFinished(Bitmap bitmap) {
        // The cast has to match the kind given at construction, otherwise a ClassCastException is
        // thrown when the blur completes rather than when the dispatcher is created.
        switch (kind) {
            case 0:
                EpisodeDetailImageListener.invokeImageLoaded(((EpisodeDetailImageListener) listener),
                        bitmap);
                return;
            default:
                SeriesDetailImageListener.invokeImageLoaded(((SeriesDetailImageListener) listener),
                        bitmap);
                return;
        }
    }
}
