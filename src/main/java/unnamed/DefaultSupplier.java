/*
 * Implements a zero-argument function whose result is chosen by the kind given at construction, so
 * one class serves as many different default suppliers. Kinds 3, 4 and 7 return Unit. Kinds 24 to
 * 27 build a new empty Attributes, ArrayList or LinkedHashMap. Kind 8 creates an object from a
 * fully qualified Ktor plugin class name. The remaining kinds call static factory methods on the
 * imported classes.
 */
package unnamed;

import com.inmobi.media.Ba;
import com.inmobi.media.Ej;
import com.inmobi.media.G0;
import com.inmobi.media.If;
import com.unity3d.ads.core.data.datasource.AppForegroundDurationObserver;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

import io.ktor.http.Cookie;
import io.ktor.util.date.GMTDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultSupplier implements Function0 {
    /**
     * Fixed at construction and switched on at every invoke, so a given supplier always yields the
     * same kind of value.
     */
    public final int kind;

    public DefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                return AppForegroundDurationObserver.a();
            case 1:
                return AppForegroundDurationObserver.b();
            case 2:
                return Ba.b();
            case 3:
                return unit;
            case 4:
                return unit;
            case 5:
                return Cookie.a();
            case 6:
                return Cookie.b();
            case 7:
                return unit;
            case 8:
                return ClassLoaderUtils.create("io.ktor.client.plugins.SaveBody");
            case 9:
                return Ej.A();
            case 10:
                return Ej.C();
            case 11:
                return Ej.f();
            case 12:
                return G0.a();
            case 13:
                return G0.b();
            case 14:
                return GMTDate.b();
            case 15:
                return GMTDate.a();
            case 16:
                return HandleInvocationsFromAdViewer.c();
            case 17:
                return HandleInvocationsFromAdViewer.C();
            case 18:
                return HandleInvocationsFromAdViewer.h();
            case 19:
                return HandleInvocationsFromAdViewer.n();
            case 20:
                return HandleInvocationsFromAdViewer.r();
            case 21:
                return HandleInvocationsFromAdViewer.B();
            case 22:
                return HandleInvocationsFromAdViewer.f();
            case 23:
                return HandleInvocationsFromAdViewer.N();
            case 24:
                // Kinds 24 to 27 build a new instance on each call, so two callers never share one
                // mutable collection through a supplier.
                return new Attributes();
            case 25:
                return new ArrayList();
            case 26:
                return new ArrayList();
            case 27:
                return new LinkedHashMap();
            case 28:
                return If.a();
            // Negative kinds and any kind above 28 also land here.
            default:
                return If.e();
        }
    }
}
