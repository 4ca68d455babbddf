/*
 * A promo as an item of the carousel's list, next to the native ad items; equal when the promos
 * are equal, so a promo's place in the list can be looked up with indexOf.
 */
package unnamed

import com.torverel.trumpet.model.Promo

data class PromoItem(@JvmField val promo: Promo) : CarouselItem
