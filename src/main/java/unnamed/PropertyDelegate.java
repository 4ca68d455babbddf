/*
 * Supplies a property's value, given the owning object and its KProperty.
 */
package unnamed;

import kotlin.reflect.KProperty;

public interface PropertyDelegate {
	Object getValue(Object thisRef, KProperty property);
}
