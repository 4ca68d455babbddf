/*
 * Gives a text view the app's light typeface at construction.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.utils.Typefaces;

public class TextViewLight extends AppCompatTextView {
	public TextViewLight(Context context) {
		super(context);
		init(context);
	}

	public TextViewLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextViewLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}

		Typeface font = Typefaces.getAppFontLight(context);
		if (font == null) {
			setTypeface(null, Typeface.NORMAL);
		} else {
			setTypeface(font);
		}
	}
}
