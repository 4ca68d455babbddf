/*
 * Immutable pair of playback speed and pitch, each required to be positive, with the speed also
 * kept in thousandths and value equality over speed and pitch; DEFAULT is 1.0 for both.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters2 {
    public static final PlaybackParameters2 DEFAULT;

    public final float speed;
    public final float pitch;
    public final int speedPerMille;

    public PlaybackParameters2(float speed, float pitch) {
        Checks.checkArgument(speed > 0);
        Checks.checkArgument(pitch > 0);
        this.speed = speed;
        this.pitch = pitch;
        // Rounds to the nearest thousandth; speed 1.25 gives 1250 and 0.3333 gives 333.
        this.speedPerMille = Math.round(speed * 1000);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PlaybackParameters2.class != obj.getClass()) {
            return false;
        }
        PlaybackParameters2 other = (PlaybackParameters2) obj;
        // Equality uses speed and pitch only, so two speeds that round to the same speedPerMille
        // still compare unequal.
        return this.speed == other.speed
                && this.pitch == other.pitch;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + Float.floatToRawIntBits(this.speed);
        result = 31 * result + Float.floatToRawIntBits(this.pitch);
        return result;
    }

    @Override
    public String toString() {
        // Locale.US fixes the decimal point regardless of the device locale, and values print to
        // two places, so 1.0 shows as 1.00.
        return String.format(
                Locale.US,
                "PlaybackParameters(speed=%.2f, pitch=%.2f)",
                new Object[] {this.speed, this.pitch}
        );
    }

    static {
        DEFAULT = new PlaybackParameters2(1.0F, 1.0F);

        TimeUtils.fieldKey(0);
        TimeUtils.fieldKey(1);
    }
}
