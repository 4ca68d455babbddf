/*
 * Builds a ColorHolder in a Compose-style composer and keeps it across recompositions. It puts the
 * color Color.i into remembered state, then caches a ColorHolder in the composer's slot. The
 * holder is rebuilt only when the change checks report a difference or the slot is still EMPTY.
 * DefaultSpacing is a shared tween configuration constant.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

public abstract class ColorStateHolders {
    public static final TweenConfig DefaultSpacing = new TweenConfig(15, JobKey.DEFAULT, 0);

    public static final ColorHolder rememberColorHolder(UiComposer composer, int $changed, int $default) {
        UiComposerImpl $composer = (UiComposerImpl) composer;
        $composer.startGroup(1635163520);
        long enabledColor = Color.i;
        Source enabledColorState = CoroutineUtilsKt.rememberState(new Color(enabledColor), $composer);
        Boolean enabledState = true;
        FlowValue disabledValue = new FlowValue(Float.NaN);
        // Each startGroup here is paired with one endGroup below, innermost first, so the slot
        // table stays balanced.
        $composer.startGroup(-3686552);
        // The NaN FlowValue and the constant true are used only in these change checks and are not
        // stored in the holder.
        boolean invalid$iv = $composer.changed(enabledState) | $composer.changed(disabledValue);
        Object value$iv = $composer.rememberedValue();
        // Rebuilds on the first composition, when the slot is EMPTY, or when either check reports
        // a change; otherwise the cached holder is reused.
        if (invalid$iv || value$iv == SlotMarker.EMPTY) {
            value$iv = new ColorHolder(true, enabledColorState);
            $composer.updateRememberedValue(value$iv);
        }

        $composer.endGroup(false);
        ColorHolder holder = (ColorHolder) value$iv;
        $composer.endGroup(false);
        return holder;
    }


}
