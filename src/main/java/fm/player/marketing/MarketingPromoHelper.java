/*
 * Routes named promo triggers to the MM_MarketingPromo singleton, reports subscription status to
 * the Ivory SDK, and holds a little class-wide state. handleOrEmitEvent and handlePromo both go
 * through handleMarketingPromo, which checks a feature flag, prefers a promo over a modal, and
 * shows either only when the current platform activity is a FragmentActivity. The shared state is
 * a flag that stays true once anything was shown, a listener list notified in registration order,
 * and a lazily created main-looper Handler used by the post methods. start adds a system event
 * listener before starting the in-app messages module with the status read from the context.
 */
package fm.player.marketing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;

import fm.player.config.Features;
import fm.player.premium.MembershipUtils;

import io.torverel.marketing.promo.MM_MarketingPromo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BlurResultRunnable;
import unnamed.DebugLog;
import unnamed.SystemEventCallback;
import unnamed.MainThreadTask;
import unnamed.MessageTask;

/**
 * Static helper for Marketing promo.
 */
public abstract class MarketingPromoHelper {
    private static final String TAG = "MarketingPromoHelper";

    /**
     * Whether or not a promo has been displayed.
     */
    private static boolean sPromoDisplayed = false;

    /**
     * Backed by a plain ArrayList, so a listener registered twice is stored and notified twice,
     * and one unregister call removes only the first copy.
     */
    private static final List<MarketingPromoQueueCompletionListener> sOnMarketingPromoQueueCompletionListeners = new ArrayList<>();

    /**
     * Called by notifyQueueCompletion with no argument, so a listener learns only that a
     * notification happened.
     */
    public interface MarketingPromoQueueCompletionListener {
        void onCompletion();
    }

    /**
     * Created on first use by runOnMainThread and reused afterwards; because it is bound to the
     * main Looper, posted runnables run on the UI thread.
     */
    private static Handler sMainThread = null;

    /**
     * Queues a BlurResultRunnable built from key and value and returns at once, before that
     * runnable runs.
     */
    public static void postOnMainThread(String key, String value) {
        runOnMainThread(new BlurResultRunnable(24, key, value));
    }

    private static void runOnMainThread(Runnable runnable) {
        if (sMainThread == null) {
            sMainThread = new Handler(Looper.getMainLooper());
        }
        sMainThread.post(runnable);
    }

    /**
     * Queues a new MainThreadTask on the main thread and returns without waiting for it.
     */
    public static void postMainThreadTask(String str) {
        runOnMainThread(new MainThreadTask(10));
    }

    /**
     * Null is ignored, and there is no duplicate check (see the list field).
     */
    public static void registerPromoQueueCompletionListener(MarketingPromoQueueCompletionListener listener) {
        if (listener != null) {
            sOnMarketingPromoQueueCompletionListeners.add(listener);
        }
    }

    /**
     * Calls each listener synchronously on the caller's thread, in registration order; the list is
     * kept, so the same listeners fire again on the next call unless unregistered.
     */
    public static void notifyQueueCompletion() {
        List<MarketingPromoQueueCompletionListener> list = sOnMarketingPromoQueueCompletionListeners;
        if (!list.isEmpty()) {
            Iterator<MarketingPromoQueueCompletionListener> it = list.iterator();
            while (it.hasNext()) {
                it.next().onCompletion();
            }
        }
    }

    /**
     * Null is ignored; removing a listener that was never registered leaves the list unchanged.
     */
    public static void unregisterPromoQueueCompletionListener(MarketingPromoQueueCompletionListener listener) {
        if (listener != null) {
            sOnMarketingPromoQueueCompletionListeners.remove(listener);
        }
    }

    /**
     * Posts a MessageTask built from value to the main thread.
     */
    public static void postPromoMessage(String key, String value) {
        runOnMainThread(new MessageTask(value, 0));
    }

