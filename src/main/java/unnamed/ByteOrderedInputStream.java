/*
 * Reads binary data through a DataInputStream, decoding shorts, ints, longs and the floats and
 * doubles built on them in the order held by the public byteOrder field, which starts big-endian
 * and may be reassigned between reads. Each read adds its byte count to position, mostly before
 * the underlying read, so a read that hits end of stream has still advanced it. skipFully moves
 * forward by an exact count and adds it to position afterwards. mark, reset and skipBytes throw,
 * and readLine logs and returns null.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedInputStream extends InputStream implements DataInput {
    /**
     * Compared by identity in the multi-byte reads; ByteOrder has only these two instances.
     */
    public static final ByteOrder littleEndian;
    public static final ByteOrder bigEndian;
    public ByteOrder byteOrder;
    public final DataInputStream dataStream;
    /**
     * Counted from 0 at construction, however far the wrapped stream had been read before.
     */
    public int position;
    /**
     * Scratch space for skipFully, allocated at 8192 bytes on first need and reused after that.
     */
    public byte[] skipBuffer;

    static {
        littleEndian = ByteOrder.LITTLE_ENDIAN;
        bigEndian = ByteOrder.BIG_ENDIAN;
    }

    public ByteOrderedInputStream(InputStream in) {
        this(in,0);
    }

    public ByteOrderedInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes),0);
    }

    public ByteOrderedInputStream(InputStream in, int byteOrder) {
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.dataStream = new DataInputStream(in);
        this.dataStream.mark(0);
        this.position = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
    }

    @Override
    public final int available() throws IOException {
        return this.dataStream.available();
    }

    public final void skipFully(int toSkip) throws IOException {
        int totalSkipped = 0;
        // Loops because skip may move fewer bytes than asked; totalSkipped grows on each pass
        // until it reaches toSkip.
        for (int skipped; totalSkipped < toSkip; totalSkipped += skipped) {
            int remaining = toSkip - totalSkipped;
            skipped = (int) this.dataStream.skip((long) remaining);
            // skip can return 0 without being at end of stream, so progress falls back to reading
            // into skipBuffer; e.g. toSkip 10000 with skip returning 0 reads 8192 bytes, then the
            // next pass asks for the remaining 1808.
            if (skipped <= 0) {
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                skipped = this.dataStream.read(this.skipBuffer, 0, Math.min(8192, remaining));
                // Only a read of -1 means end of stream, so the error comes only when no byte at
                // all can be consumed.
                if (skipped == -1) {
                    throw new EOFException(LogUtils.concat(toSkip ,"Reached EOF while skipping ", " bytes."));
                }
            }
        }
        // Raised once, after the whole count was consumed, so an EOFException leaves position
        // unchanged.
        this.position += totalSkipped;
    }

    @Override
    public final void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        ++this.position;
        return this.dataStream.read();
    }

    @Override
    public final boolean readBoolean() throws IOException {
        ++this.position;
        return this.dataStream.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        ++this.position;
        int ch = this.dataStream.read();
        // read gives 0..255, or -1 at end of stream; the cast turns 255 into -1 as a signed byte.
        if (ch >= 0) {
            return (byte) ch;
        } else {
            // The return 0 below is reached only if this call returns normally.
            MediaFactory.throwEof();
            return 0;
        }
    }

    @Override
    public final char readChar() throws IOException {
        this.position += 2;
        // DataInputStream decodes the char big-endian whatever byteOrder holds.
        return this.dataStream.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Built on readLong, so it follows byteOrder and advances position by 8.
        return Double.longBitsToDouble(this.readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        // Built on readInt, so it follows byteOrder and advances position by 4.
        return Float.intBitsToFloat(this.readInt());
    }

    @Override
    public final void readFully(byte[] b) throws IOException {
        this.position += b.length;
        this.dataStream.readFully(b);
    }

    @Override
    public final int readInt() throws IOException {
        this.position += 4;
        InputStream in = this.dataStream;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // Each read gives 0..255 or -1, so the OR is negative exactly when any byte hit end of
        // stream.
        if ((ch1 | ch2 | ch3 | ch4) >= 0) {
            if (this.byteOrder == littleEndian) {
                // Bytes 01 02 03 04 decode to 0x04030201 here and to 0x01020304 in the big-endian
                // branch.
                return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
            } else if (this.byteOrder == bigEndian) {
                return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
            } else {
                // Reached only when byteOrder is null, since both ByteOrder instances are matched
                // above.
                ByteOrderErrors.throwIllegalOrder(this.byteOrder, "Invalid byte order: ");
                return 0;
            }
        } else {
            MediaFactory.throwEof();
            return 0;
        }
    }

    @Override
    public final String readLine() {
        String sb = "Currently unsupported";
        Log.d("ExifInterface", sb);
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        this.position += 8;
        InputStream in = this.dataStream;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        int ch5 = in.read();
        int ch6 = in.read();
        int ch7 = in.read();
        int ch8 = in.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) >= 0) {
            if (this.byteOrder == littleEndian) {
                // Each byte is widened to long before shifting, because an int shift by 32 or more
                // uses the count modulo 32 and would misplace the upper bytes.
                return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32) + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + (long) ch1;
            } else if (this.byteOrder == bigEndian) {
                return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32) + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + (long) ch8;
            } else {
                ByteOrderErrors.throwIllegalOrder(this.byteOrder, "Invalid byte order: ");
                return 0L;
            }
        } else {
            MediaFactory.throwEof();
            return 0L;
        }
    }

    @Override
    public final short readShort() throws IOException {
        this.position += 2;
        InputStream in = this.dataStream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) >= 0) {
            if (this.byteOrder == littleEndian) {
                // The short cast keeps the sign: bytes FF FF give 65535, stored as -1.
                return (short) ((ch2 << 8) + ch1);
            } else if (this.byteOrder == bigEndian) {
                return (short) ((ch1 << 8) + ch2);
            } else {
                ByteOrderErrors.throwIllegalOrder(this.byteOrder, "Invalid byte order: ");
                return 0;
            }
        } else {
            MediaFactory.throwEof();
            return 0;
        }
    }

    @Override
    public final String readUTF() throws IOException {
        this.position += 2;
        // DataInputStream reads a two-byte big-endian length and then that many modified UTF-8
        // bytes.
        return this.dataStream.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        ++this.position;
        return this.dataStream.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        InputStream in = this.dataStream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) >= 0) {
            if (this.byteOrder == littleEndian) {
                // No cast here, unlike readShort, so the result stays in 0..65535.
                return (ch2 << 8) + ch1;
            } else if (this.byteOrder == bigEndian) {
                return (ch1 << 8) + ch2;
            } else {
                ByteOrderErrors.throwIllegalOrder(this.byteOrder, "Invalid byte order: ");
                return 0;
            }
        } else {
            MediaFactory.throwEof();
            return 0;
        }
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override
    public final void readFully(byte[] b, int off, int len) throws IOException {
        this.position += len;
        this.dataStream.readFully(b, off, len);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        // bytesRead may be fewer than len; position grows by whatever the stream reports.
        int bytesRead = this.dataStream.read(b, off, len);
        this.position += bytesRead;
        return bytesRead;
    }


}
