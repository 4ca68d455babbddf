/*
 * Creates a MediaPeriod for a media item, event info and position.
 */
package unnamed;

public interface PeriodFactory {
    MediaPeriod createPeriod(MediaItemRef mediaItemRef, MediaSourceEventInfo mediaSourceEventInfo, long position);

}
