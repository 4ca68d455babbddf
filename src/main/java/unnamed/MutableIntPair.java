/*
 * Holds two mutable ints with no behaviour; callers access fields directly.
 */
package unnamed;

public final class MutableIntPair {
    public int first;
    public int second;
}
