/*
 * Gives a text view the app's black-weight typeface at construction, falling back to a bold style
 * when that font is unavailable.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.utils.Typefaces;

public class TextViewBlack extends AppCompatTextView {
	public TextViewBlack(Context context) {
		super(context);
		init(context);
	}

	public TextViewBlack(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextViewBlack(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}

		Typeface blackFont = null;

		// Any exception from loading the font is swallowed, so construction continues and
		// blackFont stays null.
		try {
			blackFont = Typefaces.getAppFontBlack(context);
		} catch (Exception e) {
			// font could not be loaded, fall back to bold below
		}

		// Without a loaded font, the default family is given a bold style instead.
		if (blackFont == null) {
			setTypeface(null, Typeface.BOLD);
		} else {
			setTypeface(blackFont);
		}
	}
}
