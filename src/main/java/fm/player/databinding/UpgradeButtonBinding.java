/*
 * Binds the upgrade_button layout, a LinearLayout holding a regular-weight description text and a
 * bold title text. The inflate overloads create the root detached, optionally add it to the
 * parent, and pass it to bind. Bind requires both children and returns null after
 * ActivityChecks.fail if either is missing.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class UpgradeButtonBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextViewRegular description;

    public final TextViewBold title;

    private UpgradeButtonBinding(LinearLayout rootView, TextViewRegular description,
            TextViewBold title) {
        this.rootView = rootView;
        this.description = description;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UpgradeButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpgradeButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.upgrade_button, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static UpgradeButtonBinding bind(View rootView) {
        int id;
        missingId: {
            // description is checked before title, so when both are absent the failure message
            // names description.
            id = R.id.description;
            // The cast to TextViewRegular throws ClassCastException if the view with this ID is of
            // another class.
            TextViewRegular description = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewBold title = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new UpgradeButtonBinding((LinearLayout) rootView, description, title);
        }
        // getResourceName turns the numeric ID into its resource name, which makes the failure
        // message readable.
        String missingId = "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        );
        ActivityChecks.fail(missingId);
        return null;
    }
}
