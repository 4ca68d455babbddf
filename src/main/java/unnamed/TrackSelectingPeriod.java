/*
 * Contract for a loadable media period that is prepared with a callback and start position, then
 * selects tracks into sample streams, seeks, and discards buffered data by microsecond position.
 */
package unnamed;

public interface TrackSelectingPeriod extends SequenceableLoader {

	long seekToUs(long positionUs);

	long readDiscontinuity();

	long selectTracks(
			TrackSelection2[] selections, boolean[] mayRetainStreamFlags, SampleStreamWrapper[] streams, boolean[] streamResetFlags, long positionUs);

	long seekToPosition(long positionUs, Clocks clocks);

	void discardBuffer(long positionUs);

	void maybeThrowPrepareError();

	void prepare(MediaPeriodCallback callback, long positionUs);

	TrackGroupArray2 getTrackGroups();
}
