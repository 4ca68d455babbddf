/*
 * Draws a white outlined ring around non-empty text and picks a bold text size from the text's
 * length whenever text is set. mShowCircle controls both whether the ring is drawn and which
 * sizing rule setText applies.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewCircle extends TextView {
	/**
	 * Created on the first draw that shows a ring, then reused for later frames.
	 */
	Paint circle;
	
	private boolean mShowCircle = true;

	public TextViewCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setText(getText());
	}

	public TextViewCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(getText());
	}

	public TextViewCircle(Context context) {
		super(context);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!TextUtils.isEmpty(this.getText()) && mShowCircle) {
			if (circle == null) {
				circle = new Paint();
				circle.setColor(Color.WHITE);
				circle.setAntiAlias(true);
				circle.setStrokeWidth(4);
				circle.setStyle(Paint.Style.STROKE);
			}
			
			// The ring is centered, with a radius of half the width minus 4px. For example, a
			// width of 40 gives a radius of 16, so the 4px stroke reaches out to 18px and stays
			// inside the view.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 4, circle);
		}
	}
	
	public void setShowCircle(boolean showCricle) {
		mShowCircle = showCricle;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		
		if (mShowCircle) {
			// Text of three or more characters drops to 8sp to fit the ring. For example, "99"
			// stays at 11sp but "100" shrinks to 8sp.
			if (text != null && text.length() > 2) {
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}

			setTypeface(null, Typeface.BOLD);
		} else {
			// Without the ring, the text is 12sp regardless of length.
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			setTypeface(null, Typeface.BOLD);
		}
	}
}
