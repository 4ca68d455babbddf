/*
 * Models a zero-thickness line inside a parent widget whose single anchor is placed by the linear
 * solver. Orientation 1 makes it vertical, using the left anchor and x; any other value makes it
 * horizontal, using the top anchor and y. applyConstraints turns one placement into solver terms
 * in priority order: a fixed resolved value when needsUpdate is set, then marginStart from the
 * parent's start edge, then marginEnd back from the end edge, then percent. updateFromSolver reads
 * the solved value back and stretches the line across the parent. The anchors list and every
 * anchor slot refer to that one anchor, and setOrientation keeps them in step.
 */
package unnamed;

import java.util.HashMap;

public final class ConstraintAnchorWidget extends ConstraintWidget {
    public ConstraintAnchor anchor;
    public int marginEnd;
    public int marginStart;
    public boolean needsUpdate;
    public int orientation;
    public float percent;

    public ConstraintAnchorWidget() {
        // A value of -1 in percent or either margin means unset; with all three unset,
        // applyConstraints adds nothing for the anchor.
        this.percent = -1.0f;
        this.marginStart = -1;
        this.marginEnd = -1;
        // The widget starts horizontal (orientation 0), so the top anchor is the active one.
        this.anchor = this.topAnchor;
        this.orientation = 0;
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int length = this.anchorSlots.length;
        for (int i = 0; i < length; i++) {
            this.anchorSlots[i] = this.anchor;
        }
    }

