/*
 * Base for an action tied to a node and an active flag, which subclasses advance with a clock time
 * and can cancel.
 */
package unnamed;

public abstract class AbstractSeekAction {

    public Node2 node;

    public boolean active;

    public abstract void performUpdate(SampleFactor sampleFactor, RequestState nodeState, long clockTime);

    public abstract void cancel();
}
