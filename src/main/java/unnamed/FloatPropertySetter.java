/*
 * Function that copies the current value of a ValueProvider, read as a Number and narrowed to
 * float, into a FloatHolder passed as its argument, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatPropertySetter extends LambdaBase implements Function1 {
    public final ValueProvider usableSpaceProvider;
    /**
     * Chooses the branch in invoke; 0 takes the first case and every other value takes the
     * default.
     */
    public final int kind;

    public FloatPropertySetter(ValueProvider valueProvider, int i) {
        super(1);
        kind = i;
        usableSpaceProvider = valueProvider;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = kind;
        switch (i) {
            case 0: {
                FloatHolder holder = (FloatHolder) obj;
                // getValue must return a Number or this throws ClassCastException; a Long 5, for
                // example, is stored as 5.0f.
                holder.value = ((Number) usableSpaceProvider.getValue()).floatValue();
                return Unit.INSTANCE;
            }
            default: {
                FloatHolder holder = (FloatHolder) obj;
                holder.value = ((Number) usableSpaceProvider.getValue()).floatValue();
                return Unit.INSTANCE;
            }
        }
    }

}
