/*
 * Abstract holder whose subclasses supply the EventHandler used as dispatcher.
 */
package unnamed;

public abstract class ProviderHolder2 {
    public abstract EventHandler getDispatcher();
}
