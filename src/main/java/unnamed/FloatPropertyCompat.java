/*
 * Abstraction for reading and writing a float on an object; the factory wraps a platform
 * FloatProperty in a FloatPropertyAdapter.
 */
package unnamed;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat {

    public static <T> FloatPropertyCompat createFloatPropertyCompat(final FloatProperty<T> floatProperty) {
        floatProperty.getName();
        return new FloatPropertyAdapter(floatProperty);
    }

    public abstract float getValue(Object object);

    public abstract void setValue(Object object, float f);
}
