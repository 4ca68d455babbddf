/*
 * A toolbar that a screen lays out and drives itself (title, navigation icon and click) rather
 * than setting it as its action bar.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class FakeToolbar extends Toolbar {

    public FakeToolbar(Context context) {
        super(context);
    }

    public FakeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
