/*
 * Packs a deferred call into one Runnable: a kind number and the stored objects decide which call
 * run() makes when the task is posted to a handler or executor. Objects built with an int value
 * fill first, second and intValue and run the kind switch in run(). Objects built with a kind,
 * target and argument run the switch in the inner TargetArgumentAction. run() picks between the
 * two by whether target is null. Each case casts the stored objects to the types its call needs,
 * and a few cases queue further tasks: case 15 reposts itself with a higher attempt, and
 * TargetArgumentAction case 8 posts a kind 9 task.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.inmobi.media.Ej;
import com.torverel.ivorysdk.core.NativeHTTPTaskInstance;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.B;
import com.smaato.sdk.ng.utils.Logger;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import fm.player.appbundles.AppBundlesHelper;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.playback.ContinuousPlayChannel;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.presenters.EpisodeDetailFragmentPresenter;
import fm.player.ui.presenters.FragmentPresenter;
import fm.player.ui.presenters.SeriesDetailFragmentPresenter;
import fm.player.ui.utils.EpisodeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.View;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.inmobi.media.X1;
import com.inmobi.media.Xk;
import com.ironsource.J9;
import com.ironsource.Va;
import com.ironsource.Vd;
import com.ironsource.W8;
import com.ironsource.Xd;
import com.ironsource.Y2;
import com.ironsource.Zd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.torverel.trumpet.model.Promo;
import com.torverel.trumpet.ui.expanded.TrumpetExpandedScreen;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import fm.player.data.io.models.Series;
import fm.player.sync.SyncJobService;
import fm.player.sync.SyncService;
import fm.player.ui.themes.switcher.ThemesSwitcherLightModeFragment;
import fm.player.utils.ThemesCache;
import java.util.Iterator;
import java.util.concurrent.Future;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the case in whichever switch run() uses; the same number means a different call in
     * each of the two switches.
     */
    public final int kind;
    /**
     * Number passed to the call alongside first and second, such as a request code, position or
     * retry count; it is 0 for three-argument objects.
     */
    public final int intValue;
    /**
     * first and second are read only by the kind switch in run(), and each case casts them to
     * fixed types, so a caller must place the objects in the order its kind expects.
     */
    public final Object first;
    public final Object second;
    /**
     * A non-null target routes run() to TargetArgumentAction; target and argument stay null in
     * every constructor that takes an int value.
     */
    public final Object target;
    public final Object argument;

    /**
     * Always builds a kind 6 task, so the episode action call in case 6 gets intValue as the id,
     * context as first and text as the path.
     */
    public ActionRunnable(int intValue, Context context, String text) {
        this.target = this.argument = null;
        this.kind = 6;
        this.intValue = intValue;
        this.first = context;
        this.second = text;
    }

    /**
     * Puts the presenter in second and the context in first, which is the layout cases 5 and 14
     * read back; kind comes from i2.
     */
    public ActionRunnable(FragmentPresenter presenter, Context context, int i, int i2) {
        this.target = this.argument = null;
        this.kind = i2;
        this.second = presenter;
        this.first = context;
        this.intValue = i;
    }

    /**
     * General form with first and second in argument order; case 15 uses it to repost itself with
     * the attempt count raised by one.
     */
    public ActionRunnable(Object object, Object object2, int i, int i2) {
        this.target = this.argument = null;
        this.kind = i2;
        this.first = object;
        this.second = object2;
        this.intValue = i;
    }

    /**
     * Fills the same fields as the other four-argument constructor, with the int passed between
     * the two objects; the resulting task behaves the same.
     */
    public ActionRunnable(Object object, int i, Object object2, int i2) {
        this.target = this.argument = null;
        this.kind = i2;
        this.first = object;
        this.intValue = i;
        this.second = object2;
    }

    /**
     * One Runnable type for many tasks. kind selects how target and argument are cast, so a mismatched
     * pairing fails with ClassCastException when run. Any kind above 28 takes the default branch.
     * Objects built here run TargetArgumentAction's switch.
     */
    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.intValue = 0;
        this.first = this.second = null;
    }

    /**
     * Checks target first: any object with a target set runs TargetArgumentAction's switch and
     * skips the kind switch below, whichever constructor built it.
     */
    @Override
    public final void run() {
        if (target != null) {
            // TargetArgumentAction is an inner class, so the new instance reads this object's
            // kind, target and argument directly.
            new TargetArgumentAction().run();
            return;
        }
        // Each case copies first, second and intValue into typed locals and hands them to one
        // call; the casts, not the constructor used, decide which object types a kind needs.
        switch (kind) {
            case 0:
                final Context context;
                context = (Context) this.first;
                final int requestCode = this.intValue;
                final AppBundlesHelper.AppBundlesCompletionListener appBundlesCompletionListener;
                appBundlesCompletionListener = (AppBundlesHelper.AppBundlesCompletionListener) this.second;
                AppBundlesHelper.notifyCompletion(context, requestCode, appBundlesCompletionListener);
                return;
            case 1:
                final ContinuousPlayChannel continuousPlayChannel;
                continuousPlayChannel = (ContinuousPlayChannel) this.first;
                final String key;
                key = (String) this.second;
                final int edge;
                edge = this.intValue;
                ContinuousPlayChannel.applyUpdate(continuousPlayChannel, key, edge);
                return;
            case 2:
                final ScrollPercentageListener scrollPercentageListener;
                scrollPercentageListener = (ScrollPercentageListener) this.first;
                final Bundle extras;
                extras = (Bundle) this.second;
                final int scrollPercentage;
                scrollPercentage = this.intValue;
                scrollPercentageListener.onGreatestScrollPercentageIncreased(scrollPercentage, extras);
                return;
            case 3:
                final DeviceIdRecord deviceIdRecord;
                deviceIdRecord = (DeviceIdRecord) this.first;
                final int policy;
                policy = this.intValue;
                // second is passed through uncast, and deviceIdRecord.handler is cast to
                // IndexedValueHandler before it receives the int policy.
                final Object reference;
                reference = this.second;
                ((IndexedValueHandler) deviceIdRecord.handler).handle(policy, reference);
                return;
            case 4:
                final DrmSessionEventListener.EventDispatcher eventDispatcher;
                eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.first;
                final DrmSessionEventListener drmSessionEventListener;
                drmSessionEventListener = (DrmSessionEventListener) this.second;
                final int state;
                state = this.intValue;
                // Fires the two-argument callback first and then the overload that also takes
                // state, both with the dispatcher's window index and media period id.
                drmSessionEventListener.onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
                drmSessionEventListener.onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, state);
                return;
            case 5:
                final int version;
                version = this.intValue;
                final Context episodeContext;
                episodeContext = (Context) this.first;
                final EpisodeDetailFragmentPresenter episodePresenter;
                episodePresenter = (EpisodeDetailFragmentPresenter) this.second;
                // Cases 5 and 14 both expect the Context in first and the presenter in second, the
                // order the FragmentPresenter constructor stores them in.
                EpisodeDetailFragmentPresenter.saveSeriesSortOrderAndUpload(episodePresenter, episodeContext, version);
                return;
            case 6:
                final int id;
                id = this.intValue;
                final Context utilsContext;
                utilsContext = (Context) this.first;
                final String path;
                path = (String) this.second;
                EpisodeUtils.handleEpisodeAction(id, utilsContext, path);
                return;
            case 7:
                final CopyOnWriteArraySet copyOnWriteArraySet;
                copyOnWriteArraySet = (CopyOnWriteArraySet) this.first;
                final int eventFlags;
                eventFlags = this.intValue;
                final ListenerEvent listenerEvent;
                listenerEvent = (ListenerEvent) this.second;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // while events are being invoked do not change this pass.
                for (final Object next : copyOnWriteArraySet) {
                    // Released holders are skipped entirely: no flag is recorded for them and the
                    // event is not invoked.
                    if (!((ListenerHolder) next).released) {
                        // -1 means there is no flag to record; any other value, e.g. 3, is added
                        // to the holder's flags before the event is invoked.
                        if (eventFlags != -1) {
                            ((ListenerHolder) next).flags.add(eventFlags);
                        }
                        ((ListenerHolder) next).pendingIterationEvent = true;
                        // pendingIterationEvent is set before the invoke, so it is already true
                        // while the listener runs.
                        listenerEvent.invoke(((ListenerHolder) next).listener);
                    }
                }
                return;
            case 8:
                MaxAdPlacer.b((MaxAdPlacer) this.first, this.intValue, (Collection) this.second);
                return;
            case 9:
                final NativeHTTPTaskInstance nativeHTTPTaskInstance;
                nativeHTTPTaskInstance = (NativeHTTPTaskInstance) this.first;
                final int taskValue;
                taskValue = this.intValue;
                final String taskKey;
                taskKey = (String) this.second;
                NativeHTTPTaskInstance.c(nativeHTTPTaskInstance, taskKey, taskValue);
                return;
            case 10:
                PlaybackService.refreshEpisodes((EpisodeHelper) this.first, this.intValue, (List) this.second);
                return;
            case 11:
                final PlaybackService playbackService;
                playbackService = (PlaybackService) this.first;
                final String serviceArgument;
                serviceArgument = (String) this.second;
                final int serviceCode;
                serviceCode = this.intValue;
                PlaybackService.handleEpisodeEvent(playbackService, serviceArgument, serviceCode);
                return;
            case 12:
                final InitializationListener initializationListener;
                initializationListener = (InitializationListener) this.first;
                final int code;
                code = this.intValue;
                final String message;
                message = (String) this.second;
                SdkProperties.d(initializationListener, code, message);
                return;
            case 13:
                final SearchActivity searchActivity;
                searchActivity = (SearchActivity) this.first;
                final int i;
                i = this.intValue;
                final ArrayList list;
                list = (ArrayList) this.second;
                SearchActivity.showResults(searchActivity, i, list);
                return;
            case 14:
                final Context seriesContext;
                seriesContext = (Context) this.first;
                final int seriesValue;
                seriesValue = this.intValue;
                final SeriesDetailFragmentPresenter seriesPresenter;
                seriesPresenter = (SeriesDetailFragmentPresenter) this.second;
                SeriesDetailFragmentPresenter.relaySaveSeriesSortOrder(seriesPresenter, seriesContext, seriesValue);
                return;
            case 15:
                final com.smaato.sdk.ng.vpaid.d videoPlayerView;
                videoPlayerView = (com.smaato.sdk.ng.vpaid.d) this.first;
                final PlayerAction playerAction;
                playerAction = (PlayerAction) this.second;
                final int attempt;
                attempt = this.intValue;
                // Three guards end the task without action: j is null, t is set, or O no longer
                // refers to the playerAction this task was created with; the last one drops a task
                // queued for an earlier action.
                if (videoPlayerView.j == null) {
                    return;
                }
                if (videoPlayerView.t) {
                    return;
                }
                if (videoPlayerView.O != playerAction) {
                    return;
                }
                final Surface surface;
                surface = videoPlayerView.a.getSurface();
                // A surface that exists but is not valid counts as not ready; only a valid surface
                // lets e and then o run.
                if (surface != null && surface.isValid()) {
                    videoPlayerView.e(playerAction);
                    videoPlayerView.o();
                    return;
                }
                // Retry until the surface is valid, giving up after 40 attempts.
                if (attempt < 40) {
                    // Each repost waits 100 ms and carries attempt + 1; starting from attempt 0,
                    // reposts happen for attempts 0 through 39, about 4 seconds in total, and the
                    // run with attempt 40 logs and stops.
                    videoPlayerView.a.postDelayed((Runnable) new ActionRunnable(videoPlayerView, playerAction, attempt + 1, 15), 100L);
                    return;
                }
                Logger.e("c", "surface never became ready, giving up");
                return;
            case 16:
                final JSONObject jsonObject;
                jsonObject = (JSONObject) this.second;
                final int positionInStack;
                positionInStack = this.intValue;
                final com.lansano.otpublishers.headless.cmp.ui.tv.adapters.i groupAdapter;
                groupAdapter = (com.lansano.otpublishers.headless.cmp.ui.tv.adapters.i) this.first;
                groupAdapter.k.e(positionInStack, jsonObject);
                return;
            case 17:
                final B tvVendorListEventHandler;
                tvVendorListEventHandler = (B) this.first;
                final String purposeString;
                purposeString = (String) this.second;
                final int purposeValue;
                purposeValue = this.intValue;
                // Order matters here: consent is saved with purposeString first, then f is called
                // with an ArrayPool built from purposeValue, then with a second ArrayPool whose
                // value is purposeString.
                OTLogger.c("OneTrust", 4, "Saving Consent on BG thread");
                tvVendorListEventHandler.g.saveConsent(purposeString);
                tvVendorListEventHandler.j_2.getClass();
                com.lansano.otpublishers.headless.cmp.ui.helper.j.f(new ArrayPool(purposeValue, 2), tvVendorListEventHandler.h);
                final ArrayPool arrayPool;
                (arrayPool = new ArrayPool(17, 2)).value = purposeString;
                if (tvVendorListEventHandler.j_2 != null) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.j.f(arrayPool, tvVendorListEventHandler.h);
                    return;
                }
                return;
            case 18:
                com.inmobi.media.ib.a((Ej) this.first, (com.inmobi.media.ib) this.second, this.intValue);
                return;
            case 19:
                com.inmobi.media.t2.a((com.inmobi.media.t2) this.first, (Ej) this.second, this.intValue);
                return;
            case 20:
                final AppLovinAdRewardListener appLovinAdRewardListener;
                appLovinAdRewardListener = (AppLovinAdRewardListener) this.first;
                final AppLovinAd appLovinAd;
                appLovinAd = (AppLovinAd) this.second;
                final int rewardCode;
                rewardCode = this.intValue;
                com.applovin.impl.x2.M(appLovinAdRewardListener, appLovinAd, rewardCode);
                return;
            // Any kind other than 0 to 20, negatives included, is handled as a postback callback,
            // with first cast to AppLovinPostbackListener and second to String.
            default:
                final AppLovinPostbackListener appLovinPostbackListener;
                appLovinPostbackListener = (AppLovinPostbackListener) this.first;
                final String postbackText;
                postbackText = (String) this.second;
                final int postbackCode;
                postbackCode = this.intValue;
                com.applovin.impl.x2.m(appLovinPostbackListener, postbackText, postbackCode);
        }
    }

    /** Runs the switch of the objects built with a kind, a target and an argument. */
    private final class TargetArgumentAction implements Runnable {
        /**
         * Each case casts target and argument to the pair its call needs; the kind numbering here
         * is independent of the outer switch.
         */
        @Override
        public void run() {
            switch (kind) {
                case 0:
                    final SphericalGLSurfaceView view2 = (SphericalGLSurfaceView) target;
                    SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                    // The old texture and surface are kept in locals so they can be released after
                    // the swap.
                    SurfaceTexture oldSurfaceTexture = view2.surfaceTexture;
                    Surface oldSurface = view2.surface;
                    Surface surface = new Surface(surfaceTexture);
                    view2.surfaceTexture = surfaceTexture;
                    view2.surface = surface;
                    // Listeners are handed the new surface before the old texture and surface are
                    // released, so each has the replacement by the time the old ones go away.
                    Iterator it = view2.videoSurfaceListeners.iterator();
                    while (it.hasNext()) {
                        ((SphericalGLSurfaceView.VideoSurfaceListener) it.next()).onVideoSurfaceCreated(surface);
                    }
                    // Either old object may be null, so each release is guarded on its own.
                    if (oldSurfaceTexture != null) {
                        oldSurfaceTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                        return;
                    }
                    return;
                case 1:
                    // Same swap as case 0 for the other view class, except that each listener's
                    // player receives the new surface through setVideoOutput.
                    final androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView glSurfaceView = (androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView) target;
                    SurfaceTexture surfaceTexture2 = (SurfaceTexture) argument;
                    SurfaceTexture oldSurfaceTexture2 = glSurfaceView.surfaceTexture;
                    Surface oldSurface2 = glSurfaceView.surface;
                    Surface surface2 = new Surface(surfaceTexture2);
                    glSurfaceView.surfaceTexture = surfaceTexture2;
                    glSurfaceView.surface = surface2;
                    Iterator it2 = glSurfaceView.videoSurfaceListeners.iterator();
                    while (it2.hasNext()) {
                        ((PlayerComponentListener) it2.next()).player.setVideoOutput(surface2);
                    }
                    if (oldSurfaceTexture2 != null) {
                        oldSurfaceTexture2.release();
                    }
                    if (oldSurface2 != null) {
                        oldSurface2.release();
                        return;
                    }
                    return;
                case 2:
                    SyncJobService.runJob((SyncJobService) target, (JobParameters) argument);
                    return;
                case 3:
                    SyncService.syncSeries((SyncService) target, (Series) argument);
                    return;
                case 4:
                    ThemesCache.loadThemes((ThemesCache) target, (Context) argument);
                    return;
                case 5:
                    ThemesSwitcherLightModeFragment.showThemes((ThemesSwitcherLightModeFragment) target, (ArrayList) argument);
                    return;
                case 6:
                    final DelegateSource source = (DelegateSource) target;
                    final DelegateHolder observer = (DelegateHolder) argument;
                    DelegateSink builder = (DelegateSink) source.sink;
                    builder.accept(observer, 3);
                    return;
                case 7:
                    // finally makes the releaser run even when the wrapped Runnable throws; the
                    // exception still propagates after the release.
                    try {
                        ((Runnable) target).run();
                    } finally {
                        ((ResourceReleaser) argument).release();
                    }
                    return;
                case 8:
                    TrumpetExpandedScreen trumpetExpandedScreen = (TrumpetExpandedScreen) target;
                    String promoId = (String) argument;
                    Promo promo = null;
                    Context screenContext = trumpetExpandedScreen.requireContext();
                    TrumpetHolder trumpetHolder = TrumpetHolder.singletonHolder.getOrCreateInstance(screenContext);

                    // Promos are loaded before the search, so PromoCache.promos is read only after
                    // loadFilteredPromos returns.
                    PromosDataProvider.loadFilteredPromos(trumpetHolder.context, trumpetHolder.getApp(), trumpetHolder.getEnvironment());
                    // Linear search for the first promo whose id equals promoId by
                    // StringUtils2.areEqual; promo stays null when nothing matches.
                    Iterator it3 = PromoCache.promos.iterator();
                    while (it3.hasNext()) {
                        Object next = it3.next();
                        if (StringUtils2.areEqual(((Promo) next).getId(), promoId)) {
                            promo = (Promo) next;
                            break;
                        }
                    }
                    // The result, which may be null, goes to a kind 9 task run on
                    // InboxEngineExecutors.mainThread, and that task calls showPromo with it.
                    InboxEngineExecutors.mainThread.execute(new ActionRunnable(9, trumpetExpandedScreen, promo));
                    return;
                case 9:
                    ((TrumpetExpandedScreen) target).showPromo((Promo) argument);
                    return;
                case 10:
                    UnityAdsImplementation.b((IUnityAdsLoadListener) target, (String) argument);
                    return;
                case 11:
                    // Propagates cancellation one way: when settableFuture was cancelled, the
                    // other future is cancelled with mayInterruptIfRunning false, so a running
                    // task is not interrupted; otherwise nothing happens.
                    SettableFuture settableFuture = (SettableFuture) target;
                    Future future = (ListenableFuture) argument;
                    if (settableFuture.isCancelled()) {
                        future.cancel(false);
                    }
                    return;
                case 12:
                    Va.b((Va) target, (LevelPlayImpressionDataListener) argument);
                    return;
                case 13:
                    Va.i((Va) target, (LevelPlayAdInfo) argument);
                    return;
                case 14:
                    Va.o((com.ironsource.k0) target, (Va) argument);
                    return;
                case 15:
                    Va.a.c((com.ironsource.p0) target, (String) argument);
                    return;
                case 16:
                    Vd.k((Vd) target, (IronSourceError) argument);
                    return;
                case 17:
                    // Util.castNonNull only changes the static type, so the listener is called as
                    // it is.
                    VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                    ((VideoRendererEventListener) Util.castNonNull(eventDispatcher.listener)).onVideoSizeChanged((VideoSize) argument);
                    return;
                case 18:
                    final VideoEventRelay reg = (VideoEventRelay) target;
                    final VideoSize2 videoSize = (VideoSize2) argument;
                    PlayerComponentListener componentListener = reg.listener;
                    ExoPlayerImpl sess = componentListener.player;
                    // The new size is stored on the player before event 25 is sent, so code
                    // handling that event can already read it from the player.
                    sess.videoSize = videoSize;
                    sess.listeners.sendEvent(25, new VideoSizeChangedEvent(videoSize));
                    return;
                case 19:
                    Util.castNonNull(((VideoRendererEventListener.EventDispatcher) target).listener).onVideoDecoderReleased((String) argument);
                    return;
                case 20:
                    Util.castNonNull(((VideoRendererEventListener.EventDispatcher) target).listener).onVideoCodecError((Exception) argument);
                    return;
                case 21:
                    final VideoEventRelay msgReg = (VideoEventRelay) target;
                    final DecoderCounts decrease = (DecoderCounts) argument;
                    // Synchronizes on the counters so that their latest values are visible here.
                    synchronized (decrease) {}

                    PlayerComponentListener unit = msgReg.listener;
                    AnalyticsDispatcher analytics = unit.player.analytics;
                    // The event time is computed for the analytics' current period and passed both
                    // to dispatchEvent and to the task that carries the counters.
                    EventTime eventTime = analytics.eventTimeFor(analytics.periodTracker.currentPeriod);
                    analytics.dispatchEvent(eventTime, 1020, new EventTimeTask(eventTime, decrease, 28));
                    return;
                case 22:
                    ViewTagger tagger = (ViewTagger) target;
                    View[] views = (View[]) argument;
                    // -1 turns a tag key off; when timestampTagKey is set, each view gets its own
                    // System.nanoTime reading, so the values differ slightly across views.
                    if (tagger.timestampTagKey != -1) {
                        for (View view : views) {
                            view.setTag(tagger.timestampTagKey, Long.valueOf(System.nanoTime()));
                        }
                    }
                    // Clearing runs after stamping, so with both keys set every view ends with a
                    // timestamp under one key and null under the other; if the two keys were
                    // equal, the null would overwrite the timestamp.
                    if (tagger.clearedTagKey != -1) {
                        for (View taggedView : views) {
                            taggedView.setTag(tagger.clearedTagKey, null);
                        }
                        return;
                    }
                    return;
                case 23:
                    W8.b((W8) target, (LevelPlayImpressionData) argument);
                    return;
                case 24:
                    X1.a((Context) target, (X1) argument);
                    return;
                case 25:
                    Xd.b((Xd) target, (IronSourceError) argument);
                    return;
                case 26:
                    Xd.c((Xd) target, (J9) argument);
                    return;
                case 27:
                    Xk.a((com.inmobi.media.ol) target, (Bitmap) argument);
                    return;
                case 28:
                    Y2.b((Y2) target, (IronSourceError) argument);
                    return;
                // Kinds outside 0 to 28, negatives included, land here with target cast to Zd.
                default:
                    Zd.c((Zd) target, (IronSourceError) argument);
            }
        }
    }
}
