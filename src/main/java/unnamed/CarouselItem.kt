/*
 * An item of the carousel's list: a promo (PromoItem) or the place of a native ad (NativeAdItem),
 * which NativeAdManager.insertAds mixes and CarouselAdapter shows as view types 0 and 999.
 */
package unnamed

interface CarouselItem

/** The place of a native ad in the carousel's list; every ad place is this one item. */
object NativeAdItem : CarouselItem
