/*
 * Wraps a deferred render call as a two-argument function: the constructor captures the owner, the
 * arguments to pass on and a flags value, and each invoke replays them into owner.render with the
 * context it receives.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionLambda extends KotlinLambda implements Function2 {
    public final ColorProvider owner;
    public final Object arg0;
    public final Object arg1;
    public final com.moloco.sdk.internal.ortb.model.e model;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int changedFlags;

    public ActionLambda(ColorProvider backgroundModifier, Object surfaceDescription, Object controlHeight, com.moloco.sdk.internal.ortb.model.e model,
            Object interceptor, Object width, Object height, int changedFlags) {
        // The arity passed to the superclass is 2, which matches the two parameters that invoke
        // takes.
        super(2);
        this.owner = backgroundModifier;
        this.arg0 = surfaceDescription;
        this.arg1 = controlHeight;
        this.model = model;
        this.arg2 = interceptor;
        this.arg3 = width;
        this.arg4 = height;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext renderContext = (ComposeContext) obj;
        ((Number) obj2).intValue();
        // A null context throws NullPointerException here, before render is reached.
        renderContext.getClass();
        // Bit 1 is always set in the flags that are passed on, whatever changedFlags holds. For
        // example, 4 becomes 5 and 5 stays 5.
        int flags = this.changedFlags | 1;
        this.owner.render(this.arg0, this.arg1, this.model, this.arg2, this.arg3, this.arg4, renderContext, flags);
        return Unit.INSTANCE;
    }
}