    // Falls back to emitting the event when no promo or modal is shown for it
    public static void handleOrEmitEvent(String promoName, String event) {
        // Emits only when handleMarketingPromo returns false, meaning the feature is off or
        // neither a promo nor a modal is eligible for promoName.
        if (!handleMarketingPromo(promoName)) {
            Ivory_Java.Instance.Events.Emit(event);
        }
    }

    /**
     * Same routing as handleOrEmitEvent, but the result is discarded, so nothing is emitted when
     * no promo is shown.
     */
    public static void handlePromo(String promoName) {
        handleMarketingPromo(promoName);
    }

    /**
     * Premium membership maps to Subscriber; every other case becomes NonSubscriber.
     */
    private static Ivory_Java.SubscriptionStatus getIvorySubscriptionStatus(Context context) {
        if (MembershipUtils.isPremiumMember(context)) {
            return Ivory_Java.SubscriptionStatus.Subscriber;
        }
        return Ivory_Java.SubscriptionStatus.NonSubscriber;
    }

    /**
     * Returns true whenever a promo or modal is eligible, even if the current activity is not a
     * FragmentActivity and nothing is shown; sPromoDisplayed is set only when a show call is made.
     */
    private static boolean handleMarketingPromo(String promoName) {
        if (Features.isMarketingPromoEnabled()) {
            MM_MarketingPromo marketingPromo = MM_MarketingPromo.INSTANCE;
            // The promo takes precedence: the modal check runs only when no promo is eligible.
            if (marketingPromo.shouldShowMarketingPromo(promoName)) {
                Activity activity = PlatformHelper.Instance.GetActivity();
                if (activity instanceof FragmentActivity) {
                    sPromoDisplayed = true;
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    marketingPromo.showMarketingPromo(fragmentActivity, promoName);
                    return true;
                }
                return true;
            } else if (marketingPromo.shouldShowMarketingModal(promoName)) {
                Activity activity = PlatformHelper.Instance.GetActivity();
                if (activity instanceof FragmentActivity) {
                    sPromoDisplayed = true;
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    marketingPromo.showMarketingModal(fragmentActivity, promoName);
                    return true;
                }
                return true;
            }
        }
        return false;
    }


    public static void initialize() {
        MM_MarketingPromo.INSTANCE.initialize(new DebugLog(29));
    }

    public static void premiumStatusChanged(Context context) {
        // A null context returns early, leaving whatever status was reported before in place.
        if (context == null) {
            return;
        }
        Ivory_Java.Instance.UserProfile.SetAppSubscriptionStatus(getIvorySubscriptionStatus(context));
    }

    public static void productPurchased(String productId) {
        MM_MarketingPromo.INSTANCE.productPurchased(productId);
    }

    public static void start(Context context) {
        Ivory_Java companion = Ivory_Java.Instance;
        // The event listener is added before StartModuleProcess is called, and the module receives
        // the subscription status derived from context.
        companion.Events.AddSystemEventListener(Ivory_Java.SystemEvents.IN_APP_MESSAGES_ShowCustomMessage, new SystemEventCallback(1));
        companion.InAppMessages.StartModuleProcess(getIvorySubscriptionStatus(context), null, new DebugLog(27), new DebugLog(28), "");
    }

    /**
     * Stays true for the rest of the process once any promo or modal was shown, because nothing
     * resets it.
     */
    public static boolean promoDisplayed() {
        return sPromoDisplayed;
    }

    /**
     * These listeners live in the MM_MarketingPromo singleton and are separate from the
     * queue-completion listeners kept in this class.
     */
    public static void registerListener(MM_MarketingPromo.EventsListener eventsListener) {
        MM_MarketingPromo.INSTANCE.registerEventsListener(eventsListener);
    }

    public static void unregisterListener(MM_MarketingPromo.EventsListener eventsListener) {
        MM_MarketingPromo.INSTANCE.unregisterEventsListener(eventsListener);
    }
}
