/*
 * Paints a rectangular region of a bitmap, stretched to whatever area the draw scope provides.
 * Offsets and sizes are packed longs, with x or width in the high 32 bits and y or height in the
 * low 32 bits. The constructor validates them once, the setters adjust alpha and the color filter,
 * and draw passes everything to DrawUtil.drawImage.
 */
package unnamed;

public final class BitmapPainter extends Painter2 {
    public final ImageHolder image;
    public final long srcOffset;
    public final long srcSize;
    public final long dstSize;
    /**
     * Draw-time settings that stay mutable; equals and hashCode do not compare alpha or
     * colorFilter.
     */
    public float alpha;
    public ColorFilterSpec colorFilter;
    public int filterQuality;

    public BitmapPainter(ImageHolder image) {
        // Covers the whole bitmap: the offset is zero and the source size is the bitmap's pixel
        // width and height.
        this(image, IntOffsets.ZERO, ViewUtils2.packIntPair(image.bitmap.getWidth(), image.bitmap.getHeight()));
    }

    public BitmapPainter(ImageHolder image, long srcOffset, long srcSize) {
        this.image = image;
        this.srcOffset = srcOffset;
        this.srcSize = srcSize;
        this.filterQuality = 1;
        // Unpacks the offset into its high half (x) and low half (y); both must be non-negative
        // before the size is checked.
        int upper = (int)(srcOffset >> 32);
        int lower = (int)(srcOffset & 4294967295L);
        if (upper >= 0 && lower >= 0) {
            // Each part of the size must be non-negative and no larger than the bitmap in that
            // axis. For example, a 100x50 bitmap accepts size (100,50) but rejects (101,50); the
            // offset is not added into this comparison.
            upper = (int)(srcSize >> 32);
            int lowerSize = (int)(srcSize & 4294967295L);
            if (upper >= 0 && lowerSize >= 0 && upper <= image.bitmap.getWidth() && lowerSize <= image.bitmap.getHeight()) {
                // The intrinsic size reported later is the source region's size, so a cropped
                // painter reports the crop's dimensions.
                this.dstSize = srcSize;
                this.alpha = 1.0F;
                return;
            } else {
                // A rejected size or offset reports "Failed requirement." through the helper, so
                // construction never completes.
                Preconditions.throwIllegalArgumentMessage("Failed requirement.");
                throw null;
            }
        } else {
            Preconditions.throwIllegalArgumentMessage("Failed requirement.");
            throw null;
        }
    }

    @Override
    public final boolean setAlpha(float alpha) {
        this.alpha = alpha;
        return true;
    }

    @Override
    public final boolean setColorFilter(ColorFilterSpec colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final long getIntrinsicSize_NH_jbRc() {
        return ViewUtils2.packedToIntSize(this.dstSize);
    }

    @Override
    public final void draw(DrawScope scope) {
        // The destination is the scope size rounded to whole pixels and packed, so the source
        // region fills the scope. For example, a 99.6x40.2 scope becomes (100,40).
        long drawSize = ViewUtils2.packIntPair(ViewFinder.roundToInt(Size2.widthOf(scope.getSize())), ViewFinder.roundToInt(Size2.heightOf(scope.getSize())));
        float alpha = this.alpha;
        ColorFilterSpec colorFilter = this.colorFilter;
        int filterQuality = this.filterQuality;
        DrawUtil.drawImage(scope, this.image, this.srcOffset, this.srcSize, drawSize, alpha, colorFilter, filterQuality, 328);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof BitmapPainter)) {
                return false;
            } else {
                BitmapPainter painter = (BitmapPainter)other;
                if (ObjectUtils.areEqual(this.image, painter.image) && this.srcOffset == painter.srcOffset && IntSizes.areEqual(this.srcSize, painter.srcSize)) {
                    boolean sameQuality = true;
                    if (!(this.filterQuality == painter.filterQuality)) {
                        sameQuality = false;
                    }

                    if (sameQuality) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int imageHash = this.image.hashCode();
        int marker = IntOffsets.MARKER;
        long offset = this.srcOffset;
        long size = this.srcSize;
        // Folds each long into an int by XORing its two halves, then chains the four fields that
        // equals compares with the usual multiplier of 31.
        return ((imageHash * 31 + (int)(offset ^ offset >>> 32)) * 31 + (int)(size ^ size >>> 32)) * 31 + this.filterQuality;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BitmapPainter(image=");
        builder.append(this.image);
        builder.append(", srcOffset=");
        builder.append(IntOffsets.asString(this.srcOffset));
        builder.append(", srcSize=");
        builder.append(IntSizes.asString(this.srcSize));
        builder.append(", filterQuality=");
        String qualityName;
        // Names filter quality codes 0 to 3; any other value prints as Unknown.
        int quality = this.filterQuality;
        if (quality == 0) {
            qualityName = "None";
        } else if (quality == 1) {
            qualityName = "Low";
        } else if (quality == 2) {
            qualityName = "Medium";
        } else if (quality == 3) {
            qualityName = "High";
        } else {
            qualityName = "Unknown";
        }
        builder.append(qualityName);
        builder.append(')');
        return builder.toString();
    }
}
