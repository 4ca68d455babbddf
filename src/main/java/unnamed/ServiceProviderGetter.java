/*
 * Supplies one of the ServiceProvider's services on demand. The index, fixed at construction,
 * picks which static accessor invoke calls with the stored module. Nothing is cached, so each
 * invoke calls the accessor again.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.UnityAdsModule;

import kotlin.jvm.functions.Function0;

// Supplies one of the ServiceProvider's services for a module, chosen by index.
public final class ServiceProviderGetter implements Function0<Object> {
    public final int index;
    public final UnityAdsModule module;

    /**
     * The parameters come in the order module, then index, while the fields are declared in the
     * reverse order.
     */
    public ServiceProviderGetter(UnityAdsModule module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        UnityAdsModule module = this.module;
        // Indices 0 to 6 each pick their own accessor; any other value, including 7 or a negative
        // number, falls to h3.
        switch (index) {
            case 0:
                return ServiceProvider.u(module);
            case 1:
                return ServiceProvider.g3(module);
            case 2:
                return ServiceProvider.K0(module);
            case 3:
                return ServiceProvider.w(module);
            case 4:
                return ServiceProvider.N0(module);
            case 5:
                return ServiceProvider.z2(module);
            case 6:
                return ServiceProvider.K(module);
            default:
                return ServiceProvider.h3(module);
        }
    }
}
