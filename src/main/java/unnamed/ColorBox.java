/*
 * Describes a run of entries in a color histogram as a box in 5-bit-per-channel color space,
 * tracking each channel's min and max plus the summed pixel count. The constructor fixes the range
 * and calls shrink once to fit the bounds. volume then measures the box from those bounds.
 */
package unnamed;

public final class ColorBox {

    /**
     * Sum of the histogram counts across start..end, refreshed by shrink.
     */
    public int count;
    /**
     * Inclusive last index; it can change, while start is final.
     */
    public int end;
    public int bMax;
    public int bMin;
    public int gMax;
    public int gMin;
    public final ListHolder histogram;
    public int rMax;
    public int rMin;
    public final int start;

    public ColorBox(ListHolder histogram, int start, int end) {
        this.histogram = histogram;
        this.start = start;
        this.end = end;
        shrink();
    }

    /**
     * Recomputes the bounds and count by scanning colors from start to end inclusive. Each packed
     * color holds red in bits 10-14, green in bits 5-9 and blue in bits 0-4, and counts is indexed
     * by the packed color. If start is greater than end, the loop never runs, so the mins stay
     * Integer.MAX_VALUE, the maxes stay Integer.MIN_VALUE and count is 0.
     */
    public final void shrink() {
        int minBlue = Integer.MAX_VALUE;
        int maxRed = Integer.MIN_VALUE;
        int minRed = Integer.MAX_VALUE;
        int maxGreen = Integer.MIN_VALUE;
        int total = 0;
        int minGreen = Integer.MAX_VALUE;
        int maxBlue = Integer.MIN_VALUE;

        int[] colors = (int[]) this.histogram.first;
        int[] counts = (int[]) this.histogram.second;
        int index = this.start;
        while (index <= this.end) {
            int color = colors[index];
            total += counts[color];
            int red = (color >> 10) & 31;
            int green = (color >> 5) & 31;
            int blue = color & 31;
            if (red > maxRed) {
                maxRed = red;
            }
            if (red < minRed) {
                minRed = red;
            }
            if (green > maxGreen) {
                maxGreen = green;
            }
            if (green < minGreen) {
                minGreen = green;
            }
            if (blue > maxBlue) {
                maxBlue = blue;
            }
            if (blue < minBlue) {
                minBlue = blue;
            }
            index++;
        }
        this.rMin = minRed;
        this.rMax = maxRed;
        this.gMin = minGreen;
        this.gMax = maxGreen;
        this.bMin = minBlue;
        this.bMax = maxBlue;
        this.count = total;
    }

    /**
     * Product of the inclusive channel spans; for example, red 3..7, green 4..4 and blue 10..12
     * give 5 * 1 * 3 = 15.
     */
    public final int volume() {
        return ((((this.rMax - this.rMin) + 1) * ((this.gMax - this.gMin) + 1)) * ((this.bMax - this.bMin) + 1));
    }
}
