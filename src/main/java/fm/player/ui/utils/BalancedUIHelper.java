/*
 * Lays pills (tags, topics) out in a few rows of about equal width, for the horizontally
 * scrolling carousels of the discover and search screens. The views must have been measured.
 */
package fm.player.ui.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BalancedUIHelper {

    /**
     * Splits the views, in order, into at most {@code maxRows} rows (at least {@code minRows}
     * when there are views enough) of about equal width: each view goes to the row that is
     * shortest so far.
     */
    public static ArrayList<ArrayList<View>> balanceViewsDiscoveryCarousel(List<View> views, int minRows, int maxRows) {
        int rowsCount = Math.max(1, Math.min(views.size(), Math.max(minRows, maxRows)));
        ArrayList<ArrayList<View>> rows = new ArrayList<>();
        int[] widths = new int[rowsCount];
        for (int i = 0; i < rowsCount; i++) {
            rows.add(new ArrayList<>());
        }
        for (View view : views) {
            int shortest = 0;
            for (int i = 1; i < rowsCount; i++) {
                if (widths[i] < widths[shortest]) {
                    shortest = i;
                }
            }
            rows.get(shortest).add(view);
            widths[shortest] += viewWidth(view);
        }
        ArrayList<ArrayList<View>> result = new ArrayList<>();
        for (ArrayList<View> row : rows) {
            if (!row.isEmpty()) {
                result.add(row);
            }
        }
        return result;
    }

    /** The width of the widest row, with {@code spacing} added for each view. */
    public static int longestRowWidth(List<? extends List<View>> rows, int spacing) {
        int longest = 0;
        for (List<View> row : rows) {
            int width = 0;
            for (View view : row) {
                width += viewWidth(view) + spacing;
            }
            longest = Math.max(longest, width);
        }
        return longest;
    }

    private static int viewWidth(View view) {
        int width = view.getMeasuredWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            width += ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
        }
        return width;
    }
}
