/*
 * Runnable that defers one of six calls chosen by kind: a forwarded load event, an offline DRM
 * session acquisition, a search result, a related-series load, a widget update and a default
 * static call. Each carries a target, an int and three object arguments whose types depend on the
 * kind. Two constructors fix kind 0 or 5, and the general one takes the kind last. run casts the
 * fields to the types its branch needs, so arguments that do not match the kind fail with a
 * ClassCastException.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Looper;
import android.util.Pair;
import android.widget.RemoteViews;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.util.concurrent.SettableFuture;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.catalogue2.search.SearchSeriesRelatedPresenter;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.widget.WidgetProvider;

import java.util.ArrayList;

public final class DispatchRunnable9 implements Runnable {
    public final Object target;

    public final Object thirdArg;

    public final int intArg;

    public final int kind;

    /**
     * Argument order differs from field order: oneArg goes to firstArg, the parameter named
     * thirdArg to secondArg and anotherArg to thirdArg. Example: new DispatchRunnable9(ctx, 7,
     * views, manager, ids, 4) calls updateWidgetViews(ctx, 7, views, manager, ids).
     */
    public DispatchRunnable9(Object target, int number, Object oneArg, Object thirdArg, Object anotherArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.intArg = number;
        this.firstArg = oneArg;
        this.thirdArg = anotherArg;
        this.secondArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ForwardingEventCallback rendererCallback = (ForwardingEventCallback) target;
                Pair pair = (Pair) firstArg;
                final LoadInfo state = (LoadInfo) secondArg;
                final LoadData event = (LoadData) thirdArg;
                // The pair supplies the window index and the period id, and intArg is passed last.
                rendererCallback.owner.eventListener.onLoadEvent((Integer) pair.first, (PeriodId) pair.second, state, event, intArg);
                break;
            case 1:
                OfflineLicenseHelper instance = (OfflineLicenseHelper) target;
                byte[] keySetId = (byte[]) firstArg;
                SettableFuture<DrmSession> future = (SettableFuture<DrmSession>) secondArg;
                Format format = (Format) thirdArg;

                DefaultDrmSessionManager drmSessionManager = instance.b;
                try {
                    // checkNotNull fails when the running thread has no Looper, so this branch
                    // must run on a Looper thread.
                    drmSessionManager.setPlayer(Assertions.checkNotNull(Looper.myLooper()), PlayerId.UNSET);
                    drmSessionManager.prepare();
                    // If setMode or acquireSession throws, the manager is released before the
                    // error is rethrown; failures in setPlayer or prepare go straight to the outer
                    // catch without a release.
                    try {
                        drmSessionManager.setMode(intArg, keySetId);
                        future.set(Assertions.checkNotNull(drmSessionManager.acquireSession(instance.e, format)));
                    } catch (Throwable throwable) {
                        drmSessionManager.release();
                        throw throwable;
                    }
                } catch (Throwable throwable) {
                    // Every failure ends here, so the future always completes, either with a
                    // session or with an exception.
                    future.setException(throwable);
                }
                break;
            case 2:
                String str = (String) firstArg;
                Throwable throwable = (Throwable) secondArg;
                ArrayList listOfGroups = (ArrayList) thirdArg;
                SearchActivity.onSearchResult((SearchActivity) target, this.intArg, str, throwable, listOfGroups);
                break;
            case 3:
                {SearchSeriesRelatedPresenter instance1 = (SearchSeriesRelatedPresenter) target;
                CatalogueChannel channel = (CatalogueChannel) firstArg;
                PlayerFmApiImpl playerFmApi = (PlayerFmApiImpl) secondArg;
                String apiToken = (String) thirdArg;
                SearchSeriesRelatedPresenter.loadRelated(instance1, intArg, channel, playerFmApi, apiToken);}
                break;
            case 4:
                WidgetProvider.updateWidgetViews((Context) target, intArg, (RemoteViews) firstArg, (AppWidgetManager) secondArg, (int[]) thirdArg);
                break;
            default:
                // Any kind other than 0 to 4 lands here, with the target and arguments passed in
                // the order shown.
                com.applovin.impl.h0.a((com.applovin.impl.h0) target, (SensorEventListener) firstArg, (Sensor) secondArg, intArg, (com.applovin.impl.sdk.p) thirdArg);
        }
    }

    public final Object firstArg;
    public final Object secondArg;

    public DispatchRunnable9(ForwardingEventCallback rendererCallback, Pair pair, final LoadInfo state, final LoadData event, int i) {
        this.kind = 0;
        this.target = rendererCallback;
        this.firstArg = pair;
        this.secondArg = state;
        this.thirdArg = event;
        this.intArg = i;
    }

    public DispatchRunnable9(com.applovin.impl.h0 source, SensorEventListener sensorEventListener, Sensor sensor, int i, com.applovin.impl.sdk.p sdkComponent) {
        kind = 5;
        this.target = source;
        this.firstArg = sensorEventListener;
        this.secondArg = sensor;
        this.intArg = i;
        this.thirdArg = sdkComponent;
    }
}
