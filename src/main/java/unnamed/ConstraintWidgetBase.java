/*
 * Per-orientation resolution node of a constraint widget, owning a start anchor, an end anchor and
 * a dimension that are resolved from already-resolved neighbour anchors. Static helpers map a
 * ConstraintAnchor to the matching ResolutionAnchor on the target widget's horizontal or vertical
 * node, and connect and connectBoth build the target and source links. applyResolution first fixes
 * the dimension from dimensionBehaviour and matchConstraintMode, then places both anchors inside
 * the available space.
 */
package unnamed;

public abstract class ConstraintWidgetBase implements Constrainable {
    /**
     * Read by applyResolution only for MATCH_CONSTRAINT: 0 fills the space, 1 caps the wrap size
     * by the space, 2 scales the chain head's size, 3 follows the dimension ratio.
     */
    public int matchConstraintMode;
    public WidgetGroup parent;
    public DimensionBehavior dimensionBehaviour;
    public final ResolutionDimension dimension = new ResolutionDimension(this);
    public int frameOffset = 0;
    public boolean needsSolve = false;
    public final ResolutionAnchor startAnchor = new ResolutionAnchor(this);
    public final ResolutionAnchor endAnchor = new ResolutionAnchor(this);
    public ConstraintMode state;
    public ConstraintWidget widget;
    public ConstraintWidgetBase(ConstraintWidget widget) {
        state = ConstraintMode.NONE;
        this.widget = widget;
    }

    /**
     * Links both ways: end joins start's targets with margin as start's offset, and start joins
     * end's sources.
     */
    public static void connect(ResolutionAnchor start, ResolutionAnchor end, int margin) {
        start.targets.add(end);
        start.offset = margin;
        end.sources.add(start);
    }

    /**
     * Returns null when the anchor has no target or an unlisted side; LEFT and RIGHT use the
     * target's horizontal node, TOP, BOTTOM and BASELINE its vertical node.
     */
    public static ResolutionAnchor resolveAnchor(ConstraintAnchor anchor) {
        if (anchor.target == null) {
            return null;
        }
        ConstraintWidget target = anchor.target.owner;
        switch (anchor.target.side) {
            case LEFT: {
                return target.horizontal.startAnchor;
            }
            case RIGHT: {
                return target.horizontal.endAnchor;
            }
            case TOP: {
                return target.vertical.startAnchor;
            }
            case BOTTOM: {
                return target.vertical.endAnchor;
            }
            case BASELINE: {
                return target.vertical.baseline;
            }
        }
        return null;
    }

    /**
     * Here orientation, not side, picks the node (0 horizontal, anything else vertical), so a LEFT
     * target with orientation 1 yields the vertical start anchor; BASELINE gives null.
     */
    public static ResolutionAnchor resolveOrientationAnchor(ConstraintAnchor anchor, int orientation) {
        if (anchor.target == null) {
            return null;
        }
        ConstraintWidget target = anchor.target.owner;
        ConstraintWidgetBase ori;
        if (orientation == 0) {
            ori = target.horizontal;
        } else {
            ori = target.vertical;
        }
        switch (anchor.target.side) {
            case LEFT:
            case TOP: {
                return ori.startAnchor;
            }
            case RIGHT:
            case BOTTOM: {
                return ori.endAnchor;
            }
        }
        return null;
    }

    public abstract boolean canResolve();

    public abstract void resolveLayout();

    public abstract void measure();

    public abstract void resetResolution();

    /**
     * Like connect, but stores margin in start.margin and the given dimension as
     * start.dimensionRef, and registers start as a source of both end and that dimension.
     */
    public final void connectBoth(ResolutionAnchor start, ResolutionAnchor end, int margin, ResolutionDimension dimension) {
        start.targets.add(end);
        start.targets.add(this.dimension);
        start.margin = margin;
        start.dimensionRef = dimension;
        end.sources.add(start);
        dimension.sources.add(start);
    }

    /**
     * Raises size to the minimum and lowers it to the maximum only when that maximum is positive;
     * orientation 0 uses width limits, others height. Example: min 10, max 50 turns 80 into 50 and
     * 5 into 10; with max 0, 80 stays 80.
     */
    public final int clampToLimits(int size, int orientation) {
        ConstraintWidget widget = this.widget;

        if (orientation == 0) {
            int maxWidth = widget.maxWidth;
            int clamped = Math.max(widget.minWidth, size);
            if (maxWidth > 0) {
                clamped = Math.min(maxWidth, clamped);
            }
            if (clamped == size) {
                return size;
            }
            return clamped;
        }
        int maxHeight = widget.maxHeight;
        int clamped = Math.max(widget.minHeight, size);
        if (maxHeight > 0) {
            clamped = Math.min(maxHeight, clamped);
        }
        if (clamped == size) {
            return size;
        }
        return clamped;
    }

