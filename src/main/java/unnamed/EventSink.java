/*
 * A modifier element that receives events through a single onEvent callback.
 */
package unnamed;

public interface EventSink extends ModifierElement {
    void onEvent(EventArgs event);
}
