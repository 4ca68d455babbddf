/*
 * Holds one shared Lazy built by Lazies.lazy from LazyInitializer.INSTANCE.
 */
package unnamed;

public abstract class GlobalDefaults {

    public static final Lazy lazyValue = Lazies.lazy(LazyInitializer.INSTANCE);
}
