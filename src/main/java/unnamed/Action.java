/*
 * Callback contract whose perform method runs an action with no arguments and no result.
 */
package unnamed;

public interface Action {
    void perform();
}
