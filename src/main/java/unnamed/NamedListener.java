/*
 * Contract for an object that has a name and accepts a Listener.
 */
package unnamed;

public interface NamedListener {

    String getName();

    void setListener(Listener listener);
}
