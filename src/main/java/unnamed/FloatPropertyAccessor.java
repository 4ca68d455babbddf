/*
 * Adapts a platform FloatProperty to FloatPropertyCompat by passing reads and writes straight
 * through; getValue unboxes the Float that the property returns.
 */
package unnamed;

import android.util.FloatProperty;

public final class FloatPropertyAccessor extends FloatPropertyCompat {

    public final FloatProperty property;

    public FloatPropertyAccessor(final FloatProperty property) {
        this.property = property;
    }

    @Override
    public final float getValue(final Object o) {
        return (Float)this.property.get(o);
    }

    @Override
    public final void setValue(final Object o, final float value) {
        this.property.setValue(o, value);
    }
}
