/*
 * Base for one step that turns a value, given a continuation reference, into a SuspendState.
 */
package unnamed;

public abstract class Converter {
    public abstract SuspendState convert(Object value, ContinuationRef continuation);
}
