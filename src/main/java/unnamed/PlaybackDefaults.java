/*
 * Holds one int constant, zero; its static initializer also reads the player's ZERO position
 * supplier.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;

public abstract class PlaybackDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        SimpleBasePlayer.PositionSupplier positionSupplier = SimpleBasePlayer.PositionSupplier.ZERO;
    }
}
