/*
 * The cases R8 merged into SwitchRunnable that nothing in the build constructs, moved here
 * verbatim: they need ad SDK internals (amazon, ironsource, applovin, inmobi, chartboost, unity
 * mediation), androidbrowserhelper, exoplayer2, datatransport and WorkManager internals and a
 * billing helper, none of which are in the build, or call helpers of app classes of another version
 * (BillingManager, EventsHistory, ReportProblemActivity, SeriesSettingsDialogFragment,
 * SponsoredPlayerHelper, ZenDenPresenter) whose screens here run that work through their own
 * lambdas. Not in the build.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Trace;
import android.widget.ImageView;

import androidx.work.impl.WorkDatabase;

import com.amazon.aps.shared.util.APSNetworkManager;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdListener;
import com.chartboost.sdk.ads.Ad;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.ump.FormError;
import com.google.androidbrowserhelper.trusted.TwaLauncher;
import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.Ba;
import com.ironsource.J2;
import com.ironsource.Sc;
import com.ironsource.V0;
import com.ironsource.Va;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.torverel.subscriptionsengine.internal.EventsHistory;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.premium.BillingManager;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.sponsored.SponsoredPlayerHelper;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.fragments.dialog.SeriesSettingsDialogFragment;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.zenden.ZenDenPresenter;
import fm.player.zenden.storage.ZenDenStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * A Runnable with one integer kind and four untyped slots; run() casts the slots to the types that
 * the chosen case expects and makes one call. Whoever set kind must have filled each slot with the
 * matching type, or run() throws ClassCastException.
 */
public final class SwitchRunnableLibs implements Runnable {

    /**
     * Picks the case in run(). Kinds 0 to 17 and 19 to 28 have their own case. Kind 29, set by the
     * Ad constructor, and any kind with no case go to the default case.
     */
    public final int kind;
    /**
     * The slot names do not give their types: case 4 keeps an AudioTrack here, case 12 a product
     * id list and case 17 a Function0.
     */
    public final Object target;

    /**
     * Despite its name, case 10 keeps a JSONObject here, case 20 a WorkConfiguration and case 4 a
     * Handler.
     */
    public final Object listener;

    /**
     * Case 4 keeps its AudioSinkListener here and case 20 its WorkId, so this slot does not always
     * hold a string.
     */
    public final Object text;

    /**
     * The last argument of most calls comes from here, but cases 10 and 19 read it before text or
     * listener, so argument order differs from case to case.
     */
    public final Object extra;

