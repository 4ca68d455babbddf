/*
 * Lets listeners register and unregister for memory trim notifications.
 */
package unnamed;

public interface TrimMemoryRegistry {

    void addOnTrimMemoryListener(TrimMemoryListener listener);

    void removeOnTrimMemoryListener(TrimMemoryListener listener);
}
