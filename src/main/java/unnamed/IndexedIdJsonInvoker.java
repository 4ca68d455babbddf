/*
 * Zero-argument function that binds an id instance, a JSONObject and a fixed index. On invoke, it
 * passes the instance and the object to one of eleven static id methods and returns that method's
 * result. The JSONObject reference is stored as given, so any change made to it before invoke is
 * seen by the call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Dispatches to the id accessor selected by index, passing the JSON object.
 */
public final class IndexedIdJsonInvoker implements Function0 {
    public final int index;
    public final com.chartboost.sdk.impl.id target;
    public final JSONObject json;

    public IndexedIdJsonInvoker(com.chartboost.sdk.impl.id target, JSONObject json, int index) {
        this.index = index;
        this.target = target;
        this.json = json;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        JSONObject json = this.json;
        com.chartboost.sdk.impl.id target = this.target;

        // The mapping is positional: 0 maps to k, 1 to j, 2 to a, then 3 to 9 run down from i to
        // c. Any change to the case order changes what each index means to existing callers.
        switch (index) {
            case 0: {
                return com.chartboost.sdk.impl.id.k(target, json);
            }
            case 1: {
                return com.chartboost.sdk.impl.id.j(target, json);
            }
            case 2: {
                return com.chartboost.sdk.impl.id.a(target, json);
            }
            case 3: {
                return com.chartboost.sdk.impl.id.i(target, json);
            }
            case 4: {
                return com.chartboost.sdk.impl.id.h(target, json);
            }
            case 5: {
                return com.chartboost.sdk.impl.id.g(target, json);
            }
            case 6: {
                return com.chartboost.sdk.impl.id.f(target, json);
            }
            case 7: {
                return com.chartboost.sdk.impl.id.e(target, json);
            }
            case 8: {
                return com.chartboost.sdk.impl.id.d(target, json);
            }
            case 9: {
                return com.chartboost.sdk.impl.id.c(target, json);
            }
            default: {
                // Index 10 and any value outside 0 to 9, negatives included, land on b.
                return com.chartboost.sdk.impl.id.b(target, json);
            }
        }
    }
}
