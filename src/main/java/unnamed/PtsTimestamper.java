/*
 * Maps incoming timestamps onto a timeline that begins at firstTimestamp: the first non-sentinel
 * value fixes offset, and every later value is shifted by it. unwrapTimestamp converts 90 kHz pts
 * to microseconds after choosing the wrap nearest the last seen timestamp. All methods lock the
 * instance, and reset starts over.
 */
package unnamed;

/**
 * Class to get adjusted timestamps based on input pts.
 */
public final class PtsTimestamper {
    public final ThreadLocal offsetLock = new ThreadLocal();
    public long firstTimestamp;
    public long lastTimestamp;
    public long offset;

    public PtsTimestamper(long firstTimestamp) {
        reset(firstTimestamp);
    }

    public final synchronized long adjustTimestamp(long timestamp) {
        if (timestamp == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.offset == -9223372036854775807L) {
            long first = this.firstTimestamp;
            // This value of firstTimestamp means the start is read from the current thread's
            // offsetLock, which must hold a Long.
            if (first == 9223372036854775806L) {
                Long threadFirst = (Long) this.offsetLock.get();
                threadFirst.getClass();
                first = threadFirst;
            }
            // With first 1000000 and timestamp 5000000, the offset is −4000000, so a later 6000000
            // returns 2000000; notifyAll wakes threads waiting on this object.
            this.offset = first - timestamp;
            notifyAll();
        }
        this.lastTimestamp = timestamp;
        return timestamp + this.offset;
    }

    public final synchronized long unwrapTimestamp(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = this.lastTimestamp;
        if (last != -9223372036854775807L) {
            // Picks the 33-bit wrap of the pts closest to the last timestamp
            long lastPts = last * 90000L / 1000000L;
            // With last 1000000 µs, lastPts is 90000 and wrapCount is 0, so pts is compared as is
            // and one wrap lower.
            long wrapCount = (4294967296L + lastPts) / 8589934592L;
            long previousWrap = (wrapCount - 1L) * 8589934592L + pts;
            pts = wrapCount * 8589934592L + pts;
            if (Math.abs(previousWrap - lastPts) < Math.abs(pts - lastPts)) {
                pts = previousWrap;
            }
        }
        return adjustTimestamp(pts * 1000000L / 90000L);
    }

    public final synchronized long getFirstTimestamp() {
        long first = this.firstTimestamp;
        return first == Long.MAX_VALUE || first == 9223372036854775806L ? -9223372036854775807L : first;
    }

    public final synchronized long getOffset() {
        return this.offset;
    }

    public final synchronized void reset(long firstTimestamp) {
        long newOffset;
        this.firstTimestamp = firstTimestamp;
        // Long.MAX_VALUE means no shift, with offset 0.
        if (firstTimestamp == Long.MAX_VALUE) {
            newOffset = 0;
        } else {
            newOffset = -9223372036854775807L;
        }
        this.offset = newOffset;
        this.lastTimestamp = -9223372036854775807L;
    }
}
