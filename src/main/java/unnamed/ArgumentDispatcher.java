/*
 * Adapts the owner into a one-argument Kotlin function: mode 0 passes the argument to w0.a as a
 * String, any other mode unboxes it as a Boolean for the other w0.a overload, and that call's
 * result is returned.
 */
package unnamed;

import com.chartboost.sdk.impl.w0;

import kotlin.jvm.functions.Function1;

public final class ArgumentDispatcher implements Function1 {
    public final int mode;
    public final w0 owner;

    public ArgumentDispatcher(w0 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return w0.a(this.owner, (String) obj);
            default:
                return w0.a(this.owner, ((Boolean) obj).booleanValue());
        }
    }
}
