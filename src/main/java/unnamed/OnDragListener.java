/*
 * Callback interface with one drag method that takes two int values.
 */
package unnamed;

public interface OnDragListener {
    void drag(int i, int i2);
}
