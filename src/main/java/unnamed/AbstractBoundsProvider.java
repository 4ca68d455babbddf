/*
 * Declares one abstract hook through which subclasses report a rectangle of bounds.
 */
package unnamed;

import android.graphics.Rect;

public abstract class AbstractBoundsProvider {
    public abstract Rect getBounds();
}
