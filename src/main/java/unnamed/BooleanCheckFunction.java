/*
 * Wraps one of four boolean checks on an Md object as a Function0, chosen by a switch index fixed
 * at construction, and returns the result boxed.
 */
package unnamed;

import com.inmobi.media.Md;
import com.inmobi.media.Nk;

import kotlin.jvm.functions.Function0;

public final class BooleanCheckFunction implements Function0 {

    public BooleanCheckFunction(Md md, int switchId1) {
        switchId = switchId1;
        target = md;
    }

    @Override
    public final Object invoke() {
        boolean z;
        // Indexes 0, 1 and 2 each pick a specific check; any other index falls through to the last
        // check.
        switch (switchId) {
            case 0:
                z = Nk.a(target);
                break;
            case 1:
                z = com.inmobi.media.o6.a(target);
                break;
            case 2:
                z = com.inmobi.media.yd.a(target);
                break;
            default:
                z = com.inmobi.media.z3.a(target);
                break;
        }
        return Boolean.valueOf(z);
    }

    public final int switchId;
    public final Md target;
}
