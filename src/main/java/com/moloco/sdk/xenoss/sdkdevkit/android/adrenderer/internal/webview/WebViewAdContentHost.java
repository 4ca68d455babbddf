/*
 * A composable lambda that holds the arguments for a fullscreen ad WebView screen. When invoked
 * with a composer, it passes them all to ConsentStringReader.fullscreenAdWebView. The
 * constructor's final int is not stored and the second invoke argument is ignored, so the same
 * fixed trailing value is sent on every call.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ConsentStringReader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.bb0;
import unnamed.hn1;
import unnamed.in1;
import unnamed.ua0;

/** Composable host that renders an ad [WebView] inside an Activity. */
public final class WebViewAdContentHost implements Function2 {
    public final Activity activity;
    public final AdState adState;
    public final WebView webView;
    public final int flags;
    public final Function1 content;
    public final Function0 onDismiss;
    public final hn1 scope;
    public final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions config;
    public final in1 theme;
    public final ua0 modifier;
    public final Function0 onRetry;
    public WebViewAdContentHost(Activity activity, AdState adState, WebView webView, int flags,
                               Function1 composable, Function0<Unit> sections, hn1 sharedContent, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions clickCallback, in1 visibility,
                               ua0 noticeText, Function0<Unit> elevation,
                               int i) {
        // Fields are assigned by position, so the constructor parameter names do not describe
        // them: sections lands in onDismiss, sharedContent in scope, clickCallback in config,
        // visibility in theme, noticeText in modifier and elevation in onRetry.
        this.activity = activity;
        this.adState = adState;
        this.webView = webView;
        this.flags = flags;
        this.content = composable;
        this.onDismiss = sections;
        this.scope = sharedContent;
        this.config = clickCallback;
        this.theme = visibility;
        this.modifier = noticeText;
        this.onRetry = elevation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        bb0 composer = (bb0) obj;
        // The argument order must match fullscreenAdWebView exactly; swapping the two Function0
        // fields would still compile and would silently exchange onDismiss and onRetry.
        ConsentStringReader.fullscreenAdWebView(this.activity, this.adState, this.webView, this.flags, this.content, this.onDismiss, this.scope, this.config, this.theme, this.modifier, this.onRetry, composer, 24577);
        return Unit.INSTANCE;
    }
}
