/*
 * Guava Function that returns the same stored int, boxed, for every input.
 */
package unnamed;

import com.google.common.base.Function;

public final class ConstantFunction implements Function {
    public final int value;

    public ConstantFunction(int value) {
        this.value = value;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        // The cast throws ClassCastException for a non-Integer input, and the input plays no part
        // in the result.
        Integer num = (Integer) input;
        return this.value;
    }
}
