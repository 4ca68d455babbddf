/*
 * Shared instances: three PlayerStats built with 11, 12 and 13, and one FixedScale.
 */
package unnamed;

public final class SharedInstances2 {
    public static final PlayerStats stats11 = new PlayerStats(11);
    public static final PlayerStats stats12 = new PlayerStats(12);
    public static final PlayerStats stats13 = new PlayerStats(13);
    public static final FixedScale fixedScale = new FixedScale();
}
