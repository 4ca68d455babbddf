/*
 * Decodes big-endian integers of one to eight bytes whose total length is marked by the highest
 * set bit of the first byte. readVarint reads that byte, derives the length, reads the rest into
 * the 8-byte buffer and decodes; it returns -1 when no first byte is available and -2, with state
 * reset, when the length exceeds maxLengthCount.
 */
package unnamed;

public final class VarintReader {
    public static final long[] VARINT_MASKS = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    public final byte[] buffer;
    public int position;
    public int length;

    public VarintReader() {
        this.buffer = new byte[8];
    }

    public static long decodeValue(byte[] buffer, int length, boolean stripLeadingMarker) {
        // With stripLeadingMarker the marker bit is cleared before shifting in the other bytes:
        // 0x40 0x05 is length 2 and decodes to 5, or to 0x4005 (16389) without stripping.
        long result = (long) buffer[0] & 255L;
        if (stripLeadingMarker) {
            result &= ~VARINT_MASKS[length - 1];
        }

        for (int i = 1; i < length; ++i) {
            result = result << 8 | (long) buffer[i] & 255L;
        }

        return result;
    }

    public long readVarint(DataSource source, boolean handleBoundary, boolean stripLeadingMarker, int maxLengthCount) {
        byte[] buffer = this.buffer;
        // position 1 means the first byte and length are already stored, so a retry after a failed
        // remaining read reuses them.
        if (this.position == 0) {
            if (!source.readFully(buffer, 0, 1, handleBoundary)) {
                return -1L;
            }

            int firstByte = buffer[0] & 255;
            int length = -1;

            // The position of the first set bit gives the total length in bytes.
            for (int i = 0; i < 8; ++i) {
                if ((VARINT_MASKS[i] & (long) firstByte) != 0L) {
                    length = i + 1;
                    break;
                }
            }

            this.length = length;

            if (length == -1) {
                String message = "No valid varint length mask found";
                Failures.illegalState(message);
                return 0L;
            }

            this.position = 1;
        }

        if (this.length > maxLengthCount) {
            this.position = 0;
            return -2L;
        }

        if (this.length != 1) {
            source.readFully(buffer, 1, this.length - 1);
        }

        this.position = 0;
        return decodeValue(buffer, this.length, stripLeadingMarker);
    }

    public VarintReader(byte[] buffer, int position, int length) {
        this.buffer = buffer;
        this.position = position;
        this.length = length;
    }
}
