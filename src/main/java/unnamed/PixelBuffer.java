/*
 * A flat pixel array stored in 768-int chunks. Index 1000 maps to chunk 1, slot 232.
 */
package unnamed;

import java.util.ArrayList;

public final class PixelBuffer {
    public ArrayList chunks;

    public final int getPixel(int index) {
        return ((int[]) this.chunks.get(index / 768))[index % 768];
    }

    public final void setPixel(int index, int color) {
        ((int[]) this.chunks.get(index / 768))[index % 768] = color;
    }
}
