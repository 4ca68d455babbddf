/*
 * Adapts a five-argument function to one of two static methods on s1, chosen by mode: 0 selects
 * s1.a and any other value s1.b. Both receive the stored instance and the arguments cast in order.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

import com.chartboost.sdk.impl.g1;
import com.chartboost.sdk.impl.k8;
import com.chartboost.sdk.impl.oi;
import com.chartboost.sdk.impl.s1;

public final class SurfaceViewFactory implements QuintFunction {
    public final int mode;
    public final s1 factory;

    public SurfaceViewFactory(s1 factory, int mode) {
        this.mode = mode;
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // A wrongly typed argument fails here with ClassCastException before either method runs.
        switch (this.mode) {
            case 0:
                return s1.a(this.factory, (Context) obj, (SurfaceView) obj2, (g1) obj3, (oi) obj4, (k8) obj5);
            default:
                return s1.b(this.factory, (Context) obj, (SurfaceView) obj2, (g1) obj3, (oi) obj4, (k8) obj5);
        }
    }
}
