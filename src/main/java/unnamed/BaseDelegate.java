/*
 * Abstract BaseViewModel subclass that adds no members of its own.
 */
package unnamed;

public abstract class BaseDelegate extends BaseViewModel {
}
