/*
 * A composable lambda that stores the full argument list of ConsentStringReader.webViewContent and
 * replays it with the supplied composer. Unlike the kind-0 body of WebViewComposable, it sets up
 * no observer, state holder or collector of its own, and it passes its stored zv2 rather than
 * null. The constructor's trailing int is not stored and the second invoke argument is ignored.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ConsentStringReader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.bb0;
import unnamed.in1;
import unnamed.sz2;
import unnamed.wf1;
import unnamed.zv2;

/** Composable that renders the WebView content with the captured arguments. */
public final class WebViewScreenContent implements Function2 {
    public final WebView webView;
    public final int flags;
    public final sz2 state;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final zv2 config;
    public final long seed;
    public final in1 theme;
    public final RenderOptions adState;
    public final float alpha;
    public final boolean visible;
    public final wf1 modifier;
    public WebViewScreenContent(WebView webView, int width, sz2 isAd,
                                Function1 onIzAdError, Function0<Unit> onShake, Function0<Unit> onPlay,
                                zv2 webViewLayoutParams, long viewPadding, in1 adContent, RenderOptions uiEvents, float isAd2, boolean z, wf1 modifier,
                                int i) {
        // Parameter names do not match the fields they fill: width goes to flags, isAd to state,
        // onIzAdError to onSelect, onShake to onBack, onPlay to onRetry, webViewLayoutParams to
        // config, viewPadding to seed, uiEvents to adState and isAd2 to alpha.
        this.webView = webView;
        this.flags = width;
        this.state = isAd;
        this.onSelect = onIzAdError;
        this.onBack = onShake;
        this.onRetry = onPlay;
        this.config = webViewLayoutParams;
        this.seed = viewPadding;
        this.theme = adContent;
        this.adState = uiEvents;
        this.alpha = isAd2;
        this.visible = z;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        bb0 composer = (bb0) obj;
        ConsentStringReader.webViewContent(this.webView, this.flags, this.state, this.onSelect, this.onBack, this.onRetry, this.config, this.seed, this.theme, this.adState, this.alpha, this.visible, this.modifier, composer, 385);
        return Unit.INSTANCE;
    }
}
