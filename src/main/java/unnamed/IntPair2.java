package unnamed;

/**
 * Mutable holder for two ints. Neither field constrains the other.
 */
public final class IntPair2 {
    public int first;
    public int second;
}
