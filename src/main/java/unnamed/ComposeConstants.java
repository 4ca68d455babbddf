/*
 * Holds DEFAULT_KEY as 0; loading the class also builds a SynchronizedLazy that is not kept.
 */
package unnamed;

public abstract class ComposeConstants {
    public static final int DEFAULT_KEY;

    static {
        DEFAULT_KEY = 0;
        LazyInitializer initializer = LazyInitializer.INSTANCE;
        new SynchronizedLazy(initializer);
    }
}