    /**
     * Every case ends in a return or lets an exception out, so no case falls through into the next
     * one.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                APSNetworkManager.a((APSNetworkManager) this.target, (String) this.text, (String) this.listener,
                        (String) this.extra);
                return;
            case 1:
                // Ba.c takes text before listener, so kind 1 needs the J2 in text and the d3 in
                // listener.
                Ba.c((Ba) this.target, (J2) this.text, (com.ironsource.d3) this.listener, (Long) this.extra);
                return;
            case 2:
                BillingManager.launchPurchase((BillingManager) this.target, (ProductDetails) this.text, (Purchase) this.listener,
                        (Activity) this.extra);
                return;
            case 3:
                // The list comes from listener and the string from text, which is the reverse of
                // the slot order used in case 2.
                BillingManager.queryProductDetails((BillingManager) this.target, (List) this.listener, (String) this.text,
                        (ProductDetailsResponseListener) this.extra);
                return;
            case 4:
                // Case 4 reads its slots as track in target, sink listener in text, handler in
                // listener and config in extra.
                AudioTrack audioTrack = (AudioTrack) this.target;
                AudioSinkListener audioSinkListener = (AudioSinkListener) this.text;
                Handler handler = (Handler) this.listener;
                AudioTrackConfig trackConfig = (AudioTrackConfig) this.extra;
                try {
                    // The track is flushed and then released. The finally block below runs whether
                    // these succeed or throw, so the listener notice and the counter update happen
                    // on both paths.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The notice is posted only when a listener was given and the handler's looper
                    // thread is still alive; a null listener skips it.
                    if (audioSinkListener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new PostedRunnable(7, audioSinkListener, trackConfig));
                    }
                    // The counter is read and decremented under releaseLock, so two releases
                    // cannot lose a decrement. For example, with two pending releases the count
                    // goes 2 to 1 and then 1 to 0, and only the second shuts the executor down and
                    // clears it.
                    synchronized (AudioOutput.releaseLock) {
                        int remaining = AudioOutput.pendingReleaseCount - 1;
                        AudioOutput.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
            case 5:
                DefaultScheduler defaultScheduler = (DefaultScheduler) this.target;
                TransportContext transportContext = (TransportContext) this.text;
                TransportScheduleCallback transportScheduleCallback = (TransportScheduleCallback) this.listener;
                EventInternal eventInternal = (EventInternal) this.extra;
                // Both warnings in this case go to the Logger held in DefaultScheduler.f.
                Logger logger = DefaultScheduler.f;
                try {
                    TransportBackend transportBackend = defaultScheduler.c.get(transportContext.getBackendName());
                    // When no backend is found for the context's name, the callback gets an
                    // IllegalArgumentException naming that backend, and nothing further is done.
                    if (transportBackend == null) {
                        String str = "Transport backend '" + transportContext.getBackendName() + "' is not registered";
                        logger.warning(str);
                        transportScheduleCallback.onSchedule(new IllegalArgumentException(str));
                        return;
                    }
                    // The decorated event, not the original, goes into the critical-section task.
                    // The callback gets null only after runCriticalSection returns without
                    // throwing.
                    EventInternal decorate = transportBackend.decorate(eventInternal);
                    defaultScheduler.e.runCriticalSection(new CriticalSectionTask(defaultScheduler, transportContext, decorate, 2));
                    transportScheduleCallback.onSchedule(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    transportScheduleCallback.onSchedule(e);
                    return;
                }
            case 6:
                EventServiceImpl.b((EventServiceImpl) this.target, (String) this.text, (Map) this.listener,
                        (Map) this.extra);
                return;
            case 7:
                EventsHistory.storeEvents((EventsHistory) this.target, (List) this.text, (Context) this.listener,
                        (Function0) this.extra);
                return;
            case 8:
                // The string comes first from text and the sdk second from target, so kind 8 uses
                // its own constructor to keep this order.
                ImageViewUtils.c((String) this.text, (com.applovin.impl.sdk.l) this.target, (ImageView) this.listener,
                        (Uri) this.extra);
                return;
            case 9:
                InMobiSdk.a((Context) this.target, (String) this.text, (JSONObject) this.listener,
                        (SdkInitializationListener) this.extra);
                return;
            case 10:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) this.target, (JSONObject) this.listener,
                        (NativeAdSmashListener) this.extra, (String) this.text);
                return;
            case 11:
                LevelPlayNativeAd.b((LevelPlayNativeAd) this.target, (AdapterNativeAdData) this.text,
                        (AdapterNativeAdViewBinder) this.listener,
                        (AdInfo) this.extra);
                return;
            case 12:
                List productIds = (List) this.target;
                String productType = (String) this.text;
                BillingHelper billingHelper = (BillingHelper) this.listener;
                ProductDetailsResponseListener productDetailsResponseListener = (ProductDetailsResponseListener) this.extra;
                // One Product is built for each id, all with the same productType. For example,
                // ids "a" and "b" give a list of two products that share one type.
                ArrayList arrayList = new ArrayList();
                for (String productId : (List<String>) productIds) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType)
                            .build();
                    // getClass() throws NullPointerException if build() returned null and does
                    // nothing else here; the same holds for params below.
                    product.getClass();
                    arrayList.add(product);
                }
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(arrayList)
                        .build();
                params.getClass();
                // The query is asynchronous. Its response goes to a SwitchCallback of kind 5 that
                // holds the helper and the caller's listener, so run() returns before any details
                // arrive.
                billingHelper.billingClient.queryProductDetailsAsync(params, new SwitchCallback(5, billingHelper, productDetailsResponseListener));
                return;
            case 13:
                MaxFullscreenAdImpl.r((MaxFullscreenAdImpl) this.target, (Activity) this.text, (Context) this.listener,
                        (com.applovin.impl.i) this.extra);
                return;
            case 14:
                MaxFullscreenAdImpl.m((MaxFullscreenAdImpl) this.target, (String) this.text, (String) this.listener,
                        (Activity) this.extra);
                return;
            case 15:
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.text;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.listener;
                MediaLoadData mediaLoadData = (MediaLoadData) this.extra;
                // The window index comes from the dispatcher, and the period id and load data come
                // from the slots. The listener is called on whatever thread runs this runnable.
                mediaSourceEventListener.onUpstreamDiscarded(eventDispatcher.windowIndex, mediaPeriodId, mediaLoadData);
                return;
            case 16:
                MediationServiceImpl.d((MediationServiceImpl) this.target, (com.applovin.impl.g3) this.text, (Long) this.listener,
                        (MaxAdListener) this.extra);
                return;
            case 17:
                String label = (String) this.text;
                Function0 function0 = (Function0) this.target;
                StateLiveData stateLiveData = (StateLiveData) this.listener;
                CompleterHolder completerHolder = (CompleterHolder) this.extra;
                // Whether tracing is on is read once, so beginSection and endSection pair up even
                // if the setting changes while the block runs.
                boolean traceEnabled = TraceUtils.isEnabled();
                try {
                    if (traceEnabled) {
                        Trace.beginSection(TraceUtils.sectionName(label));
                    }
                    // The outcome goes to both the live data and the completer. Any Throwable,
                    // including an exception thrown while posting or setting the success, is
                    // caught and reported as a FailureState with the same throwable.
                    try {
                        function0.invoke();
                        SuccessState success = OperationResult.SUCCESS;
                        stateLiveData.postValue(success);
                        completerHolder.setResult(success);
                    } catch (Throwable throwable) {
                        stateLiveData.postValue(new FailureState(throwable));
                        completerHolder.setException(throwable);
                    }
                    return;
                } finally {
                    if (traceEnabled) {
                        Trace.endSection();
                    }
                }
            case 19:
                // The report takes text, then the list from extra, then the string from listener,
                // the order that the kind 19 constructor fills them in.
                ReportProblemActivity.sendReport((ReportProblemActivity) this.target, (String) this.text, (ArrayList) this.extra, (String) this.listener);
                return;
            case 20:
                List schedulers = (List) this.target;
                WorkId workId = (WorkId) this.text;
                WorkConfiguration workConfiguration = (WorkConfiguration) this.listener;
                WorkDatabase workDatabase = (WorkDatabase) this.extra;
                // Each scheduler first cancels the work by its workSpecId, and then schedule is
                // called with the same scheduler list. An empty list skips the loop but still
                // reaches schedule.
                Iterator it = ((List) schedulers).iterator();
                while (it.hasNext()) {
                    ((TaskScheduler) it.next()).cancel(workId.workSpecId);
                }
                ScheduleHelper.schedule(workConfiguration, workDatabase, schedulers);
                return;
            case 21:
                SeriesSettingsDialogFragment.loadSeriesImage((SeriesSettingsDialogFragment) this.target, (ImageViewTextPlaceholder) this.text, (Context) this.listener, (Series) this.extra);
                return;
            case 22:
                SponsoredPlayerHelper.loadSponsoredPlayerEpisode((Context) this.target, (Episode) this.text, (SponsoredPlayerHelper.LoadSponsoredPlayerEpisodeCallback) this.listener, (Handler) this.extra);
                return;
            case 23:
                TwaLauncher twaLauncher = (TwaLauncher) this.target;
                TwaIntentBuilder twaIntentBuilder = (TwaIntentBuilder) this.text;
                SplashScreenStrategy splashScreenStrategy = (SplashScreenStrategy) this.listener;
                Runnable runnable = (Runnable) this.extra;
                TabSession tabSession = twaLauncher.f;
                // With no TabSession on the launcher, the code only reports an error through
                // Preconditions and launches nothing.
                if (tabSession != null) {
                    // With a splash strategy, launching is deferred: the strategy configures the
                    // builder and is given a LaunchRunnable of kind 2 that carries the builder and
                    // the caller's runnable. Without a strategy, both go straight to
                    // twaLauncher.a.
                    if (splashScreenStrategy != null) {
                        LaunchRunnable launchRunnable = new LaunchRunnable(twaLauncher, twaIntentBuilder, runnable, 2);
                        splashScreenStrategy.configureTwaBuilder(twaIntentBuilder, tabSession, launchRunnable);
                        return;
                    }
                    twaLauncher.a(twaIntentBuilder, runnable);
                    return;
                }
                Preconditions.reportError("mSession is null in launchWhenSessionEstablished");
                return;
            case 24:
                TwaLauncher twaLauncher2 = (TwaLauncher) this.target;
                ((TwaLauncher.FallbackStrategy) this.text).launch(twaLauncher2.a, (TwaIntentBuilder) this.listener,
                        twaLauncher2.b, (Runnable) this.extra);
                return;
            case 25:
                // Va.f takes target, listener, text and extra in that order, not in slot order.
                Va.f((Sc) this.target, (LevelPlayReward) this.listener, (String) this.text, (V0.a) this.extra);
                return;
            case 26:
                // Kinds 26 and 27 share a layout: presenter in target, a list or storage in text,
                // context in listener and callback in extra.
                ZenDenPresenter.loadItems((ZenDenPresenter) this.target, (ArrayList) this.text, (Context) this.listener,
                        (ZenDenPresenter.ItemsLoadCallback) this.extra);
                return;
            case 27:
                ZenDenPresenter.loadStoredItems((ZenDenPresenter) this.target, (ZenDenStorage) this.text, (Context) this.listener,
                        (ZenDenPresenter.ItemsLoadCallback) this.extra);
                return;
            case 28:
                // The instance from target is passed third, after the objects from listener and
                // extra, and the form error comes last.
                com.applovin.impl.privacy.cmp.a cmp = (com.applovin.impl.privacy.cmp.a) this.target;
                FormError formError = (FormError) this.text;
                com.applovin.impl.privacy.cmp.a.f((com.applovin.impl.m0) this.listener,
                        (com.applovin.impl.privacy.cmp.a.a_2) this.extra, cmp, formError);
                return;
            // Kind 29, set only by the Ad constructor, has no case and lands here; any other kind
            // without a case does too and must then carry these same types.
            default:
                com.chartboost.sdk.impl.d.a((Ad) this.target, (com.chartboost.sdk.impl.d) this.extra, (String) this.text,
                        (String) this.listener);
                return;
        }
    }

    /**
     * Fills the slots in the layout that case 17 reads: label in text, block in target, live data
     * in listener and completer in extra.
     */
    public SwitchRunnableLibs(PlayerStats playerStats, String label, Function0 block, StateLiveData stateLiveData, CompleterHolder completerHolder) {
        this.kind = 17;
        this.text = label;
        this.target = block;
        this.listener = stateLiveData;
        this.extra = completerHolder;
    }

