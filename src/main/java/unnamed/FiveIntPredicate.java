/*
 * Callback that tests five int arguments and returns a boolean.
 */
package unnamed;

public interface FiveIntPredicate {
    boolean evaluate(int first, int second, int third, int fourth, int fifth);
}
