/*
 * Members that R8 merged into MiscUtils and that need internals of Jetpack Compose (ui-graphics and
 * ui-unit drawing and density types: DrawingScope, LayerDrawingScope, ScreenDensity, PaintBrush,
 * PaintStyle, PixelImage, Offsets, Sizes, DpSizes, TextUnitPacking ...), which is not in the build.
 * Nothing in the app calls them. They stand here verbatim, and this file stays out of the build.
 */
package unnamed;

public abstract class MiscUtilsCompose {

    public static int toIntPixels(ScreenDensity density, float value) {
        value = density.toPx(value);
        // Both positive and negative infinity map to Integer.MAX_VALUE; finite values are rounded
        // by ItcState.roundToInt.
        if (Float.isInfinite(value)) {
            return Integer.MAX_VALUE;
        }
        else {
            return ItcState.roundToInt(value);
        }
    }

    public static float spToPx(long textUnit, ScreenDensity density) {
        // Only the type value 4294967296L converts: 14 with font scale 1.5 and density 2 gives 14
        // × 1.5 × 2 = 42 pixels. Any other type logs an error and yields 0.
        if (TextUnitKinds.matches(TextUnitPacking.getType(textUnit), 4294967296L)) {
            float value = TextUnitPacking.getValue(textUnit);
            float scaled = density.getFontScale() * value;
            return density.getDensity() * scaled;
        }
        else {
            ErrorReporter.report("Only Sp can convert to Px");
            return 0.0F;
        }
    }

    public static long toOffset(long dpSize, ScreenDensity density) {
        // The unspecified size stays unspecified; otherwise width and height are converted
        // separately and packed into one long.
        if (dpSize != DpSizes.UNSPECIFIED) {
            return NalParser.pack(density.toPx(DpSizes.getWidth(dpSize)), density.toPx(DpSizes.getHeight(dpSize)));
        }
        else {
            return Sizes.UNSPECIFIED;
        }
    }

    public static long offsetMinus(long size, long offset) {
        // Works per axis: a 100 by 80 size minus offset (10, 5) gives 90 by 75.
        return NalParser.pack(Sizes.getWidth(size) - Offsets.getX(offset), Sizes.getHeight(size) - Offsets.getY(offset));
    }

    public static void drawArcDefaults(DrawingScope scope, long color, float startAngle, float sweepAngle, long size, PaintStyle style) {
        scope.drawArc(color, startAngle, sweepAngle, Offsets.ZERO, size, style);
    }

    public static void drawLineDefaults(DrawingScope scope, long color, float radius, long center, int mask) {
        // Mask bit 4 replaces center with the scope's center; radius and color are always used as
        // given.
        scope.drawCircle(color, (mask & 4) != 0 ? scope.getCenter() : center, radius);
    }

    public static void drawImageDefaults(DrawingScope scope, PixelImage image, long srcOffset, long srcSize, long dstSize, float alpha, ColorTint tint, int filterQuality, int mask) {
        // Bits: 2 zeroes the source offset, 0x10 draws at source size, 0x20 forces alpha 1 and
        // 0x200 forces filter quality 1. The destination offset is always zero.
        scope.drawImage(image, (mask & 2) != 0 ? IntOffsets.ZERO : srcOffset, srcSize, IntOffsets.ZERO,
                (mask & 0x10) != 0 ? srcSize : dstSize, (mask & 0x20) != 0 ? 1.0F : alpha, tint,
                (mask & 0x200) != 0 ? 1 : filterQuality);
    }

    public static void drawPathDefaults(DrawingScope scope, PathShape path, PaintBrush brush, float alpha, PaintStyle style, int mask) {
        // Bit 4 forces alpha 1, and bit 8 swaps style for DefaultStyles.FILL.
        scope.drawPath(path, brush, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? DefaultStyles.FILL : style);
    }

    public static void drawRoundRectDefaults(DrawingScope scope, PaintBrush brush, long topLeft, long size, float alpha, ShapeStyle style, int mask) {
        topLeft = (mask & 2) != 0 ? Offsets.ZERO : topLeft;
        // Runs after topLeft is defaulted, so the filled size is measured from the final corner: a
        // 200 by 100 scope with topLeft (20, 10) and mask 4 gives 180 by 90.
        size = (mask & 0x4) != 0 ? offsetMinus(scope.getSize(), topLeft) : size;
        alpha = (mask & 0x8) != 0 ? 1.0F : alpha;
        style = (mask & 0x10) != 0 ? DefaultStyles.FILL : style;
        scope.drawBrushRect(brush, topLeft, size, alpha, style);
    }

    public static void drawPointsDefaults(DrawingScope scope, long color, long size, float alpha, ColorTint tint, int mask) {
        long topLeft = Offsets.ZERO;
        // The rectangle always starts at zero and is filled; bit 0x20 drops the tint, and bit 0x40
        // passes 3 instead of 0 as the last argument.
        scope.drawRect(color, topLeft, (mask & 4) != 0 ? offsetMinus(scope.getSize(), topLeft) : size,
                (mask & 8) != 0 ? 1.0F : alpha, DefaultStyles.FILL, (mask & 0x20) != 0 ? null : tint,
                (mask & 0x40) != 0 ? 3 : 0);
    }

    public static void drawShadowDefaults(LayerDrawingScope scope, PaintBrush brush, long topLeft, long size, long cornerRadius, ShapeStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = Offsets.ZERO;
        }
        if ((mask & 4) != 0) {
            size = offsetMinus(scope.getSize(), topLeft);
        }
        if ((mask & 0x20) != 0) {
            style = DefaultStyles.FILL;
        }
        // Alpha is always 1 here, and cornerRadius is forwarded as given.
        scope.drawRoundRect(brush, topLeft, size, cornerRadius, 1.0F, style);
    }
}
