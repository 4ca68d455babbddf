/*
 * Defers building a value until get is called: kind 0 yields a formatted message naming the two
 * nodes held, and any other kind yields a new SignalTask.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class LazySupplier implements Supplier {

    public final int kind;
    public final Object left;
    public final Object right;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        int i = kind;
        Object rightValue = right;
        Object leftValue = left;
        switch (i) {
            case 0:
                return String.format("Node %s or node %s that were used to generate this set are no longer in the graph.", leftValue, rightValue);
            default:
                // Each call builds a fresh task; left must be a SignalSource and right a
                // TaskContext.
                SignalSource signalSource = (SignalSource) leftValue;
                TaskContext taskContext = (TaskContext) rightValue;
                return new SignalTask(taskContext, (Signal) signalSource.signal);
        }
    }

    public LazySupplier(int i, Object left, Object right) {
        this.kind = i;
        this.left = left;
        this.right = right;
    }
}
