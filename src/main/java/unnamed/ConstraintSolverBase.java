/*
 * Holds the measuring state of a constraint layout: guide sizes, padding, minimum sizes and one
 * reusable Measure. measureChild writes the requested horizontal and vertical behaviours and sizes
 * into that Measure and passes it to the measurer. It then copies the measurer's outputs back onto
 * the widget. When no measurer is set yet, it is copied from the parent container first.
 * updateWidgets sets the G flag on each non-null entry among the first widgetCount widgets.
 */
package unnamed;

public abstract class ConstraintSolverBase extends ConstraintLayoutBase {
    public boolean needsMeasure = false;
    public int measureWidth = 0;
    public int measureHeight = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public int minWidth = 0;
    public int minHeight = 0;
    /**
     * Single Measure shared by every measureChild call, so its results must be copied out before
     * the next call overwrites them.
     */
    public final Measure measureResult = new Measure();
    /**
     * Filled lazily from the parent container's y0 on the first measureChild; it stays null while
     * there is no parent.
     */
    public Measurer measurer = null;

    public abstract void layoutChildren(int horizontalGuide, int verticalGuide, int horizontalOffset, int verticalOffset);

    @Override // unnamed.ConstraintLayoutBase
    public final void updateWidgets() {
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget constraintWidget = this.widgets[i];
            if (constraintWidget != null) {
                constraintWidget.G = true;
            }
        }
    }

    public final void measureChild(ConstraintWidget widget, DimensionBehavior horizontalBehavior, int horizontalSize, DimensionBehavior verticalBehavior, int verticalSize) {
        Measurer measurer;
        // Take the measurer from the nearest parent container when none is set yet
        while (true) {
            measurer = this.measurer;
            if (measurer != null) {
                break;
            }
            ConstraintWidget parent = this.V;
            if (parent == null) {
                break;
            }
            // If y0 is non-null the next pass breaks with it; this.V itself is never changed by
            // the loop.
            this.measurer = ((ConstraintWidgetContainer) parent).y0;
        }
        Measure measure = this.measureResult;
        measure.a = horizontalBehavior;
        measure.b = verticalBehavior;
        measure.c = horizontalSize;
        measure.d = verticalSize;
        ((androidx.constraintlayout.widget.b) measurer).b(widget, measure);
        // The four outputs e, f, h and g are written back onto the widget after the measurer
        // returns.
        widget.P(measure.e);
        widget.M(measure.f);
        widget.E = measure.h;
        widget.J(measure.g);
    }
}
