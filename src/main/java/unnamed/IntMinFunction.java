/*
 * Exposes integer minimum as a two-argument function object through one shared instance that
 * unboxes both Number arguments and returns the smaller.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class IntMinFunction extends ReflectedFunction implements Function2 {
    public static final IntMinFunction MIN_INSTANCE = new IntMinFunction(2, ViewFinder.class, "min", "min(II)I", 1);

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // intValue truncates, so 2.9 and 3 give 2.
        return Math.min(((Number) obj).intValue(), ((Number) obj2).intValue());
    }

    public IntMinFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
