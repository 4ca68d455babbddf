/*
 * A Context-to-View function that asks an hn1 renderer, through its ten-argument n, to build the
 * ad content view for a WebView. The two constructors differ only in parameter order, and they
 * select kind 1 or kind 0. The kind decides which callbacks are wrapped, which slot each one
 * fills, and the final Boolean. WebViewStateRenderer passes RenderOptions sixth, so Java overload
 * resolution picks the first constructor and kind 1.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.f01;
import unnamed.hn1;
import unnamed.tz2;

public final class WebViewContentFactory implements Function1 {
    public final int kind;
    public final hn1 contentRenderer;
    public final WebView webView;
    public final int flags;
    public final tz2 state;
    public final Function1 onSelect;
    public final RenderOptions config;
    public final Function0 onBack;
    public final Function0 onRetry;

    public WebViewContentFactory(hn1 $renderContent, WebView $webView,
                                 int i, tz2 state, Function1 $onPlaybackStateChanged, RenderOptions $config,
                                 Function0 function0, Function0 $onFullscreenToggled) {
        this.kind = 1;
        this.contentRenderer = $renderContent;
        this.webView = $webView;
        this.flags = i;
        this.state = state;
        this.onSelect = $onPlaybackStateChanged;
        this.config = $config;
        this.onBack = function0;
        this.onRetry = $onFullscreenToggled;
    }

    public WebViewContentFactory(hn1 $renderContent, WebView $webView,
                                 int i, tz2 state, Function1 $onMuteChange, Function0 function0, RenderOptions $config, Function0 $onToggle) {
        this.kind = 0;
        this.contentRenderer = $renderContent;
        this.webView = $webView;
        this.flags = i;
        this.state = state;
        this.onSelect = $onMuteChange;
        this.onBack = function0;
        this.config = $config;
        this.onRetry = $onToggle;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                View invoke$lambda$0;
                Context context = (Context) obj;
                // Kind 0 wraps onRetry in a ValueChangeCallback gated on state, passes onBack
                // directly and ends with false; when the renderer is a ComposeViewFactory, this
                // false becomes WebViewComposable.visible.
                invoke$lambda$0 = (View) this.contentRenderer.n(
                        context, this.webView, Integer.valueOf(this.flags), this.state,
                        this.onSelect, new ValueChangeCallback(this.state, this.onRetry, 2),
                        this.onBack, this.config, new f01(12.0F), Boolean.FALSE);
                return invoke$lambda$0;
            }
            default: {
                View invoke$lambda$1;
                Context context = (Context) obj;
                // Kind 1 gates onBack on state instead, wraps onRetry in a DelegatingAction with 3
                // and ends with true. Both kinds pass a new f01 built from 12.0. The result is
                // cast to View, so a renderer that returns anything else throws
                // ClassCastException.
                invoke$lambda$1 = (View) this.contentRenderer.n(
                        context, this.webView, Integer.valueOf(this.flags), this.state,
                        this.onSelect, new ValueChangeCallback(this.state, this.onBack, 3),
                        new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DelegatingAction(3, this.onRetry), this.config,
                        new f01(12.0F), Boolean.TRUE);
                return invoke$lambda$1;
            }
        }
    }
}
