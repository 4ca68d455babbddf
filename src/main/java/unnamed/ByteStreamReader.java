package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Reads big-endian unsigned values from a stream or file, with one byte of pushback.
 */
public final class ByteStreamReader {
    public final InputStream inputStream;
    public final RandomAccessFile randomAccessFile;
    public int pushedBackByte;
    public long position;

    public ByteStreamReader(InputStream stream) {
        this.inputStream = stream;
        this.randomAccessFile = null;
        this.pushedBackByte = -1;
        this.position = 0;
    }

    /**
     * Position is not tracked here; getPosition asks the file instead.
     */
    public ByteStreamReader(RandomAccessFile file) {
        this.inputStream = null;
        this.randomAccessFile = file;
        this.pushedBackByte = -1;
    }

    public long getPosition() throws IOException {
        if(this.inputStream != null) {
            return this.position;
        }

        RandomAccessFile randomAccessFile = this.randomAccessFile;
        return randomAccessFile != null ? randomAccessFile.getFilePointer() : -1L;
    }

    public long readUnsignedBigEndian(int bytes) throws IOException {
        // Limited to 1 to 8 bytes so the result fits in a long; 8 bytes can come out negative.
        if(bytes >= 1 && bytes <= 8) {
            byte[] buffer = new byte[bytes];
            int offset = 0;
            int pushed = this.pushedBackByte;
            // A pushed-back byte is consumed first as the most significant byte.
            if(pushed >= 0 && bytes > 0) {
                buffer[0] = (byte)pushed;
                this.pushedBackByte = -1;
                offset = 1;
            }

            int bytesRead = 0;
            while(offset < bytes) {
                InputStream inputStream = this.inputStream;
                if(inputStream != null) {
                    // Loops because read may return fewer bytes than asked.
                    bytesRead = inputStream.read(buffer, offset, bytes - offset);
                }
                else {
                    RandomAccessFile randomAccessFile = this.randomAccessFile;
                    if(randomAccessFile != null) {
                        bytesRead = randomAccessFile.read(buffer, offset, bytes - offset);
                    }
                }

                // End of input before the value is complete throws.
                if(bytesRead < 0) {
                    ExceptionHelper.throwEndOfFile();
                    return 0L;
                }

                offset += bytesRead;
            }

            this.position += (long)offset;
            long result = 0L;
            for(int index = 0; index < bytes; ++index) {
                // Example: bytes 0x01 0x02 give 0x0102, which is 258.
                result = result << 8 | ((long)(buffer[index] & 0xFF));
            }

            return result;
        }

        ExceptionHelper.throwInvalidArgument(StringFormatter.join(bytes, "invalid number of bytes to read: "));
        return 0L;
    }

    public void skipBytes(long bytes) throws IOException {
        long skipped = 0L;
        int pushed = this.pushedBackByte;
        // The pushed-back byte counts as one skipped byte.
        if(pushed >= 0 && bytes > 0L) {
            this.pushedBackByte = -1;
            skipped = 1L;
        }

        while(skipped < bytes) {
            InputStream inputStream = this.inputStream;
            if(inputStream != null) {
                // A skip that returns 0 makes no progress, so this loop can spin at end of stream.
                skipped += inputStream.skip(bytes - skipped);
            }
            else {
                RandomAccessFile randomAccessFile = this.randomAccessFile;
                if(randomAccessFile != null) {
                    skipped += (long)randomAccessFile.skipBytes(((int)(bytes - skipped)));
                }
            }
        }

        // For a file this field is updated but unused, since getPosition reads the file pointer.
        this.position += skipped;
    }
}
