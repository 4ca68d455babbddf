/*
 * A floating action button whose size is given in pixels rather than as one of the standard sizes.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingActionButtonCustom extends FloatingActionButton {

    public FloatingActionButtonCustom(Context context) {
        super(context);
    }

    public FloatingActionButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButtonCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the button's diameter in pixels. */
    @Override
    public void setSize(int sizePx) {
        setCustomSize(sizePx);
    }
}
