/*
 * Runnable that holds one deferred call, made of a target, two arguments, a boolean and an action
 * code, and replays it when run. The code picks one of thirteen branches: billing purchase
 * results, an AppLovin event service, a network list presenter, Crashlytics event persistence, a
 * theme list fragment, two ironSource calls and six AppLovin listener callbacks. The four
 * constructors set the same fields in different parameter orders. run casts each stored object to
 * the type its branch needs, so a code that does not match the stored types fails with
 * ClassCastException at run time, not at construction.
 */
package unnamed;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.ironsource.D3;
import com.ironsource.Va;

import fm.player.premium.BillingProcessorHelper;
import fm.player.ui.network.NetworksListPresenter;
import fm.player.ui.themes.switcher.ThemesSwitcherLightModeFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DeferredCall2 implements Runnable
{
    /**
     * Codes 0 to 11 each select their own branch; every other value, negative ones included, runs
     * the default branch.
     */
    public final int action;
    public final Object target;
    public final Object firstArg;
    /**
     * Passed through as is; each branch puts it in a different argument position.
     */
    public final boolean flag;
    public final Object secondArg;
    
    /**
     * The only constructor that fixes the code itself, always 0, so purchase results always reach
     * onPurchasesQueried.
     */
    public DeferredCall2(final BillingProcessorHelper helper, final List purchases, final boolean flag, final Purchase purchase) {
        this.action = 0;
        this.target = helper;
        this.firstArg = purchases;
        this.flag = flag;
        this.secondArg = purchase;
    }
    
    @Override
    public final void run() {
        final int action = this.action;
        final Object secondArg = this.secondArg;
        final Object firstArg = this.firstArg;
        final Object target = this.target;
        final boolean flag = this.flag;
        switch (action) {
            case 0: {
                BillingProcessorHelper.onPurchasesQueried((BillingProcessorHelper)target, (List)firstArg, flag, (Purchase)secondArg);
                return;
            }
            case 1: {
                EventServiceImpl.a((EventServiceImpl)target, (String)firstArg, (Map)secondArg, flag);
                return;
            }
            case 2: {
                // Here the Throwable is firstArg and the list is secondArg, the reverse of branch
                // 0, where the list comes first.
                NetworksListPresenter.onNetworksLoaded((NetworksListPresenter)target, flag, (Throwable)firstArg, (ArrayList)secondArg);
                return;
            }
            case 3: {
                final SessionReportingCoordinator coordinator = (SessionReportingCoordinator)target;
                final CrashlyticsReport.Session.Event event = (CrashlyticsReport.Session.Event)firstArg;
                final EventMetadata eventMetadata = (EventMetadata)secondArg;
                Logger.getLogger().d("disk worker: log non-fatal event to persistence");
                // Logs at debug level, then hands the event, the session id taken from its
                // metadata, and the flag to the coordinator's b field.
                coordinator.b.persistEvent(event, eventMetadata.getSessionId(), flag);
                return;
            }
            case 4: {
                ThemesSwitcherLightModeFragment.applyThemeLists((ThemesSwitcherLightModeFragment)target, (ArrayList)firstArg, (ArrayList)secondArg, flag);
                return;
            }
            case 5: {
                Va.a.b((com.ironsource.p0)target, (String)firstArg, (D3)secondArg, flag);
                return;
            }
            case 6: {
                com.ironsource.sdk.controller.v.s.l((com.ironsource.sdk.controller.v.s)target, flag, (String)firstArg, (String)secondArg);
                return;
            }
            case 7: {
                com.applovin.impl.x2.H(flag, (MaxAdExpirationListener)target, (MaxAd)firstArg, (MaxAd)secondArg);
                return;
            }
            case 8: {
                com.applovin.impl.x2.d(flag, (MaxRewardedAdListener)target, (MaxAd)firstArg, (MaxReward)secondArg);
                return;
            }
            case 9: {
                com.applovin.impl.x2.J(flag, (MaxNativeAdListener)target, (String)firstArg, (MaxError)secondArg);
                return;
            }
            case 10: {
                com.applovin.impl.x2.G(flag, (MaxAdListener)target, (MaxAd)firstArg, (MaxError)secondArg);
                return;
            }
            case 11: {
                com.applovin.impl.x2.K(flag, (MaxNativeAdListener)target, (MaxNativeAdView)firstArg, (MaxAd)secondArg);
                return;
            }
            // Unmatched codes are not rejected; they call p with a String and a MaxError, so a
            // stray code fails only if these casts do.
            default: {
                com.applovin.impl.x2.p(flag, (MaxAdListener)target, (String)firstArg, (MaxError)secondArg);
                return;
            }
        }
    }
    
    /**
     * General form: target, first and second arguments, then the flag and the code.
     */
    public DeferredCall2(final Object target, final Object firstArg, final Object secondArg, final boolean flag, final int action) {
        this.action = action;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
    }
    
    /**
     * Same fields, but both arguments must be Serializable and the flag comes before them.
     */
    public DeferredCall2(final Object target, final boolean flag, final Serializable firstArg, final Serializable secondArg, final int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
    
    /**
     * Flag-first form, matching the AppLovin branches, where the flag is also passed first.
     */
    public DeferredCall2(final boolean flag, final Object target, final Object firstArg, final Object secondArg, final int action) {
        this.action = action;
        this.flag = flag;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
