/*
 * A shared Function1 tells whether a sidecar display feature should be dropped; invoke casts its
 * argument and returns a Boolean.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class DisplayFeatureFilter extends oa2 implements Function1 {
    public static final DisplayFeatureFilter INSTANCE = new DisplayFeatureFilter(1);

    public final Boolean isInvalid(SidecarDisplayFeature displayFeature) {
        // True when the type is anything but 1 or the rect has zero width or height; for example,
        // type 1 with a 0-by-800 rect is still rejected.
        return displayFeature.getType() != 1 || displayFeature.getRect().width() == 0 || displayFeature.getRect().height() == 0;
    }

    @Override
    public final Object invoke(Object obj) {
        return isInvalid((SidecarDisplayFeature) obj);
    }

    public DisplayFeatureFilter(int i) {
        super(i);
    }
}
