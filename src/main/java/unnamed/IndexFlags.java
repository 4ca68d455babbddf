/*
 * Pairs an int index with selected and visible flags, each fixed once by the constructor.
 */
package unnamed;

public final class IndexFlags {
    public final int index;
    public final boolean selected;
    public final boolean visible;

    public IndexFlags(int index, boolean selected, boolean visible) {
        this.index = index;
        this.selected = selected;
        this.visible = visible;
    }
}
