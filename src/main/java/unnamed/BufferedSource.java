package unnamed;

import java.io.EOFException;

/**
 * A {@link RawByteSource} which wraps a buffer internally so that callers can read
 * data in arbitrarily sized pieces.
 */
public interface BufferedSource extends RawByteSource {
    OutputSink getBuffer();

    boolean request(long byteCount);

    /**
     * Reports a shortfall by throwing EOFException, where request returns a boolean.
     */
    void require(long byteCount) throws EOFException;

    /** Reads a byte. */
    byte readByte();

    boolean exhausted();
}
