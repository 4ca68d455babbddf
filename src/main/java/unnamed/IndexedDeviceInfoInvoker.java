/*
 * Zero-argument function that maps a fixed index to one of thirty parameterless static calls in
 * external packages and returns that call's result. The index is set at construction, so each
 * instance stands for one value computed at the moment of each invoke. Nothing is cached between
 * calls, so invoking the same instance twice runs the underlying call twice.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Dispatches to the static accessor selected by index.
 */
public final class IndexedDeviceInfoInvoker implements Function0 {
    public final int index;

    public IndexedDeviceInfoInvoker(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 28 each select their own call. The mapping is positional, so adding or
        // removing a case shifts the meaning of every index that callers already pass.
        switch (this.index) {
            case 0: {
                return com.chartboost.sdk.impl.n1.p();
            }
            case 1: {
                return com.chartboost.sdk.impl.n1.m();
            }
            case 2: {
                return com.chartboost.sdk.impl.p7.d();
            }
            case 3: {
                return com.chartboost.sdk.impl.p7.c();
            }
            case 4: {
                return com.inmobi.media.pi.c();
            }
            case 5: {
                // The clock is read on every invoke and boxed to a Long, so two invokes of the
                // same instance can return different times.
                return System.currentTimeMillis();
            }
            case 6: {
                return com.chartboost.sdk.impl.q6.a();
            }
            case 7: {
                return com.chartboost.sdk.impl.r4.a();
            }
            case 8: {
                return com.chartboost.sdk.impl.s1.R();
            }
            case 9: {
                return com.chartboost.sdk.impl.s1.x();
            }
            case 10: {
                return com.chartboost.sdk.impl.s1.S();
            }
            case 11: {
                return com.chartboost.sdk.impl.s1.y();
            }
            case 12: {
                return com.chartboost.sdk.impl.s1.V();
            }
            case 13: {
                return com.chartboost.sdk.impl.s1.U();
            }
            case 14: {
                return com.chartboost.sdk.impl.s1.Q();
            }
            case 15: {
                return com.chartboost.sdk.impl.s1.T();
            }
            case 16: {
                return com.chartboost.sdk.impl.sh.a();
            }
            case 17: {
                return com.chartboost.sdk.impl.tk.c();
            }
            case 18: {
                return com.chartboost.sdk.impl.u2.j();
            }
            case 19: {
                return com.chartboost.sdk.impl.u2.i();
            }
            case 20: {
                return com.chartboost.sdk.impl.u2.f();
            }
            case 21: {
                return com.chartboost.sdk.impl.v7.a();
            }
            case 22: {
                return com.chartboost.sdk.impl.va.a();
            }
            case 23: {
                return com.chartboost.sdk.impl.y3.a();
            }
            case 24: {
                return com.inmobi.media.y7.f();
            }
            case 25: {
                return com.inmobi.media.y7.a();
            }
            case 26: {
                return com.inmobi.media.y7.c();
            }
            case 27: {
                return com.inmobi.media.y7.d();
            }
            case 28: {
                return com.inmobi.media.y7.e();
            }
            default: {
                // Index 29 and any value outside 0 to 28, negatives included, land here, so an
                // unexpected index returns this call's value instead of failing.
                return com.chartboost.sdk.impl.ya.h();
            }
        }
    }
}
