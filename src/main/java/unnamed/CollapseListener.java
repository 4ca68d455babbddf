/*
 * What a host may hand to TrumpetCarouselView.setCollapsable along with the collapsable flag.
 */
package unnamed;

public interface CollapseListener {
}
