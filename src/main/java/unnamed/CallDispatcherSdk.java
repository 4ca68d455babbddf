/*
 * Cases that R8 merged into CallDispatcher and that nothing in the app constructs. Most need
 * libraries not in the build: the HyBid (pubnative), InMobi, ironSource, Smaato and AppLovin ad
 * SDKs (0, 1, 4, 6-9, 11, 18, 19, 22-24). The others (12-15, 20, 21) call members that this
 * version's ListDownloadedFilesActivity, MM_SubscriptionsEngine.Initializer,
 * MarketingPromoDialogFragment and MarketingPromoHelper lack; those classes run the same work
 * through their own runnables. They stand here verbatim, as branches of CallDispatcher.run(), and
 * this file stays out of the build.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.J3;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.torverel.subscriptionsengine.MM_SubscriptionsEngine;
import com.torverel.subscriptionsengine.SubscriptionEngineConfiguration;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;

import fm.player.marketing.MarketingPromoHelper;
import fm.player.ui.ListDownloadedFilesActivity;

import io.torverel.marketing.promo.ui.MarketingPromoDialogFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

/**
 * Holds one deferred static call: kind picks which one, and first and second are its two
 * arguments. They are cast to that case's types only when run() is called, and the constructor
 * checks nothing. A mismatched object therefore fails as a ClassCastException on whichever thread
 * runs the task.
 */
final class CallDispatcherSdk implements Runnable {
    /**
     * Chooses the branch in run(). Values with no case, such as 2, 3, 5, 10, 16 and 17, reach the
     * default branch and do nothing.
     */
    public final int kind;
    /**
     * The first argument, whose type depends on the case: a Map in 7, a Runnable in 8, and a
     * String in 15 and 21.
     */
    public final Object first;
    /**
     * The second argument, cast to a boxed Long in case 22 and to a String in 18, 19 and 21.
     */
    public final Object second;

    /**
     * The fields are final, so running the same instance again repeats the same call with the same
     * two objects.
     */
    CallDispatcherSdk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                HyBidAdvertisingId.b((HyBidAdvertisingId) first, (HyBidAdvertisingId.Listener) second);
                return;
            case 1:
                HyBidEndCardView.b((HyBidEndCardView) first, (CloseButtonListener) second);
                return;
            case 4:
                ImageViewUtils.b((ImageView) first, (Bitmap) second);
                return;
            case 6:
                InMobiBanner.a((InMobiBanner) first, (Function0) second);
                return;
            case 7:
                InlineStoreActivity.b((Map) first, (com.ironsource.w5) second);
                return;
            case 8:
                // The Runnable and the latch are only passed on; this task neither runs the
                // Runnable nor counts the latch down itself.
                IronSourceThreadManager.b((Runnable) first, (CountDownLatch) second);
                return;
            case 9:
                J3.a((com.inmobi.media.s3) first, (J3) second);
                return;
            case 11:
                LevelPlayNativeAd.e((LevelPlayNativeAd) first, (IronSourceError) second);
                return;
            case 12:
                ListDownloadedFilesActivity.loadDownloadedFiles((ListDownloadedFilesActivity) first, (Context) second);
                return;
            case 13:
                // The ArrayList is cast raw, so its element type goes unchecked here.
                ListDownloadedFilesActivity.showDownloadedFiles((ListDownloadedFilesActivity) first, (ArrayList) second);
                return;
            case 14:
                MM_SubscriptionsEngine.Initializer.notifyConfigurationParsed((MM_SubscriptionsEngine.ConfigurationParsedListener) first, (SubscriptionEngineConfiguration) second);
                return;
            case 15:
                // Case 15 takes a configuration String and the listener; case 14 takes the same
                // listener type, but first, with a SubscriptionEngineConfiguration.
                MM_SubscriptionsEngine.Initializer.parseConfiguration((String) first, (MM_SubscriptionsEngine.ConfigurationParsedListener) second);
                return;
            case 18:
                MRAIDNativeFeatureProvider.b((MRAIDNativeFeatureProvider) first, (String) second);
                return;
            case 19:
                com.smaato.sdk.ng.mraid.nativefeature.MRAIDNativeFeatureProvider.a((com.smaato.sdk.ng.mraid.nativefeature.MRAIDNativeFeatureProvider) first, (String) second);
                return;
            case 20:
                MarketingPromoDialogFragment.applyPromoText((MarketingPromoDialogFragment) first, (SpannableStringBuilder) second);
                return;
            case 21:
                // Both arguments are Strings, so only their order in the constructor keeps them
                // apart; a swapped pair passes both casts.
                MarketingPromoHelper.processPromo((String) first, (String) second);
                return;
            case 22:
                MaxFullscreenAdImpl.p((MaxFullscreenAdImpl) first, (Long) second);
                return;
            case 23:
                MaxFullscreenAdImpl.b.d((MaxFullscreenAdImpl.b) first, (MaxAd) second);
                return;
            case 24:
                MaxFullscreenAdImpl.b.e((MaxFullscreenAdImpl.b) first, (com.applovin.impl.g3) second);
                return;
            // Unknown kinds end here with no log or exception.
            default:
                return;
        }
    }
}
