/*
 * Limits the parent of a ConstraintTracker block to another Node.
 */
package unnamed;

public abstract class Node extends ConstraintTracker {

    @Override
    public final ConstraintTracker getParentBlock() {
        return (Node) parent;
    }

    @Override
    public final void setParentBlock(ConstraintTracker parentBlock) {
        // A non-Node parent leaves parent unchanged and is reported through
        // throwIllegalArgumentMessage.
        if (parentBlock instanceof Node) {
            parent = parentBlock;
        } else {
            Preconditions.throwIllegalArgumentMessage("Parent of block must also be block (can not be inline)");
        }

    }
}
