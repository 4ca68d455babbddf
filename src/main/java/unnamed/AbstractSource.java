/*
 * Declares an abstract subtype of SourceBase with no members of its own.
 */
package unnamed;

public abstract class AbstractSource extends SourceBase {}
