/*
 * Holds one ProviderDispatcher, built from the shared ApplicationContextProvider instance when the
 * class first loads.
 */
package unnamed;

public abstract class DispatcherHolder {
    public static final ProviderDispatcher dispatcher;

    static {
        ApplicationContextProvider applicationContextProvider = ApplicationContextProvider.instance;
        dispatcher = new ProviderDispatcher(applicationContextProvider);
    }
}
