/*
 * Mutable holder for an adapter plus start index, end index, count and offset.
 */
package unnamed;

public final class ScrollState {
    public androidx.recyclerview.widget.a0 adapter;
    public int startIndex;
    public int endIndex;
    public int count;
    public int offset;
}
