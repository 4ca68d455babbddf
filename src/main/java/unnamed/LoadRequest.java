/*
 * Declares the life of a load request: begin, pause and clear change its state, four boolean
 * queries report that state, and isEquivalentTo compares two requests.
 */
package unnamed;

/**
 * A load request that can be started, paused and cleared.
 */
public interface LoadRequest {

    /**
     * Starts the load.
     */
    public void begin() ;

    /**
     * Clears the current load, if there is one.
     */
    public void clear();

    /**
     * Temporarily stops any in progress load.
     */
    public void pause();

    public boolean isRunning();

    public boolean isComplete();

    public boolean isResourceSet();

    public boolean isFailed();

    /**
     * Returns {@code true} if this request is equivalent to the given request.
     *
     * @param other The other request to compare.
     */
    public boolean isEquivalentTo(LoadRequest other);
}
