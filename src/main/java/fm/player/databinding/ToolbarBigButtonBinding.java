/*
 * Wraps the toolbar_big_button layout, whose root view is itself the themed bold text view, so the
 * binding holds no child views. Both inflate overloads build that view and pass it to bind, which
 * only checks for null and casts it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldToolbarTextColor;

import unnamed.ActivityChecks;

public final class ToolbarBigButtonBinding implements ViewBinding {
    private final TextViewBoldToolbarTextColor rootView;

    private ToolbarBigButtonBinding(TextViewBoldToolbarTextColor rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextViewBoldToolbarTextColor getRoot() {
        return rootView;
    }

    public static ToolbarBigButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBigButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply only layout params. Attaching
        // is done explicitly below, so the returned view is always the inflated root.
        View view = inflater.inflate(R.layout.toolbar_big_button, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ToolbarBigButtonBinding bind(View rootView) {
        if (rootView != null) {
            return new ToolbarBigButtonBinding((TextViewBoldToolbarTextColor) rootView);
        }
        ActivityChecks.fail("rootView");
        return null;
    }
}
