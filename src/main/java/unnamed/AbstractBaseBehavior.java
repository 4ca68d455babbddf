/*
 * Declares an abstract subclass of ExtendedBaseComponent that adds no members.
 */
package unnamed;

public abstract class AbstractBaseBehavior extends ExtendedBaseComponent {}
