package unnamed;

public abstract class Defaults {

    /**
     * The same instance as MapHolder.EMPTY, not a separate empty map.
     */
    public static final MapHolder EMPTY = MapHolder.EMPTY;

}
