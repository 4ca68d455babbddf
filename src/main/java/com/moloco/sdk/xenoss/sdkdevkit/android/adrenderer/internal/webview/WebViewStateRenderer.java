/*
 * A three-argument composable lambda that takes a RenderState, a composer and change flags, and
 * emits content by state type. Initial, pending and null states open an empty group and emit
 * nothing. A decorated state draws its decoration through StringUtils2.decoration. A loaded state
 * caches a WebViewContentFactory built from every stored field and hands it to hx4.a, so the
 * scope, WebView, flags, state, callbacks and RenderOptions set here reach the content view built
 * later.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.DecoratedState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.InitialState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.LoadedState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.PendingState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.RenderState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.StringUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.ab0;
import unnamed.bb0;
import unnamed.hn1;
import unnamed.hx4;
import unnamed.p64;
import unnamed.pb0;
import unnamed.tz2;
import unnamed.wz;

/**
 * Renders the content that matches the current WebView render state: a decoration,
 * the WebView itself, or nothing.
 */
public final class WebViewStateRenderer implements Function3 {
    public final hn1 scope;
    public final WebView webView;
    public final int flags;
    public final tz2 state;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final RenderOptions config;
    /**
     * onUrlOpened fills onBack and onFullscreenToggled fills onRetry; this matters because
     * WebViewContentFactory's kind 1 gates the first on state and wraps the second in a
     * DelegatingAction.
     */
    public WebViewStateRenderer(hn1 sharedContent, WebView webView, int flags, tz2 isAd,
                                Function1 onPlaybackStateChanged, RenderOptions clickCallback, Function0<Unit> onUrlOpened, Function0<Unit> onFullscreenToggled) {
        this.scope = sharedContent;
        this.webView = webView;
        this.flags = flags;
        this.state = isAd;
        this.onSelect = onPlaybackStateChanged;
        this.config = clickCallback;
        this.onBack = onUrlOpened;
        this.onRetry = onFullscreenToggled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RenderState state = (RenderState) obj;
        bb0 composer = (bb0) obj2;
        int i = ((Number) obj3).intValue();
        int $dirty$iv = i;
        // Only when the caller left the bits of 6 clear does e check the state: a changed state
        // adds 4, and an unchanged one adds 2.
        if ((i & 6) == 0) {
            pb0 composerImpl = (pb0) composer;
            $dirty$iv |= composerImpl.e(state) ? 4 : 2;
        }
        // Skipping needs (flags & 19) == 18 and w reporting true. For example, flags 16 with an
        // unchanged state become 18 and may skip, while a changed state gives 20, and 20 & 19 =
        // 16, so the body runs.
        if (($dirty$iv & 19) == 18) {
            pb0 composerImpl2 = (pb0) composer;
            if (composerImpl2.w()) {
                composerImpl2.K();
                return Unit.INSTANCE;
            }
        }
        if (state instanceof InitialState) {
            pb0 composerImpl2 = (pb0) composer;
            composerImpl2.P(1828522999);
            composerImpl2.p(false);
        } else if (state instanceof PendingState) {
            pb0 composerImpl3 = (pb0) composer;
            composerImpl3.P(1828585495);
            composerImpl3.p(false);
        } else if (state instanceof DecoratedState) {
            pb0 composerImpl4 = (pb0) composer;
            composerImpl4.P(-1880673267);
            StringUtils2.decoration(((DecoratedState) state).decoration, null, null, p64.b, composerImpl4, 3504);
            composerImpl4.p(false);
        } else if (state instanceof LoadedState) {
            pb0 composerImpl5 = (pb0) composer;
            composerImpl5.P(-1880663763);
            final WebView content = this.webView;
            composerImpl5.P(-1880662328);
            // The factory is rebuilt when any of the eight inputs changes (flags checked through
            // c, the rest through e) or when the slot holds the ab0.a sentinel; the single | keeps
            // every check running.
            boolean changedInstance$iv$iv = composerImpl5.e(this.scope) | composerImpl5.e(content) | composerImpl5.c(this.flags) | composerImpl5.e(this.state) | composerImpl5.e(this.onSelect) | composerImpl5.e(this.onBack) | composerImpl5.e(this.onRetry) | composerImpl5.e(this.config);
            Object it$iv$iv = composerImpl5.y();
            if (changedInstance$iv$iv || it$iv$iv == ab0.a) {
                final hn1 adRenderingScope = this.scope;
                final int contentFlags = this.flags;
                final tz2 adPlaybackState = this.state;
                final Function1 playbackStateChangeHandler = this.onSelect;
                final Function0 onPlaybackCompleted = this.onBack;
                final Function0 onLoadFailed = this.onRetry;
                final RenderOptions adStateHolder = this.config;
                // RenderOptions comes sixth here, so this resolves to WebViewContentFactory's
                // kind-1 constructor.
                it$iv$iv = new WebViewContentFactory(adRenderingScope, content, contentFlags, adPlaybackState, playbackStateChangeHandler, adStateHolder, onPlaybackCompleted, onLoadFailed);
                composerImpl5.Z(it$iv$iv);
            }
            Function1 wrapperFactory = (Function1) it$iv$iv;
            composerImpl5.p(false);
            hx4.a(wrapperFactory, null, null, composerImpl5, 0, 6);
            composerImpl5.p(false);
        } else {
            // A RenderState subtype not matched above calls wz.e() and returns null instead of
            // Unit; only a null state reaches the empty group below.
            if (state != null) {
                pb0 composerImpl6 = (pb0) composer;
                composerImpl6.P(-1880678788);
                composerImpl6.p(false);
                wz.e();
                return null;
            }
            pb0 composerImpl7 = (pb0) composer;
            composerImpl7.P(1829836035);
            composerImpl7.p(false);
        }
        return Unit.INSTANCE;
    }
}
