/*
 * A TextViewRobotoMedium whose text color is set from the active theme's body text 1 color when it
 * is constructed, so layouts need no color attribute.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.player.ui.customviews.TextViewRobotoMedium;
import fm.player.ui.themes.ActiveTheme;

public class TextViewRobotoMediumBodyText1 extends TextViewRobotoMedium {

    public TextViewRobotoMediumBodyText1(Context context) {
        super(context);
        init();
    }

    public TextViewRobotoMediumBodyText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRobotoMediumBodyText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this after super. It is skipped in the layout editor, and the
     * ActiveTheme color is read only once, when the view is built.
     */
    private void init() {
        if (!isInEditMode()) {
            setTextColor(ActiveTheme.getBodyText1Color(getContext()));
        }
    }
}
