/*
 * An AppCompatTextView that applies the regular Roboto typeface itself and uses the active theme's
 * toolbar text color, both set when the view is constructed. It extends the AppCompat view
 * directly, not a font subclass.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Typefaces;

public class TextViewRobotoRegularToolbarTintColor extends AppCompatTextView {

    public TextViewRobotoRegularToolbarTintColor(Context context) {
        super(context);
        init();
    }

    public TextViewRobotoRegularToolbarTintColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRobotoRegularToolbarTintColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The typeface comes from an asset path through Typefaces.get. Edit mode skips both the font
     * and the color, so the layout editor shows default styling. All three constructors call this
     * after super.
     */
    private void init() {
        if (!isInEditMode()) {
            setTypeface(Typefaces.get(getContext(), "fonts/Roboto-Regular.ttf"));
            setTextColor(ActiveTheme.getToolbarTextColor(getContext()));
        }
    }
}
