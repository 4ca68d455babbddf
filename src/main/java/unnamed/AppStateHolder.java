/*
 * Holds one shared static LazyValue built with LazyInitializer.DEFAULT.
 */
package unnamed;

public abstract class AppStateHolder {
    public static final LazyValue state = new LazyValue(LazyInitializer.DEFAULT);
}
