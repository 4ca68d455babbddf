/*
 * Function type taking a flag, three values, a composer and an Integer.
 */
package unnamed;

public interface MapDue extends FunctionBase {
    Object apply(Boolean flag, Object first, Object second, Object third, ComposerImpl composer, Integer changed);
}
