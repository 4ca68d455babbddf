/*
 * Implements a zero-argument function that passes its Source2 to one of two static functions when
 * invoked. Kind 0 selects the first function and any other kind selects the second.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyInvoker implements Function0 {
    public final int kind;
    public final Source2 source;

    public LazyInvoker(Source2 source2, int kind) {
        this.kind = kind;
        this.source = source2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Source2 source2 = this.source;
        switch (kind) {
            case 0:
                return com.chartboost.sdk.impl.gl.a(source2);
            default:
                return com.chartboost.sdk.impl.j2.b(source2);
        }
    }
}
