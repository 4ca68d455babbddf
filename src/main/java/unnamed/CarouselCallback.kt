/*
 * Handed by TrumpetCarouselView to its adapter and from there to each promo cell, so that a tapped
 * cell can reach its carousel and stop the auto-scroll.
 */
package unnamed

class CarouselCallback(@JvmField val carousel: Any, @JvmField val kind: Int)
