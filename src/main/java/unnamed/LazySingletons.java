/*
 * Holds a supplier that builds its value from ConstantFactory(4) on the first get and returns that
 * cached value afterwards.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class LazySingletons {
    public static final Supplier memoizedSupplier = Suppliers.memoize(new ConstantFactory(4));
}
