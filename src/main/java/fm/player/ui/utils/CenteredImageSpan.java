/*
 * An image span centred on the line's text, moved down by an optional number of pixels.
 */
package fm.player.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    private final int mOffset;

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
        mOffset = 0;
    }

    public CenteredImageSpan(Context context, Bitmap bitmap, int offset) {
        super(context, bitmap);
        mOffset = offset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2 - mOffset;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
