/*
 * Abstract BaseRequest subtype that declares no fields or methods of its own.
 */
package unnamed;

public abstract class AbstractRequestBase extends BaseRequest {
}
