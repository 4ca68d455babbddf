/*
 * Gives a text view the app's icon typeface at construction.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fm.player.utils.Typefaces;

public class TextViewIconFont extends AppCompatTextView {
	public TextViewIconFont(Context context) {
		super(context);
		init(context);
	}

	public TextViewIconFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextViewIconFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Since this View is used also in IDE's layout editor, return on edit mode
		if (this.isInEditMode()) {
			return;
		}

		Typeface font = Typefaces.get(context, "fonts/playerfm-android/fonts/playerfm-android.ttf");
		if (font == null) {
			setTypeface(null, Typeface.NORMAL);
		} else {
			setTypeface(font);
		}
	}
}
