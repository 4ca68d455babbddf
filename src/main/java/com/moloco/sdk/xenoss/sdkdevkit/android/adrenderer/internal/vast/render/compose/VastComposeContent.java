/*
 * Draws a VAST body inside a surface padded by theme. apply receives visibility, an event-count
 * state, a skip callback and a complete callback, then observes the counts through the composer.
 * It builds a VastComposeBody from the callbacks, the observed counts, the label and the duration,
 * and passes it as the surface content.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.Combiner5;
import unnamed.Padding;
import unnamed.InsetsControllerImpl;
import unnamed.StyleFactory;
import unnamed.StyleParams;
import unnamed.ComposableLambdas;
import unnamed.CoroutineUtilsKt;
import unnamed.UiComposer;
import unnamed.JobKey;
import unnamed.ObservedValue;
import unnamed.StateValue;
import unnamed.TextStyleKey;
import unnamed.ValueEffectScope;

/** Content wrapper that shows the VAST body inside a padded surface. */
public final class VastComposeContent implements Combiner5 {

    public final Padding theme;
    public final String label;
    public final long durationMillis;

    public VastComposeContent(Padding theme, String contentDescription, long durationMillis) {
        this.theme = theme;
        this.label = contentDescription;
        this.durationMillis = durationMillis;
    }

    @Override
    public Object apply(Boolean visible, Object eventCounts, Object onSkip, Object onComplete, UiComposer composer, Integer param) {
        // Unboxing a null visible throws NullPointerException.
        boolean isVisible = visible;
        StateValue eventCounts2 = (StateValue) eventCounts;
        Function1 onSkip2 = (Function1) onSkip;
        Function0 onComplete2 = (Function0) onComplete;
        int localParam = ((Integer) param).intValue();
        // The body receives this observed value, not the raw StateValue.
        ObservedValue observedState = ValueEffectScope.observe(eventCounts2, composer);
        TextStyleKey style = JobKey.key;
        // The last argument keeps the shifted bits and adds 196608. For example, localParam 16
        // gives 16 >> 3 = 2, 2 & 14 = 2, and 2 | 196608 = 196610.
        InsetsControllerImpl.surface(isVisible,
                CoroutineUtilsKt.applyPadding(StyleFactory.create(new StyleParams(style, false)), theme),
                null, null, null,
                ComposableLambdas.composableLambda(composer, 1004334236, new VastComposeBody(onSkip2, observedState, label, durationMillis, onComplete2)),
                composer, localParam >> 3 & 14 | 196608);
        // Returns Unit.INSTANCE because the interface method returns Object.
        return Unit.INSTANCE;
    }
}
