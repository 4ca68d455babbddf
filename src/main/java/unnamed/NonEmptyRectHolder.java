/*
 * Bounds provider for a stored Rect: mode 0 returns it as is, and any other mode returns null when
 * the Rect is empty.
 */
package unnamed;

import android.graphics.Rect;

public final class NonEmptyRectHolder extends AbstractBoundsProvider {

    public final int mode;

    public final Rect rect;

    public NonEmptyRectHolder(int i, Rect rect) {
        super();
        this.mode = i;
        this.rect = rect;
    }

    @Override
    public final Rect getBounds() {
        int i = this.mode;
        Rect rect = this.rect;
        switch (i) {
            case 0:
                return rect;
            default:
                // Rect.isEmpty is true when width or height is zero or negative, e.g. left 10 and
                // right 10.
                if (rect.isEmpty()) {
                    return null;
                }
                return rect;
        }
    }
}
