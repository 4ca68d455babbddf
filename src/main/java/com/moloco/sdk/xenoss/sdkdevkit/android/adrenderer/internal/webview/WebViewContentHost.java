/*
 * A composable lambda that stores the arguments of a fullscreen WebView screen and forwards them,
 * with the composer, to ConsentStringReader.fullscreenWebView. The constructor's trailing int is
 * not stored and the second invoke argument is ignored.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ConsentStringReader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.bb0;
import unnamed.hn1;

/** Composable host that renders a [WebView] inside an Activity. */
public final class WebViewContentHost implements Function2 {
    public final Activity activity;
    public final WebView webView;
    public final int modifierFlags;
    public final Function1 content;
    public final Function0 onDismiss;
    public final hn1 scope;
    public final RenderOptions state;
    public final Function0 onRetry;
    public WebViewContentHost(Activity activity, WebView webView, int modifierFlags,
                              Function1 composable, Function0<Unit> sections, hn1 sharedContent, RenderOptions clickCallback, Function0<Unit> elevation, int i) {
        // Assignments follow position, not name: sections goes to onDismiss, sharedContent to
        // scope, clickCallback to the RenderOptions field named state, and elevation to onRetry.
        this.activity = activity;
        this.webView = webView;
        this.modifierFlags = modifierFlags;
        this.content = composable;
        this.onDismiss = sections;
        this.scope = sharedContent;
        this.state = clickCallback;
        this.onRetry = elevation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        bb0 composer = (bb0) obj;
        // Compared with WebViewAdContentHost, this path carries no AdState, theme or modifier
        // values and sends a different fixed trailing int.
        ConsentStringReader.fullscreenWebView(this.activity, this.webView, this.modifierFlags, this.content, this.onDismiss, this.scope, this.state, this.onRetry, composer, 12582913);
        return Unit.INSTANCE;
    }
}
