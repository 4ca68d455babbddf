/*
 * Declares one ten-argument combine call that returns an Object, as a CallableFunction.
 */
package unnamed;

public interface ValueCombiner extends CallableFunction {
    Object combine(Boolean firstFlag, Boolean secondFlag, Object firstValue, Object secondValue, Boolean thirdFlag, Comparable comparable, Token token, Object thirdValue, ResumeHandle handle, Integer count);
}
