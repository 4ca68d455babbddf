/*
 * A Function0 whose invoke() returns the result of one no-argument static factory call, chosen by
 * the type fixed at construction. A single class can therefore stand in for many separate lazy
 * suppliers. Types 0 through 28 each name one call, and every other value uses the default.
 */
package unnamed;

import com.chartboost.sdk.internal.interruption.InterruptionController;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.If;
import com.inmobi.media.K4;
import com.inmobi.media.Ld;
import com.inmobi.media.Ml;
import com.inmobi.media.O6;
import com.inmobi.media.P6;
import com.inmobi.media.Pl;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

public final class InitializerSupplier implements Function0
{
    /**
     * Final and set only in the constructor, so a given instance calls the same factory on every
     * invoke().
     */
    public final /* synthetic */ int type;
    
    public /* synthetic */ InitializerSupplier(final int type) {
        this.type = type;
    }
    
    @Override
    public final Object invoke() {
        // Each branch calls its static method directly. Whether a fresh or shared object comes
        // back depends on that method, not on this class.
        switch (this.type) {
            case 28: {
                return Pl.h();
            }
            case 27: {
                return Pl.g();
            }
            case 26: {
                return Pl.f();
            }
            case 25: {
                return Pl.e();
            }
            case 24: {
                return Pl.d();
            }
            case 23: {
                return P6.f();
            }
            case 22: {
                return P6.d();
            }
            case 21: {
                return P6.b();
            }
            case 20: {
                return P6.e();
            }
            case 19: {
                return P6.c();
            }
            case 18: {
                return P6.a();
            }
            case 17: {
                return O6.a();
            }
            case 16: {
                return Ml.a();
            }
            case 15: {
                return Ld.a();
            }
            case 14: {
                return K4.a();
            }
            case 13: {
                return JsonElementSerializer.f();
            }
            case 12: {
                return JsonElementSerializer.e();
            }
            case 11: {
                return JsonElementSerializer.d();
            }
            case 10: {
                return JsonElementSerializer.c();
            }
            case 9: {
                return JsonElementSerializer.b();
            }
            case 8: {
                return InterruptionController.j();
            }
            case 7: {
                return InMobiBanner.e();
            }
            case 6: {
                return If.h();
            }
            case 5: {
                return If.g();
            }
            case 4: {
                return If.f();
            }
            case 3: {
                return If.c();
            }
            case 2: {
                return If.b();
            }
            case 1: {
                return If.i();
            }
            case 0: {
                return If.d();
            }
            // Values outside 0–28, such as 29 or -1, take this branch.
            default: {
                return Pl.k();
            }
        }
    }
}
