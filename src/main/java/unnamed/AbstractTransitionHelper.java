/*
 * Abstract subclass of TransitionHelper that adds no members of its own.
 */
package unnamed;

public abstract class AbstractTransitionHelper extends TransitionHelper {}
