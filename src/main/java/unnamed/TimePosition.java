/*
 * Immutable value pairing timeUs with a position, compared by both fields; ZERO is the shared
 * instance with both set to 0.
 */
package unnamed;

public final class TimePosition
{
    public static final TimePosition ZERO;
    public final long position;
    public final long timeUs;
    
    static {
        ZERO = new TimePosition(0L, 0L);
    }
    
    public TimePosition(final long timeUs, final long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o != null && TimePosition.class == o.getClass() && this.timeUs == ((TimePosition)o).timeUs && this.position == ((TimePosition)o).position);
    }
    
    @Override
    public final int hashCode() {
        // Both longs are truncated to int before mixing, so values that differ only above bit 31
        // hash the same. For example, timeUs 2 and position 5 give 2 × 31 + 5 = 67.
        return (int)this.timeUs * 31 + (int)this.position;
    }
    
    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("[timeUs=");
        builder.append(this.timeUs);
        builder.append(", position=");
        // Produces, for example, "[timeUs=2, position=5]".
        return StringFormatter.appendAndBuild(this.position, "]", builder);
    }
}