    /**
     * Kind 29 has no case of its own and is handled by the default case. The handler goes into
     * extra and the value into listener, the order that case reads them.
     */
    public SwitchRunnableLibs(Ad ad, com.chartboost.sdk.impl.d handler, String text, String value) {
        this.kind = 29;
        this.target = ad;
        this.extra = handler;
        this.text = text;
        this.listener = value;
    }

    /**
     * Stores the config in listener and the smash listener in extra, matching case 10, which
     * passes the text last.
     */
    public SwitchRunnableLibs(IronSourceNativeAdAdapter adapter, JSONObject config, NativeAdSmashListener smashListener, String text) {
        this.kind = 10;
        this.target = adapter;
        this.listener = config;
        this.extra = smashListener;
        this.text = text;
    }

    /**
     * Stores the items in extra and the detail in listener, matching the argument order of case
     * 19.
     */
    public SwitchRunnableLibs(ReportProblemActivity activity, String text, ArrayList items, String detail) {
        this.kind = 19;
        this.target = activity;
        this.text = text;
        this.extra = items;
        this.listener = detail;
    }

    /**
     * The general constructor, where kind comes last. The caller must put each argument in the
     * slot that its case reads, since nothing here checks the types.
     */
    public SwitchRunnableLibs(Object target, Object text, Object listener, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.listener = listener;
        this.extra = extra;
    }

    /**
     * Keeps kind 8's order, with the string in text and the sdk in target, so case 8 can pass the
     * string first.
     */
    public SwitchRunnableLibs(String text, com.applovin.impl.sdk.l sdk, ImageView imageView, Uri uri) {
        this.kind = 8;
        this.text = text;
        this.target = sdk;
        this.listener = imageView;
        this.extra = uri;
    }

}
