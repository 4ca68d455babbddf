/*
 * A ByteArrayOutputStream whose getBuffer returns the internal buffer itself, not a copy; only the
 * first size() bytes are written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteStream extends ByteArrayOutputStream {
    public final byte[] getBuffer() {
        byte[] buffer = this.buf;
        buffer.getClass();
        return buffer;
    }

    public ExposedByteStream(int size) {
        super(size);
    }
}
