/*
 * Binds the time input layout, whose root is the custom InputTimeView, exposing its editable input
 * field and its value text. inflate builds the tree from R.layout.view_input_time, and bind looks
 * up input and then value, returning the binding or reporting the first missing id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.InputTimeView;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ViewInputTimeBinding implements ViewBinding {
    /**
     * Typed as InputTimeView, so getRoot returns the custom view directly; bind casts the root to
     * it only after both children are found.
     */
    private final InputTimeView rootView;

    public final EditTextTintAccentColor input;

    public final TextViewBodyText1 value;

    private ViewInputTimeBinding(InputTimeView rootView,
            EditTextTintAccentColor input, TextViewBodyText1 value) {
        this.rootView = rootView;
        this.input = input;
        this.value = value;
    }

    @Override
    public InputTimeView getRoot() {
        return rootView;
    }

    public static ViewInputTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewInputTimeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_input_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewInputTimeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.input;
            EditTextTintAccentColor input = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.value;
            TextViewBodyText1 value = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new ViewInputTimeBinding((InputTimeView) rootView, input, value);
        }
        // id still holds the failed lookup, so a missing value view reports a name ending in
        // id/value; if fail returns, null is returned.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