    /**
     * Yields 0 until the dimension has been resolved.
     */
    public long getResolvedPosition() {
        if (this.dimension.resolved) {
            return this.dimension.value;
        }
        return 0;
    }

    public final void applyResolution(ConstraintAnchor start, ConstraintAnchor end, int orientation) {
        ResolutionAnchor startResolution = resolveAnchor(start);
        ResolutionAnchor endResolution = resolveAnchor(end);

        // Nothing changes until both target anchors hold values, so the call can be repeated after
        // more anchors resolve.
        if (!startResolution.resolved || !endResolution.resolved) return;

        // Example: targets at 0 and 200 with margins of 8 give startPosition 8, endPosition 192
        // and space 184.
        int startPosition = startResolution.value + start.getMargin();
        int endPosition = endResolution.value - end.getMargin();
        int space = endPosition - startPosition; // The space where we might put ourselves


        if (!this.dimension.resolved && this.dimensionBehaviour == DimensionBehavior.MATCH_CONSTRAINT) {
            switch (matchConstraintMode) {
                case 0: {
                    this.dimension.resolve(clampToLimits(space, orientation));
                    break;
                }
                // Example: wrapValue 100 in space 184 gives 100, while wrapValue 300 with no
                // maximum is cut to 184.
                case 1: {
                    // We want to clamp the size between our calculated size constraints and the space available
                    this.dimension.resolve(Math.min(clampToLimits(this.dimension.wrapValue, orientation), space));
                    break;
                }
                case 2: {
                    ConstraintWidget parent = this.widget.chainHead;
                    if (parent != null) {
                        ResolutionDimension parentDimension = orientation == 0 ?
                                parent.horizontal.dimension :
                                parent.vertical.dimension;
                        if (parentDimension.resolved) {
                            float percent = orientation == 0 ? this.widget.horizontalBias
                                    : this.widget.verticalBias;
                            // The bias field acts as the fraction, and +0.5 before truncation
                            // rounds: a chain head of 400 with bias 0.3 gives 120.
                            int dimValue = (int) (parentDimension.value * percent + 0.5f);
                            this.dimension.resolve(clampToLimits(dimValue, orientation));
                        }
                    }
                    break;
                }
                case 3: {
                    ConstraintWidget widget = this.widget;
                    // When both orientations use ratio mode neither size can come from the other,
                    // so nothing is resolved here.
                    boolean noMatches = widget.horizontal.dimensionBehaviour == DimensionBehavior.MATCH_CONSTRAINT
                            && widget.horizontal.matchConstraintMode == 3
                            && widget.vertical.dimensionBehaviour == DimensionBehavior.MATCH_CONSTRAINT
                            && widget.vertical.matchConstraintMode == 3;
                    if (!noMatches) {
                        ConstraintWidgetBase opposite = orientation == 0 ? widget.vertical
                                : widget.horizontal;
                        ResolutionDimension oppositeDimension = opposite.dimension;
                        if (oppositeDimension.resolved) {
                            float ratio = widget.dimensionRatio;
                            int dimValue;
                            // Height is the opposite width divided by the ratio, width the height
                            // times it: ratio 2 with height 50 gives width 100. This result is not
                            // clamped.
                            if (orientation == 1) {
                                dimValue = (int) (oppositeDimension.value / ratio + 0.5f);
                            } else {
                                dimValue = (int) (ratio * oppositeDimension.value + 0.5f);
                            }
                            this.dimension.resolve(dimValue);
                        }
                    }
                    break;
                }
            }
        }

        if (!this.dimension.resolved) return;


        // A size that exactly fills the space needs no bias, so the anchors take the bounds
        // directly.
        if (this.dimension.value == space) {
            this.startAnchor.resolve(startPosition);
            this.endAnchor.resolve(endPosition);
            return;
        }

        float bias = orientation == 0 ? this.widget.horizontalCenterBias
                : this.widget.verticalCenterBias;

        if (startResolution == endResolution) { // both sides attach to the same anchor: center on it
            startPosition = startResolution.value;
            endPosition = endResolution.value;
            // Margins are dropped in this case and a fixed 0.5 bias replaces the widget's center
            // bias.
            bias = 0.5f;
        }
        // The leftover space times the bias offsets the start, rounded by +0.5 and truncation.
        // Example: start 8, end 192, size 100, bias 0.5 gives (192-8-100)*0.5 + 8.5 = 50.5, so
        // start 50 and end 150.
        int resolvedStartPosition = (int) ((endPosition - startPosition - this.dimension.value) * bias + (startPosition + 0.5f));

        this.startAnchor.resolve(resolvedStartPosition);
        this.endAnchor.resolve(this.startAnchor.value + this.dimension.value);
    }
}
