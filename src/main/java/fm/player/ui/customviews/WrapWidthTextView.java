/*
 * A text view that, when its text wraps over several lines, narrows itself to its widest line
 * instead of keeping the full width that the wrapping took.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WrapWidthTextView extends AppCompatTextView {
	public WrapWidthTextView(Context context) {
		super(context);
	}

	public WrapWidthTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapWidthTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout layout = getLayout();
		if (layout == null || layout.getLineCount() < 2) {
			return;
		}
		float maxLineWidth = 0;
		for (int i = 0; i < layout.getLineCount(); i++) {
			maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
		}
		int width = (int) Math.ceil(maxLineWidth) + getCompoundPaddingLeft() + getCompoundPaddingRight();
		if (width < getMeasuredWidth()) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
		}
	}
}
