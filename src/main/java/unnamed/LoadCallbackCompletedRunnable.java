/*
 * Work posted to a thread for a loader. The index picks the job as its caller sets it: 18 tells
 * SponsoredPlayerHelper's callback that loading completed (with no sponsored episode); 24 loads
 * the promos of a TrumpetCarouselView, with the native ad items mixed in, into its list.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;

import fm.player.sponsored.SponsoredPlayerHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of two jobs picked by index, with target cast to the type that job needs. For a
 * carousel, the promos are loaded and mixed with ads on the thread that runs this task, and only
 * the adapter update is posted to the view's thread. The shared AdsHost supplies the inputs and
 * passes the outcome to its listeners as a failure, empty or displayed event.
 */
public final class LoadCallbackCompletedRunnable implements Runnable {
    private final Object target;
    private final int index;

    public LoadCallbackCompletedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        // Any index other than 18 or 24 does nothing, and a target of the wrong type throws
        // ClassCastException.
        if (index == 18) {
            ((SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback) target).completed();
        } else if (index == 24) {
            loadCarousel((TrumpetCarouselView) target);
        }
    }

    private static void loadCarousel(TrumpetCarouselView carousel) {
        Context context = carousel.getContext();
        AdsHost host = AdsHost.singletonHolder.getOrCreateInstance(context);
        List items;
        // Only a RuntimeException is caught: listeners then get onPromosFailedToLoad, and the
        // adapter keeps its old items.
        try {
            ArrayList promos = PromosDataProvider.loadFilteredPromos(host.context, host.getApp(), host.getEnvironment());
            items = NativeAdManager.insertAds(context, ConsentState.CAROUSEL, promos);
        } catch (RuntimeException e) {
            host.dispatch((Function1<TrumpetEventListener, Unit>) listener -> { listener.onPromosFailedToLoad(); return Unit.INSTANCE; });
            return;
        }
        // View.post runs this on the UI thread, where the adapter may be changed.
        carousel.post(() -> {
            RecyclerView list = carousel.findViewById(com.torverel.trumpet.R.id.recyclerView);
            // When the list is missing or has another adapter, the items are dropped, but
            // listeners are still told below.
            if (list != null && list.getAdapter() instanceof CarouselAdapter) {
                CarouselAdapter adapter = (CarouselAdapter) list.getAdapter();
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
            host.dispatch((Function1<TrumpetEventListener, Unit>) listener -> {
                // An empty result, such as no promos and no ads, counts as the empty state.
                if (items.isEmpty()) {
                    listener.onCarouselEmptyState();
                } else {
                    listener.onCarouselDisplayed();
                }
                return Unit.INSTANCE;
            });
        });
    }
}
