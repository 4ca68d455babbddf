/*
 * Shared constants: the empty MapHolder, an int default of 0, and the long default taken from
 * ValueDefaults.
 */
package unnamed;

public abstract class Defaults {

    public static final MapHolder EMPTY = MapHolder.EMPTY;

    public static final int DEFAULT_INT;
    public static final long DEFAULT_LONG;

    static {
        DEFAULT_INT = 0;
        DEFAULT_LONG = ValueDefaults.longDefault;
    }
}
