/*
 * Immutable holder for two int values set once at construction.
 */
package unnamed;

public final class ImmutableIntPair {
    public final int first;
    public final int second;

    public ImmutableIntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
