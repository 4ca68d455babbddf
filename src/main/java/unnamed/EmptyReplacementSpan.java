/*
 * ReplacementSpan whose draw paints nothing and only null-checks canvas and paint through
 * getClass.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class EmptyReplacementSpan extends ReplacementSpan {
   public EmptyReplacementSpan() {
      super();
   }

   @Override
   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      canvas.getClass();
      paint.getClass();
   }

   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      // Any call to measure this span throws a NullPointerException from throw null.
      throw null;
   }
}
