/*
 * Wraps a drawable and forwards drawing, hotspot, state and visibility calls only while enabled is
 * true. While it is false those calls do nothing, and setState and setVisible return false.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class GatedHotspotDrawable extends RippleDrawableWrapper {
    /**
     * Starts false as a Java field default, so nothing draws until a caller sets it. Calls skipped
     * while it is false are not replayed later.
     */
    public boolean enabled;

    @Override
    public final void draw(Canvas canvas) {
        if (this.enabled) {
            super.draw(canvas);
        }
    }

    @Override
    public final void setHotspot(float f, float f2) {
        if (this.enabled) {
            super.setHotspot(f, f2);
        }
    }

    @Override
    public final void setHotspotBounds(int i, int i2, int i3, int i4) {
        if (this.enabled) {
            super.setHotspotBounds(i, i2, i3, i4);
        }
    }

    @Override
    public final boolean setState(int[] iArr) {
        if (this.enabled) {
            return super.setState(iArr);
        }
        return false;
    }

    @Override
    public final boolean setVisible(boolean z, boolean z2) {
        if (this.enabled) {
            return super.setVisible(z, z2);
        }
        return false;
    }

    public GatedHotspotDrawable(Drawable drawable) {
        super(drawable);
    }
}
