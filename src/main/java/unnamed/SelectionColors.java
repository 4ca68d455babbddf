/*
 * Value object holding two colors packed as longs, with equals, hashCode and toString defined over
 * both fields.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

public final class SelectionColors {

    public final long selectionHandleColor;
    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SelectionColors)) {
            return false;
        } else {
            SelectionColors colors = (SelectionColors)other;
            // Fields are compared with Color.b, handle color first. The background color is
            // checked only when the handle colors match.
            if (!Color.b(this.selectionHandleColor, colors.selectionHandleColor)) {
                return false;
            } else {
                return Color.b(this.selectionBackgroundColor, colors.selectionBackgroundColor);
            }
        }
    }


    public int hashCode() {
        int j = Color.j;
        // Combines the two field hashes as 31 * first + second. For example, hashes 3 and 5 give
        // 98.
        return HashUtils.hash(this.selectionHandleColor) * 31 + HashUtils.hash(this.selectionBackgroundColor);
    }

    public String toString() {
        return "SelectionColors(selectionHandleColor=" + Color.h(this.selectionHandleColor) + ", selectionBackgroundColor=" + Color.h(this.selectionBackgroundColor) + ")";
    }
}
