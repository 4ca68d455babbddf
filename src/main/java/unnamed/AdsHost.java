/*
 * Hosts in-app promos for the app. init must run first: it stores the app, the analytics tracker,
 * the ads provider and the environment, and getApp, getAnalyticsWrapper and getAdsProvider throw
 * until it has run. Badge flags, the seen-promo ids and an environment override are all kept in
 * one private SharedPreferences file, which the methods read on each call. Listeners added through
 * addListener are reached by dispatch, which runs on the callbacks executor. openPromo looks up a
 * promo in PromoRegistry and either expands it or opens its link and tracks the click;
 * showNewsfeed adds the newsfeed fragment, and fetchPromos refreshes in the background.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.torverel.trumpet.model.ActionType;
import com.torverel.trumpet.model.App;
import com.torverel.trumpet.model.CTAAction;
import com.torverel.trumpet.model.CTAButton;
import com.torverel.trumpet.model.Environment;
import com.torverel.trumpet.model.GlobalConfig;
import com.torverel.trumpet.model.Promo;
import com.torverel.trumpet.ui.newsfeed.TrumpetNewsfeedScreen;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdsHost {
    public static AdsHost instance;
    public static final InstanceHolder singletonHolder = new InstanceHolder(22);
    /**
     * Wrapped in Collections.synchronizedList, and addListener and removeListener also synchronize
     * on the host, so registrations made from different threads do not interleave.
     */
    public final List listeners;
    public final Context context;
    public Environment environment;
    public String placement;
    /** A carousel and newsfeed title set by the app; null leaves the configured title. */
    public String customTitle;
    public boolean badgeEnabled;
    public App app;
    public String sessionId;
    public GlobalConfig globalConfig;
    public int badgeCount;
    public AdsProvider adsProvider;
    public TrumpetTracker analyticsWrapper;

    public AdsHost(Context context) {
        super();
        this.context = context;
        List list = Collections.synchronizedList(new ArrayList());
        list.getClass();
        this.listeners = list;
        // Default until init passes the real environment; getEnvironment can still replace it with
        // the value stored in preferences.
        this.environment = Environment.PRODUCTION;
        this.globalConfig = GlobalConfig.Companion.getDEFAULT();
    }

    public static final synchronized AdsHost getInstance() {
        return singletonHolder.requireInstance();
    }

    /**
     * Does nothing for a finishing activity. The screen is added without a container under the tag
     * TrumpetExpandedScreen and receives the placement in its arguments. commitAllowingStateLoss
     * lets this run even after the activity has saved its state, but then the transaction may be
     * lost on restore.
     */
    public static void showNewsfeed(FragmentActivity activity, String placement) {
        activity.getClass();
        placement.getClass();
        if (activity.isFinishing()) {
            return;
        }
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TrumpetNewsfeedScreen screen = new TrumpetNewsfeedScreen();
        screen.setArguments(BundleKt.bundleOf(new Pair[]{new Pair("placement", placement)}));
        transaction.add(screen, "TrumpetExpandedScreen");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clears the stored badge flag and then reports the outcome to listeners. If the force flag is
     * still set, hasNotificationsBadge stays true and listeners get onNotificationBadgeDisplayed;
     * otherwise they get onNotificationBadgeDismissed.
     */
    public final void clearNotificationsBadge() {
        Context context = this.context;
        context.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit().putBoolean("com.torverel.trumpet.KEY_SHOW_NOTIFICATIONS_BADGE", false).apply();
        if (this.hasNotificationsBadge() == true) {
            dispatch((Function1<TrumpetEventListener, Unit>) listener -> { listener.onNotificationBadgeDisplayed(); return Unit.INSTANCE; });
        } else {
            dispatch((Function1<TrumpetEventListener, Unit>) listener -> { listener.onNotificationBadgeDismissed(); return Unit.INSTANCE; });
        }
    }

    /** Forgets the promos already seen, so the next load counts them all as new (debug menu). */
    public final void clearSeenPromos() {
        context.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).edit().remove("com.torverel.trumpet.KEY_CONTENT_IDS_LIST").apply();
    }

    public final void fetchPromos() {
        // Runs RefreshTask on the background executor, so this returns before any promos are
        // loaded.
        InboxEngineExecutors.background.execute(new RefreshTask(this, 9));
    }

    /**
     * Passes the function and this host to the callbacks executor instead of calling listeners on
     * the caller's thread; getClass makes a null function throw NullPointerException at once.
     */
    public final synchronized void dispatch(Function1 function) {
        function.getClass();
        InboxEngineExecutors.callbacks.execute(new CallDispatcher(16, this, function));
    }

    /**
     * Like getApp and getAnalyticsWrapper, this throws UninitializedPropertyAccessException until
     * init has set the field.
     */
    public final AdsProvider getAdsProvider() {
        AdsProvider provider = adsProvider;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adsProvider");
            throw null;
        }
        return provider;
    }

    public final TrumpetTracker getAnalyticsWrapper() {
        TrumpetTracker tracker = analyticsWrapper;
        if (tracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsWrapper");
            throw null;
        }
        return tracker;
    }

    public final App getApp() {
        App current = app;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        return current;
    }

    public final Environment getEnvironment() {
        // A value stored under the enforce key overrides the environment given to init. When the
        // key is absent, or getByValue returns null for it, the init value is used, which is
        // PRODUCTION before init.
        String enforced = context.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).getString("com.torverel.trumpet.KEY_ENFORCE_ENVIRONMENT", null);
        Environment enforcedEnvironment = null;
        if (enforced != null) {
            enforcedEnvironment = Environment.Companion.getByValue(enforced);
        }

        Environment result;
        if (enforcedEnvironment == null) {
            result = environment;
        } else {
            result = enforcedEnvironment;
        }

        return result;
    }

    /**
     * An unknown id does nothing. An OPEN_EXPANDED action, or no action at all, opens the expanded
     * screen through PromoExpander; url and deeplink actions are opened and tracked here.
     */
    public final void openPromo(FragmentActivity activity, String promoId, String placement) {
        promoId.getClass();
        placement.getClass();

        // Linear search for the first promo whose id matches. Its position is its index as a whole
        // percentage of the list size, with integer division: index 3 of 8 promos gives 3*100/8 =
        // 37.
        List promos = PromoRegistry.promos;
        Iterator iterator = promos.iterator();
        ActionType type;
        int position;
        Promo promo;
        while (true) {
            boolean hasNext = iterator.hasNext();
            type = null;
            if (!hasNext) {
                promo = null;
                position = 0;
                break;
            }

            promo = (Promo) iterator.next();
            if (Intrinsics.areEqual(promo.getId(), promoId)) {
                position = promos.indexOf(promo) * 100 / PromoRegistry.promos.size();
                break;
            }
        }

        if (promo != null) {
            CTAButton ctaButton = promo.getCtaButton();
            if (ctaButton != null) {
                CTAAction androidAction = ctaButton.getAndroidAction();
                if (androidAction != null) {
                    type = androidAction.getType();
                }
            }

            // A promo with no CTA button, or no Android action, is handled the same as
            // OPEN_EXPANDED.
            if (type == null || type == ActionType.OPEN_EXPANDED) {
                PromoExpander.expand(activity, promo, ConsentState.CAROUSEL, placement);
                return;
            }

            CTAButton expandedButton = promo.getCtaButton();
            if (expandedButton != null) {
                CTAAction action = expandedButton.getAndroidAction();
                if (action != null) {
                    int ordinal = action.getType().ordinal();
                    Context context = this.context;
                    // Ordinal 0 opens the url. Ordinal 1 opens the deeplink and, if that throws,
                    // falls back to the url. Any other type opens nothing, but it is still tracked
                    // below.
                    switch (ordinal) {
                        case 0:
                            NavigationUtils.open(context, action.getUrl(), false);
                            break;
                        case 1:
                            try {
                                NavigationUtils.open(context, action.getDeeplink(), true);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                NavigationUtils.open(context, action.getUrl(), false);
                            }
                            break;
                        default:
                            break;
                    }

                    // Each action that is not expanded records two events: a thumbnail CTA event
                    // and a CTA click that carries the computed position.
                    TrumpetTracker tracker = this.getAnalyticsWrapper();
                    ConsentState surface = ConsentState.CAROUSEL;
                    tracker.trackThumbnailCta(promo, surface, placement);
                    TrumpetTracker.trackCtaClick(this.getAnalyticsWrapper(), promo, surface, placement, position, null, 16);
                }
            }
        }
    }

    /**
     * The fields are assigned before the background task and the lifecycle listener are started,
     * so getters called from them do not throw.
     */
    public final void init(Application application, App app, AnalyticsProvider config, AdsProvider adsProvider, Environment environment) {
        application.getClass();
        environment.getClass();
        this.app = app;
        analyticsWrapper = new TrumpetTracker(config, app);
        this.adsProvider = adsProvider;
        this.environment = environment;
        InboxEngineExecutors.background.execute(new CallDispatcher(17, this, application));
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this, 1));
    }

    public final synchronized void addListener(TrumpetEventListener listener) {
        this.listeners.add(listener);
    }

    public final boolean hasNotificationsBadge() {
        Context context = this.context;
        // True when either the stored badge flag or the force flag is set; both read as false when
        // absent.
        if (context.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).getBoolean("com.torverel.trumpet.KEY_SHOW_NOTIFICATIONS_BADGE", false) != false
                || context.getSharedPreferences("com.torverel.trumpet.prefs", Context.MODE_PRIVATE).getBoolean("com.torverel.trumpet.KEY_FORCE_SHOW_NOTIFICATION_BADGE", false) != false) {
            return true;
        }
        return false;
    }

    /**
     * Whether the newsfeed has promos to show. It loads them when the cache has expired, so it
     * runs off the main thread; before init there is no app to load for, and so no content.
     */
    public final boolean hasNewsfeedContent(String placement) {
        if (app == null) {
            return false;
        }
        // The environment is read afresh on each call, so a changed override applies to the next
        // check.
        return !PromosDataProvider.loadFilteredPromos(context, app, getEnvironment()).isEmpty();
    }

    public final synchronized void removeListener(TrumpetEventListener listener) {
        this.listeners.remove(listener);
    }
}
