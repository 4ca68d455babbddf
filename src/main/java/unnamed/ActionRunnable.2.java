package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

/**
 * One Runnable type for many tasks. kind selects how target and argument are cast, so a mismatched
 * pairing fails with ClassCastException when run. Any kind above 28 takes the default branch.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final SphericalGLSurfaceView view2 = (SphericalGLSurfaceView) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                SurfaceTexture oldSurfaceTexture = view2.surfaceTexture;
                Surface oldSurface = view2.surface;
                Surface surface = new Surface(surfaceTexture);
                view2.surfaceTexture = surfaceTexture;
                view2.surface = surface;
                // Listeners get the new surface before the old texture and surface are released,
                // so they can switch away from the old ones first.
                Iterator it = view2.videoSurfaceListeners.iterator();
                while (it.hasNext()) {
                    ((SphericalGLSurfaceView.VideoSurfaceListener) it.next()).onVideoSurfaceCreated(surface);
                }
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 1:
                final androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView glSurfaceView = (androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView) target;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) argument;
                SurfaceTexture oldSurfaceTexture2 = glSurfaceView.surfaceTexture;
                Surface oldSurface2 = glSurfaceView.surface;
                Surface surface2 = new Surface(surfaceTexture2);
                glSurfaceView.surfaceTexture = surfaceTexture2;
                glSurfaceView.surface = surface2;
                // Players are pointed at the new surface before the old texture and surface are
                // released.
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
                // The releaser runs even if the target throws.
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

                // Loads the filtered promos before searching the shared cache. If no id matches,
                // promo stays null and null is still posted.
                PromosDataProvider.loadFilteredPromos(trumpetHolder.context, trumpetHolder.getApp(), trumpetHolder.getEnvironment());
                Iterator it3 = PromoCache.promos.iterator();
                while (it3.hasNext()) {
                    Object next = it3.next();
                    if (StringUtils2.areEqual(((Promo) next).getId(), promoId)) {
                        promo = (Promo) next;
                        break;
                    }
                }
                // Hands the result to kind 9 so that showPromo runs on the main thread.
                AppExecutors2.mainThread.execute(new ActionRunnable(9, trumpetExpandedScreen, promo));
                return;
            case 9:
                ((TrumpetExpandedScreen) target).showPromo((Promo) argument);
                return;
            case 10:
                UnityAdsImplementation.b((IUnityAdsLoadListener) target, (String) argument);
                return;
            case 11:
                SettableFuture settableFuture = (SettableFuture) target;
                Future future = (ListenableFuture) argument;
                // Cancelling the settable future also cancels the source future. false leaves
                // running work uninterrupted.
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
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                ((VideoRendererEventListener) Util.castNonNull(eventDispatcher.listener)).onVideoSizeChanged((VideoSize) argument);
                return;
            case 18:
                final VideoEventRelay reg = (VideoEventRelay) target;
                final VideoSize2 videoSize = (VideoSize2) argument;
                PlayerComponentListener componentListener = reg.listener;
                ExoPlayerImpl sess = componentListener.player;
                // The size is stored before the event is sent, so listeners that read the player
                // see the new value.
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
                // Event time is taken for the period that is current when this runs.
                EventTime eventTime = analytics.eventTimeFor(analytics.periodTracker.currentPeriod);
                analytics.dispatchEvent(eventTime, 1020, new EventTimeTask(eventTime, decrease, 28));
                return;
            case 22:
                ViewTagger tagger = (ViewTagger) target;
                View[] views = (View[]) argument;
                // A key of -1 means that tag is not used. Each view gets its own nanoTime reading.
                if (tagger.timestampTagKey != -1) {
                    for (View view : views) {
                        view.setTag(tagger.timestampTagKey, Long.valueOf(System.nanoTime()));
                    }
                }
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
            default:
                Zd.c((Zd) target, (IronSourceError) argument);
        }
    }

}
