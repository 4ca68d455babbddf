/*
 * A filled circle in the view's background colour, such as the colour previews of the theme editor.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

public class CircularView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill colour of the circle; it stays 0 (transparent) until a colour background or
     * setBackgroundColor gives one.
     */
    private int mColor;

    public CircularView(Context context) {
        super(context);
        init();
    }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A colour given as the background in the layout becomes the circle's colour.
        if (getBackground() instanceof ColorDrawable) {
            mColor = ((ColorDrawable) getBackground()).getColor();
            // The background is removed so only the circle is drawn, not a filled rectangle behind
            // it.
            super.setBackground(null);
        }
    }

    /**
     * Stores the colour for the circle instead of setting a background, so the view stays round.
     */
    @Override
    public void setBackgroundColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mColor);
        // The radius is half the smaller side of the padded area, so the circle fits. Example: 100
        // by 60 with 10 padding all round gives 80 by 40, radius 20, centred at (50, 30).
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f, radius, mPaint);
    }
}
