/*
 * Dispatches a four-argument call by kind to one of two static methods, casting each argument to
 * the type that method takes. Kind 0 selects the first; every other value selects the second, and
 * an argument of the wrong type fails with ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.database.DatabaseProvider;

public final class SourceFactoryDispatch implements Function4 {
    public final int kind;

    @Override
    public Object apply(Object p0, Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0: {
                com.chartboost.sdk.impl.wj ext = (com.chartboost.sdk.impl.wj) p0;
                com.chartboost.sdk.impl.yj.b format = (com.chartboost.sdk.impl.yj.b) p1;
                Source2 adLoad = (Source2) p2;
                com.chartboost.sdk.impl.k8 callback = (com.chartboost.sdk.impl.k8) p3;
                return com.chartboost.sdk.impl.s1.a(ext, format, adLoad, callback);
            }
            // Reached for any kind other than 0, not only 1.
            default: {
                com.chartboost.sdk.impl.x7 baseUrl = (com.chartboost.sdk.impl.x7) p0;
                com.chartboost.sdk.impl.ak mediaItem = (com.chartboost.sdk.impl.ak) p1;
                DatabaseProvider databaseProvider = (DatabaseProvider) p2;
                com.chartboost.sdk.impl.y3.b cache = (com.chartboost.sdk.impl.y3.b) p3;
                return com.chartboost.sdk.impl.t7.a(baseUrl, mediaItem, databaseProvider, cache);
            }
        }
    }

    public SourceFactoryDispatch(int kind) {
        this.kind = kind;
    }
}
