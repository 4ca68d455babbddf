/*
 * Abstract subtype of ExtendedBaseComponent that declares no members of its own.
 */
package unnamed;

public abstract class AbstractAnnotationHolder extends ExtendedBaseComponent {}
