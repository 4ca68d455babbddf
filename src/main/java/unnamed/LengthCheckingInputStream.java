/*
 * Wraps a source stream so that every read, whether single-byte or array, reports its result to
 * onBytesRead. That method either adds the count to bytesRead or, at end of stream, compares the
 * total against expectedLength.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read and throws if the stream ends before the expected length was read.
 */
public final class LengthCheckingInputStream extends FilterInputStream {
    public final long expectedLength;

    public int bytesRead;

    public LengthCheckingInputStream(InputStream src, long expectedLength) {
        super(src);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the source says is ready. For
        // example, expected 100, read 40 and a source reporting 10 gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    public final void onBytesRead(int count) throws IOException {
        if (count < 0) {
            // Only a premature end throws. Reaching end of stream after the full length, or after
            // more than expected, passes silently.
            if (expectedLength - bytesRead > 0) {
                throw new IOException("Failed to read all expected data"
                        + ", expected: " + expectedLength
                        + ", but read: " + bytesRead);
            }
        } else {
            bytesRead += count;
        }
    }

    @Override
    public final synchronized int read() throws IOException {
        int result = super.read();
        // Maps the single-byte result to a count: a byte read counts as 1, and end of stream as
        // -1.
        onBytesRead(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public final int read(byte[] src) throws IOException {
        // Delegates to the three-argument read so that counting happens in one place.
        return read(src, 0, src.length);
    }

    @Override
    public final synchronized int read(byte[] src, int offset, int length) throws IOException {
        int result = super.read(src, offset, length);
        onBytesRead(result);
        return result;
    }
}
