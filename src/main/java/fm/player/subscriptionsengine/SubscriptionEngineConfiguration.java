/*
 * Holds the thresholds that SubscriptionsEngine reads when it decides whether to show an upgrade
 * and at which price tier. The upgrade display frequency is a day window: any SAW_UPGRADE or
 * SAW_UPGRADE_DISCOUNTED action inside it blocks another upgrade. The history days, minimum
 * actions and minimum sessions form the usage condition, where meeting either minimum is enough.
 * The nested Discount values feed only upgradePriceTier. Nothing is checked on construction, and
 * all fields stay public and mutable.
 */
package fm.player.subscriptionsengine;

public class SubscriptionEngineConfiguration {

    /**
     * Thresholds that upgradePriceTier uses to choose DISCOUNT over STANDARD.
     */
    public static class Discount {

        /**
         * Must be strictly exceeded: a value of 3 needs at least 4 SAW_UPGRADE actions in the
         * window.
         */
        public int sawStandardUpgradeAtLeastCount;
        /**
         * Added to the days since discounted upgrades began, so with no discount the window is
         * just this many days.
         */
        public int sawStandardUpgradeInPastDays;

        /**
         * Used twice: as the window for counting discounted views, and as the bound on how many
         * days the discount stays active.
         */
        public int discountMinimalDurationDays;
        public int discountSawMinimalTimesCount;

        public Discount(int sawStandardUpgradeAtLeastCount, int sawStandardUpgradeInPastDays, int discountMinimalDurationDays, int discountSawMinimalTimesCount) {
            this.sawStandardUpgradeAtLeastCount = sawStandardUpgradeAtLeastCount;
            this.sawStandardUpgradeInPastDays = sawStandardUpgradeInPastDays;
            this.discountMinimalDurationDays = discountMinimalDurationDays;
            this.discountSawMinimalTimesCount = discountSawMinimalTimesCount;
        }

        public int getDiscountMinimalDurationDays() {
            return discountMinimalDurationDays;
        }

        public int getDiscountSawMinimalTimesCount() {
            return discountSawMinimalTimesCount;
        }

        public int getSawStandardUpgradeAtLeastCount() {
            return sawStandardUpgradeAtLeastCount;
        }

        public int getSawStandardUpgradeInPastDays() {
            return sawStandardUpgradeInPastDays;
        }
    }

    public int displayUpgradeFrequency;
    /**
     * Replaces displayUpgradeFrequency whenever the engine's spend prediction is true.
     */
    public int displayUpgradeFrequencyIfFirebasePredictsSpend;
    public int howManyDaysOfUserActionsHistoryToCheck;
    public int minimumActionsCountInHistory;
    public int minimumSessionCount;

    public Discount discount;

    public SubscriptionEngineConfiguration(int displayUpgradeFrequency, int displayUpgradeFrequencyIfFirebasePredictsSpend, int howManyDaysOfUserActionsHistoryToCheck, int minimumActionsCountInHistory, int minimumSessionCount, Discount discount) {
        this.displayUpgradeFrequency = displayUpgradeFrequency;
        this.displayUpgradeFrequencyIfFirebasePredictsSpend = displayUpgradeFrequencyIfFirebasePredictsSpend;
        this.howManyDaysOfUserActionsHistoryToCheck = howManyDaysOfUserActionsHistoryToCheck;
        this.minimumActionsCountInHistory = minimumActionsCountInHistory;
        this.minimumSessionCount = minimumSessionCount;
        this.discount = discount;
    }

    public Discount getDiscount() {
        return discount;
    }

    public int getDisplayUpgradeFrequency() {
        return displayUpgradeFrequency;
    }

    public int getDisplayUpgradeFrequencyIfFirebasePredictsSpend() {
        return displayUpgradeFrequencyIfFirebasePredictsSpend;
    }

    public int getHowManyDaysOfUserActionsHistoryToCheck() {
        return howManyDaysOfUserActionsHistoryToCheck;
    }

    public int getMinimumActionsCountInHistory() {
        return minimumActionsCountInHistory;
    }

    public int getMinimumSessionCount() {
        return minimumSessionCount;
    }
}
