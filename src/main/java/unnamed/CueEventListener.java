/*
 * Callback contract that receives a Listener together with an int index.
 */
package unnamed;

public interface CueEventListener {
    void onEvent(Listener listener, int index);
}
