/*
 * Gives a text view the app's medium typeface at construction.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.utils.Typefaces;

public class TextViewMedium extends AppCompatTextView {
	public TextViewMedium(Context context) {
		super(context);
		init(context);
	}

	public TextViewMedium(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextViewMedium(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}

		Typeface mediumFont = null;

		// The returned value is used as is; null is the only case handled below.
		mediumFont = Typefaces.getAppFontMedium(context);

		// With no medium font, the view falls back to the normal style rather than bold, so it
		// reads as regular weight.
		if (mediumFont == null) {
			setTypeface(null, Typeface.NORMAL);
		} else {
			setTypeface(mediumFont);
		}
	}
}
