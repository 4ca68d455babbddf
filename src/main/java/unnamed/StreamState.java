/*
 * Mutable holder pairing a MediaSource and a Logger2 with a counter and a RouteSelector state that
 * starts as EMPTY.
 */
package unnamed;

public final class StreamState {

    public int count;
    public final MediaSource source;
    public final Logger2 logger;
    public RouteSelector state;

    public StreamState(MediaSource source, Logger2 logger) {
        this.source = source;
        this.logger = logger;
        this.state = RouteSelector.EMPTY;
    }
}
