/*
 * Defers one of two static lookups on an Ed object behind Function0, using Ed.b for switch index 0
 * and Ed.a for any other index.
 */
package unnamed;

import com.inmobi.media.Ed;

import kotlin.jvm.functions.Function0;

public final class ConfigValueFunction implements Function0 {

    public ConfigValueFunction(Ed ed, int switchId1) {
        switchId = switchId1;
        target = ed;
    }

    @Override
    public final Object invoke() {
        switch (switchId) {
            case 0:
                return Ed.b(target);
            default:
                return Ed.a(target);
        }
    }

    public final int switchId;
    public final Ed target;
}
