/*
 * Measures a layout under one of three fixed policies chosen by kind. DEFAULT and CENTER take the
 * minimum width and height from the constraints and differ only in their placement action.
 * TOP_START keeps only a dimension whose minimum equals its maximum.
 */
package unnamed;

public final class AlignmentPolicy implements LayoutMeasurer {
    public static final AlignmentPolicy DEFAULT = new AlignmentPolicy(0);
    public static final AlignmentPolicy CENTER = new AlignmentPolicy(1);
    public static final AlignmentPolicy TOP_START = new AlignmentPolicy(2);
    public final int kind;

    public AlignmentPolicy(int i) {
        this.kind = i;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext context, MeasurableGroup measurables, long constraints) {
        switch (this.kind) {
            case 0:
                return LayoutResults.layout(context, ConstraintsBits.minWidth(constraints), ConstraintsBits.minHeight(constraints), PlacementActions.NO_PLACEMENT);
            case 1:
                // Throws NullPointerException when context is null, before any layout is built.
                context.getClass();
                return LayoutResults.layout(context, ConstraintsBits.minWidth(constraints), ConstraintsBits.minHeight(constraints), PlacementActions.EMPTY_PLACEMENT);
            default:
                // For width bounds of 100 to 100 the width is 100, and for 0 to 300 it is 0.
                context.getClass();
                // Only a fixed width or height is kept; otherwise the size is zero.
                return LayoutResults.layout(context,
                        ConstraintsBits.maxWidth(constraints) == ConstraintsBits.minWidth(constraints) ? ConstraintsBits.maxWidth(constraints) : 0,
                        ConstraintsBits.maxHeight(constraints) == ConstraintsBits.minHeight(constraints) ? ConstraintsBits.maxHeight(constraints) : 0,
                        LayoutDefaults.EMPTY_PLACEMENT);
        }
    }
}
