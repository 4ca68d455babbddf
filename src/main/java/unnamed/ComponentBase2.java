/*
 * Abstract BaseValueNode subclass that adds no state or behavior of its own.
 */
package unnamed;

public abstract class ComponentBase2 extends BaseValueNode {
    public ComponentBase2() {
    }
}
