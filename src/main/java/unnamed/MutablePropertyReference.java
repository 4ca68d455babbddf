/*
 * Reference to a mutable one-argument Kotlin property: delegate, getter and setter lookups forward
 * to the reflected object, and invoke reads the value through get.
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty1;

public abstract class MutablePropertyReference extends PropertyReferenceBase implements KMutableProperty1 {
    public MutablePropertyReference(Object obj, Class cls, String str, String str2, int flags) {
        super(obj, cls, str, str2, flags);
    }

    @Override
    public final KCallable computeReflected() {
        // Returns itself as the reflected callable; reading factory only fails fast with
        // NullPointerException when it is null.
        ReflectionFactory.factory.getClass();
        return this;
    }

    @Override
    public final Object getDelegate(Object obj) {
        return ((KMutableProperty1) getReflected()).getDelegate(obj);
    }

    @Override
    public final KProperty1.Getter getGetter() {
        return ((KMutableProperty1) getReflected()).getGetter();
    }

    @Override
    public final KMutableProperty1.Setter getSetter() {
        return ((KMutableProperty1) getReflected()).getSetter();
    }

    @Override
    public final Object invoke(Object obj) {
        // Requires the subclass to implement ReflectivePropertyGetter; otherwise the cast throws
        // ClassCastException.
        return ((ReflectivePropertyGetter) this).get(obj);
    }
}
