/*
 * Gives a text view the app's bold typeface at construction, falling back to a bold style on the
 * default family when no font is returned.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.utils.Typefaces;

public class TextViewBold extends AppCompatTextView {
	public TextViewBold(Context context) {
		super(context);
		init(context);
	}

	public TextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextViewBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}
		
		Typeface boldFont = null;
		
		// The returned value is used as is; null is the only case handled below.
		boldFont = Typefaces.getAppFontBold(context);
		
		// A null font falls back to the default family made bold, so the text still reads as bold.
		if (boldFont == null) {
			setTypeface(null, Typeface.BOLD);
		} else {
			setTypeface(boldFont);
		}
	}
}
