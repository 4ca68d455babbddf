/*
 * A one-shot scroll listener for the carousel. When scrolling reaches
 * RecyclerView.SCROLL_STATE_IDLE (0), it clears the global CarouselFlags.scrolling flag and
 * unregisters itself from the carousel's RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;

public final class CarouselScrollListener extends RecyclerView.OnScrollListener {
    public final TrumpetCarouselView carousel;

    public CarouselScrollListener(TrumpetCarouselView trumpetCarouselView) {
        this.carousel = trumpetCarouselView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        recyclerView.getClass();
        if (i == 0) {
            CarouselFlags.scrolling = false;
            CarouselHolder carouselHolder = this.carousel.c;
            // If the carousel has no holder yet, the listener stays registered and runs again on
            // the next idle state.
            if (carouselHolder != null) {
                ((RecyclerView) carouselHolder.recyclerView).removeOnScrollListener(this);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Only checks for a null view; scroll deltas are ignored.
        recyclerView.getClass();
    }
}
