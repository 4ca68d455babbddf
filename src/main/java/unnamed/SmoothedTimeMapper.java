/*
 * Maps a time from an input range onto an output range, pulled back by a margin and a twentieth of
 * the mapped offset. The constructor stores the ranges and keeps one mapped value in currentValue,
 * computed with the input range starting at 0.
 */
package unnamed;

public final class SmoothedTimeMapper {
	public final long baseValue;
	public final long margin;
	public long lastSample;

	public long inputEnd;
	public long outputStart;
	public long outputEnd;

	public final long inputOrigin;
	public long currentValue;

	public SmoothedTimeMapper(long baseValue, long inputOrigin, long inputEnd, long outputStart, long outputEnd, long margin) {
		this.baseValue = baseValue;
		this.inputOrigin = inputOrigin;
		this.lastSample = 0L;
		this.inputEnd = inputEnd;
		this.outputStart = outputStart;
		this.outputEnd = outputEnd;
		this.margin = margin;

		currentValue = interpolate(inputOrigin, 0L, inputEnd, outputStart, outputEnd, margin);
	}

	/**
	 * Returns outputStart when either range spans one unit or less. Example: input 0..100, output
	 * 1000..2000, time 50 and margin 10 give smoothed 500 and jitter 25, so 1465 goes to clamp
	 * with bounds 1000 and 1999.
	 */
	public static long interpolate(long time, long inputStart, long inputEnd, long outputStart, long outputEnd, long margin) {
		if (outputStart + 1 >= outputEnd || inputStart + 1 >= inputEnd) {
			return outputStart;
		}
		long smoothed = (long) (((float) (outputEnd - outputStart) / (float) (inputEnd - inputStart)) * (time - inputStart));
		long jitter = smoothed / 20;
		return TimeUtils.clamp(smoothed + outputStart - margin - jitter, outputStart, outputEnd - 1);
	}
}
