/*
 * Pairs a Boolean with a long duration, comparing, hashing and printing both, with the duration
 * formatted by DurationSupport.
 */
package unnamed;

import kotlin.time.Duration$Companion;

public final class TimedValue {
	public final Boolean value;
	public final long duration;

	public TimedValue(final Boolean value, final long duration) {
		this.value = value;
		this.duration = duration;
	}

	public final boolean equals(final Object obj) {
		// Value must be non-null: equals and hashCode call methods on it and would throw
		// NullPointerException.
		return this == obj || (obj instanceof final TimedValue that && this.value.equals(that.value) && this.duration == that.duration);
	}

	public final int hashCode() {
		int hashcode = this.value.hashCode();
		Duration$Companion duration$Companion = DurationSupport.companion;
		// E.g. value true (hash 1231) with duration 0 gives 1231 × 31 = 38161.
		return (int) (this.duration ^ this.duration >>> 32) + hashcode * 31;
	}

	public final String toString() {
		return "TimedValue(value=" + this.value + ", duration=" + DurationSupport.format(this.duration) + ")";
	}
}
