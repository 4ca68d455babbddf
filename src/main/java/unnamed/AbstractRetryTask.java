/*
 * Abstract ExtendedBaseComponent subtype that declares no fields or methods of its own.
 */
package unnamed;

public abstract class AbstractRetryTask extends ExtendedBaseComponent {
}
