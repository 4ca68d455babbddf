/*
 * Zero-argument function that, when invoked, calls one static ServiceProvider method chosen by a
 * fixed index and passes it the stored ServicesRegistry. One class serves many entries this way,
 * each instance keeping its own index and registry. Nothing is cached here, so every invoke calls
 * the chosen method again and returns whatever it returns.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import kotlin.jvm.functions.Function0;

public final class ServiceProviderGetter2 implements Function0 {
    /**
     * Selects the target method; values 0 to 28 each name their own case, and every other value
     * goes to the default branch.
     */
    public final int index;
    /**
     * The registry every branch receives as its only argument.
     */
    public final ServicesRegistry registry;

    /**
     * Parameters are taken in reverse order from the fields they fill: the registry first, then
     * the index.
     */
    public ServiceProviderGetter2(ServicesRegistry servicesRegistry, int i) {
        this.index = i;
        this.registry = servicesRegistry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both fields are copied to locals so the switch reads each one once.
        int i = this.index;
        ServicesRegistry servicesRegistry = this.registry;
        switch (i) {
            case 0:
                return ServiceProvider.q(servicesRegistry);
            case 1:
                return ServiceProvider.f(servicesRegistry);
            case 2:
                return ServiceProvider.W(servicesRegistry);
            case 3:
                return ServiceProvider.d2(servicesRegistry);
            case 4:
                return ServiceProvider.s1(servicesRegistry);
            case 5:
                return ServiceProvider.y1(servicesRegistry);
            case 6:
                return ServiceProvider.u0(servicesRegistry);
            case 7:
                return ServiceProvider.g0(servicesRegistry);
            case 8:
                return ServiceProvider.N(servicesRegistry);
            case 9:
                return ServiceProvider.k3(servicesRegistry);
            case 10:
                return ServiceProvider.H(servicesRegistry);
            case 11:
                return ServiceProvider.s2(servicesRegistry);
            case 12:
                return ServiceProvider.x2(servicesRegistry);
            case 13:
                return ServiceProvider.W0(servicesRegistry);
            case 14:
                return ServiceProvider.M1(servicesRegistry);
            case 15:
                return ServiceProvider.r2(servicesRegistry);
            case 16:
                return ServiceProvider.D0(servicesRegistry);
            case 17:
                return ServiceProvider.t1(servicesRegistry);
            case 18:
                return ServiceProvider.N2(servicesRegistry);
            case 19:
                return ServiceProvider.U(servicesRegistry);
            case 20:
                return ServiceProvider.k1(servicesRegistry);
            case 21:
                return ServiceProvider.S0(servicesRegistry);
            case 22:
                return ServiceProvider.L(servicesRegistry);
            case 23:
                return ServiceProvider.L1(servicesRegistry);
            case 24:
                return ServiceProvider.w0(servicesRegistry);
            case 25:
                return ServiceProvider.b1(servicesRegistry);
            case 26:
                return ServiceProvider.M(servicesRegistry);
            case 27:
                return ServiceProvider.l1(servicesRegistry);
            case 28:
                return ServiceProvider.K2(servicesRegistry);
            // Catches indices 29 and up as well as negative ones, so invoke always calls some
            // method instead of failing on an unknown index.
            default:
                return ServiceProvider.V(servicesRegistry);
        }
    }
}
