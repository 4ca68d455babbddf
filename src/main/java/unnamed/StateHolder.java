/*
 * Mutable holder for an int state, any value and a long timestamp. Until assigned they are 0, null
 * and 0.
 */
package unnamed;

public final class StateHolder {
    public int state;
    public Object value;
    public long timestamp;
}
