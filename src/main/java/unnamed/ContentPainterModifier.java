/*
 * Sizes content from a painter's intrinsic size, scaled by a content-scale function, and then
 * draws the painter centered in the draw area. measure() picks a starting size, runs it through
 * scaledIntrinsicSize(), and raises the minimum constraints to the rounded scaled size. onEvent()
 * scales against the canvas size, translates the canvas to center the result, draws the painter,
 * undoes the translation and then draws the wrapped content. Both paths read only the two final
 * fields, so measuring and drawing agree only while the painter reports the same intrinsic size to
 * both.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContentPainterModifier extends AbstractMultimap implements LayoutModifier, EventSink {
   /**
    * Supplies the intrinsic size and does the drawing; equals compares painters by reference.
    */
   public final InitController painter;
   /**
    * Gives the scale factor that maps a source size onto a destination size.
    */
   public final ScaleFunction contentScale;

   public ContentPainterModifier(InitController painter, ScaleFunction contentScale) {
      super(BadgeAction.DEFAULT);
      this.painter = painter;
      this.contentScale = contentScale;
   }

   /**
    * Fills any undefined painter dimension from size, then scales the result by the factor
    * contentScale computes against size. It returns size unchanged when the painter has no
    * intrinsic size, and zero when either dimension of size is zero or negative. Example: an
    * intrinsic size of 50 by infinity against 100 by 200 becomes a source of 50 by 200 before
    * scaling.
    */
   public final long scaledIntrinsicSize(long size) {
      // A NaN dimension also fails the <= test, so it passes this check rather than producing
      // zero.
      if (!(Size2.widthOf(size) <= 0.0F) && !(Size2.heightOf(size) <= 0.0F)) {
         long intrinsicSize = this.painter.getIntrinsicSize_NH_jbRc();
         // UNSPECIFIED means the painter has no intrinsic size, so no scaling is done.
         if (intrinsicSize == Size2.UNSPECIFIED) {
            return size;
         }

         // Fall back to the given size for any dimension the painter does not define.
         float intrinsicWidth = Size2.widthOf(intrinsicSize);
         float width = Float.isInfinite(intrinsicWidth) || Float.isNaN(intrinsicWidth) ? Size2.widthOf(size) : intrinsicWidth;
         float intrinsicHeight = Size2.heightOf(intrinsicSize);
         long srcSize = ExceptionUtils.packFloatPair(width, Float.isInfinite(intrinsicHeight) || Float.isNaN(intrinsicHeight) ? Size2.heightOf(size) : intrinsicHeight);
         // contentScale is given both the source size and the target size, and its factor is
         // applied to the source size.
         return Checks.scaleTo(srcSize, this.contentScale.computeScale(srcSize, size));
      }

      return Size2.ZERO;
   }

   @Override
   public final boolean equals(Object other) {
      // Two instances match when they hold the same painter object and equal contentScale values;
      // the alignment and alpha terms compare a shared static value and a local constant.
      Float alpha = 1.0F;
      if (this != other) {
         if (other instanceof ContentPainterModifier) {
            ContentPainterModifier that = (ContentPainterModifier)other;
            if (this.painter != that.painter) {
               return false;
            }

            Alignment alignment = JobKey.alignment;
            if (alignment.equals(alignment) && this.contentScale.equals(that.contentScale) && alpha.equals(alpha)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final UiModifier then(UiModifier other) {
      return StringFormatter.then(this, other);
   }

   @Override
   public final Object foldIn(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public final int hashCode() {
      // The painter hash, constant float bits and the contentScale hash are combined with a factor
      // of 31 at each step. Equal instances share the painter object and equal contentScale
      // values, so they hash alike as long as contentScale's hashCode agrees with its equals.
      int painterHash = this.painter.hashCode() * 31;
      int alignmentHash = Float.floatToIntBits(0.0F) * 31;
      int combined = (Float.floatToIntBits(0.0F) + alignmentHash + painterHash) * 31;
      return HashCodes.mixFloat(1.0F, (this.contentScale.hashCode() + combined) * 31, 31);
   }

   @Override
   public final MeasureResult measure(LayoutScope scope, MeasurableScope measurable, long constraints) {
      boolean fixedWidth = Constraints.minWidth(constraints) == Constraints.maxWidth(constraints);
      boolean fixedHeight = Constraints.minHeight(constraints) == Constraints.maxHeight(constraints);

      // Constraints fixed in both directions are passed through unchanged.
      if (!fixedWidth || !fixedHeight) {
         boolean bounded = Constraints.hasBoundedWidth(constraints) && Constraints.hasBoundedHeight(constraints);
         long intrinsicSize = this.painter.getIntrinsicSize_NH_jbRc();
         // With no intrinsic size and bounded constraints, the minimums are raised to the
         // maximums, so the content fills all the space it is allowed.
         if (intrinsicSize == Size2.UNSPECIFIED) {
            if (bounded) {
               constraints = Constraints.withMinSize(Constraints.maxWidth(constraints), Constraints.maxHeight(constraints), constraints);
            }
         } else {
            float width;
            float height;
            // When bounded and fixed in one direction, sizing starts from the maximums, which
            // equal the fixed size on that axis.
            if (bounded && (fixedWidth || fixedHeight)) {
               width = (float)Constraints.maxWidth(constraints);
               height = (float)Constraints.maxHeight(constraints);
            } else {
               float intrinsicWidth = Size2.widthOf(intrinsicSize);
               float intrinsicHeight = Size2.heightOf(intrinsicSize);
               // A finite intrinsic dimension is clamped into the constraint range, while an
               // infinite or NaN one starts from the maximum.
               if (!Float.isInfinite(intrinsicWidth) && !Float.isNaN(intrinsicWidth)) {
                  int unbounded = Unbounded.VALUE;
                  width = Checks.coerceIn(intrinsicWidth, (float)Constraints.maxWidth(constraints), (float)Constraints.minWidth(constraints));
               } else {
                  width = (float)Constraints.maxWidth(constraints);
               }

               if (!Float.isInfinite(intrinsicHeight) && !Float.isNaN(intrinsicHeight)) {
                  int unbounded = Unbounded.VALUE;
                  height = Checks.coerceIn(intrinsicHeight, (float)Constraints.maxHeight(constraints), (float)Constraints.minHeight(constraints));
               } else {
                  height = (float)Constraints.maxHeight(constraints);
               }
            }

            long scaledSize = this.scaledIntrinsicSize(ExceptionUtils.packFloatPair(width, height));
            float scaledWidth = Size2.widthOf(scaledSize);
            float scaledHeight = Size2.heightOf(scaledSize);
            // The scaled size is rounded to whole pixels and passed through constrainWidth and
            // constrainHeight with the constraints. It then becomes the minimum, so the wrapped
            // content measures at least that large.
            constraints = Constraints.withMinSize(IntMath.constrainWidth(ViewFinder.roundToInt(scaledWidth), constraints), IntMath.constrainHeight(ViewFinder.roundToInt(scaledHeight), constraints), constraints);
         }
      }

      // The wrapped content is measured with the adjusted constraints, and this layout takes on
      // its measured size.
      MeasuredContent placeable = measurable.measure(constraints);
      return StringFormatter.layout(scope, placeable.width, placeable.height, new PlacementBlock(placeable, 1));
   }

   @Override
   public final boolean isInspectable() {
      return true;
   }

   @Override
   public final void onEvent(DrawScope scope) {
      DrawContext drawContext = scope.drawContext;
      // The painter is scaled against the current canvas size on each draw.
      long scaledSize = this.scaledIntrinsicSize(drawContext.transform.size());
      int unbounded = Unbounded.VALUE;
      // Both sizes are rounded to whole pixels and packed with the width in the high 32 bits and
      // the height in the low 32 bits; the shifts and masks below unpack them.
      long srcSize = ViewUtils2.packIntPair(ViewFinder.roundToInt(Size2.widthOf(scaledSize)), ViewFinder.roundToInt(Size2.heightOf(scaledSize)));
      long canvasSize = drawContext.transform.size();
      long dstSize = ViewUtils2.packIntPair(ViewFinder.roundToInt(Size2.widthOf(canvasSize)), ViewFinder.roundToInt(Size2.heightOf(canvasSize)));
      LayoutDirection layoutDirection = scope.getLayoutDirection();
      // Center the scaled content inside the draw area.
      float centerX = ((int)(dstSize >> 32) - (int)(srcSize >> 32)) / 2.0F;
      float centerY = ((int)(dstSize & 4294967295L) - (int)(srcSize & 4294967295L)) / 2.0F;
      // horizontalBias is zero in both layout directions, so (bias + 1) * centerX is the plain
      // horizontal center. Example: a 300-wide canvas and 100-wide content give centerX 100 and an
      // x offset of 100.
      float horizontalBias = layoutDirection == LayoutDirection.Ltr ? 0.0F : -1.0F * 0.0F;
      float offsetY = (1.0F + 0.0F) * centerY;
      long offset = ComposeRenderer.packOffset(ViewFinder.roundToInt((horizontalBias + 1.0F) * centerX), ViewFinder.roundToInt(offsetY));
      int unset = Unset.VALUE;
      // The rounded offset is unpacked back into floats for the translation.
      float dx = (float)((int)(offset >> 32));
      float dy = (float)((int)(offset & 4294967295L));
      ((WrapperTarget)drawContext.transform.kind).applyTranslation(dx, dy);
      // The translation is undone right after the painter draws, so drawContent() below runs on
      // the untranslated canvas and paints over the painter.
      this.painter.draw_x_KDEd0(scope, scaledSize, 1.0F, null);
      ((WrapperTarget)drawContext.transform.kind).applyTranslation(-dx, -dy);
      scope.drawContent();
   }

   @Override
   public final String toString() {
      // Alpha and colorFilter are reported as fixed values because this class stores neither.
      return "ContentPainterModifier(painter=" + this.painter + ", alignment=" + JobKey.alignment + ", contentScale=" + this.contentScale
              + ", alpha=1.0, colorFilter=null)";
   }

   @Override
   public final Object foldOut(Object initial, Function2 operation) {
      // operation receives this first and initial second, the reverse order of foldIn.
      return operation.invoke(this, initial);
   }
}
