/*
 * Colours parts of standard widgets that have no colour setting of their own: text selection,
 * the search view's text and icons, toolbar icons and menu icons.
 */
package fm.player.ui.themes.tint;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

public class TintUtils {

    public static void tintTextSelection(TextView textView, int color) {
        if (textView != null) {
            // Alpha 0x66 is 102 of 255, about 40%, giving a translucent highlight over the
            // selected text; an accent of 0xFF2979FF becomes 0x662979FF.
            textView.setHighlightColor(ColorUtils.setAlphaComponent(color, 0x66));
        }
    }

    public static void tintSearchView(SearchView searchView, int textColor, int accentColor) {
        if (searchView == null) {
            return;
        }
        tintViews(searchView, textColor, accentColor);
    }

    /**
     * Walks the tree depth first; a view that is neither a TextView, an ImageView nor a ViewGroup
     * is left as it is.
     */
    private static void tintViews(View view, int textColor, int accentColor) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(textColor);
            // Hints use alpha 0x99, about 60%, so they read fainter than typed text in the same
            // colour.
            textView.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 0x99));
            tintTextSelection(textView, accentColor);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintViews(group.getChildAt(i), textColor, accentColor);
            }
        }
    }

    /** Tints the navigation icon, the overflow icon and every icon shown in the layout. */
    public static void tintLayoutIcons(ViewGroup layout, int color) {
        if (layout == null) {
            return;
        }
        // The navigation, overflow and menu icons are drawables held by the Toolbar, so they are
        // tinted through its getters; the child walk below then also reaches any ImageView
        // children.
        if (layout instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) layout;
            tintDrawable(toolbar.getNavigationIcon(), color);
            tintDrawable(toolbar.getOverflowIcon(), color);
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                tintMenuIcon(toolbar.getMenu().getItem(i), color);
            }
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else if (child instanceof ViewGroup) {
                // Recursion reaches nested layouts, and a nested Toolbar gets its own icon pass
                // here.
                tintLayoutIcons((ViewGroup) child, color);
            }
        }
    }

    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            // Items without an icon pass null, which tintDrawable skips.
            tintDrawable(item.getIcon(), color);
        }
    }

    private static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not spread to other
            // users of the same drawable resource.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
