/*
 * Reflected function reference to Product's no-argument constructor; the shared instance returns a
 * new Product on each invoke call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProductFactory extends ReflectedFunction implements Function0 {
    public static final ProductFactory instance = new ProductFactory(0, Product.class, "<init>", "<init>()V", 0);

    public ProductFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return new Product();
    }
}
