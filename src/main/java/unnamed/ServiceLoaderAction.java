/*
 * PrivilegedAction whose run creates a ServiceLoader for ServiceType, using the class loader given
 * at construction.
 */
package unnamed;

import java.util.ServiceLoader;

public final class ServiceLoaderAction implements java.security.PrivilegedAction {

    public final ClassLoader loader;

    public ServiceLoaderAction(ClassLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Object run() {
        // Providers are found and instantiated only as the returned loader is iterated.
        return ServiceLoader.load(ServiceType.class, loader);
    }
}
