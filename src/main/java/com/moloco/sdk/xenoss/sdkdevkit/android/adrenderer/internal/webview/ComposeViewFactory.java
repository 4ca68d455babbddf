/*
 * Builds the Compose-hosted ad view. n takes ten positional arguments, casts them, and returns a
 * ComposeView whose content is a WebViewComposable of kind 1, which in turn wraps a kind-0 copy in
 * AdTheme.wrap.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.webkit.WebView;

import androidx.compose.ui.platform.ComposeView;

import com.moloco.sdk.R;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.f01;
import unnamed.hn1;
import unnamed.tz2;
import unnamed.ua0;

/**
 * Factory to build a [ComposeView] hosting inner content.
 */
public final class ComposeViewFactory implements hn1 {

    public final long viewId;
    public final Function2 content;

    public ComposeViewFactory(long id, Function2 $content) {
        this.viewId = id;
        this.content = $content;
    }

    @Override
    public final Object n(Context context, Object webView, Integer playerAlpha, Object isAd, Object drawableResId, Function0 closeCallback, Object isPipReceived, Object isPiped,
                          Object showTimer, Object allowSkip) {
        // The casts, not the parameter names, fix each argument's role: the second is the WebView,
        // the fourth the tz2 state, the fifth a Function1, the sixth and seventh Function0
        // callbacks, the eighth RenderOptions, the ninth an f01 and the tenth a Boolean. A wrong
        // type throws ClassCastException, and a null tenth argument throws NullPointerException on
        // unboxing.
        WebView webView2 = (WebView) webView;
        tz2 isAd2 = (tz2) isAd;
        Function1 closeCallback2 = (Function1) drawableResId;
        Function0 isPipReceived2 = (Function0) isPipReceived;
        RenderOptions playerAlpha2 = (RenderOptions) isPiped;
        f01 isPiped2 = (f01) showTimer;
        boolean showTimer2 = (Boolean) allowSkip;
        ComposeView $this$apply = new ComposeView(context, null, 6, 0);
        // Every view made here gets the same fixed id, so two of them in one hierarchy share it.
        $this$apply.setId(R.id.moloco_fullscreen_ad_view_id);
        WebViewComposable $this$invoke_u24lambda_u240_u240 = new WebViewComposable(webView2, isAd2, playerAlpha.intValue(), closeCallback2, closeCallback, isPipReceived2, this.viewId, this.content, playerAlpha2, isPiped2, showTimer2, 1);
        ua0 cp = new ua0(553564605, true);
        cp.p($this$invoke_u24lambda_u240_u240);
        $this$apply.setContent(cp);
        return $this$apply;
    }
}
