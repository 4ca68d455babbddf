/*
 * Holds one shared ProviderWrapper, built from ApplicationContextProvider.DEFAULT when the class
 * initialises.
 */
package unnamed;

public abstract class SharedInstances {
    public static final ProviderWrapper defaultPolicy;

    static {
        defaultPolicy = new ProviderWrapper(ApplicationContextProvider.DEFAULT);
    }
}
