/*
 * Zero-argument function that binds one e6 instance and a fixed index. On invoke, it passes that
 * instance to one of eleven static e6 methods and returns the result, so a choice of method can be
 * stored as a value and run later.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Dispatches to the e6 accessor selected by index.
 */
public final class IndexedE6Invoker implements Function0 {
    public final int index;
    public final com.chartboost.sdk.impl.e6 target;

    public IndexedE6Invoker(com.chartboost.sdk.impl.e6 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The fields are read into locals once, so every branch uses the same index and target.
        int index = this.index;
        com.chartboost.sdk.impl.e6 target = this.target;

        // The mapping is positional and not alphabetical: 0 maps to a, 1 to 3 map to h, i and j,
        // then 4 to 9 map to b, d, c, g, f and e.
        switch (index) {
            case 0: {
                return com.chartboost.sdk.impl.e6.a(target);
            }
            case 1: {
                return com.chartboost.sdk.impl.e6.h(target);
            }
            case 2: {
                return com.chartboost.sdk.impl.e6.i(target);
            }
            case 3: {
                return com.chartboost.sdk.impl.e6.j(target);
            }
            case 4: {
                return com.chartboost.sdk.impl.e6.b(target);
            }
            case 5: {
                return com.chartboost.sdk.impl.e6.d(target);
            }
            case 6: {
                return com.chartboost.sdk.impl.e6.c(target);
            }
            case 7: {
                return com.chartboost.sdk.impl.e6.g(target);
            }
            case 8: {
                return com.chartboost.sdk.impl.e6.f(target);
            }
            case 9: {
                return com.chartboost.sdk.impl.e6.e(target);
            }
            default: {
                // Index 10 and any value outside 0 to 9 reach k, so no index is rejected.
                return com.chartboost.sdk.impl.e6.k(target);
            }
        }
    }
}
