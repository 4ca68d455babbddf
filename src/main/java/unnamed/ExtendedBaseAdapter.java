/*
 * Abstract subclass of AdapterBase that adds no members of its own.
 */
package unnamed;

public abstract class ExtendedBaseAdapter extends AdapterBase {
}
