/*
 * Scroll callbacks that each receive position, limit and delta: one with a reached-limit flag, one
 * with a progress value.
 */
package unnamed;

public interface ScrollListener {

    public void onScrollLimit(int position, int limit, int delta, boolean reachedLimit);

    public void onScrollProgress(int position, int limit, int delta, int progress);
}
