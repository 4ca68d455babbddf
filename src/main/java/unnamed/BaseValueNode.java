/*
 * Abstract subtype of StringTrimmer that declares no members of its own.
 */
package unnamed;

public abstract class BaseValueNode extends StringTrimmer {
}
