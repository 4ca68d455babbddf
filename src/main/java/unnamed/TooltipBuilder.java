/*
 * The settings of a tooltip, set field by field by TooltipsManager and MiniPlayerExtraView before
 * the Tooltip is made. checkNotBuilt guards against changes after built is set. The tooltip sits
 * next to anchorView, or at point when there is no anchor view, on the side given by position.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class TooltipBuilder {
    public View anchorView;
    public Point point;
    public TooltipPosition position = TooltipPosition.BOTTOM;
    public CharSequence text;
    /** The tooltip layout; it holds a TextView with id android.R.id.text1 for the text. */
    public int layoutId;
    public int layoutRes;
    public int styleAttr;
    public int styleRes;
    public int style;
    /** The gap to the anchor, in pixels. */
    public int margin;
    public float offset;
    public int align;
    public float elevation;
    public Drawable icon;
    public boolean overlay = true;
    public boolean showArrow = true;
    public boolean dismissOnTouch;
    public TooltipListener listener;
    public boolean built;

    public void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("Builder cannot be modified");
        }
    }

    int layout() {
        return layoutRes != 0 ? layoutRes : layoutId;
    }

    int theme() {
        return style != 0 ? style : styleRes;
    }

    int gap() {
        return Math.max(margin, Math.round(offset));
    }
}
