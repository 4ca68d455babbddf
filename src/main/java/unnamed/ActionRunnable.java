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

/**
 * One Runnable serves many posted callbacks. The kind value picks the branch and fixes how first,
 * second and intValue are cast, so a kind that does not match the stored objects throws
 * ClassCastException when run.
 */
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final int intValue;
    public final Object first;
    public final Object second;

    /**
     * This constructor always builds kind 6, which passes intValue, a Context and a String on to
     * EpisodeUtils.handleEpisodeAction.
     */
    public ActionRunnable(int intValue, Context context, String text) {
        this.kind = 6;
        this.intValue = intValue;
        this.first = context;
        this.second = text;
    }

    /**
     * The presenter goes in second and the Context in first, which matches the casts in kinds 5
     * and 14.
     */
    public ActionRunnable(FragmentPresenter presenter, Context context, int i, int i2) {
        this.kind = i2;
        this.second = presenter;
        this.first = context;
        this.intValue = i;
    }

    /**
     * The two generic constructors differ only in argument order. Both store the trailing int as
     * kind and the other int as intValue.
     */
    public ActionRunnable(Object object, Object object2, int i, int i2) {
        this.kind = i2;
        this.first = object;
        this.second = object2;
        this.intValue = i;
    }

    public ActionRunnable(Object object, int i, Object object2, int i2) {
        this.kind = i2;
        this.first = object;
        this.intValue = i;
        this.second = object2;
    }

    @Override
    public final void run() {
        // Any kind above 20 falls through to default, which treats first and second as an AppLovin
        // postback listener and its text.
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
                // Both onDrmSessionAcquired overloads are called: the two-argument form first,
                // then the form that carries the state.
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
                // CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed
                // during dispatch do not disturb this loop.
                for (final Object next : copyOnWriteArraySet) {
                    // Released holders are skipped. A flags value of -1 records no flag, but the
                    // listener is still marked and invoked.
                    if (!((ListenerHolder) next).released) {
                        if (eventFlags != -1) {
                            ((ListenerHolder) next).flags.add(eventFlags);
                        }
                        ((ListenerHolder) next).pendingIterationEvent = true;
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
                // A posted retry returns quietly when j is null, when t is set, or when O no
                // longer equals this action. An action replaced in O before its surface is ready
                // is therefore never applied.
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
                // The action runs only on a valid surface, calling e and then o in that order.
                if (surface != null && surface.isValid()) {
                    videoPlayerView.e(playerAction);
                    videoPlayerView.o();
                    return;
                }
                // Retry until the surface is valid, giving up after 40 attempts.
                if (attempt < 40) {
                    // Each retry waits 100 ms with attempt + 1. Starting from 0, forty retries are
                    // posted over about 4 seconds, and the run at attempt 40 logs and stops.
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
                // Consent is saved first, then an event carrying purposeValue is sent, then one
                // carrying 17 and the purpose string.
                OTLogger.c("OneTrust", 4, "Saving Consent on BG thread");
                tvVendorListEventHandler.g.saveConsent(purposeString);
                // getClass() throws NullPointerException when j_2 is null, before any event is
                // sent.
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
}
