/*
 * Maps its argument to a wrapper around one stored WebView, chosen by kind. Kind 0 builds a
 * FrameLayout holding the WebView; any other kind ignores the argument and returns a
 * WebViewEffectResult for the WebView.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.WebViewEffectResult;

import kotlin.jvm.functions.Function1;

/** Creates a [FrameLayout] that hosts the provided WebView, or the WebView's effect result. */
public final class WebViewWrapperFactory implements Function1 {
    public final int kind;
    public final WebView webView;

    public WebViewWrapperFactory(WebView $container, int i) {
        this.kind = i;
        this.webView = $container;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Context context = (Context) obj;
                FrameLayout container = new FrameLayout(context);
                WebView $container = this.webView;
                // Color 0 is fully transparent and visibility 0 is View.VISIBLE, and both change
                // the shared WebView itself. The WebView is added with MATCH_PARENT in both
                // directions. addView throws IllegalStateException if the WebView still has a
                // parent, so any earlier container must release it before this runs again.
                $container.setBackgroundColor(0);
                $container.setVisibility(0);
                container.addView($container, new ViewGroup.LayoutParams(-1, -1));
                return container;
            default:
                return new WebViewEffectResult(this.webView, 1);
        }
    }
}
