/*
 * The app's side of the maker's subscriptions engine (MM_SubscriptionsEngine): it creates the
 * shared engine at start, hands it the remote-config configuration and the premium products
 * (standard yearly plan and its discounts), records sessions, feature actions and seen upgrade
 * screens, and asks it which plan to sell and whether the app-start upgrade prompt may show.
 * The engine's analytics events go to Firebase through FA.
 */
package fm.player.subscriptionsengine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torverel.subscriptionsengine.Events;
import com.torverel.subscriptionsengine.MM_SubscriptionsEngine;
import com.torverel.subscriptionsengine.SubscriptionEngineProductsConfiguration;
import com.torverel.subscriptionsengine.UpgradePlan;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.config.Features;
import fm.player.premium.BillingConstants;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumUpgradeActivity;

public class SubscriptionsEngineHelper {

    public interface MaybeShowUpgradePromptCallback {
        void onCompletion(boolean upgradePromptDisplayed);
    }

    private static final String ACTION_PLAY = "play";
    private static final String ACTION_SUBSCRIBE = "subscribe";
    private static final String ACTION_MANUAL_DOWNLOAD = "manual_download";
    private static final String ACTION_ADD_TO_PLAYLIST = "add_to_playlist";

    private static SubscriptionEngineProductsConfiguration productsConfiguration() {
        List<String> discounts = Arrays.asList(
                BillingConstants.SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_1,
                BillingConstants.SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_2,
                BillingConstants.SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_3);
        return new SubscriptionEngineProductsConfiguration(BillingConstants.SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99, discounts);
    }

    private static MM_SubscriptionsEngine engine() {
        return MM_SubscriptionsEngine.getInstance();
    }

    /** Creates the shared engine; the configuration follows in initializeSubscriptionsEngine. */
    public static void initialize(Context context) {
        MM_SubscriptionsEngine.instantiate(context);
    }

    public static void initializeSubscriptionsEngine(Context context) {
        MM_SubscriptionsEngine.Initializer.initialize(context, RemoteConfigManager.subscriptionsEngineConfiguration(), productsConfiguration());
    }

    public static void remoteConfigFetched(Context context) {
        MM_SubscriptionsEngine.Initializer.updateConfiguration(context, RemoteConfigManager.subscriptionsEngineConfiguration());
    }

    public static void appEntersForeground() {
        engine().addEvent(Events.appActive());
    }

    public static void appEntersBackground() {
        engine().addEvent(Events.appInactive());
    }

    public static void actionPlay() {
        engine().addEvent(Events.userAction(ACTION_PLAY));
    }

    public static void actionSubscribe() {
        engine().addEvent(Events.userAction(ACTION_SUBSCRIBE));
    }

    public static void actionManualDownload() {
        engine().addEvent(Events.userAction(ACTION_MANUAL_DOWNLOAD));
    }

    public static void actionAddToPlaylist() {
        engine().addEvent(Events.userAction(ACTION_ADD_TO_PLAYLIST));
    }

    public static UpgradePlan getUpgradePlan() {
        return engine().upgradePlan();
    }

    public static String getUpgradePlanProductId() {
        return getUpgradePlan().getProductId();
    }

    public static void forceSwitchToNextDiscount() {
        engine().forceSwitchToNextDiscount();
    }

    /**
     * Opens the upgrade screen at app start when upsells are on, billing works, the user is not
     * premium and the engine allows a prompt now; the callback hears whether it was opened. The
     * engine's answer waits until it has loaded its configuration and history.
     */
    public static void maybeShowUpgradePrompt(Activity activity, MaybeShowUpgradePromptCallback callback) {
        if (activity == null || !Features.upsellsEnabled() || !BillingProcessorHelper.isBillingAvailable(activity)
                || MembershipUtils.isPremiumMember(activity)) {
            if (callback != null) {
                callback.onCompletion(false);
            }
            return;
        }
        engine().onInitialized(success -> {
            boolean show = !activity.isFinishing() && engine().canDisplayUpgradePrompt();
            if (show) {
                activity.startActivity(PremiumUpgradeActivity.newIntent(activity, PremiumUpgradeActivity.SOURCE_SUBS_ENGINE));
            }
            if (callback != null) {
                callback.onCompletion(show);
            }
        });
    }

    /** Records that the plan's price was seen, which moves the engine's waterfall on. */
    public static void upgradeScreenDisplayed(UpgradePlan plan, boolean isUpgradePrompt) {
        engine().addEvent(Events.sawUpgrade(plan));
        logEvents(MM_SubscriptionsEngine.Analytics.createDisplayedUpgradeEvents(plan, isUpgradePrompt));
    }

    /** The onboarding upgrade screen sells the standard plan. */
    public static void onboardingUpgradeScreenDisplayed() {
        engine().addEvent(Events.sawUpgrade(engine().standard()));
    }

    public static void premiumPurchased(UpgradePlan plan, boolean isUpgradePrompt) {
        logEvents(MM_SubscriptionsEngine.Analytics.createPurchasedEvents(plan, isUpgradePrompt));
    }

    private static void logEvents(List<MM_SubscriptionsEngine.Analytics.AnalyticsEvent> events) {
        for (MM_SubscriptionsEngine.Analytics.AnalyticsEvent event : events) {
            Bundle params = new Bundle();
            if (event.getParams() != null) {
                for (Map.Entry<String, String> param : event.getParams().entrySet()) {
                    params.putString(param.getKey(), param.getValue());
                }
            }
            FA.logEvent(event.getName(), params);
        }
    }
}
