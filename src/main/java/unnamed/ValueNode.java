/*
 * Node carrying a string value that dispatches to visitValueNode on visitors.
 */
package unnamed;

public final class ValueNode extends Node {

    public String value;

    @Override
    public void accept(ResultUtils visitor) {
        visitor.visitValueNode(this);
    }
}