    @Override
    public final void updateFromSolver(LinearSystem linearSystem, boolean z) {
        // Without a parent there is no extent to span, so solver results are ignored.
        if (this.parent == null) {
            return;
        }
        ConstraintAnchor constraintAnchor = this.anchor;
        linearSystem.getClass();
        int value = LinearSystem.getVariableValue(constraintAnchor);
        // Vertical case: the solved value becomes x; for example 120 gives x=120, y=0, width 0 and
        // the parent's height.
        if (this.orientation == 1) {
            this.x = value;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = value;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    public final void setAnchorMargin(int i) {
        // Marks the widget dirty so the next applyConstraints pins the anchor to this value
        // instead of using margins or percent, provided the anchor reports resolved by then.
        this.anchor.setResolvedValue(i);
        this.needsUpdate = true;
    }

    public final void setOrientation(int i) {
        // An unchanged orientation does nothing, so the anchors list and slots are rebuilt only on
        // a real switch.
        if (this.orientation != i) {
            this.orientation = i;
            this.anchors.clear();
            if (this.orientation == 1) {
                this.anchor = this.leftAnchor;
            } else {
                this.anchor = this.topAnchor;
            }
            this.anchors.add(this.anchor);
            int length = this.anchorSlots.length;
            for (int i2 = 0; i2 < length; i2++) {
                this.anchorSlots[i2] = this.anchor;
            }
        }
    }

    @Override
    public final void applyConstraints(LinearSystem linearSystem, boolean z) {
        // The parent is cast to WidgetContainer; a null parent passes the cast and returns below.
        ConstraintWidget container = (WidgetContainer) this.parent;
        if (container == null) {
            return;
        }
        ConstraintAnchor startAnchor = container.getAnchor(AnchorSide.LEFT);
        ConstraintAnchor endAnchor = container.getAnchor(AnchorSide.RIGHT);
        ConstraintWidget constraintWidget = this.parent;
        // wrapContent starts from the parent's horizontal behaviour and is replaced by the
        // vertical one for orientation 0; when it is set, extra inequalities keep the line between
        // the parent's edges.
        boolean wrapContent = constraintWidget != null && constraintWidget.dimensionBehaviors[0] == DimensionBehavior.WRAP_CONTENT;
        if (this.orientation == 0) {
            startAnchor = container.getAnchor(AnchorSide.TOP);
            endAnchor = container.getAnchor(AnchorSide.BOTTOM);
            ConstraintWidget constraintWidget2 = this.parent;
            wrapContent = constraintWidget2 != null && constraintWidget2.dimensionBehaviors[1] == DimensionBehavior.WRAP_CONTENT;
        }
        // Fixed-value path: the anchor variable equals its resolved value and needsUpdate is
        // cleared, so this pinning runs once per update; the margins then only decide which edge
        // inequalities are added when the parent wraps content.
        if (this.needsUpdate && this.anchor.resolved) {
            SolverVariable variable = linearSystem.createVariable(this.anchor);
            linearSystem.addFixedValue(variable, this.anchor.getResolvedValue());
            if (this.marginStart != -1) {
                if (wrapContent) {
                    linearSystem.addGreaterThan(linearSystem.createVariable(endAnchor), variable, 0, 5);
                }
            } else if (this.marginEnd != -1 && wrapContent) {
                SolverVariable endVariable = linearSystem.createVariable(endAnchor);
                linearSystem.addGreaterThan(variable, linearSystem.createVariable(startAnchor), 0, 5);
                linearSystem.addGreaterThan(endVariable, variable, 0, 5);
            }
            this.needsUpdate = false;
            return;
        }
        int i = this.marginStart;
        if (i != -1) {
            SolverVariable variable = linearSystem.createVariable(this.anchor);
            // An equality with strength 8 places the anchor exactly marginStart past the parent's
            // start; for example marginStart 40 gives anchor = start + 40.
            linearSystem.addEquality(variable, linearSystem.createVariable(startAnchor), i, 8);
            if (wrapContent) {
                linearSystem.addGreaterThan(linearSystem.createVariable(endAnchor), variable, 0, 5);
            }
            return;
        }
        int i2 = this.marginEnd;
        if (i2 != -1) {
            SolverVariable variable = linearSystem.createVariable(this.anchor);
            SolverVariable endVariable = linearSystem.createVariable(endAnchor);
            // The negated margin measures back from the end; for example marginEnd 40 gives anchor
            // = end - 40.
            linearSystem.addEquality(variable, endVariable, -i2, 8);
            if (wrapContent) {
                linearSystem.addGreaterThan(variable, linearSystem.createVariable(startAnchor), 0, 5);
                linearSystem.addGreaterThan(endVariable, variable, 0, 5);
            }
            return;
        }
        // With no margin set, a row weighting the anchor by -1 and the end anchor by percent ties
        // the line's position to that fraction of the end edge.
        if (this.percent != -1.0f) {
            SolverVariable variable = linearSystem.createVariable(this.anchor);
            SolverVariable endVariable = linearSystem.createVariable(endAnchor);
            float percentValue = this.percent;
            LinearRow row = linearSystem.createRow();
            row.terms.put(variable, -1.0f);
            row.terms.put(endVariable, percentValue);
            linearSystem.addRow(row);
        }
    }

    @Override
    public final void copyFrom(ConstraintWidget constraintWidget, HashMap map) {
        // Copies the placement settings, then goes through setOrientation so the anchor, list and
        // slots match the source; a source of another widget type fails the cast.
        super.copyFrom(constraintWidget, map);
        ConstraintAnchorWidget constraintAnchorWidget = (ConstraintAnchorWidget) constraintWidget;
        this.percent = constraintAnchorWidget.percent;
        this.marginStart = constraintAnchorWidget.marginStart;
        this.marginEnd = constraintAnchorWidget.marginEnd;
        setOrientation(constraintAnchorWidget.orientation);
    }

    @Override
    public final ConstraintAnchor getAnchor(AnchorSide anchorSide) {
        // Returns the single anchor only for sides on the line's axis, LEFT or RIGHT when
        // orientation is 1 and TOP or BOTTOM when it is 0; every other request gets null.
        switch (anchorSide) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public final boolean isDirty() {
        // Both dirty checks report needsUpdate, which setAnchorMargin sets and the fixed-value
        // path of applyConstraints clears.
        return this.needsUpdate;
    }

    @Override
    public final boolean isDirtyForSolver() {
        return this.needsUpdate;
    }

    @Override
    public final boolean isResolvable() {
        return true;
    }
}
