/*
 * Lets a byte-ordered input stream seek to an absolute position. It marks the start of the stream
 * once. A backward seek resets to that mark and skips from zero, and a forward seek skips only the
 * remaining distance.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource extends ByteOrderedInputStream {
    public InputStreamSource(InputStream inputStream) {
        super(inputStream);
        if (!inputStream.markSupported()) {
            Preconditions.throwIllegalArgumentMessage("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        // Marks position zero with the largest read limit, so a later reset can return to the
        // start.
        dataStream.mark(Integer.MAX_VALUE);
    }

    public InputStreamSource(byte[] inputBytes) {
        super(inputBytes);
        dataStream.mark(Integer.MAX_VALUE);
    }

    public void seek(long targetStreamPosition) throws IOException {
        long amountToSkip = targetStreamPosition;
        // With position 100, a target of 40 resets and skips 40 bytes, while a target of 150 skips
        // 50.
        if (position > amountToSkip) {
            position = 0;
            dataStream.reset();
        } else
            amountToSkip -= position;
        skipFully((int) amountToSkip);
    }
}
