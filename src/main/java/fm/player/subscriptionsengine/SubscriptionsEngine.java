package fm.player.subscriptionsengine;

import fm.player.subscriptionsengine.UserAction.UserActionType;

import java.util.ArrayList;

/**
 * Uses firebase values to configure < initialize the engine:<br>
 * - display upgrade frequency<br>
 * - how many days back to check<br>
 *
 * Main usage:<br>
 * some post-initialisation action: store user action
 * <code> SubscriptionsEngine.getInstance().addAction(new UserAction());</code> <br>
 * or <br>
 * check the rules and display upgrade if matching: <code> if (SubscriptionsEngine.getInstance().canDisplayUpgrade()) {...</code>
 */
public class SubscriptionsEngine {

    public static final String TAG = "SubscriptionsEngine";
    public static SubscriptionsEngine sInstance;

    //region starter methods
    public static synchronized SubscriptionsEngine getInstance() {
        if (sInstance == null) {
            synchronized (SubscriptionsEngine.class) {
                if (sInstance == null) {
                    sInstance = new SubscriptionsEngine();
                }
            }
        }

        return sInstance;
    }

    //endregion

    public boolean isPremiumUser;
    public boolean predictionSpend;
    public boolean predictionChurn;
    public boolean started;
    public SubscriptionEngineConfiguration configuration;

    public UserActionsHistory userActionsHistory = new UserActionsHistory();

    public ArrayList<UserAction> tempUserActions = new ArrayList<>();

    //region private methods
    private int featureActionsCount(int days) {
        ArrayList<UserActionType> featureTypes = new ArrayList<>();
        featureTypes.add(UserActionType.PLAY);
        featureTypes.add(UserActionType.MANUAL_DOWNLOAD);
        featureTypes.add(UserActionType.SUBSCRIBE);
        featureTypes.add(UserActionType.ADD_TO_PLAYLIST);

        return userActionsHistory.count(featureTypes, days);
    }

    private void logActionCount(UserActionType type) {
        UserAction action = new UserAction(type);
        String message = "logActionCount: User action: " + action.title() + " count: " + userActionsHistory.count(type, 7);
    }

    private boolean meetsUsageConditions() {
        int daysToCheck = configuration.getHowManyDaysOfUserActionsHistoryToCheck();
        int minimumActionsCount = configuration.getMinimumActionsCountInHistory();
        int minimumSessionCount = configuration.getMinimumSessionCount();

        // Actions are checked first and sessions only if that fails, since sessions are costlier
        // to rebuild.
        if (featureActionsCount(daysToCheck) >= minimumActionsCount) {
            return true;
        } else if (sessionsCount(daysToCheck) >= minimumSessionCount) {
            return true;
        }

        return false;
    }

    /**
     * Runs on the main thread after load replaced the list, so buffered actions are appended after
     * stored ones rather than lost.
     */
    private void onHistoryLoaded() {
        String message = "onHistoryLoaded, temp actions: " + tempUserActions.size();

        if (!tempUserActions.isEmpty()) {
            // append actions
            for (UserAction action : tempUserActions) {
                userActionsHistory.addAction(action);
            }

            // save
            userActionsHistory.save();

            tempUserActions.clear();
        }
    }

    private int sessionsCount(int days) {
        return userActionsHistory.sessions(days).size();
    }
    //endregion

    //region public methods
    public void addAction(UserAction action) {
        // Premium users record nothing, so their history never grows.
        if (isPremiumUser) {
            return;
        }

        // Before history loads, actions go to a buffer; writing to the list now would be
        // overwritten when load swaps it in.
        if (!started) {
            tempUserActions.add(action);
            return;
        }

        userActionsHistory.addAction(action);
        // Every added action triggers a full save of the history.
        userActionsHistory.save();
    }

