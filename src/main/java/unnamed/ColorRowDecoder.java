/*
 * Expands run-length coded 2-bit color indices into a pixel array, one interlaced field of a
 * rectangle per call. decodeField reads variable-length nibble codes from a BitReader, fills each
 * run with the matching colorTable entry and byte-aligns at every row end. The static helpers pick
 * a color with a fallback index and join RGB with a 4-bit alpha.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class ColorRowDecoder {
    public boolean paletteSet;
    public boolean colorsSet;
    public int[] palette;
    public int firstFieldOffset;
    public int secondFieldOffset;
    public Rect bounds;
    /**
     * Indexed by the low two bits of each run code, so every index decodeField produces is in
     * range.
     */
    public final int[] colorTable = new int[4];
    public int currentColumn = -1;
    public int currentRow = -1;

    /**
     * A negative or too large index returns entry 0; an empty array throws.
     */
    public static int lookupColor(int i, int[] iArr) {
        return (i < 0 || i >= iArr.length) ? iArr[0] : iArr[i];
    }

    /**
     * Keeps the low 24 RGB bits of i and puts i2 * 17 in the top byte, scaling alpha 0..15 to
     * 0..255: packColor(0x123456, 15) gives 0xFF123456.
     */
    public static int packColor(int i, int i2) {
        return (i & 16777215) | (i2 * 17 << 24);
    }

    /**
     * pixels is indexed as row * width + column over the whole rect, so both fields share one
     * array; the odd field starts on row 1.
     */
    public final void decodeField(BitReader reader, boolean evenField, Rect rect, int[] pixels) {
        int width = rect.width();
        int height = rect.height();
        int row = !evenField ? 1 : 0;
        int offset = row * width;
        while (true) {
            int column = 0;
            while (true) {
                int limit = 1;
                int code = 0;
                int colorIndex;
                int runLength;
                // read nibbles until the run-length code reaches its size threshold
                while (true) {
                    if (code >= limit || limit > 64) {
                        colorIndex = code & 3;
                        // A code below 4 after four nibbles fills to the row end; otherwise the
                        // low 2 bits are the color and the rest the run, so one nibble 0x9 gives
                        // color 1 for 2 pixels.
                        runLength = code < 4 ? width : code >> 2;
                        break;
                    }
                    if (reader.bitsLeft() < 4) {
                        colorIndex = -1;
                        runLength = 0;
                        break;
                    }
                    code = code << 4 | reader.readBits(4);
                    limit <<= 2;
                }
                if (colorIndex < 0) {
                    // no more data to read
                    return;
                }
                // Runs are clipped at the row end, so a long run never spills into the next row.
                int count = Math.min(runLength, width - column);
                if (count > 0) {
                    int end = offset + count;
                    Arrays.fill(pixels, offset, end, colorTable[colorIndex]);
                    column += count;
                    offset = end;
                }
                if (column >= width) {
                    // fields are interlaced, so skip every other row
                    row += 2;
                    if (row >= height) {
                        return;
                    }
                    offset = row * width;
                    // Each row's codes start on a byte boundary in the stream.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
