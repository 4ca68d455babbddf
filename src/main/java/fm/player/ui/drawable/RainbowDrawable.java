/*
 * A rainbow gradient, shown in the theme editor's previews where a colour follows each series'
 * own colour, to say "many colours".
 */
package fm.player.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Paints its whole bounds with a diagonal gradient. The shader is rebuilt on every bounds change
 * because LinearGradient takes absolute pixel coordinates.
 */
public class RainbowDrawable extends Drawable {

    /**
     * Seven opaque colours; with null positions, LinearGradient spaces them evenly along the line.
     */
    private static final int[] COLORS = {0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RainbowDrawable(Context context) {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The gradient runs from the top-left corner to the bottom-right corner, and the rectangle
        // drawn is exactly these bounds.
        mPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha and a colour filter can make it see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
