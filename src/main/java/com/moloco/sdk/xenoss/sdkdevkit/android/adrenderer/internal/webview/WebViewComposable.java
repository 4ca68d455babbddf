/*
 * A two-mode composable lambda for WebView ad content. With kind 0 it is the content body: it
 * caches a WebViewObserver, a wf1 built from a WebViewObserverTask for the current WebView, an sz2
 * holder seeded from the tz2 state, and a StateCollector given both of these. It then evaluates
 * the content lambda and calls ConsentStringReader.webViewContent. Any other kind wraps a fresh
 * kind-0 copy of itself inside AdTheme.wrap. Each cached slot is read from y and replaced through
 * Z only when it equals the ab0.a sentinel or an e check reports a change.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.service_locator.UtilityServiceLocator;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.FlowUtils;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewObserver;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ConsentStringReader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.ab0;
import unnamed.b53;
import unnamed.bb0;
import unnamed.cg1;
import unnamed.ec4;
import unnamed.em2;
import unnamed.f01;
import unnamed.gh4;
import unnamed.in1;
import unnamed.oa4;
import unnamed.oa5;
import unnamed.pb0;
import unnamed.sz2;
import unnamed.tz2;
import unnamed.wf1;
import unnamed.yu;

public final class WebViewComposable implements Function2 {
    public final int kind;
    public final WebView webView;
    public final tz2 state;
    public final int flags;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final long seed;
    public final Function2 content;
    public final RenderOptions config;
    public final f01 radius;
    /**
     * The Boolean that ComposeViewFactory read from its tenth argument; WebViewContentFactory
     * sends false for kind 0 and true for kind 1, and it is passed on unchanged.
     */
    public final boolean visible;
    public WebViewComposable(WebView webView, tz2 state, int flags, Function1 $content,
                             Function0<Unit> $onVideoCallback, Function0<Unit> callback, long seed, Function2 config, RenderOptions radius,
                             f01 visible, boolean i, int i2) {
        this.kind = i2;
        this.webView = webView;
        this.state = state;
        this.flags = flags;
        this.onSelect = $content;
        this.onBack = $onVideoCallback;
        this.onRetry = callback;
        this.seed = seed;
        this.content = config;
        this.config = radius;
        this.radius = visible;
        this.visible = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                bb0 $composer = (bb0) obj;
                // Skip check: when the low two bits of the flags equal 2 and w reports true, K is
                // called and nothing is emitted. For example, flags 6 give 6 & 3 = 2 and may skip,
                // while flags 7 give 3 and always run the body.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    pb0 $composer$iv = (pb0) $composer;
                    if ($composer$iv.w()) {
                        $composer$iv.K();
                        return unit;
                    }
                }
                pb0 $composer$iv2 = (pb0) $composer;
                $composer$iv2.P(1335704684);
                // The observer is built only when the slot is empty, so later recompositions reuse
                // the same instance.
                Object observer = $composer$iv2.y();
                yu empty = ab0.a;
                if (observer == empty) {
                    gh4 contextLazyRef = UtilityServiceLocator.contextLazy;
                    observer = new WebViewObserver();
                    $composer$iv2.Z(observer);
                }
                WebViewObserver wfContext = (WebViewObserver) observer;
                $composer$iv2.p(false);
                $composer$iv2.P(1335709510);
                final WebView view = this.webView;
                // A different WebView instance rebuilds the wf1 with a new WebViewObserverTask
                // bound to the cached observer; otherwise the first one is kept.
                boolean changedInstance$iv$iv$iv$iv$iv = $composer$iv2.e(view);
                Object object = $composer$iv2.y();
                if (changedInstance$iv$iv$iv$iv$iv || object == empty) {
                    Object it$iv$iv$iv$iv = FlowUtils.wrap(em2.i(new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewObserverTask(view, wfContext, null, 2)));
                    $composer$iv2.Z(it$iv$iv$iv$iv);
                    object = it$iv$iv$iv$iv;
                }
                wf1 wf = (wf1) object;
                $composer$iv2.p(false);
                $composer$iv2.P(1335714159);
                Object source = $composer$iv2.y();
                // The holder is seeded from the state's value only on first creation and is not
                // refreshed here afterwards; both the holder and the state are handed to
                // StateCollector.
                if (source == empty) {
                    source = oa5.D(((ec4) this.state).getValue(), b53.s);
                    $composer$iv2.Z(source);
                }
                sz2 source2 = (sz2) source;
                $composer$iv2.p(false);
                $composer$iv2.P(1335717996);
                // The single | makes both e calls run every time.
                boolean changedInstance$iv$iv$iv$iv$iv2 = $composer$iv2.e(source2) | $composer$iv2.e(this.state);
                Object $this$collectChanged$iv$iv = $composer$iv2.y();
                if (changedInstance$iv$iv$iv$iv$iv2 || $this$collectChanged$iv$iv == empty) {
                    $this$collectChanged$iv$iv = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur.StateCollector(source2, this.state, null, 2);
                    $composer$iv2.Z($this$collectChanged$iv$iv);
                }
                Function2 function2 = (Function2) $this$collectChanged$iv$iv;
                $composer$iv2.p(false);
                cg1.c($composer$iv2, unit, function2);
                // content is called with the composer and 0, and its result must be an in1 or the
                // cast throws.
                in1 adContent = (in1) this.content.invoke($composer$iv2, 0);
                float alpha = (float) this.radius.b;
                // Unlike WebViewScreenContent, this call passes null in the zv2 slot and uses a
                // different trailing int; radius.b is narrowed to float first.
                ConsentStringReader.webViewContent(this.webView, this.flags, source2, this.onSelect, this.onBack, this.onRetry, null, this.seed, adContent, this.config, alpha, this.visible, wf, $composer$iv2, 384);
                return unit;
            default:
                bb0 $composer2 = (bb0) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    pb0 $composer$iv3 = (pb0) $composer2;
                    if ($composer$iv3.w()) {
                        $composer$iv3.K();
                        return unit;
                    }
                }
                // Every field is copied into a new kind-0 instance on each composition, which is
                // passed through oa4.j to AdTheme.wrap with false as the first argument.
                boolean isFullscreen = this.visible;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme.wrap(false, oa4.j($composer2, -101529568, new WebViewComposable(this.webView, this.state, this.flags, this.onSelect, this.onBack, this.onRetry, this.seed, this.content, this.config, this.radius, isFullscreen, 0)), $composer2, 48);
                return unit;
        }
    }
}
