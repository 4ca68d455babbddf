/*
 * Wraps two ints packed into one long, high 32 bits first and low 32 bits second, with equality
 * and hashing on the packed value.
 */
package unnamed;

public final class TextRange {
	public final long packedValue;

	public TextRange(long packedValue) {
		this.packedValue = packedValue;
	}

	public static String format(long value) {
		// E.g. 0x0000000500000009 prints TextRange(5, 9); each half is cast to int, so a half at
		// or above 2^31 prints as negative.
		return "TextRange(" + String.valueOf((int) (value >> 32)) + ", " + ((int) (value & 0xFFFF_FFFFL)) + ')';
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TextRange && this.packedValue == ((TextRange) other).packedValue;
	}

	@Override
	public int hashCode() {
		return (int) (this.packedValue ^ this.packedValue >>> 32);
	}

	@Override
	public String toString() {
		return format(this.packedValue);
	}

	public static final int unspecified;
	public static final long zero;

	static {
		unspecified = 0;
		zero = ResultUtils.pack(0, 0);
	}
}
