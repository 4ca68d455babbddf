package fm.player.mediaplayer.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Reads come from a StreamCache rather than the opened file, and the offset is kept here instead
 * of in the file's own pointer; init must run before reading or length.
 */
public class RandomAccessFileStream extends RandomAccessFile {

    private static final String TAG = RandomAccessFileStream.class.getSimpleName();

    private static final int BUFFER_SIZE = 5 * 1024 * 1024;

    private StreamCache mCache;

    private long mPosition = 0;

    public RandomAccessFileStream(String name, String mode)
        throws FileNotFoundException {
        super(name, mode);
    }

    @Override
    public void close() throws IOException {
        try {
            if (mCache != null) {
                mCache.close();
            }
        } finally {
            super.close();
        }
    }

    /**
     * Returns the current offset in this file.
     *
     * @return the offset from the beginning of the file, in bytes, at which the
     *         next read occurs.
     */
    public long getFilePointer()
    {
        return mPosition;
    }

    /**
     * Returns the cache size in bytes, or -1 when the cache cannot be opened.
     */
    public long init(String name, String mode) {
        try {
            mCache = new StreamCache(name, mode, BUFFER_SIZE);
            return mCache.size();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Gets the length of this file in bytes.
     *
     * @return the number of bytes in this file.
     */
    public long length() {
        return mCache.size();
    }

    public int read(byte[] buffer, int offset, int count) {
        long position = mPosition;
        // wrap throws IndexOutOfBoundsException when offset and count fall outside the buffer.
        ByteBuffer buf = ByteBuffer.wrap(buffer, offset, count);
        int readed = mCache.read(position, buf);
        // The offset advances by exactly the count the cache returns.
        mPosition += readed;
        return readed;
    }

    public void seek(long offset) {
        if (offset == mPosition) {
            return;
        }
        mPosition = offset;
    }

    public int skipBytes(int count) {
        if (count <= 0) {
            return 0;
        }
        mPosition += count;
        return count;
    }

    @Override
    public int read(byte[] buffer) {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read() {
        byte[] buffer = new byte[1];
        // A read of zero or fewer bytes is reported as -1.
        if (read(buffer) > 0) {
            // Masking maps the byte to 0..255 so it never collides with the -1 end signal.
            return buffer[0] & 0xFF;
        }
        return -1;
    }
}
