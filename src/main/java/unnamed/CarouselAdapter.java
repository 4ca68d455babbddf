/*
 * Backs a RecyclerView. getItemViewType picks a cell type for each item, onCreateViewHolder
 * inflates the matching cell view, and onBindViewHolder fills the cell and preloads upcoming promo
 * background images through Glide. Each of these reads the shared items list by position. Because
 * bind casts the item to PromoItem whenever the holder is a PromoViewHolder, the item at a
 * position must still match the holder created for that position's type. The adapter and the
 * wrapped position are handed to ImageRequestListener with every preload.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torverel.trumpet.R;
import com.torverel.trumpet.model.Promo;
import com.torverel.trumpet.model.Template;
import com.torverel.trumpet.ui.cell.MessageAdMobCellView;
import com.torverel.trumpet.ui.cell.MessageSmallCellView;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;

/**
 * Mixes promo cells and ad cells in one list: view type 0 is a promo, 999 an ad. Every position
 * must hold a PromoItem or a NativeAdItem.
 */
public final class CarouselAdapter extends RecyclerView.Adapter {
    public final CarouselCallback listener;
    /**
     * Read before preloading: a position already in this set gets no new preload request.
     */
    public final LinkedHashSet seenPositions;
    /**
     * Copied into each PromoViewHolder when it is created, so a later change reaches only holders
     * created afterwards.
     */
    public String placement;
    /**
     * Starts empty, so the adapter shows nothing until a list is assigned.
     */
    public List items;

    public CarouselAdapter(String placement, CarouselCallback listener) {
        this.placement = placement;
        this.listener = listener;
        this.seenPositions = new LinkedHashSet();
        this.items = Collections.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every promo maps to type 0 whatever its template; the template lookup does not change
        // the result.
        CarouselItem carouselItem = (CarouselItem) this.items.get(position);
        int i2 = 0;
        if (carouselItem instanceof PromoItem) {
            Promo promo = ((PromoItem) this.items.get(position)).promo;
            Template templateId = promo.getTemplateId();
            if (templateId != Template.TEMPLATE_1) {
                promo.getTemplateId();
            }
            return 0;
        } else if (carouselItem instanceof NativeAdItem) {
            return 999;
        } else {
            // Any other CarouselItem subtype fails here instead of getting a view type.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarouselViewHolder carouselViewHolder = (CarouselViewHolder) holder;
        carouselViewHolder.getClass();
        // Ad holders need no item data: their cell only starts an ad consent request for the
        // carousel.
        if (carouselViewHolder instanceof PromoViewHolder) {
            Promo promo = ((PromoItem) this.items.get(position)).promo;
            // The fourth bind argument is the position as a rounded percentage of the list length,
            // so position 2 of 8 gives 25.
            PromoViewHolder promoViewHolder = (PromoViewHolder) carouselViewHolder;
            ((MessageSmallCellView) promoViewHolder.binding.cellView).bind(promo, ConsentState.CAROUSEL, promoViewHolder.placement, MathKt.roundToInt((double) position / this.items.size() * 100.0), promoViewHolder.listener);
        } else if (carouselViewHolder instanceof AdViewHolder) {
            ((MessageAdMobCellView) ((AdViewHolder) carouselViewHolder).binding.cellView).requestAdsConsent(ConsentState.CAROUSEL);
        }
        Context context = holder.itemView.getContext();
        context.getClass();
        // Preload the background images of the next three items, wrapping around the end of the list.
        for (int ahead = 1; ahead < 4; ahead++) {
            // A new holder is made on each pass because the listener keeps its own reference to
            // the position it was created with.
            MutableInteger mutableInteger = new MutableInteger();
            int preloadPosition = position + ahead;
            mutableInteger.value = preloadPosition;
            // Positions past the end wrap to the start: with 5 items at position 3 the preloads
            // target 4, 0 and 1. With fewer than 4 items, the same position can come up twice, or
            // the bound position itself can be preloaded, so 2 items at position 0 give 1, 0, 1.
            if (preloadPosition >= this.items.size()) {
                mutableInteger.value %= this.items.size();
            }
            Integer valueOf = Integer.valueOf(mutableInteger.value);
            if (!this.seenPositions.contains(valueOf)) {
                Object item = this.items.get(mutableInteger.value);
                // Ad items have no background image and are skipped.
                PromoItem promoItem = item instanceof PromoItem ? (PromoItem) item : null;
                if (promoItem != null) {
                    Promo promo2 = promoItem.promo;
                    if (promo2 != null) {
                        // preload() only fetches the image into Glide's cache and does not display
                        // it.
                        Glide.with(context).load(promo2.getBackgroundImage()).addListener(new ImageRequestListener(this, mutableInteger)).preload();
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewGroup.getClass();
        // These type numbers must agree with the values getItemViewType returns.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trumpet_carousel_adapter_template_1, viewGroup, false);
            // A null inflation result goes to ActivityChecks.fail, and null is then returned.
            if (inflate != null) {
                MessageSmallCellView messageSmallCellView = (MessageSmallCellView) inflate;
                // The inflated view is both the binding root and the cell.
                CellBinding cellBinding = new CellBinding(messageSmallCellView, messageSmallCellView);
                messageSmallCellView.inflateLayout(MessageSmallCellView.Size.SMALL);
                return new PromoViewHolder(cellBinding, this.placement, this.listener);
            }
            ActivityChecks.fail("rootView");
            return null;
        } else if (viewType == 999) {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trumpet_carousel_adapter_admob_native_banner, viewGroup, false);
            if (inflate2 != null) {
                MessageAdMobCellView messageAdMobCellView = (MessageAdMobCellView) inflate2;
                // The same view is cast to FrameLayout and to CardView, so the ad layout's root
                // must be a CardView subclass, since CardView is a FrameLayout.
                CellBinding cellBinding2 = new CellBinding((FrameLayout) messageAdMobCellView, (CardView) messageAdMobCellView);
                messageAdMobCellView.inflateLayout(MessageSmallCellView.Size.SMALL);
                return new AdViewHolder(cellBinding2);
            }
            ActivityChecks.fail("rootView");
            return null;
        } else {
            // Any view type other than 0 or 999 is rejected.
            throw new IllegalArgumentException("Unknown viewType " + viewType);
        }
    }
}
