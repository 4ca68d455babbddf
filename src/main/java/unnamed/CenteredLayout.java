/*
 * Measures a container sized to its first widget plus its min and padding fields, then, when
 * solved, ties that widget to all four container edges with 0.5 biases so it sits in the middle.
 * layoutChildren sets measureWidth, measureHeight and the size, and sets needsMeasure only when a
 * widget exists. addToSolver adds the centering links after the base class has added its own.
 */
package unnamed;

/**
 * Layout helper that centers its first widget inside itself.
 */
public final class CenteredLayout extends ConstraintSolverBase {

    @Override
    public final void layoutChildren(int i, int i2, int i3, int i4) {
        // The horizontal need starts as minWidth plus minHeight and the vertical need as
        // paddingLeft plus paddingTop. With no widgets, these sums alone are compared with
        // baseWidth and baseHeight.
        int i5 = this.minWidth;
        int i6 = this.minHeight;
        int i7 = this.paddingLeft;
        int i8 = this.paddingTop;
        int i9 = i5 + i6;
        int i10 = i7 + i8;
        if (this.widgetCount > 0) {
            ConstraintWidget constraintWidget = this.widgets[0];
            i9 += constraintWidget.getWidth();
            i10 += constraintWidget.getHeight();
        }
        // The need never drops below the base size; for example, minWidth 2, minHeight 3 and a
        // 40-wide widget give 45, which wins over a baseWidth of 30.
        int max = Math.max(this.baseWidth, i9);
        int max2 = Math.max(this.baseHeight, i10);
        // 1073741824 is an exact size and keeps the given value
        if (i == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE caps the need at the given size: a need of 45 with 50 given gives
            // 45, and with 20 given gives 20. Mode 0 takes the need unchanged, and any unlisted
            // mode yields 0.
            i2 = Math.min(max, i2);
        } else if (i == 0) {
            i2 = max;
        } else if (i != 1073741824) {
            i2 = 0;
        }
        if (i3 == Integer.MIN_VALUE) {
            i4 = Math.min(max2, i4);
        } else if (i3 == 0) {
            i4 = max2;
        } else if (i3 != 1073741824) {
            i4 = 0;
        }
        this.measureWidth = i2;
        this.measureHeight = i4;
        setWidth(i2);
        setHeight(i4);
        this.needsMeasure = this.widgetCount > 0;
    }

    @Override
    public final void addToSolver(LinearSystem linearSystem, boolean z) {
        super.addToSolver(linearSystem, z);
        if (this.widgetCount > 0) {
            ConstraintWidget constraintWidget = this.widgets[0];
            constraintWidget.resetAnchors();
            // Equal 0.5 biases, with both opposite edges tied at zero margin, place the child
            // midway between the container's left and right and between its top and bottom.
            constraintWidget.verticalBias = 0.5f;
            constraintWidget.horizontalBias = 0.5f;
            AnchorSide anchorSide = AnchorSide.LEFT;
            constraintWidget.connect(anchorSide, this, anchorSide, 0);
            AnchorSide anchorSide2 = AnchorSide.RIGHT;
            constraintWidget.connect(anchorSide2, this, anchorSide2, 0);
            AnchorSide anchorSide3 = AnchorSide.TOP;
            constraintWidget.connect(anchorSide3, this, anchorSide3, 0);
            AnchorSide anchorSide4 = AnchorSide.BOTTOM;
            constraintWidget.connect(anchorSide4, this, anchorSide4, 0);
        }
    }
}
