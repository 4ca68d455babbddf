/*
 * Gives a WrapWidthTextView the app's bold typeface at construction, with a bold-style fallback.
 * Only the typeface is set here; everything else is inherited from WrapWidthTextView.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import fm.player.utils.Typefaces;

public class TextViewBoldWrapWidth extends WrapWidthTextView {
	public TextViewBoldWrapWidth(Context context) {
		super(context);
		init(context);
	}

	public TextViewBoldWrapWidth(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextViewBoldWrapWidth(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}
		
		Typeface boldFont = null;
		
		boldFont = Typefaces.getAppFontBold(context);
		
		// Null means no app font was returned, so the default family is made bold instead.
		if (boldFont == null) {
			setTypeface(null, Typeface.BOLD);
		} else {
			setTypeface(boldFont);
		}
	}
}
