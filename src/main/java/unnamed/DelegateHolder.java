/*
 * Wraps a registry, and the getClass call makes a null registry throw NullPointerException before
 * the field is set.
 */
package unnamed;

public final class DelegateHolder {
    public final ServiceRegistry delegate;

    public DelegateHolder(ServiceRegistry serviceRegistry) {
        serviceRegistry.getClass();
        this.delegate = serviceRegistry;
    }
}
