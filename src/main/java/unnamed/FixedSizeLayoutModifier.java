/*
 * Layout modifier that raises a zero minimum width to 64 and a zero minimum height to 36, each
 * converted with roundToPx and clamped into the incoming maximum. It then measures the child with
 * the adjusted constraints and reports the child's own size. equals and hashCode use only the
 * constants, so any two instances compare equal and share one hash.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FixedSizeLayoutModifier extends ValuesHolder implements MeasuringModifier {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FixedSizeLayoutModifier && FlowValue.isEqual(64.0F, 64.0F) && FlowValue.isEqual(36.0F, 36.0F);
    }

    @Override
    public final UiModifier then(UiModifier other) {
        return StringFormatter.then(this, other);
    }

    @Override
    public final Object foldIn(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final int hashCode() {
        int i = Float.floatToIntBits(64.0F) * 31;
        return Float.floatToIntBits(36.0F) + i;
    }

    @Override
    public final MeasureResult measure(LayoutScope db, MeasurableScope measurable, long constraints) {
        // Both values are constants, so this NaN test and the one for height never hold; only the
        // zero-minimum test decides.
        boolean widthUnspecified = FlowValue.isEqual(64.0F, Float.NaN);
        int minHeight = 0;
        int minWidth;
        // Apply the 64 x 36 minimum only where the incoming minimum is zero
        if (!widthUnspecified && PackedConstraints.minWidth(constraints) == 0) {
            minWidth = DensityUnits.roundToPx(db, 64.0F);
            int widthLimit = PackedConstraints.maxWidth(constraints);
            // Example: if roundToPx gives 128 and the maximum width is 100, the minimum becomes
            // 100; a nonzero incoming minimum is kept as it is.
            if (minWidth > widthLimit) {
                minWidth = widthLimit;
            }
            if (minWidth < 0) {
                minWidth = 0;
            }
        } else {
            minWidth = PackedConstraints.minWidth(constraints);
        }
        int maxWidth = PackedConstraints.maxWidth(constraints);
        if (!FlowValue.isEqual(36.0F, Float.NaN) && PackedConstraints.minHeight(constraints) == 0) {
            int height = DensityUnits.roundToPx(db, 36.0F);
            int heightLimit = PackedConstraints.maxHeight(constraints);
            if (height > heightLimit) {
                height = heightLimit;
            }
            // A negative result leaves the minimum height at 0.
            if (height >= 0) {
                minHeight = height;
            }
        } else {
            minHeight = PackedConstraints.minHeight(constraints);
        }
        MeasuredItem placeable = measurable.measure(ConstraintFactory.create(minWidth, maxWidth, minHeight, PackedConstraints.maxHeight(constraints)));
        return StringFormatter.layout(db, placeable.width, placeable.height, new PlacementBlock(placeable, 7));
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * Mirror of foldIn: this modifier is the first argument and the accumulator the second.
     */
    @Override
    public final Object foldOut(Object obj, Function2 operation) {
        return operation.invoke(this, obj);
    }

    public FixedSizeLayoutModifier(Function1 inspectorInfo) {
        super(inspectorInfo);
    }
}
