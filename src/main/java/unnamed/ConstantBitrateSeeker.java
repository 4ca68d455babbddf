/*
 * Holds a seek index for one stream track and turns seek times into byte positions. The
 * constructor derives the header values and the total duration from the StreamHeader. byteOffsets
 * and frameNumbers are parallel arrays of index entries, and entryCount counts how many are
 * filled. getSeekPoints maps a time to a frame number and searches frameNumbers. It returns the
 * entry it finds, either alone or paired with the next one, each built by getTimePosition.
 */
package unnamed;

import java.math.RoundingMode;

public final class ConstantBitrateSeeker {
    public final StreamHeader format;
    public final int header;
    public final long durationUs;
    public final SampleOutput output;
    public final int syncHeader;

    public long[] byteOffsets;
    public int[] frameNumbers;
    public int entryCount;
    public int lastFrameIndex;
    public int pendingFrames;
    public long lastPosition;
    public int framesWritten;
    public int frameSize;
    public int bytesWritten;

    public ConstantBitrateSeeker(int trackId, StreamHeader format, SampleOutput output) {
        int frameSize = format.length;
        this.format = format;
        int trackType = format.getTrackType();
        // Only track types 1 and 2 pass this check. syncHeader below also depends on the type and
        // is -1 for type 1.
        Checks.checkArgument(trackType == 1 || trackType == 2);
        int chunkType = trackType == 2 ? 1667497984 : 1651965952;
        // Track id as two ASCII digits in the two low bytes
        int trackDigits = (trackId % 10 + 48) << 8 | (trackId / 10 + 48);
        header = chunkType | trackDigits;
        // Widened to long before the multiply, so large scales do not overflow int.
        long bitrate = (long) format.scale * 1000_000L;
        long scale = format.rate;
        String tag = TimeUtils.TAG; // value unused
        durationUs = TimeUtils.scaleLarge(frameSize, bitrate, scale, RoundingMode.DOWN);
        this.output = output;
        syncHeader = trackType == 2 ? trackDigits | 0x62640000 : -1;
        // Stays -1 until set, so an empty index yields a seek point at time 0 with position -1.
        lastPosition = -1;
        byteOffsets = new long[512];
        frameNumbers = new int[512];
        this.frameSize = frameSize;
    }

    public SeekPoints getSeekPoints(long desired) {
        if (entryCount == 0) {
            TimePosition start = new TimePosition(0L, lastPosition);
            return new SeekPoints(start, start);
        }

        // Divides by the per-frame duration. For example, durationUs 1,000,000 over frameSize 100
        // gives 10,000 us per frame, so desired 25,000 maps to frame 2.
        int frameNumber = (int) (desired / (durationUs / frameSize));

        int floor = TimeUtils.binarySearch(frameNumbers, frameNumber, true, true);
        if (frameNumbers[floor] == frameNumber) {
            TimePosition result = getTimePosition(floor);
            return new SeekPoints(result, result);
        } else {
            TimePosition result = getTimePosition(floor);

            if (floor + 1 < byteOffsets.length) {
                TimePosition secondResult = getTimePosition(floor + 1);
                return new SeekPoints(result, secondResult);
            } else {
                return new SeekPoints(result, result);
            }
        }
    }

    /** Returns the time and byte offset of the index entry at the given index. */
    public TimePosition getTimePosition(int index) {
        long time = durationUs / frameSize * frameNumbers[index];
        long position = byteOffsets[index];
        return new TimePosition(time, position);
    }
}
