/*
 * Abstract BaseComponent subtype that adds no members of its own.
 */
package unnamed;

public abstract class AbstractMediaHolder extends BaseComponent {}
