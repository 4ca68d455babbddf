/*
 * Position supplier for SimpleBasePlayer that always reports the fixed position given at
 * construction.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;

public final class ConstantPositionSupplier implements SimpleBasePlayer.PositionSupplier {

    public final long position;

    public ConstantPositionSupplier(long position) {
        this.position = position;
    }

    @Override
    public long get() {
        return position;
    }
}
