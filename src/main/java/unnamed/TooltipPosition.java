/*
 * Where a tooltip sits relative to its anchor.
 */
package unnamed;

public enum TooltipPosition {
    LEFT, RIGHT, TOP, BOTTOM, CENTER
}
