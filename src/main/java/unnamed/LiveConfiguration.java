/*
 * Immutable value of three millisecond offsets (target, minimum, maximum) and two playback speeds
 * (minimum, maximum). Instances are made from a LiveConfigurationBuilder. buildUpon copies all
 * five values into a new builder, so building from it yields an equal object. equals and hashCode
 * both cover all five fields.
 */
package unnamed;

public final class LiveConfiguration {

    public final long maxOffsetMs;
    public final float maxPlaybackSpeed;
    public final long minOffsetMs;
    public final float minPlaybackSpeed;
    public final long targetOffsetMs;

    static {
        LiveConfigurationBuilder builder = new LiveConfigurationBuilder();
        new LiveConfiguration(builder);
        TimeUtils.toFieldKey(0);
        TimeUtils.toFieldKey(1);
        TimeUtils.toFieldKey(2);
        TimeUtils.toFieldKey(3);
        TimeUtils.toFieldKey(4);
    }

    public LiveConfiguration(LiveConfigurationBuilder builder) {
        long targetOffsetMs = builder.targetOffsetMs;
        long minOffsetMs = builder.minOffsetMs;
        long maxOffsetMs = builder.maxOffsetMs;
        float minPlaybackSpeed = builder.minPlaybackSpeed;
        float maxPlaybackSpeed = builder.maxPlaybackSpeed;
        this.targetOffsetMs = targetOffsetMs;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
        this.minPlaybackSpeed = minPlaybackSpeed;
        this.maxPlaybackSpeed = maxPlaybackSpeed;
    }

    public final LiveConfigurationBuilder buildUpon() {
        LiveConfigurationBuilder builder = new LiveConfigurationBuilder(0);
        builder.targetOffsetMs = this.targetOffsetMs;
        builder.minOffsetMs = this.minOffsetMs;
        builder.maxOffsetMs = this.maxOffsetMs;
        builder.minPlaybackSpeed = this.minPlaybackSpeed;
        builder.maxPlaybackSpeed = this.maxPlaybackSpeed;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveConfiguration)) {
            return false;
        }
        LiveConfiguration liveConfiguration = (LiveConfiguration) obj;
        // Floats are compared with ==, so 0.0f and -0.0f count as equal.
        return this.targetOffsetMs == liveConfiguration.targetOffsetMs && this.minOffsetMs == liveConfiguration.minOffsetMs && this.maxOffsetMs == liveConfiguration.maxOffsetMs && this.minPlaybackSpeed == liveConfiguration.minPlaybackSpeed && this.maxPlaybackSpeed == liveConfiguration.maxPlaybackSpeed;
    }

    @Override
    public final int hashCode() {
        long targetOffset = this.targetOffsetMs;
        long minOffset = this.minOffsetMs;
        // Each long is folded to an int by XORing its high and low 32 bits, and the running hash
        // is multiplied by 31 between fields; for example, a targetOffsetMs of 5,000 contributes
        // 5,000.
        int hash = ((((int) (targetOffset ^ (targetOffset >>> 32))) * 31) + ((int) (minOffset ^ (minOffset >>> 32)))) * 31;
        long maxOffset = this.maxOffsetMs;
        hash = (hash + ((int) ((maxOffset >>> 32) ^ maxOffset))) * 31;
        float minSpeed = this.minPlaybackSpeed;
        // Zero maps to 0 instead of its bit pattern, so 0.0f and -0.0f, which equals treats as the
        // same, also hash alike.
        hash = (hash + (minSpeed != 0.0f ? Float.floatToIntBits(minSpeed) : 0)) * 31;
        float maxSpeed = this.maxPlaybackSpeed;
        return hash + (maxSpeed != 0.0f ? Float.floatToIntBits(maxSpeed) : 0);
    }
}