    /**
     * If user already saw a standard or discounted upgrade in past {@link
     * SubscriptionEngineConfiguration#getDisplayUpgradeFrequency()} days (or {@link
     * SubscriptionEngineConfiguration#getDisplayUpgradeFrequencyIfFirebasePredictsSpend()} days
     * when spend is predicted), {@link #canDisplayUpgrade()} will return false.<br><br>
     * <p>
     * Otherwise the usage conditions are checked within the configured number of days: feature
     * actions count first, then sessions count. If either of them is met, upgrade can be displayed.
     *
     * @return upgrade should be displayed
     */
    public boolean canDisplayUpgrade() {
        if (isPremiumUser) {
            return false;
        }

        String message = "canDisplayUpgrade, started? " + started;

        // Spend prediction only switches which quiet period applies; it does not bypass the usage
        // conditions.
        int upgradeDisplayDistance = predictionSpend ? configuration.getDisplayUpgradeFrequencyIfFirebasePredictsSpend() : configuration.getDisplayUpgradeFrequency();

        // subscription already displayed recently
        ArrayList<UserActionType> byTypes = new ArrayList<>();
        byTypes.add(UserActionType.SAW_UPGRADE);
        byTypes.add(UserActionType.SAW_UPGRADE_DISCOUNTED);

        // upgrade or discounted upgrade displayed within days: displayUpgradeFrequency
        if (userActionsHistory.count(byTypes, upgradeDisplayDistance) > 0) {
            return false;
        }

        return meetsUsageConditions();
    }

    public boolean isStarted() {
        return started;
    }

    public void setPredictions(boolean spend, boolean churn) {
        String message = "setPredictions: spend? " + spend + ", churn? " + churn;

        predictionSpend = spend;
        predictionChurn = churn;
    }

    /**
     * Premium users never load history, so started stays false and all later actions are dropped
     * by addAction anyway.
     */
    public void start(boolean isPremium, SubscriptionEngineConfiguration configuration) {
        isPremiumUser = isPremium;
        this.configuration = configuration;

        if (isPremiumUser) {
            return;
        }

        // started flips only in the callback, on the main thread, once the stored list is in
        // place.
        userActionsHistory.load(() -> {
            started = true;
            onHistoryLoaded();
        });
    }

    /**
     * Returns {@link UpgradePriceTier#DISCOUNT} if the user meets the usage conditions (or a
     * discount is already active), saw the {@link UpgradePriceTier#STANDARD} upgrade more than the
     * configured number of times in the configured past days, and the discount has been active for
     * fewer than the configured minimal duration days or was shown fewer than the configured minimal
     * times count.<br><br>
     * <p>
     * Otherwise returns {@link UpgradePriceTier#STANDARD}.
     *
     * @return returns suggested price tier
     */
    public UpgradePriceTier upgradePriceTier() {
        if (isPremiumUser) {
            return UpgradePriceTier.STANDARD;
        }

        int daysStandardDiscountShown = userActionsHistory.count(UserActionType.SAW_UPGRADE_DISCOUNTED, configuration.getDiscount().getDiscountMinimalDurationDays());
        // -1 when no discounted view follows the last standard view, meaning no discount is
        // running.
        int daysSinceStartedReceivingDiscountedUpgrade = userActionsHistory.daysSince(UserActionType.SAW_UPGRADE_DISCOUNTED, UserActionType.SAW_UPGRADE);
        // With no discount the window is just the configured days.
        int sawUpgrade = userActionsHistory.count(UserActionType.SAW_UPGRADE, Math.max(0, daysSinceStartedReceivingDiscountedUpgrade) + configuration.getDiscount().getSawStandardUpgradeInPastDays());

        // A running discount counts as meeting usage, so it is not withdrawn when activity drops.
        boolean meetsUsageConditions = daysSinceStartedReceivingDiscountedUpgrade > -1 || meetsUsageConditions();

        String message = "upgradePriceTier, sawDiscountedUpgradeCount: " + daysStandardDiscountShown +
                ", discountActiveDays: " + daysSinceStartedReceivingDiscountedUpgrade +
                ", sawUpgradeCount: " + sawUpgrade +
                ", meetsUsageConditions: " + meetsUsageConditions;

        // usage conditions met (or discount active) and standard upgrade seen often enough
        if (meetsUsageConditions && sawUpgrade > configuration.getDiscount().getSawStandardUpgradeAtLeastCount()) {
            if (daysSinceStartedReceivingDiscountedUpgrade < configuration.getDiscount().getDiscountMinimalDurationDays() ||
                    daysStandardDiscountShown < configuration.getDiscount().getDiscountSawMinimalTimesCount()) { // discount active for fewer than minimal days, or shown fewer than minimal times
                return UpgradePriceTier.DISCOUNT;
            }
        }

        return UpgradePriceTier.STANDARD;
    }
    //endregion
}
