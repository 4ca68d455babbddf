/*
 * A no-argument callback that reads the Boolean value of a tz2 state, cast to ec4, and invokes the
 * wrapped Function0 only when that value is true; it returns Unit in every case.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ec4;
import unnamed.tz2;

/** Runs the callback only while the state's value is true. */
public final class ValueChangeCallback implements Function0 {
    public final int kind;
    public final  Function0 onTrue;
    public final tz2 state;
    public ValueChangeCallback(tz2 stateFlow, Function0<Unit> $notifyValueChanged, int i) {
        this.kind = i;
        this.state = stateFlow;
        this.onTrue = $notifyValueChanged;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Function0 $notifyValueChanged = this.onTrue;
        tz2 stateFlow = this.state;
        // All four branches run the same check, so the kind that WebViewContentFactory passes (2
        // or 3) does not change the outcome. A state that is not an ec4 throws ClassCastException,
        // and a null value throws NullPointerException on unboxing.
        switch (i) {
            case 0:
                if (((Boolean) ((ec4) stateFlow).getValue()).booleanValue()) {
                    $notifyValueChanged.invoke();
                }
                return unit;
            case 1:
                if (((Boolean) ((ec4) stateFlow).getValue()).booleanValue()) {
                    $notifyValueChanged.invoke();
                }
                return unit;
            case 2:
                if (((Boolean) ((ec4) stateFlow).getValue()).booleanValue()) {
                    $notifyValueChanged.invoke();
                }
                return unit;
            default:
                if (((Boolean) ((ec4) stateFlow).getValue()).booleanValue()) {
                    $notifyValueChanged.invoke();
                }
                return unit;
        }
    }
}
