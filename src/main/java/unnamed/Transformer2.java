/*
 * Function interface taking ten arguments: three Boolean flags, several values, a key, an unsigned
 * value, a ComposerImpl and an Integer.
 */
package unnamed;

import kotlin.UInt;

public interface Transformer2 extends LambdaFunction {
    Object transform(Boolean flag1, Boolean flag2, Object value1, Object value2, Boolean flag3, Comparable key,
            UInt unsignedValue, Object value3, ComposerImpl composer, Integer changed);
}
