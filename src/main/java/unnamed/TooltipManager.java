/*
 * Closes shown tooltips. The builders carry no tooltip id, and TooltipsManager keeps at most one
 * of its tooltips on screen, so clearing an id closes the tooltips shown in that context.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class TooltipManager {
    private TooltipManager() {
    }

    public static void clearTooltip(int tooltipId, Context context) {
        for (Tooltip tooltip : new ArrayList<>(Tooltip.SHOWN)) {
            if (tooltip.context == context) {
                tooltip.hide();
            }
        }
    }
}
