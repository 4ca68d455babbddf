/*
 * Pairs two source nodes with an index and records once, by reference identity rather than equals,
 * whether both are the same node.
 */
package unnamed;

public final class SourcePair {
    public final SourceNode first;
    public final SourceNode second;
    public final int index;
    public final boolean same;

    public SourcePair(SourceNode first, SourceNode second, int i) {
        this.first = first;
        this.second = second;
        this.index = i;
        this.same = first == second;
    }
}
