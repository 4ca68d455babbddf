/*
 * A Function0 whose invoke returns the result of one of thirty static no-argument getters,
 * selected by the index given at construction. Indices 0 to 3 call Pl and Qq, and 4 upward call
 * ServiceProvider statics. Nothing is cached, so every invoke calls the getter again.
 */
package unnamed;

import com.inmobi.media.Pl;
import com.inmobi.media.Qq;
import com.unity3d.services.core.di.ServiceProvider;

import kotlin.jvm.functions.Function0;

public final class ProviderGetter implements Function0 {
    /**
     * Values 0 to 28 map to their own case, and any other value maps to ServiceProvider.l0.
     */
    public final int index;

    public ProviderGetter(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // Indices 0 to 2 call Pl, and index 3 calls Qq.
                return Pl.c();
            case 1:
                return Pl.b();
            case 2:
                return Pl.j();
            case 3:
                return Qq.a();
            case 4:
                // From index 4 upward, each index maps to a different ServiceProvider static in no
                // alphabetical order. Code that creates these getters depends on each number, so
                // check the table before adding or reordering cases.
                return ServiceProvider.j();
            case 5:
                return ServiceProvider.V0();
            case 6:
                return ServiceProvider.h2();
            case 7:
                return ServiceProvider.Y0();
            case 8:
                return ServiceProvider.v2();
            case 9:
                return ServiceProvider.c2();
            case 10:
                return ServiceProvider.t();
            case 11:
                return ServiceProvider.w1();
            case 12:
                return ServiceProvider.R1();
            case 13:
                return ServiceProvider.N1();
            case 14:
                return ServiceProvider.O2();
            case 15:
                return ServiceProvider.q1();
            case 16:
                return ServiceProvider.t2();
            case 17:
                return ServiceProvider.O();
            case 18:
                return ServiceProvider.K1();
            case 19:
                return ServiceProvider.G0();
            case 20:
                return ServiceProvider.a();
            case 21:
                return ServiceProvider.f3();
            case 22:
                return ServiceProvider.I0();
            case 23:
                return ServiceProvider.Y();
            case 24:
                return ServiceProvider.j0();
            case 25:
                return ServiceProvider.c0();
            case 26:
                return ServiceProvider.l3();
            case 27:
                return ServiceProvider.c();
            case 28:
                return ServiceProvider.F0();
            // Also reached by 29 and above, and by negative indices.
            default:
                return ServiceProvider.l0();
        }
    }
}
