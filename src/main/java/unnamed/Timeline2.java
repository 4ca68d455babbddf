/*
 * Abstract base for a timeline of windows and periods. Subclasses supply counts, window and period
 * lookups and period uids, and the concrete methods build on those: first, last, next and previous
 * window under repeat modes 0, 1 and 2, the next period, and conversion of a window position into
 * a period uid and offset. equals and hashCode cover window and period contents plus the forward
 * order of windows.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline2 {
    public static final EmptyTimeline EMPTY_PLACEHOLDER = new EmptyTimeline();

    static {
        TimeUtils.intToKey(0);
        TimeUtils.intToKey(1);
        TimeUtils.intToKey(2);
    }

    /**
     * Returns -1 for an empty timeline, else 0; the flag is unused in this base version.
     */
    public int getFirstWindowIndex(boolean z) {
        if (isEmpty()) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns -1 when empty, else the window count minus one, e.g. 4 windows give 3.
     */
    public int getLastWindowIndex(boolean z) {
        if (isEmpty()) {
            return -1;
        }
        return getWindowCount() - 1;
    }

    /**
     * Finds the window holding period i; if i equals that window's periodIndex field, the next
     * window by repeat mode i2 supplies the answer as its windowIndex field, or -1 if there is
     * none. Otherwise the answer is simply i + 1.
     */
    public final int getNextPeriodIndex(int i, TimelinePeriod timelinePeriod, PlaybackState playbackState, int i2, boolean z) {
        int i3 = getPeriod(i, timelinePeriod, false).windowIndex;
        if (getWindowAt(i3, playbackState, 0L).periodIndex == i) {
            int nextWindowIndex = getNextWindowIndex(i3, i2, z);
            if (nextWindowIndex == -1) {
                return -1;
            }
            return getWindowAt(nextWindowIndex, playbackState, 0L).windowIndex;
        }
        return i + 1;
    }

    /**
     * Repeat modes: 0 advances and returns -1 after the last window, 1 stays on the same window, 2
     * advances and wraps from last to first, so with 3 windows in mode 2 the next of 2 is 0. Any
     * other mode goes to throwIllegalState.
     */
    public int getNextWindowIndex(int i, int i2, boolean z) {
        if (i2 == 0) {
            if (i == getLastWindowIndex(z)) {
                return -1;
            }
            return i + 1;
        } else if (i2 == 1) {
            return i;
        } else {
            if (i2 == 2) {
                if (i == getLastWindowIndex(z)) {
                    return getFirstWindowIndex(z);
                }
                return i + 1;
            }
            BundleCreator.throwIllegalState();
            return 0;
        }
    }

    /**
     * Calls getWindowAt with 0 as the third argument and discards the returned value.
     */
    public final void getWindow(int i, PlaybackState playbackState) {
        getWindowAt(i, playbackState, 0L);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timeline2)) {
            return false;
        }
        Timeline2 other = (Timeline2) obj;
        // Counts are compared first, so the loops below can index both timelines with the same
        // bounds.
        if (other.getWindowCount() != getWindowCount() || other.getPeriodCount() != getPeriodCount()) {
            return false;
        }
        int i = 0;
        // Each timeline gets its own holder objects, so the two lookups being compared never share
        // one.
        PlaybackState playbackState = new PlaybackState();
        TimelinePeriod timelinePeriod = new TimelinePeriod();
        PlaybackState playbackState2 = new PlaybackState();
        TimelinePeriod timelinePeriod2 = new TimelinePeriod();
        for (int i2 = 0; i2 < getWindowCount(); i2++) {
            if (!getWindowAt(i2, playbackState, 0L).equals(other.getWindowAt(i2, playbackState2, 0L))) {
                return false;
            }
        }
        while (i < getPeriodCount()) {
            if (!getPeriod(i, timelinePeriod, true).equals(other.getPeriod(i, timelinePeriod2, true))) {
                return false;
            }
            i++;
        }
        // Also compares forward window order (mode 0, flag true), walking from the first window to
        // the last and checking that each next index matches.
        int firstWindowIndex = getFirstWindowIndex(true);
        if (firstWindowIndex != other.getFirstWindowIndex(true)) {
            return false;
        }
        int lastWindowIndex = getLastWindowIndex(true);
        if (lastWindowIndex != other.getLastWindowIndex(true)) {
            return false;
        }
        while (firstWindowIndex != lastWindowIndex) {
            int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
            if (nextWindowIndex != other.getNextWindowIndex(firstWindowIndex, 0, true)) {
                return false;
            }
            firstWindowIndex = nextWindowIndex;
        }
        return true;
    }

    public TimelinePeriod getPeriodByUid(Object obj, TimelinePeriod timelinePeriod) {
        return getPeriod(getIndexOfPeriod(obj), timelinePeriod, true);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Mixes in the window count, each window, the period count, each period, then each window
        // index in forward order. With the base getFirstWindowIndex, an empty timeline gives 217 *
        // 31 = 6727.
        PlaybackState playbackState = new PlaybackState();
        TimelinePeriod timelinePeriod = new TimelinePeriod();
        int windowCount = getWindowCount() + 217;
        for (int i = 0; i < getWindowCount(); i++) {
            windowCount = (windowCount * 31) + getWindowAt(i, playbackState, 0L).hashCode();
        }
        int periodCount = getPeriodCount() + (windowCount * 31);
        for (int i2 = 0; i2 < getPeriodCount(); i2++) {
            periodCount = (periodCount * 31) + getPeriod(i2, timelinePeriod, true).hashCode();
        }
        // Stops at -1, which mode 0 returns after the last window.
        for (int firstWindowIndex = getFirstWindowIndex(true); firstWindowIndex != -1; firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true)) {
            periodCount = (periodCount * 31) + firstWindowIndex;
        }
        return periodCount;
    }

    public abstract int getIndexOfPeriod(Object obj);

    public abstract TimelinePeriod getPeriod(int i, TimelinePeriod timelinePeriod, boolean z);

    public abstract int getPeriodCount();

    /**
     * Same as getPeriodPositionUs with 0 as the last argument, but a null result (no start
     * position available) throws here instead of being returned.
     */
    public final Pair getPeriodPosition(PlaybackState playbackState, TimelinePeriod timelinePeriod, int i, long j) {
        Pair pair = getPeriodPositionUs(playbackState, timelinePeriod, i, j, 0L);
        pair.getClass();
        return pair;
    }

    public final Pair getPeriodPositionUs(PlaybackState playbackState, TimelinePeriod timelinePeriod, int i, long j, long j2) {
        // Throws for a window index outside 0 to the window count minus one.
        Checks.checkIndex(i, getWindowCount());
        getWindowAt(i, playbackState, j2);
        // When j equals -9223372036854775807 it is replaced by the window's startTimeUs, and if
        // that also equals it, null is returned.
        if (j == -9223372036854775807L) {
            j = playbackState.startTimeUs;
            if (j == -9223372036854775807L) {
                return null;
            }
        }
        // Scans the window's periods from its windowIndex field to its periodIndex field for the
        // last one starting at or before j, stopping early on an exact start match. Periods
        // starting at 0 and 5000 with j = 7000 select the second.
        int i2 = playbackState.windowIndex;
        getPeriod(i2, timelinePeriod, false);
        while (i2 < playbackState.periodIndex && timelinePeriod.positionInWindowUs != j) {
            int i3 = i2 + 1;
            if (getPeriod(i3, timelinePeriod, false).positionInWindowUs > j) {
                break;
            }
            i2 = i3;
        }
        getPeriod(i2, timelinePeriod, true);
        // Offset into the chosen period, clamped to durationUs - 1 when the duration is known and
        // then to at least 0; j = 7000 in a period starting at 5000 with duration 1000 gives 2000,
        // clamped to 999.
        long j3 = j - timelinePeriod.positionInWindowUs;
        long j4 = timelinePeriod.durationUs;
        if (j4 != -9223372036854775807L) {
            j3 = Math.min(j3, j4 - 1);
        }
        long max = Math.max(0L, j3);
        Object obj = timelinePeriod.uid;
        // A null uid throws here rather than reaching the Pair.
        obj.getClass();
        return Pair.create(obj, Long.valueOf(max));
    }

    public abstract Object getUidOfPeriod(int i);

    public abstract PlaybackState getWindowAt(int i, PlaybackState playbackState, long j);

    public abstract int getWindowCount();

    /**
     * Mirror of getNextWindowIndex: mode 0 returns -1 before the first window, 1 stays, and 2
     * wraps from first to last.
     */
    public int getPreviousWindowIndex(int i, int i2, boolean z) {
        if (i2 == 0) {
            if (i == getFirstWindowIndex(z)) {
                return -1;
            }
            return i - 1;
        } else if (i2 == 1) {
            return i;
        } else {
            if (i2 == 2) {
                if (i == getFirstWindowIndex(z)) {
                    return getLastWindowIndex(z);
                }
                return i - 1;
            }
            BundleCreator.throwIllegalState();
            return 0;
        }
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
