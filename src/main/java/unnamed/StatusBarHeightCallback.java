/*
 * Adapts one target object to many single-method callback interfaces: each instance stores a
 * target and a kind, and every callback casts the target to the type it expects and forwards its
 * arguments to a static helper or a method on that target. Where one interface serves several
 * targets, a switch on kind picks the helper and any unnamed kind takes the default branch;
 * methods without a switch ignore kind. Calling a callback whose cast does not fit the target
 * throws ClassCastException.
 */
package unnamed;

import android.os.Handler;
import android.view.Display;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.inmobi.media.V1;
import com.ironsource.B;
import com.ironsource.C;
import com.ironsource.E;
import com.ironsource.I;
import com.ironsource.J2;
import com.ironsource.L2;
import com.smaato.sdk.ng.interstitial.viewModel.VastInterstitialViewModel;
import com.smaato.sdk.ng.rewarded.viewModel.VastRewardedViewModel;
import com.smaato.sdk.ng.vpaid.CloseButtonListener;

import fm.player.sync.fetch.ViewSeriesFeedDialogFragment;
import fm.player.ui.utils.UiUtils;
import fm.player.whatsnew.WhatsNewDialog;
import fm.player.zenden.views.ZenDenFullPlayerView;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

public final class StatusBarHeightCallback implements Listener, EventListener.Factory, Continuation, OnSuccessListener, CloseButtonListener, net.pubnative.lite.sdk.vpaid.CloseButtonListener, VideoFrameReleaseHelper.DisplayHelper.Listener, UiUtils.GetStatusBarHeightCallback, SynchronizationGuard.CriticalSection, ExceptionHelperInterface, E, com.applovin.impl.sdk.d.b, com.ironsource.dg, MaxAdapter.OnCompletionListener, com.applovin.impl.x4.b, com.applovin.impl.c4.a, com.applovin.impl.v0.c, L2, com.applovin.impl.w3.b {
    public final int kind;
    public final Object target;

    public StatusBarHeightCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(boolean success, Object selectedTrackInfo, Object exception) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 20:
                com.applovin.impl.h6.e((com.applovin.impl.h6) target, success, (com.applovin.impl.t2) selectedTrackInfo, (Exception) exception);
                break;
            case 27:
                com.applovin.impl.x4.b((com.applovin.impl.x4.a) target, success, selectedTrackInfo, exception);
                break;
            default:
                com.applovin.impl.y1.l((com.applovin.impl.y1) target, success, (Void) selectedTrackInfo, (Void) exception);
        }

    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object target = this.target;
        Object result;
        switch (kind) {
            case 13:
                result = com.applovin.impl.sdk.ad.b.A((AdSource) target, (com.applovin.impl.m5) input);
                break;
            case 14:
                result = com.applovin.impl.c3.t((com.applovin.impl.c3) target, (com.applovin.impl.m5) input);
                break;
            default:
                result = com.applovin.impl.u7.e1((com.applovin.impl.u7) target, (com.applovin.impl.m5) input);
        }

        return result;
    }

    @Override
    public final EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public final Object execute() {
        WorkInitializer initializer = (WorkInitializer) this.target;

        TransportContext next;
        for (Iterator iterator = initializer.b.loadActiveContexts().iterator(); iterator.hasNext(); initializer.c.schedule(next, 1)) {
            next = (TransportContext) iterator.next();
        }

        return null;
    }

    @Override
    public final void onCloseButtonVisible() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4:
                VastInterstitialViewModel.i((VastInterstitialViewModel) target);
                break;
            case 5:
                net.pubnative.lite.sdk.interstitial.viewModel.VastInterstitialViewModel.b((net.pubnative.lite.sdk.interstitial.viewModel.VastInterstitialViewModel) target);
                break;
            case 6:
                VastRewardedViewModel.h((VastRewardedViewModel) target);
                break;
            default:
                net.pubnative.lite.sdk.rewarded.viewModel.VastRewardedViewModel.b((net.pubnative.lite.sdk.rewarded.viewModel.VastRewardedViewModel) target);
        }

    }

    @Override
    public final void onCompletion(MaxAdapter.InitializationStatus status, String message) {
        com.applovin.impl.mediation.f.b((com.applovin.impl.x4) this.target, status, message);
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) this.target;
        if (display != null) {
            double sampledRefreshRate = display.getRefreshRate();
            helper.k = (long)(1.0E9 / sampledRefreshRate);
            helper.l = helper.k * (long)80 / (long)100;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            helper.k = -9223372036854775807L;
            helper.l = -9223372036854775807L;
        }

    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                V1.a((TaskSuccessHandler) target, result);
                break;
            default:
                com.chartboost.sdk.impl.u2.a((ResultHandler) target, result);
        }

    }

    @Override
    public final void statusBarHeightResolved(int height) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 9:
                ViewSeriesFeedDialogFragment.setStatusBarHeight((ViewSeriesFeedDialogFragment) target, height);
                break;
            case 10:
                WhatsNewDialog.setStatusBarHeight((WhatsNewDialog) target, height);
                break;
            default:
                ZenDenFullPlayerView.setStatusBarHeight((ZenDenFullPlayerView) target, height);
        }

    }

    @Override
    public final Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService service = Utils.a;
        latch.countDown();
        return null;
    }

    @Override
    public final J2 a(boolean enabled) {
        return com.ironsource.wa.b((com.ironsource.wa) this.target, enabled);
    }

    @Override
    public final Object a(Object value) {
        return com.applovin.impl.y3.c((Long) this.target, (Long) value);
    }

    @Override
    public final void a(int width) {
        ((com.applovin.impl.r5) this.target).a(width);
    }

    @Override
    public final void a(com.applovin.impl.sdk.d.a listener) {
        com.applovin.impl.sdk.e.d((com.applovin.impl.sdk.e) this.target, listener);
    }

    @Override
    public final void a(com.applovin.impl.v0.b listener) {
        com.applovin.impl.v0.a((com.applovin.impl.v0) this.target, listener);
    }

    @Override
    public final void a(Function0 function0) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 17:
                com.ironsource.eg.f((com.ironsource.environment.thread.b) target, function0);
                break;
            default:
                com.ironsource.eg.e((Handler) target, function0);
        }

    }

    @Override
    public final B a(C request, I info) {
        int kind = this.kind;
        Object target = this.target;
        Object result;
        switch (kind) {
            case 15:
                result = com.ironsource.dc.l((com.ironsource.dc) target, request, info);
                break;
            default:
                result = com.ironsource.o6.c((com.ironsource.o6) target, request, info);
        }

        return (B) result;
    }

    @Override
    public final void handle(long id, Playlist playlist) {
        PlaylistHelper.handle(id, playlist, ((ContentHolder) this.target).content);
    }
}
