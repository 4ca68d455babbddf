/*
 * Lifecycle of a shown tooltip: shown, failed to show (no anchor window), hidden by code, or
 * closed by a touch.
 */
package unnamed;

public interface TooltipListener {
    void onTooltipClose(Tooltip tooltip, boolean fromUser, boolean containsTouch);

    void onTooltipFailed(Tooltip tooltip);

    void onTooltipHidden(Tooltip tooltip);

    void onTooltipShown(Tooltip tooltip);
}
