/*
 * Two price tiers; STANDARD is the engine's fallback result.
 */
package fm.player.subscriptionsengine;

public enum  UpgradePriceTier {

    STANDARD, DISCOUNT;

    UpgradePriceTier() {
    }
}
