/*
 * Node that accepts a visitor by passing itself to the visitor's visit method.
 */
package unnamed;

public final class VisitableNode extends Node {
    @Override
    public final void accept(ResultUtils visitor) {
        visitor.visit(this);
    }
}
