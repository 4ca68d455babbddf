/*
 * Contract for reading a stored state and for writing a new one.
 */
package unnamed;

public interface StateStore
{
    StoredState load();
    
    void store(final StoredState state);
}
