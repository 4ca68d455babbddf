/*
 * Declares three callbacks an implementer receives on start, stop and destroy.
 */
package unnamed;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
