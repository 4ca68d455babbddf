/*
 * A timeline with no windows and no periods: both counts are zero, no uid is ever found, and every
 * lookup by index throws.
 */
package unnamed;

public final class EmptyTimeline extends MediaTimeline
{
    @Override
    public final int getIndexOfPeriod(final Object o) {
        // Returns -1 for any object, null included, since no period exists.
        return -1;
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Object getUidOfPeriod(final int n) {
        // Every index, 0 included, is out of range, so no call with an index can succeed.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final PlaybackState getWindowAt(final int n, final PlaybackState playbackState, final long n2) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final TimelinePeriod getPeriod(final int n, final TimelinePeriod timelinePeriod, final boolean b) {
        throw new IndexOutOfBoundsException();
    }
}
