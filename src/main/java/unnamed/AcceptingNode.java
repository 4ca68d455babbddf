/*
 * Visitor-pattern node whose accept hands itself to the given ResultUtils visitor.
 */
package unnamed;

public final class AcceptingNode extends Node {
    @Override
    public final void accept(ResultUtils visitor) {
        visitor.visit(this);
    }
}
