/*
 * Key of a label, a position and a length whose equality ignores position when either key's
 * position is negative.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class LayoutKey {
    public final String label;
    public final int length;
    public final int position;

    public LayoutKey(String label, int position, int length) {
        this.label = label;
        this.position = position;
        this.length = length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LayoutKey) {
            LayoutKey layoutKey = (LayoutKey) obj;
            int otherLength = layoutKey.length;
            String otherLabel = layoutKey.label;
            int otherPosition = layoutKey.position;
            int ownLength = this.length;
            String ownLabel = this.label;
            int ownPosition = this.position;
            // positions only count when both keys have one
            if (ownPosition >= 0 && otherPosition >= 0) {
                return TextUtils.equals(ownLabel, otherLabel) && ownPosition == otherPosition && ownLength == otherLength;
            }
            // With a negative position on either side only label and length count, so ("a", -1, 3)
            // equals ("a", 7, 3).
            return TextUtils.equals(ownLabel, otherLabel) && ownLength == otherLength;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Position is left out of the hash so keys that are equal under the looser rule still hash
        // alike.
        return Objects.hash(this.label, Integer.valueOf(this.length));
    }
}
